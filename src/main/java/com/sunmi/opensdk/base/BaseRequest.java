/*
 * Base class for requests carried in an Android Bundle. toBundle writes the subclass's type code,
 * a transaction id and, when a dialog config is set, four dialog strings under fixed keys.
 * fromBundle reads the transaction and the dialog strings back. Subclasses supply getType and
 * checkArgs.
 */
package com.sunmi.opensdk.base;

import android.os.Bundle;

import com.sunmi.opensdk.util.BundleUtil;
import com.sunmi.opensdk.util.StringUtil;

public abstract class BaseRequest {

    public static final String _WXAPI_BASEREQ_TRANSACTION = "_sm_api_req_transaction";
    public String transaction;
    private DialogConfig dialogConfig;

    public abstract boolean checkArgs();

    /**
     * Always builds a fresh DialogConfig, even when the bundle holds no dialog keys, so
     * getDialogConfig is non-null after this call. Null or empty values become "". The type code
     * is not read back.
     */
    public void fromBundle(Bundle bundle) {
        transaction = BundleUtil.getString(bundle, _WXAPI_BASEREQ_TRANSACTION);
        this.dialogConfig = new DialogConfig();
        this.dialogConfig.setTitle(StringUtil.nullToEmpty(BundleUtil.getString(bundle, "dialog.title")));
        this.dialogConfig.setContent(StringUtil.nullToEmpty(BundleUtil.getString(bundle, "dialog.content")));
        this.dialogConfig.setLeftBtn(StringUtil.nullToEmpty(BundleUtil.getString(bundle, "dialog.leftBtn")));
        this.dialogConfig.setRightBtn(StringUtil.nullToEmpty(BundleUtil.getString(bundle, "dialog.rightBtn")));
    }

    public DialogConfig getDialogConfig() {
        return dialogConfig;
    }

    public abstract int getType();

    public void setDialogConfig(DialogConfig dialogConfig) {
        this.dialogConfig = dialogConfig;
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt("_sm_api_command_type", getType());
        // The transaction field is written as set. Without one, the key gets the current time in
        // whole seconds, so two such requests in the same second share a value.
        bundle.putString(_WXAPI_BASEREQ_TRANSACTION, transaction != null ? transaction : String.valueOf(System.currentTimeMillis() / 1000));
        // Dialog keys are written only when a config has been set or read.
        if (this.dialogConfig != null) {
            bundle.putString("dialog.title", this.dialogConfig.getTitle());
            bundle.putString("dialog.content", this.dialogConfig.getContent());
            bundle.putString("dialog.leftBtn", this.dialogConfig.getLeftBtn());
            bundle.putString("dialog.rightBtn", this.dialogConfig.getRightBtn());
        }
    }
}
