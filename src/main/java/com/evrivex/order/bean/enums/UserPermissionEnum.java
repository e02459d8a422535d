/*
 * Catalogues user permissions, each tied to a numeric code, an English display name and a string
 * key. Codes sit in bands separated by blank lines: 0 to 38, 500 and 501, 1000 to 1015, and 2001
 * to 2003. getPermissionName turns a constant into a localized prompt from string resources at
 * call time and falls back to the English name for constants it has no case for. getName serves
 * the raw English name and getKey the key string.
 */
package com.evrivex.order.bean.enums;

import com.evrivex.order.R;
import com.evrivex.order.utils.ResourcesUtils;

public enum UserPermissionEnum {
    /**
     * None and Authentication have empty keys, so no key search can find them; because None has no
     * case in getPermissionName, its prompt is the empty name.
     */
    None(0,"",""),
    Authentication(1,"Authentication",""),
    AdjustTip(2,"AdjustTip","ADJUST_TIP"),
    /**
     * This key is the same text as the TIP_APPROVAL constant at the end of the enum.
     */
    AdjustTipLimit(3,"Tip Limit Approval","TIP_APPROVAL"),
    AdjustGratuity(4,"Modify G-tip","MODIFY_GTIP"),
    OrderDiscountPercent(5,"Order Discount","ORDER_DISCOUNT"),
    ItemDiscount(6,"Item Discount","ITEM_DISCOUNT"),
    FreeTax(7,"Free Tax","FREE_TAX"),
    PriceIncrease(8,"Price Increase","Price"),
    VoidItem(9,"Void Item","VOID_ITEM"),
    FreePayment(10,"Free Payment","COMP"),
    CashPayment(11,"Cash Payment","CASH_PAY"),
    CardPayment(12,"Card Payment","CARD_PAY"),
    CustomPayment(13,"Custom Payment","CUSTOM_PAY"),
    GiftCardPayment(14,"Gift Card Payment","GIFT_CARD_PAYMENT"),
    /**
     * Keys are not unique: PayVoid and PayRefund both carry PAY_VOID_REFUND, so a search over
     * values() in declaration order that stops at the first key match always returns PayVoid.
     */
    PayVoid(15,"Pay Void","PAY_VOID_REFUND"),
    PayRefund(16,"Pay Refund","PAY_VOID_REFUND"),
    CashDrawer(17,"Cash Drawer","CASH_DRAWER"),
    PlaceOrder(18,"Place Order","PLACE_ORDER"),
    CancelOrder(19,"Cancel Order","CANCEL_ORDER"),
    MergeOrders(20,"Merge Orders","MERGE_ORDERS"),
    MaximumDiscount(21,"Discount Limit","MAXIMUM_DISCOUNT"),
    ChangeEmployee(22, "Change Employee","CHANGE_EMPLOYEE"),
    /**
     * Shares the display name "Order Discount" with OrderDiscountPercent, so getName cannot tell
     * the two apart; their keys and getPermissionName prompts do differ.
     */
    OrderDiscountPrice(23,"Order Discount","ORDER_DISCOUNT_AMOUNT"),
    TransferOrders(24,"Transfer Order","TRANSFER_ORDERS"),
    TransferGoods(25,"Move Item", "MOVEITEM"),
    EditWeight(26, "Edit Weight", "EDIT_WEIGHT"),
    DecimalPlaces(27, "Decimal Places", "DECIMAL_PLACES"),
    ModifyInventory(28, "Modify Inventory", "MODIFY_INVENTORY"),
    ModifyServiceCharge(29,"Modify Service Charge","MODIFY_SERVICE_CHARGE"),
    ReprintKitchen(30,"Reprint Kitchen","REPRINT"),
    BreakApproval(31,"Break Approval","MODIFY_BREAK_APPROVAL"),
    CashPayout(32,"Cash Payout","CASH_PAYOUT"),
    CashCount(33,"Cash Count","CASH_COUNT"),
    Print(34,"Print","PRINT"),
    ModifyPaymentAmount(35,"Modify Payment Amount","MODIFY_PAYMENT_AMOUNT"),
    Batch(36,"Batch","BATCH"),
    PriceDecrease(37,"Price Decrease","PRICE_DECREASE"),
    OffSaleTimeOrder(38,"off Sale Time Order","OFF_SALE_TIME_ORDER"),

    /**
     * CtrlOrderType and CtrlDinein have empty names, so getName gives nothing to display;
     * getPermissionName has cases for both.
     */
    CtrlOrderType(500,"","ORDER_TYPE_SETTING"),
    CtrlDinein(501,"","DINEIN_SETTINGS"),

    /**
     * No check here keeps codes unique, so a new constant must pick an unused code within its
     * band.
     */
    Login(1000,"Login","LOGIN"),
    ViewPosOrders(1001,"View all POS Orders","VIEW_ALL_POS_ORDERS"),
    ViewPosOrderTotal(1002,"View Order Total","VIEW_ORDER_TOTAL"),
    ViewOnlineOrders(1003,"View Online Orders","VIEW_ONLINE_ORDERS"),
    ViewCredCards(1004,"View All CreditCard","CREDIT_VIEW"),
    ViewReportsAll(1005,"Reports","VIEW_REPORTS"),
    ViewMembers(1006,"Members","VIEW_MEMBER"),
    ViewGifts(1007,"Gift Card Management","GIFT_CARD_MANAGEMENT"),
    ViewTax(1008,"View Tax Settings","VIEW_TAX_SETTINGS"),
    ViewReportsMine(1009,"View Reports","VIEW_REPORTS_BY_PERSON"),
    ViewOrders(1010,"Check Order","CHECK_ORDER"),
    TipReport(1011,"Employee R.Tips","TIP_ENTRY"),
    ViewSetting(1012,"View More","VIEW_MORE"),
    ViewTipSetting(1013,"Tip Setting","TIP_SETTING"),
    ViewCredCardsMine(1014,"View CreditCard","CREDIT_MINE_VIEW"),
    ViewCredCardsTotal(1015,"View CreditCard Total","VIEW_CREDITCARD_TOTAL"),

    AyceSpecialMenuUnlock(2001,"AYCE-Special Menu Unlock","AYCE_MENU_UNLOCK"),
    AyceUnlimitedSend(2002,"AYCE-Unlimited Send","AYCE_UNLIMITED_SEND"),

    /**
     * Like the Ctrl constants, this one has an empty name and relies on its getPermissionName case
     * for any visible text.
     */
    AycePosOrderApproval(2003,"","AYCE_POS_ORDER_APPROVAL"),

    /**
     * This lone semicolon ends the constant list, so a constant can be added above it with a
     * trailing comma without editing this line.
     */
    ;

    /**
     * Arguments are code, display name, key, in that order; swapping name and key in a new
     * constant still compiles but shows the key as the name and breaks key matching.
     */
    UserPermissionEnum(int permission, String name,String key) {
        this.permission = permission;
        this.name = name;
        this.key = key;
    }

    /**
     * Codes match ordinals only from None (0) through OffSaleTimeOrder (38); CtrlOrderType has
     * ordinal 39 but code 500, so ordinal() cannot stand in for this value.
     */
    public int getPermission() {
        return permission;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    /**
     * Assigned only in the constructor; each enum constant is a single shared instance, so these
     * values are the same for every caller.
     */
    private int permission ;
    private String key ;
    private String name ;



    /**
     * Re-reads string resources on every call, so the prompt follows the current locale.
     */
    public String getPermissionName() {
        switch (this){
            case Authentication:
                return ResourcesUtils.getString(R.string.pin_verify);
            case AdjustTip:
                return ResourcesUtils.getString(R.string.grant_approval_adjust_tip);
            case AdjustTipLimit:
                return ResourcesUtils.getString(R.string.grant_approval_adjust_tip_limit);
            case AdjustGratuity:
                return ResourcesUtils.getString(R.string.grant_approval_adjust_gratuity);
            case OrderDiscountPercent:
                return ResourcesUtils.getString(R.string.grant_approval_order_discount_percent);
            case OrderDiscountPrice:
                return ResourcesUtils.getString(R.string.grant_approval_order_discount_price);
            case ItemDiscount:
                return ResourcesUtils.getString(R.string.grant_approval_item_discount);
            case FreeTax:
                return ResourcesUtils.getString(R.string.grant_approval_free_tax);
            case VoidItem:
                return ResourcesUtils.getString(R.string.grant_approval_void_item);
            case FreePayment:
                return ResourcesUtils.getString(R.string.grant_approval_free_payment);
            case CashPayment:
                return ResourcesUtils.getString(R.string.grant_approval_cash_payment);
            case CardPayment:
                return ResourcesUtils.getString(R.string.grant_approval_cert_payment);
            case CustomPayment:
                return ResourcesUtils.getString(R.string.grant_approval_custom_payment);
            case GiftCardPayment:
                return ResourcesUtils.getString(R.string.grant_approval_gift_payment);
            // PayVoid and PayRefund fall through to one shared prompt, in line with their shared
            // key.
            case PayVoid:
            case PayRefund:
                return ResourcesUtils.getString(R.string.grant_approval_pay_void_refund);
            case CashDrawer:
                return ResourcesUtils.getString(R.string.grant_approval_cash_drawer);
            case PlaceOrder:
                return ResourcesUtils.getString(R.string.grant_approval_place_order);
            case CancelOrder:
                return ResourcesUtils.getString(R.string.grant_approval_cancel_order);
            case MergeOrders:
                return ResourcesUtils.getString(R.string.grant_approval_merge_order);
            case TransferOrders:
                return ResourcesUtils.getString(R.string.grant_approval_transfer_order);
            case TransferGoods:
                return ResourcesUtils.getString(R.string.grant_approval_transfer_goods);
            case MaximumDiscount:
                return ResourcesUtils.getString(R.string.grant_approval_discount_limit);
            case ChangeEmployee:
                return ResourcesUtils.getString(R.string.grant_approval_change_employee);
            case ModifyInventory:
                return ResourcesUtils.getString(R.string.grant_approval_modify_inventory);
            case ReprintKitchen:
                return ResourcesUtils.getString(R.string.grant_approval_reprint);
            case BreakApproval:
                return ResourcesUtils.getString(R.string.grant_approval_breakout);
            case CashCount:
                return ResourcesUtils.getString(R.string.grant_approval_cash_count);
            case Print:
                return ResourcesUtils.getString(R.string.grant_approval_print);
            case ModifyPaymentAmount:
                return ResourcesUtils.getString(R.string.grant_approval_modify_payment_amount);
            case PriceIncrease:
                return ResourcesUtils.getString(R.string.grant_approval_change_price_increase);
            case PriceDecrease:
                return ResourcesUtils.getString(R.string.grant_approval_change_price_decrease);
            case CtrlOrderType:
                return ResourcesUtils.getString(R.string.grant_approval_ctrl_ordertype);
            case CtrlDinein:
                return ResourcesUtils.getString(R.string.grant_approval_ctrl_dinein);
            case Login:
                return ResourcesUtils.getString(R.string.grant_approval_login);
            case ViewPosOrders:
                return ResourcesUtils.getString(R.string.grant_approval_view_pos_order);
            case ViewPosOrderTotal:
                return ResourcesUtils.getString(R.string.grant_approval_view_pos_order_total);
            case ViewOnlineOrders:
                return ResourcesUtils.getString(R.string.grant_approval_view_oo);
            case ViewCredCards:
                return ResourcesUtils.getString(R.string.grant_approval_view_credcard);
            case ViewCredCardsMine:
                return ResourcesUtils.getString(R.string.grant_approval_view_credcard_mine);
            case ViewCredCardsTotal:
                return ResourcesUtils.getString(R.string.grant_approval_view_credcard_total);
            case ViewReportsAll:
                return ResourcesUtils.getString(R.string.grant_approval_view_report_all);
            case ViewReportsMine:
                return ResourcesUtils.getString(R.string.grant_approval_view_report_mine);
            case ViewMembers:
                return ResourcesUtils.getString(R.string.grant_approval_view_member);
            case ViewGifts:
                return ResourcesUtils.getString(R.string.grant_approval_view_gift);
            case ViewTax:
                return ResourcesUtils.getString(R.string.grant_approval_view_tax);
            case ViewOrders:
                return ResourcesUtils.getString(R.string.grant_approval_view_orders);
            case ViewSetting:
                return ResourcesUtils.getString(R.string.grant_approval_view_setting);
            case ViewTipSetting:
                return ResourcesUtils.getString(R.string.grant_approval_view_tip);
            case EditWeight:
                return ResourcesUtils.getString(R.string.grant_approval_edit_weight);
            case DecimalPlaces:
                return ResourcesUtils.getString(R.string.grant_approval_decimal_places);
            case ModifyServiceCharge:
                return ResourcesUtils.getString(R.string.grant_approval_modify_service_charge);
            case AyceSpecialMenuUnlock:
                return ResourcesUtils.getString(R.string.grant_approval_ayce_special_menu_unlock);
            case AyceUnlimitedSend:
                return ResourcesUtils.getString(R.string.grant_approval_ayce_unlimited_send);
            case AycePosOrderApproval:
                return ResourcesUtils.getString(R.string.grant_approval_ayce_pos_order_approval);
            // Reached by None, CashPayout, Batch, OffSaleTimeOrder and TipReport, which return
            // their untranslated English name (empty for None); a new constant also lands here
            // until it gets its own case.
            default:
                return  name;
        }
    }

    /**
     * Package-private, so only code in this package can compare against it; its text matches
     * AdjustTipLimit's key.
     */
    static final String TIP_APPROVAL = "TIP_APPROVAL";
}
