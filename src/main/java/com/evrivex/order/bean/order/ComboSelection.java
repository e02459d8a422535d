/*
 * Enumerates how many choices a combo may allow, pairing each constant's localized label with a
 * maximum count, and maps either a label string or an integer code back to a constant.
 */
package com.evrivex.order.bean.order;

import com.evrivex.order.R;
import com.evrivex.order.app.BaseApplication;

public enum ComboSelection {

    /**
     * Labels are read from app resources when the enum class first loads, so the application
     * context must already exist by then; ALL and UNLIMITED both cap at Integer.MAX_VALUE.
     */
    ALL(BaseApplication.getAppContext().getString(R.string.combo_selection_all), Integer.MAX_VALUE),
    SINGLE(BaseApplication.getAppContext().getString(R.string.combo_selection_single), 1),
    DOUBLE(BaseApplication.getAppContext().getString(R.string.combo_selection_double), 2),
    TRIPLE(BaseApplication.getAppContext().getString(R.string.combo_selection_triple), 3),
    UNLIMITED(BaseApplication.getAppContext().getString(R.string.combo_selection_unlimited), Integer.MAX_VALUE);

    private final String text;
    private final int maxNum;

    ComboSelection(String text, int maxNum) {
        this.text = text;
        this.maxNum = maxNum;
    }

    public String getSelection() {
        return this.text;
    }

    public int getMaxNum() {
        return maxNum;
    }

    /**
     * Matches by exact label text in declaration order, so if two labels were equal the earlier
     * constant wins; a null or unknown label falls back to ALL instead of returning null.
     */
    public static ComboSelection getComboSelection(String selection) {
        // 如果字符串等于其中一个值,则返回相应的枚举值
        for (ComboSelection set : ComboSelection.values()) {
            if (set.getSelection().equals(selection)) {
                return set;
            }
        }
        return ALL;
    }

    /**
     * Codes 1 to 3 map to their counts and 0 maps to ALL; any other value, e.g. -1 or 7, gives
     * UNLIMITED.
     */
    public static ComboSelection getComboSelection(int selection) {
        // 按数值返回相应的枚举值，其余数值均视为不限
        switch (selection){
            case 0:
                return ALL;
            case 1:
                return SINGLE;
            case 2:
                return DOUBLE;
            case 3:
                return TRIPLE;
            default:
                return UNLIMITED;
        }
    }

}
