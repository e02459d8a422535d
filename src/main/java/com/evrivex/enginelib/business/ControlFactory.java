/*
 * Routes a command label such as "goods/list" to the control object for its first path segment.
 * filterLabel cuts the label at the first '/' through getStartLabel and matches that segment
 * against the label constants. It returns a control kept in a static field and creates it on first
 * use, so every later label with the same segment gets the same object. Empty labels, empty first
 * segments and unknown segments yield null, which callers must check.
 */
package com.evrivex.enginelib.business;

import android.text.TextUtils;

import com.evrivex.enginelib.business.control.AbnormalOperateControl;
import com.evrivex.enginelib.business.control.AttrControl;
import com.evrivex.enginelib.business.control.CategoryControl;
import com.evrivex.enginelib.business.control.CrossDeviceControl;
import com.evrivex.enginelib.business.control.DinnerControl;
import com.evrivex.enginelib.business.control.GoodsControl;
import com.evrivex.enginelib.business.control.IControl;
import com.evrivex.enginelib.business.control.MessageControl;
import com.evrivex.enginelib.business.control.OrderControl;
import com.evrivex.enginelib.business.control.PrintCenterControl;
import com.evrivex.enginelib.business.control.PrintControl;
import com.evrivex.enginelib.business.control.SettingsControl;
import com.evrivex.enginelib.business.control.ShiftJobControl;
import com.evrivex.enginelib.business.control.ShopControl;
import com.evrivex.enginelib.business.control.StatementControl;
import com.evrivex.enginelib.business.control.TagControl;

public class ControlFactory {

    private static final String LABEL_TAG      = "tag";
    private static final String LABEL_ATTR     = "attr";
    private static final String LABEL_SHOP     = "shop";
    private static final String LABEL_CATEGORY = "category";
    private static final String LABEL_GOODS    = "goods";
    private static final String LABEL_ORDER    = "order";
    private static final String LABEL_PRINT    = "print";
    private static final String LABEL_PRINT_CENTER    = "printcenter";
    private static final String LABEL_MESSAGE    = "message";
    private static final String LABEL_JOB    = "job";
    private static final String LABEL_SETTINGS    = "settings";
    private static final String LABEL_CROSS_DEVICE    = "crossDevice";
    private static final String LABEL_DINNER    = "dinner";
    private static final String LABEL_STATEMENT    = "statement";
    private static final String LABEL_ABNORMAL_OPERATE    = "abnormaloperate";//只是标识

    /**
     * Each control field stays null until its first matching label arrives and then lives as long
     * as the class; no code here resets them.
     */
    private static AttrControl attrControl;
    private static TagControl tagControl;
    private static ShopControl shopControl;
    private static CategoryControl categoryControl;
    private static GoodsControl goodsControl;
    private static OrderControl orderControl;
    private static PrintControl printControl;
    private static MessageControl messageControl;
    private static ShiftJobControl jobControl;
    private static SettingsControl settingsControl;
    private static CrossDeviceControl crossDeviceControl;
    private static DinnerControl dinnerControl;
    private static StatementControl statementControl;
    private static PrintCenterControl printCenterControl;
    private static AbnormalOperateControl abnormalOperateControl;

    /**
     * Matching is case-sensitive: "crossDevice/x" finds CrossDeviceControl, but "crossdevice/x"
     * returns null.
     */
    public static IControl filterLabel(String label){
        if(TextUtils.isEmpty(label))return null;

        String type = getStartLabel(label);
        // Catches labels that start with '/', such as "/goods", whose first segment is empty.
        if(TextUtils.isEmpty(type))return null;

        switch (type){
            case LABEL_TAG:
                if (tagControl == null) tagControl = new TagControl();
                return tagControl;

            case LABEL_ATTR:
                if (attrControl == null) attrControl = new AttrControl();
                return attrControl;

            case LABEL_SHOP:
                if (shopControl == null) shopControl = new ShopControl();
                return shopControl;

            case LABEL_CATEGORY:
                if (categoryControl == null) categoryControl = new CategoryControl();
                return categoryControl;

            case LABEL_GOODS:
                if (goodsControl == null) goodsControl = new GoodsControl();
                return goodsControl;

            case LABEL_ORDER:
                if (orderControl == null) orderControl = new OrderControl();
                return orderControl;

            case LABEL_PRINT:
                if (printControl == null) printControl = new PrintControl();
                return printControl;

            case LABEL_ABNORMAL_OPERATE:
                if (abnormalOperateControl == null) abnormalOperateControl = new AbnormalOperateControl();
                return abnormalOperateControl;

            case LABEL_PRINT_CENTER:
                if (printCenterControl == null) printCenterControl = new PrintCenterControl();
                return printCenterControl;

            case LABEL_MESSAGE:
                // The message control comes from MessageControl.getControl rather than a
                // constructor, and is cached here like the others.
                if (messageControl == null) messageControl = MessageControl.getControl();
                return messageControl;

            case LABEL_JOB:
                if (jobControl ==null) jobControl = new ShiftJobControl();
                return jobControl;

            case LABEL_SETTINGS:
                if (settingsControl ==null) settingsControl = new SettingsControl();
                return settingsControl;

            case LABEL_CROSS_DEVICE:
                if (crossDeviceControl ==null) crossDeviceControl = new CrossDeviceControl();
                return crossDeviceControl;

            case LABEL_DINNER:
                if (dinnerControl ==null) dinnerControl = new DinnerControl();
                return dinnerControl;

            case LABEL_STATEMENT:
                if (statementControl ==null) statementControl = new StatementControl();
                return statementControl;
        }
        // Reached for any segment not listed above, for example "refund" from "refund/list".
        return null;
    }

    private static String getStartLabel(String label){
        // split drops trailing empty strings, so "/" yields an empty array, which the length check
        // below catches, while "goods" without a slash yields ["goods"].
        String[] s = label.split("/");
        if(s.length<1)return null;
        // Only the text before the first '/' is used: "order/pay/cash" gives "order".
        return s[0];
    }

}
