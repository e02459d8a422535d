/*
 * Opens a free table through TablePresenterImpl and checks the engine's records afterwards. The
 * engine gets the table as a stored row, the presenter gets a client-side TableBean with the same
 * id, and the callback's result is polled for on the main looper.
 */
package com.evrivex.order.table.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.order.base.BasePresenter;
import com.evrivex.order.http.CloudTestHost;
import com.evrivex.order.table.bean.TableBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** Opening a free table of the floor plan for a party: the engine creates the table's order. */
@RunWith(RobolectricTestRunner.class)
public class OpenTableTest {

    private static final String SHOP = "7102";

    @Test
    public void openingAFreeTableCreatesItsOrderInTheEngine() throws Exception {
        CloudTestHost.openEngine(SHOP, "Table Shop", "u1");
        // Stored in the engine with status 1, the free state the test opens from.
        com.evrivex.enginelib.entity.DinnerTableEntity stored = new com.evrivex.enginelib.entity.DinnerTableEntity();
        stored.tableId = "open-t1";
        stored.shopId = SHOP;
        stored.name = "T1";
        stored.areaId = "open-a1";
        stored.status = 1;
        EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().insertOrReplace(stored);

        // The presenter's copy of the table, mirroring the stored row field by field.
        TableBean table = new TableBean();
        table.dinnerTableEntity = new com.evrivex.clientlib.entity.DinnerTableEntity();
        table.dinnerTableEntity.tableId = "open-t1";
        table.dinnerTableEntity.shopId = SHOP;
        table.dinnerTableEntity.name = "T1";
        table.dinnerTableEntity.areaId = "open-a1";
        table.dinnerTableEntity.status = 1;

        AtomicReference<Object> answer = new AtomicReference<>();
        // Opens for a party of 3; success keeps the OrderInfoBean and failure a text, so the
        // assertion below prints either.
        TablePresenterImpl.getInstance().openTable(table, 3, new BasePresenter.CallBack<OrderInfoBean>() {
            public void onSuccess(OrderInfoBean data) { answer.set(data); }
            public void onFail(String errorMsg) { answer.set("failed: " + errorMsg); }
        });
        // Up to 200 rounds of 100 ms, about 20 seconds: each round idles the main looper so a
        // posted callback can run, and the loop stops once an answer is set.
        for (int i = 0; i < 200 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue("opened: " + answer.get(), answer.get() instanceof OrderInfoBean);
        OrderInfoBean order = (OrderInfoBean) answer.get();
        com.evrivex.enginelib.entity.DinnerTableEntity after = EngineHelper.getInstance().getDaoSession()
                .getDinnerTableEntityDao().load("open-t1");
        // Opening turns the stored status from 1 to 2 and links an order, and that order records
        // the party of 3.
        assertEquals("the table is open", 2, after.status);
        assertNotNull(after.orderId);
        assertEquals(3, EngineHelper.getInstance().getDaoSession().getOrderEntityDao().load(after.orderId).customerNumber);
    }
}
