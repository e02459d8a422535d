/*
 * Lists the tiles of the Settings screen as enum constants. Each constant holds a string resource
 * id, a drawable resource id and the fragment class the tile opens. Enum constants exist once per
 * process, so the badge flag set on one is seen by every reader until it is set again or the
 * process ends, and it starts false. Inserting a constant shifts every later tile one place, and
 * renaming one changes the name valueOf accepts.
 */
package com.evrivex.order;

import com.evrivex.order.setting.AuthSettingFragment;
import com.evrivex.order.setting.BuinessSettingFragment;
import com.evrivex.order.setting.CashCountSettingFragment;
import com.evrivex.order.setting.CashPayoutFragment;
import com.evrivex.order.setting.DeviceNetSettingFragment;
import com.evrivex.order.setting.DevicesSettingFragment;
import com.evrivex.order.setting.HandheldDeviceSettingFragment;
import com.evrivex.order.setting.LabelPrinterFragment;
import com.evrivex.order.setting.ModeSettingFragment;
import com.evrivex.order.setting.PasswordSettingFragment;
import com.evrivex.order.setting.PaymentSettingsFragment;
import com.evrivex.order.setting.PickupManagerFragment;
import com.evrivex.order.setting.PickupSettingFragment;
import com.evrivex.order.setting.PrintSettingFragment;
import com.evrivex.order.setting.ProductTypeSettingFragment;
import com.evrivex.order.setting.SettingForDeveloperFragment;
import com.evrivex.order.setting.SwipeZeroSettingFragment;
import com.evrivex.order.setting.TaxSettingFragment;
import com.evrivex.order.setting.TicketSettingFragment;
import com.evrivex.order.setting.TipCalculationFragment;
import com.evrivex.order.setting.TipSettingFragment;
import com.evrivex.order.setting.ViceScreenSettingFragment;
import com.evrivex.order.setting.WeighingScalesSettingFragment;

/**
 * The Settings tiles, in display order: each has a title, an icon and the screen it opens.
 * Tiles with no screen (null) are handled by SettingFragment itself (dialogs, sync, update check).
 */
public enum SettingMenu {
    MODE(R.string.setting_menu_mode, R.drawable.setting_fast, ModeSettingFragment.class),
    BUSINESS(R.string.setting_menu_business, R.drawable.setting_dinner, BuinessSettingFragment.class),
    /**
     * PRINT and LABEL_PRINTER share one icon, so only their titles tell them apart.
     */
    PRINT(R.string.setting_menu_print, R.drawable.printer2, PrintSettingFragment.class),
    LABEL_PRINTER(R.string.setting_menu_label_printer, R.drawable.printer2, LabelPrinterFragment.class),
    TICKET(R.string.setting_menu_ticket, R.drawable.iv_receipt_printer, TicketSettingFragment.class),
    PAYMENT(R.string.setting_menu_payment, R.drawable.icon_pay_device, PaymentSettingsFragment.class),
    DEVICE(R.string.setting_menu_device, R.drawable.iv_device_setted, DevicesSettingFragment.class),
    DEVICE_NET(R.string.setting_menu_device_net, R.drawable.icon_pos_online, DeviceNetSettingFragment.class),
    VICE_SCREEN(R.string.setting_menu_vice_screen, R.drawable.presentatiom_default_bg, ViceScreenSettingFragment.class),
    HANDHELD(R.string.setting_menu_handheld, R.drawable.handheld_account_default, HandheldDeviceSettingFragment.class),
    WEIGHING_SCALES(R.string.setting_menu_weighing_scales, R.drawable.icon_lamp, WeighingScalesSettingFragment.class),
    PICKUP(R.string.setting_menu_pickup, R.drawable.ic_pickup, PickupSettingFragment.class),
    PICKUP_MANAGER(R.string.setting_menu_pickup_manager, R.drawable.ic_pickup_channel, PickupManagerFragment.class),
    PRODUCT(R.string.setting_menu_product, R.drawable.product_default_icon, ProductTypeSettingFragment.class),
    /**
     * Five tiles pass null as their class: this one, GIFTCARD, USER_MANAGEMENT, SYNCDATA and
     * APP_VERSION_CHECK.
     */
    FOOD_NAME_LANGUAGE(R.string.setting_menu_food_name_language, R.drawable.iv_menu_language_selected, null),
    TAX(R.string.setting_menu_tax, R.drawable.tab_report, TaxSettingFragment.class),
    /**
     * TIP and SETTING_TIP_CALCULATE share the same tip icon.
     */
    TIP(R.string.setting_menu_tip, R.drawable.ic_g_tip, TipSettingFragment.class),
    SWIPE_ZERO(R.string.setting_menu_swipe_zero, R.drawable.icon_swipe_zero_yuan, SwipeZeroSettingFragment.class),
    SETTING_TIP_CALCULATE(R.string.setting_menu_tip_calculate, R.drawable.ic_g_tip, TipCalculationFragment.class),
    CASH_PAYOUT(R.string.cash_payout, R.drawable.pay_mode_cash, CashPayoutFragment.class),
    CASH_COUNT(R.string.setting_menu_cash_count, R.drawable.iv_cash_payment, CashCountSettingFragment.class),
    GIFTCARD(R.string.giftcard_management, R.drawable.iv_gift_card_payment, null),
    AUTH(R.string.setting_menu_auth, R.drawable.ic_lock, AuthSettingFragment.class),
    PASSWORD(R.string.setting_menu_password, R.drawable.ic_lock22, PasswordSettingFragment.class),
    USER_MANAGEMENT(R.string.setting_menu_user_management, R.drawable.icon_account_default, null),
    SYNCDATA(R.string.sync_data, R.drawable.code_refresh, null),
    APP_VERSION_CHECK(R.string.setting_menu_app_version_check, R.drawable.icon_android, null),
    /**
     * The last constant ends with a semicolon before the fields, so a tile added after it needs
     * that semicolon moved.
     */
    SETTING_FOR_DEVELOP(R.string.setting_menu_develop, R.drawable.robot, SettingForDeveloperFragment.class);

    /**
     * title and icon hold resource ids, not text or images; they are resolved through a Context.
     */
    private final int title;
    private final int icon;
    /**
     * May be null for the five tiles noted above.
     */
    private final Class<?> clazz;
    /** The red badge on the tile, e.g. an app update is available. */
    private boolean showRightTopTip;

    /**
     * The resource ids are compile-time constants, so each tile is fixed when the enum loads; only
     * the badge flag changes later.
     */
    SettingMenu(int title, int icon, Class<?> clazz) {
        this.title = title;
        this.icon = icon;
        this.clazz = clazz;
    }

    public int getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * Callers have to handle null here before instantiating or navigating to the class.
     */
    public Class<?> getClazz() {
        return clazz;
    }

    /**
     * False until setShowRightTopTip(true) is called for this constant.
     */
    public boolean isShowRightTopTip() {
        return showRightTopTip;
    }

    /**
     * Writes the flag on the constant itself, so the change reaches every place that reads this
     * tile.
     */
    public void setShowRightTopTip(boolean showRightTopTip) {
        this.showRightTopTip = showRightTopTip;
    }
}
