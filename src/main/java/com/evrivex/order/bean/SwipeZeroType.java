/*
 * Enumerates rounding levels for zeroing off the small end of an amount, each pairing a numeric id
 * with a label read from resources when the enum class loads.
 */
package com.evrivex.order.bean;

import com.evrivex.order.R;
import com.evrivex.order.utils.ResourcesUtils;

public enum SwipeZeroType {
    //0: 不清零， 1: 到分， 2: 到角,  3: 到元，4: 到10元
    NOSWIPE(0, ResourcesUtils.getString(R.string.swipe_zero_no)),
    SWIPEFEN(1, ResourcesUtils.getString(R.string.swipe_zero_fen)),
    SWIPEJIAO(2, ResourcesUtils.getString(R.string.swipe_zero_jiao)),
    SWIPEYUAN(3, ResourcesUtils.getString(R.string.swipe_zero_yuan)),
    SWIPESHIYUAN(4, ResourcesUtils.getString(R.string.swipe_zero_shi_yuan));

    private final int id;
    private final String name;

    public String getName() {
        return name;
    }

    /**
     * Callers should store and compare this id rather than ordinal(); here the two happen to
     * match, 0 through 4.
     */
    public int getId() {
        return id;
    }

    SwipeZeroType(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
