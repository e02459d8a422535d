/*
 * Static helpers that show XPopup popups with one shared baseline configuration. Each helper
 * builds a fresh Builder from the popup's own context and applies defaultConfig. It then layers
 * its own options, such as anchor view, touch point, position, offsets or shadow, before asCustom
 * and show. Builder setters overwrite earlier values, so options set after defaultConfig win. Most
 * helpers turn touch-outside dismissal back on, while showDefault keeps it off.
 */
package com.evrivex.order.payment.pop;

import android.graphics.PointF;
import android.view.View;

import com.lxj.xpopup.XPopup.Builder;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class XPopupExt {

    /**
     * 基础配置
     */
    public static Builder defaultConfig(Builder builder) {
        // Baseline settings: no status bar or navigation bar handling, no dismissal by outside
        // touch or back key, no automatic focus on an edit text, and the popup view destroyed
        // after it is dismissed. It returns the same builder so callers can keep chaining.
        return builder.hasStatusBar(false)
                .hasNavigationBar(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .autoFocusEditText(false)
                .isDestroyOnDismiss(true);
    }

    /**
     * 基础popup创建方法
     */
    public static void showDefault(BasePopupView basePopupView) {
        // Outside-touch and back-key dismissal both stay off, as set by defaultConfig.
        defaultConfig(new Builder(basePopupView.getContext()))
                .asCustom(basePopupView)
                .show();

    }

    /**
     * 基础popup创建方法
     */
    public static BasePopupView show(BasePopupView basePopupView) {
        // Returns the shown popup so the caller can keep a reference to it, for example to dismiss
        // it later.
        return defaultConfig(new Builder(basePopupView.getContext()))
                .dismissOnTouchOutside(true)
                .asCustom(basePopupView)
                .show();
    }

    /**
     * 带回调处的popup创建方法
     */
    public static void showWithPopupCallback(BasePopupView basePopupView, SimpleCallback simpleCallback) {
        Builder builder = new Builder(basePopupView.getContext());
        // The callback is set before defaultConfig, which does not touch it, so the baseline does
        // not overwrite it.
        builder.setPopupCallback(simpleCallback);
        defaultConfig(builder)
                .dismissOnTouchOutside(true)
                .asCustom(basePopupView)
                .show();

    }

    /**
     * base popup创建方法
     */
    public static void show(BasePopupView basePopupView, boolean isHideOnTouchOutside) {
        // Back-key dismissal stays off whatever the flag is; the flag controls only outside
        // touches.
        defaultConfig(new Builder(basePopupView.getContext()))
                .dismissOnTouchOutside(isHideOnTouchOutside)
                .asCustom(basePopupView)
                .show();
    }

    /**
     * @param attachView    锚定view
     * @param basePopupView popup
     */
    public static void show(View attachView, BasePopupView basePopupView) {
        defaultConfig(new Builder(basePopupView.getContext()))
                .dismissOnTouchOutside(true)
                .atView(attachView)
                .asCustom(basePopupView)
                .show();
    }

    /**
     * @param attachView    锚定view
     * @param basePopupView popup
     */
    public static void show(View attachView, BasePopupView basePopupView, boolean isViewMode) {
        // isViewMode is passed straight to the builder along with the anchor view.
        defaultConfig(new Builder(basePopupView.getContext()))
                .dismissOnTouchOutside(true)
                .isViewMode(isViewMode)
                .atView(attachView)
                .asCustom(basePopupView)
                .show();
    }

    /**
     * @param attachView    锚定view
     * @param basePopupView popup
     */
    public static void showOffset(View attachView, int offsetX, int offsetY, BasePopupView

            basePopupView) {
        // Shifts the popup anchored to attachView by the given x and y offsets.
        defaultConfig(new Builder(basePopupView.getContext()))
                .offsetX(offsetX)
                .offsetY(offsetY)
                .dismissOnTouchOutside(true)
                .atView(attachView)
                .asCustom(basePopupView)
                .show();
    }

    /**
     * @param attachView    锚定view
     * @param basePopupView popup
     */
    public static void show(View attachView, BasePopupView basePopupView, PopupPosition

            popupPosition) {
        defaultConfig(new Builder(basePopupView.getContext()))
                .popupPosition(popupPosition)
                .dismissOnTouchOutside(true)
                .atView(attachView)
                .asCustom(basePopupView)
                .show();
    }

    /**
     * @param x             RawX
     * @param y             RawY
     * @param basePopupView popup
     * @param position      显示位置
     */
    public static void show(float x, float y, BasePopupView basePopupView, PopupPosition position) {
        // Anchors at a raw screen point rather than a view, wrapping x and y in a PointF.
        defaultConfig(new Builder(basePopupView.getContext()))
                .popupPosition(position)
                .dismissOnTouchOutside(true)
                .atPoint(new PointF(x, y))
                .asCustom(basePopupView)
                .show();
    }


    /**
     * @param attachView    锚定view
     * @param basePopupView popup
     * @param hasShadowBg   是否显示阴影
     */
    public static void show(View attachView, BasePopupView basePopupView, PopupPosition popupPosition, boolean hasShadowBg) {
        // Same as the anchored show with a position, plus control over the shadow background.
        defaultConfig(new Builder(basePopupView.getContext()))
                .popupPosition(popupPosition)
                .dismissOnTouchOutside(true)
                .hasShadowBg(hasShadowBg)
                .atView(attachView)
                .asCustom(basePopupView)
                .show();
    }

    /**
     * Hook that lets callers adjust the builder beyond the fixed options of showWith.
     */
    public interface ConfigBuilder {
        void config(Builder builder);
    }

    public static void showWith(View attachView, BasePopupView basePopupView, PopupPosition popupPosition, boolean hasShadowBg, ConfigBuilder configBuilder) {
        Builder builder = new Builder(basePopupView.getContext());
        // The hook runs after these fixed options, so it can override them, for example turning
        // outside-touch dismissal off again. It runs before atView, so the anchor set here comes
        // last.
        defaultConfig(builder)
                .popupPosition(popupPosition)
                .dismissOnTouchOutside(true)
                .hasShadowBg(hasShadowBg);
        // A null hook is allowed and just skips the customization.
        if (configBuilder != null) {
            configBuilder.config(builder);
        }
        builder.atView(attachView)
                .asCustom(basePopupView)
                .show();
    }
}
