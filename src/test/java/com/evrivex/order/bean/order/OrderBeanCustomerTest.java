/*
 * Robolectric tests of OrderBean on a split order that has a current customer. orderOnCustomer1
 * builds a 40.00 order of two customers, each priced 20.00 with fees of 1.00, and selects the
 * first. Each test then acts on that selection and reads back either the customer list or the
 * price string.
 */
package com.evrivex.order.bean.order;

import static org.junit.Assert.assertEquals;

import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** A split order's customer: saving it back to the order, and changing its pickup or delivery fee. */
@RunWith(RobolectricTestRunner.class)
public class OrderBeanCustomerTest {

    /**
     * Pick and delivery fee get the same value, so the pick-fee and delivery-fee tests start from
     * the same 1.00.
     */
    static OrderSplitCustomerEntity customer(String id, String price, String fee) {
        OrderSplitCustomerEntity c = new OrderSplitCustomerEntity();
        c.customerId = id;
        c.price = price;
        c.pickFee = fee;
        c.deliveryFee = fee;
        return c;
    }

    /** Order fees 2.00, customer 1 priced 20.00 with its own fee 1.00. */
    static OrderBean orderOnCustomer1() {
        OrderInfoBean info = new OrderInfoBean();
        info.price = "40.00";
        info.pickFee = "2.00";
        info.deliveryFee = "2.00";
        OrderSplitCustomerEntity first = customer("1", "20.00", "1.00");
        // The list is copied into an ArrayList because Arrays.asList alone gives a fixed-size
        // list.
        info.customerList = new ArrayList<>(Arrays.asList(first, customer("2", "20.00", "1.00")));
        OrderBean order = new OrderBean(info);
        // The selected customer is the same instance that sits at index 0 of customerList.
        order.setCustomerEntity(first);
        return order;
    }

    @Test
    public void aCustomerNotInTheOrderReplacesNoOther() {
        OrderBean order = orderOnCustomer1();
        // Id "3" matches no customer in the list.
        order.setCustomerEntity(customer("3", "5.00", "0"));

        order.replaceCustomerEntityToCustomerList();

        assertEquals("2", order.getOrderInfoBean().customerList.get(1).customerId);
    }

    @Test
    public void pickFeeChangeOnACustomer() {
        OrderBean order = orderOnCustomer1();

        order.updatePickFee("3.00");

        assertEquals("22.00", order.getPriceStr());
    }

    @Test
    public void deliveryFeeChangeOnACustomer() {
        OrderBean order = orderOnCustomer1();

        order.updateDeliveryFee("3.00");

        assertEquals("22.00", order.getPriceStr());
    }
}
