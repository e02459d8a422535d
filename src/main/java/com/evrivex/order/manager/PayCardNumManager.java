/*
 * Static helpers around a cached PayCardNumBean that hands out pay card codes made of a tag
 * followed by a number cycling through the range min to max. Each read loads the bean from
 * CacheModel, and each change is written back through updatePayCardNum.
 */
package com.evrivex.order.manager;

import com.evrivex.order.bean.order.PayCardNumBean;
import com.evrivex.order.mvp.model.CacheModel;

public class PayCardNumManager {
    public static boolean isAuto() {
        return false;
    }

    /**
     * 重置为最小值
     */
    public static String refresh() {
        PayCardNumBean cache = CacheModel.getPayCardNum();
        cache.payCardNum = cache.min;
        CacheModel.updatePayCardNum(cache);
        return cache.tag + cache.payCardNum;
    }

    public static PayCardNumBean getPayCardNumBean() {
        return CacheModel.getPayCardNum();
    }

    /**
     * 获取支付卡码
     */
    public static String getPayCardNum() {
        PayCardNumBean cache = CacheModel.getPayCardNum();
        CacheModel.isToday();

        return cache.tag + cache.payCardNum;
    }

    public static String usePayCardNum() {
        PayCardNumBean cache = CacheModel.getPayCardNum();

        // With auto numbering off, no code is handed out and the cache is left unchanged.
        if (!cache.isAuto) {
            return "";
        }

        int payCardNum = cache.payCardNum;
        // When CacheModel.isToday() is false, numbering starts again from min.
        if (!CacheModel.isToday()) {
            payCardNum = cache.min;
        }
        // Returns the current number and stores the next one. Example: with tag A, min 1, max 3
        // and current 3, the result is A3 and 1 is stored.
        if (payCardNum == cache.max) {
            cache.payCardNum = cache.min;
        } else {
            cache.payCardNum = payCardNum + 1;
        }
        CacheModel.updatePayCardNum(cache);
        return cache.tag + payCardNum;
    }

    /**
     * 设置开启关闭
     */
    public static void setAuto(boolean isAuto) {
        PayCardNumBean cache = CacheModel.getPayCardNum();
        cache.isAuto = isAuto;
        CacheModel.updatePayCardNum(cache);
    }

    public static boolean updatePayCardNum(String tag, int min, int max) {
        // min must be below max, so the range holds at least two numbers; a valid update also
        // resets the current number to min.
        if (min >= max) {
            return false;
        }
        PayCardNumBean cache = CacheModel.getPayCardNum();
        cache.payCardNum = min;
        cache.tag = tag;
        cache.min = min;
        cache.max = max;

        CacheModel.updatePayCardNum(cache);
        return true;
    }
}
