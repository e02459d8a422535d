/*
 * Static helpers that build, configure and show app dialogs in one call. Each confirmation helper
 * wraps the Java BooleanFunction in the Kotlin callback that ZBSConformDialog takes and makes the
 * dialog non-cancelable by back press and by outside touch, so the user has to answer through the
 * dialog itself. The prompt helpers show CommonPromptPop through XPopupExt. The payment helpers
 * show their loading or confirm dialog and return it so the caller can close it later.
 */
package com.evrivex.order.ui.dialog;

import android.content.Context;

import com.evrivex.order.payment.pop.XPopupExt;
import com.evrivex.order.utils.payment.PayCardConfirmPop;
import com.evrivex.order.utils.payment.PayLoadingPop;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class ZBSDialogManger {


    /**
     * Receives the user's answer from a confirmation dialog.
     */
    @FunctionalInterface
    public interface BooleanFunction {
        void apply(boolean confirm);
    }

    public static void showDialog(Context context, String msg, String confirm, BooleanFunction callback){
        // The callback must be non-null, because the wrapper calls it without a check.
        ZBSConformDialog pop = new ZBSConformDialog(context,msg,confirm,true,false,true);
        // The Kotlin callback type returns Unit, and from Java the lambda returns null for it.
        pop.setCallBack((confirmed)-> {callback.apply(confirmed); return null;});
        pop.setCancelable(false);
        pop.setCanceledOnTouchOutside(false);
        pop.show();
    }

    public static void showDialog(Context context, String msg, String confirm,boolean left, BooleanFunction callback){
        // Identical to the overload above except that the caller chooses the left flag.
        ZBSConformDialog pop = new ZBSConformDialog(context,msg,confirm,left,false,true);
        pop.setCallBack((confirmed)-> {callback.apply(confirmed); return null;});
        pop.setCancelable(false);
        pop.setCanceledOnTouchOutside(false);
        pop.show();
    }

    public static void showDialog(Context context, String msg, String confirm,int confirmBtnRes,boolean left, BooleanFunction callback){
        ZBSConformDialog pop = new ZBSConformDialog(context,msg,confirm,left,false,true);
        // Replaces the confirm button's text with the given string resource.
        pop.setConfirmButtonText(confirmBtnRes);
        pop.setCallBack((confirmed)-> {callback.apply(confirmed); return null;});
        pop.setCancelable(false);
        pop.setCanceledOnTouchOutside(false);
        pop.show();
    }

    public static ZBSConformDialog showDialog(Context context, String msg, String confirm, int confirmBtnRes,boolean left, boolean showBigTitle, BooleanFunction callback){
        // This is the only overload that passes showBigTitle through and false as the last
        // constructor flag, and the only one that returns the dialog.
        ZBSConformDialog pop = new ZBSConformDialog(context,msg,confirm,left,showBigTitle,false);
        pop.setConfirmButtonText(confirmBtnRes);
        pop.setCallBack((confirmed)-> {callback.apply(confirmed); return null;});
        pop.setCancelable(false);
        pop.setCanceledOnTouchOutside(false);
        pop.show();
        return pop;
    }

    public static void showPrompt(Context context, String title, String msg, Function1<Integer, Unit> backListener) {
        CommonPromptPop pop = new CommonPromptPop(context,title,msg,backListener);
        XPopupExt.show(pop);
    }

    public static void showPrompt2(Context context, String title, String msg, Function1<Integer, Unit> backListener) {
        CommonPromptPop pop = new CommonPromptPop(context,title,msg,backListener);
        // Identical to showPrompt except that it passes false as the second argument of
        // XPopupExt.show.
        XPopupExt.show(pop,false);
    }

    public static PayLoadingPop showPayLoading(Context context, String hint, String payableAmount, String acturalAmount, String amountLabel, boolean showCountDown, Function0<Unit> backListener) {
        PayLoadingPop pop = new PayLoadingPop(context,hint,payableAmount,acturalAmount,amountLabel,showCountDown,backListener);
        // The dialog is returned so the caller can dismiss it when the payment step ends.
        pop.setCancelable(false);
        pop.setCanceledOnTouchOutside(false);
        pop.show();
        return pop;
    }
    public static PayLoadingPop showPayLoading(Context context, String hint, String acturalAmount, String payableAmount, String amountLabel, boolean showCountDown) {
        // The parameter order differs from the seven-argument overload, since here the actual
        // amount comes before the payable amount. Each amount is forwarded by name into its
        // matching slot, and no back listener is set.
        return showPayLoading(context,hint,payableAmount,acturalAmount,amountLabel,showCountDown,null);
    }

    public static PayCardConfirmPop showCardPayConfirmLoading(Context context, String payableAmount, String acturalAmount, Function0<Unit> backListener) {
        // Like showPayLoading, this is non-cancelable and is returned for the caller to close.
        PayCardConfirmPop pop = new PayCardConfirmPop(context,payableAmount,acturalAmount,backListener);
        pop.setCancelable(false);
        pop.setCanceledOnTouchOutside(false);
        pop.show();
        return pop;
    }

}
