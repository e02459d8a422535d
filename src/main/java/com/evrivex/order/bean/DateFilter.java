/*
 * Lists the date ranges offered for filtering. Each has a localized label and a day offset of 0,
 * -1 or -6.
 */
package com.evrivex.order.bean;

import com.evrivex.order.R;
import com.evrivex.order.utils.ResourcesUtils;

public enum DateFilter {
    /**
     * Labels passed here are resolved once, when the enum is first used.
     */
    DAY(ResourcesUtils.getString(R.string.today), 0),
    YESTERDAY(ResourcesUtils.getString(R.string.Yesterday), -1),
    WEEK(ResourcesUtils.getString(R.string.to_week), -6);

    private final String name;
    private final int time;

    /**
     * Re-reads the label on each call, so a language change made after the enum loaded still shows
     * the current text.
     */
    public String getName() {
        switch (this){
            case DAY:
                return ResourcesUtils.getString(R.string.today);
            case YESTERDAY:
                return ResourcesUtils.getString(R.string.Yesterday);
            case WEEK:
                return ResourcesUtils.getString(R.string.to_week);
        }
        return name;
    }

    public int getTime() {
        return time;
    }

    DateFilter(String name, int time) {
        this.name = name;
        this.time = time;
    }
}
