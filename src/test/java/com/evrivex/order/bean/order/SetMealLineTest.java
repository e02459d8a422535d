/*
 * Robolectric test of OrderListBean.formatSetProduct. A set product wrapped in ProductSetBean gets
 * one group holding one surcharged item and a quantity of two, and the per-set and line totals are
 * then read as strings. An account is saved in CacheModel before the line is built, and tearDown
 * removes it after every test.
 */
package com.evrivex.order.bean.order;

import static org.junit.Assert.assertEquals;

import com.evrivex.clientlib.entity.GoodsEntity;
import com.evrivex.clientlib.entity.GoodsGroupEntity;
import com.evrivex.clientlib.entity.GoodsGroupItemEntity;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.mvp.model.CacheModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** A set meal's order line, priced from the set's price and the surcharges of the chosen items. */
@RunWith(RobolectricTestRunner.class)
public class SetMealLineTest {

    @After
    public void tearDown() {
        // Removes the account this class saves, so later tests do not start with it.
        CacheModel.clearAccountInfo();
    }

    /** Lunch set 10.00 with a steak main at 3.00 extra, two sets: 13.00 each, 26.00 the line. */
    @Test
    public void setPriceCountsTheChosenItemsSurcharge() {
        AccountInfo account = new AccountInfo();
        account.username = "Ann";
        CacheModel.saveAccountInfo(account);
        GoodsEntity set = new GoodsEntity();
        set.packageId = "p1";
        set.name = "Lunch set";
        set.price = "10.00";
        GoodsGroupItemEntity steak = new GoodsGroupItemEntity();
        steak.goodsId = "g1";
        steak.skuId = "s1";
        steak.goodsName = "Steak";
        // With a price of 0, the item adds to the set only through its 3.00 plusPrice: 10.00 +
        // 3.00 = 13.00.
        steak.price = "0";
        steak.plusPrice = "3.00";
        steak.nums = 1;
        GoodsGroupEntity mains = new GoodsGroupEntity();
        mains.groupId = "mains";
        mains.name = "Mains";
        mains.itemList = Collections.singletonList(steak);
        OrderListBean line = new OrderListBean();
        line.setOrderProductBean(new ProductSetBean(set));

        // The 2 is the set count that turns the 13.00 unit price into the 26.00 sum.
        line.formatSetProduct(Collections.singletonList(mains), 2);

        assertEquals("13.00", line.getOriginalSumPrice());
        assertEquals("26.00", line.getSumPrice());
    }
}
