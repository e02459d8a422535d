/*
 * Lists the time ranges a statement can be filtered by, each with a label and a current-period
 * label from string resources. Constructor arguments are resolved once, when the enum class loads,
 * while the getters re-read resources for most constants and so follow the locale at call time.
 */
package com.evrivex.order.bean;

import com.evrivex.order.R;
import com.evrivex.order.utils.ResourcesUtils;

public enum StatementFilter {
    DAILY(ResourcesUtils.getString(R.string.daily),ResourcesUtils.getString(R.string.today)),
    WEEKLY(ResourcesUtils.getString(R.string.weekly),ResourcesUtils.getString(R.string.current_week)),
    YESTERDAY(ResourcesUtils.getString(R.string.Yesterday),ResourcesUtils.getString(R.string.Yesterday)),
    LAST7DAYS(ResourcesUtils.getString(R.string.to_week),ResourcesUtils.getString(R.string.to_week)),
    CUSTOMER("",""),
    MONTHLY(ResourcesUtils.getString(R.string.monthly),ResourcesUtils.getString(R.string.current_month));

    private final String name;
    private final String current;

    /**
     * Every constant but CUSTOMER is resolved again here, and CUSTOMER returns its stored empty
     * string; DAILY yields the today string, not the daily string passed to its constructor.
     */
    public String getName() {
        switch (this){
            case DAILY:
                return ResourcesUtils.getString(R.string.today);
            case YESTERDAY:
                return ResourcesUtils.getString(R.string.Yesterday);
            case LAST7DAYS:
                return ResourcesUtils.getString(R.string.to_week);
            case WEEKLY:
                return ResourcesUtils.getString(R.string.weekly);
            case MONTHLY:
                return ResourcesUtils.getString(R.string.monthly);
            default:
                return  name;
        }

    }

    /**
     * Only DAILY, WEEKLY and MONTHLY are resolved again; YESTERDAY and LAST7DAYS return the labels
     * stored at class load, and CUSTOMER returns an empty string.
     */
    public String getCurrent() {
        switch (this){
            case DAILY:
                return ResourcesUtils.getString(R.string.today);
            case WEEKLY:
                return ResourcesUtils.getString(R.string.current_week);
            case MONTHLY:
                return ResourcesUtils.getString(R.string.current_month);
            default:
                return current;
        }

    }

    StatementFilter(String name, String current) {
        this.name = name;
        this.current = current;
    }
}
