/*
 * Holds one saved login with its pin and cached account, shop and payment data, plus the time it
 * was last set.
 */
package com.evrivex.order.login.model;

import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.bean.pay.PaymentSettingsBean;

public class ZBSPinModel {

    public String mobile;

    public String pwd;

    public String userName;

    public String pin;

    public String headImg;

    public String userId;

    public long currentTimeMillis;

    public ZBSShopModel shopModel;

    public AccountInfo accountInfo;

    public PaymentSettingsBean paymentSettings;

    /**
     * Thirty days in milliseconds: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000, too large for an int,
     * so the 30L keeps the product in long arithmetic.
     */
    static long expireDay = 30L *24 *60 * 60 * 1000;

    public boolean hasExpire()
    {
        long current = System.currentTimeMillis();
        if(current - currentTimeMillis > expireDay){
            return true;
        } else {
            return false;
        }
    }

    public static ZBSPinModel defaultModel()
    {
        return new ZBSPinModel();
    }

}
