/*
 * Saves one cash payout through SendToContentServer.updateCashPayoutRecord, then queries the
 * current month for the same operator through getCashPayoutRecord and checks the count, summed
 * amount and purpose that come back. Each call reports through a NetCallback that puts its result,
 * or a failure turned into a response, into an EngineHost.Answer. That answer is read before the
 * next step, so the save is checked before the query is built.
 */
package com.evrivex.order.http;

import static org.junit.Assert.assertEquals;

import com.evrivex.clientlib.NetCallback;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.enginelib.EngineHost;
import com.evrivex.enginelib.business.CashPayoutResultDataBean;
import com.evrivex.enginelib.business.QueryCashPayoutRecord;
import com.evrivex.enginelib.entity.CashPayoutRecordEntity;
import com.evrivex.order.app.BaseApplication;
import com.evrivex.order.mvp.model.CacheModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.UUID;

/** Cash payouts on the shop's engine, as the cash payout screen and its edit dialog send them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SendToContentServerTest {

    @Before
    public void setUp() throws Exception {
        // Shop "1001" here is the shop id the payout record below is saved under.
        CloudTestHost.openEngine("1001", "Demo Bistro", "u1");
    }

    @After
    public void tearDown() {
        // Clears the cached account that openEngine set up, so it does not carry into later tests.
        CacheModel.clearAccountInfo();
    }

    /** A payout saved by EditCashPayoutDialog is listed in its month with the month's total. */
    @Test
    public void savedPayoutIsListedWithTheMonthsTotal() throws Exception {
        long now = System.currentTimeMillis();
        // A fresh random operator id narrows the query below to this one record, so a count of 1
        // and a total of 2550 hold even if the month already has other payouts.
        String operator = UUID.randomUUID().toString();
        // The amount goes in as the string "2550" and comes back as the month's numeric total
        // 2550; built with the current time, it falls in the month queried below.
        CashPayoutRecordEntity record = new CashPayoutRecordEntity(UUID.randomUUID().toString(), "1001", "Ice delivery", "2550",
                "two bags", operator, "Ann", "", now, now, 0, 0, 0);
        EngineHost.Answer<ResponseProtocol<CashPayoutRecordEntity>> saved = new EngineHost.Answer<>();
        SendToContentServer.updateCashPayoutRecord(record, new NetCallback<ResponseProtocol<CashPayoutRecordEntity>>() {
            public void onResult(ResponseProtocol<CashPayoutRecordEntity> data) { saved.set(data); }
            // A failure becomes a response with code -1 and the error text as msg, so it surfaces
            // as a failed assertion showing that text.
            public void onFail(Throwable e) { saved.set(new ResponseProtocol<>(-1, String.valueOf(e))); }
            public void onComplete() { }
        });
        // Code 1 means the save succeeded; msg is the assertion message, so a refusal shows the
        // engine's reason.
        assertEquals(saved.get().msg, 1, saved.get().code);

        Calendar month = Calendar.getInstance();
        QueryCashPayoutRecord query = new QueryCashPayoutRecord();
        query.setQueryYear(month.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so March gives 2 and the query asks for month 3.
        query.setQueryMonth(month.get(Calendar.MONTH) + 1);
        query.setQueryOperatorUserId(operator);
        EngineHost.Answer<ResponseProtocol<CashPayoutResultDataBean>> listed = new EngineHost.Answer<>();
        SendToContentServer.getCashPayoutRecord(query, new NetCallback<ResponseProtocol<CashPayoutResultDataBean>>() {
            public void onResult(ResponseProtocol<CashPayoutResultDataBean> data) { listed.set(data); }
            public void onFail(Throwable e) { listed.set(new ResponseProtocol<>(-1, String.valueOf(e))); }
            public void onComplete() { }
        });
        CashPayoutResultDataBean page = listed.get().data;
        assertEquals(listed.get().msg, 1, page.getTotalNum());
        assertEquals(2550, page.getTotalAmount());
        // The first row is the only one, given the count of 1 checked above.
        assertEquals("Ice delivery", page.getDataList().get(0).purpose);
    }
}
