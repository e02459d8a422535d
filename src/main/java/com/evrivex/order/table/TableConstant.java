/*
 * Table-state codes with parallel lookup arrays for labels and icons, plus the auto-close-table
 * switch. The switch lives in two places: a preference-backed static flag and the shop setting
 * entity's isAutoClearTable. getAutoCloseTable reads only the entity. saveAutoCloseTable changes
 * both places before the server answers, then sends the entity's flags to the cloud and the
 * engine. restoreAutoCloseTable puts all of them back if either step fails.
 */
package com.evrivex.order.table;

import com.evrivex.clientlib.NetCallback;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.enginelib.entity.MerchantSettingEntity;
import com.evrivex.order.R;
import com.evrivex.order.app.AppManager;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.http.RequestModel;
import com.evrivex.order.http.SendToContentServer;
import com.evrivex.order.utils.CommonUtil;
import com.evrivex.order.utils.SharedPreferencesUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;

public class TableConstant {
    public static final String OUT_AREA_ID = "e59cf866-7e81-4c14-b9de-88143b4b2427";
    public static final int TABLE_STATE_ALL = 0x0;
    public static final int TABLE_STATE_FREE = 0x1;
    public static final int TABLE_STATE_OPEN = 0x2;
    public static final int TABLE_STATE_ORDER = 0x3;
    public static final int TABLE_STATE_OVER = 0x4;
    /**
     * Excludes TABLE_STATE_ALL, unlike tableState below.
     */
    public static final int[] TABLE_STATE = {TABLE_STATE_FREE,
            TABLE_STATE_OPEN,
            TABLE_STATE_ORDER,
            TABLE_STATE_OVER};
    /**
     * Each state's value equals its index in tableStateStr, tableStateIcon and tableState, so
     * tableStateStr[TABLE_STATE_OPEN] is the label at index 2. The three arrays must stay in the
     * same order.
     */
    public static final int[] tableStateStr = {R.string.table_state_all,
            R.string.table_state_free,
            R.string.table_state_open,
            R.string.table_state_order,
            R.string.table_state_over};
    public static final int[] tableStateIcon = {R.drawable.dinner_table_all,
            R.drawable.dinner_table_free,
            R.drawable.dinner_table_open,
            R.drawable.dinner_table_order,
            R.drawable.dinner_table_over};
    public static final int[] tableState = {TABLE_STATE_ALL,
            TABLE_STATE_FREE,
            TABLE_STATE_OPEN,
            TABLE_STATE_ORDER,
            TABLE_STATE_OVER};
    public static final String AUTO_CLOSE_TABLE = "AUTO_CLOSE_TABLE";


    /**
     * Read from preferences once, when the class is first used, and defaults to true when nothing
     * is stored.
     */
    private static boolean autoCloseTable = (Boolean) SharedPreferencesUtil.get(AppManager.getApplication(), AUTO_CLOSE_TABLE, true);

    public static boolean getAutoCloseTable() {
        MerchantSettingEntity shopSettingEntity = GlobalDataManger.getShopInfoManger().getShopSettingEntity();
        // Returns false while no shop setting is loaded, whatever the stored preference or cached
        // flag says.
        return shopSettingEntity != null && shopSettingEntity.isAutoClearTable == 1;
    }


    /**
     * Updates the cached field, the stored preference and the shop's setting that getAutoCloseTable
     * reads, then commits the shop's setting as OrderTypeSetDetailsPop does: the cloud, then the
     * engine, whose copy its next sync pushes back to the app.
     */
    public static void saveAutoCloseTable(boolean status) {
        // Captured before anything changes so every failure path can restore it.
        boolean previousStatus = autoCloseTable;
        autoCloseTable = status;
        SharedPreferencesUtil.put(AppManager.getApplication(), AUTO_CLOSE_TABLE, status);
        MerchantSettingEntity shopSettingEntity = GlobalDataManger.getShopInfoManger().getShopSettingEntity();
        // Without a shop setting, only the local flag and preference change, and nothing is sent
        // or rolled back.
        if (shopSettingEntity == null) return;
        int previousClear = shopSettingEntity.isAutoClearTable;
        // Changed before the request, so getAutoCloseTable already reports the new value while the
        // request is in flight.
        shopSettingEntity.isAutoClearTable = status ? 1 : 0;
        // The request carries all three table flags, copying the two untouched ones from the
        // current setting. It also carries the merchant id converted to an int, with 0 passed as
        // the fallback.
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("isAutoClearTable", shopSettingEntity.isAutoClearTable);
        map.put("isOnlyOpenTable", shopSettingEntity.isOnlyOpenTable);
        map.put("isOpenTableInputManNum", shopSettingEntity.isOpenTableInputManNum);
        map.put("merchantId", CommonUtil.tryParse(shopSettingEntity.merchantId, 0));
        // Subscribes on the io scheduler. The engine update starts only after the cloud call
        // reports success.
        RequestModel.getInstance().merchantSet(map).subscribeOn(Schedulers.io()).subscribe(result -> {
            if (result.isSuccess()) SendToContentServer.updateSHopSettings(shopSettingEntity, new NetCallback<ResponseProtocol<String>>() {
                @Override
                public void onResult(ResponseProtocol<String> data) { }
                @Override
                public void onFail(Throwable e) { restoreAutoCloseTable(shopSettingEntity, previousStatus, previousClear); }
                @Override
                public void onComplete() { }
            });
            else restoreAutoCloseTable(shopSettingEntity, previousStatus, previousClear);
        }, e -> restoreAutoCloseTable(shopSettingEntity, previousStatus, previousClear));
    }

    /**
     * Reverts only local state: the cached flag, the preference and the entity. No request is sent
     * to undo a server step that already went through.
     */
    private static void restoreAutoCloseTable(MerchantSettingEntity shopSettingEntity, boolean previousStatus, int previousClear) {
        autoCloseTable = previousStatus;
        SharedPreferencesUtil.put(AppManager.getApplication(), AUTO_CLOSE_TABLE, previousStatus);
        shopSettingEntity.isAutoClearTable = previousClear;
    }

}
