/*
 * Static entry point that sends order, login, payment and idle-image updates to an ImageDisplay
 * presentation. startInit polls for a presentation display, immediately and then every 30 seconds,
 * and stops after ten failed checks or once it shows the display. Every other method finds its
 * target through getImageDisplay. That returns null when no presentation display is flagged, and
 * otherwise reuses the ImageDisplay already showing or creates and shows a new one. The timer and
 * counter are shared static state; display bookkeeping lives in BasePresentationHelper.
 */
package com.evrivex.order.presentation;

import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.enginelib.util.LogUtil;
import com.evrivex.order.MainActivity;
import com.evrivex.order.bean.order.OrderListBean;
import com.evrivex.order.presentation.base.BasePresentation;
import com.evrivex.order.presentation.base.BasePresentationHelper;
import com.evrivex.order.table.bean.CardPriceBean;
import com.evrivex.order.utils.MainThreadExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ImageDisplayManager {
    private static final String TAG = "ImageDisplayManager";
    //副屏未连接 第一进入的时候会被执行,直到第一次连接上
    private static Timer timer;
    /**
     * Number of failed checks so far; stopTask resets it to 0, so a later startInit begins a fresh
     * run of ten.
     */
    private static int count;
    private static final int maxCount = 10;

    public static void startInit() {
        // A non-null timer means a polling run is in progress, so a second call does not start
        // another.
        if (timer != null) {
            //定时器已执行
            return;
        }
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Trace with no display found: ticks 1 to 10 raise count from 0 to 10, and tick
                // 11, about 300000 ms after start, cancels the timer.
                if (count < maxCount) {
                    // checkHavePresentation re-queries the displays, unlike isHavePresentation,
                    // which only returns the cached flag.
                    if (BasePresentationHelper.getInstance().checkHavePresentation()) {
                        // init only posts work to the main thread, so the timer is cancelled here
                        // on the Timer thread before the display is actually shown.
                        init();
                        stopTask();
                        return;
                    }
                    count++;

                } else {
                    stopTask();
                }


            }
        }, 0, 30000);
    }

    private static void stopTask() {
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
        count = 0;
    }

    private static void init() {
        MainThreadExecutor.runOnMainThread(() -> {
            ImageDisplay imageDisplay = getImageDisplay();
            // If getImageDisplay had to create a new ImageDisplay, it already called show on it,
            // and show is called a second time here.
            if (imageDisplay == null) {
                return;
            }
            LogUtil.d(TAG, "init show");
            imageDisplay.show();
        });

    }

    public static void updateIdleImage() {
        ImageDisplay id = getImageDisplay();
        if (id == null) {
            return;
        }
        id.updateImages();
    }

    /**
     * 是否显示订单
     *
     * @param isShow false 主页面
     */
    public static void setShowOrder(boolean isShow) {
        ImageDisplay id = getImageDisplay();
        if (id == null) {
            return;
        }
        id.setShowOrder(isShow);

    }

    /**
     * 是否显示登录框
     *
     * @param isShow false 隐藏登录ui
     */
    public static void setShowLoginUi(boolean isShow) {
        ImageDisplay id = getImageDisplay();
        if (id == null) {
            return;
        }
        id.setShowLoginUi(isShow);
    }

    public static void showPaySuccess() {
        ImageDisplay id = getImageDisplay();
        if (id == null) {
            return;
        }
        id.showPaySuccess();
    }

    public static void closePayAnim() {
        ImageDisplay id = getImageDisplay();
        if (id == null) {
            return;
        }
        id.closePayAnim();
    }

    /**
     * 更新订单
     */
    public static void updateOrder(ArrayList<OrderListBean> orderListBeans, String money, String moneyCashDiscount, OrderInfoBean mainOrder, int cashDiscountType, String serviceFeeList) {
        ImageDisplay id = getImageDisplay();
        if (id == null) {
            return;
        }
        // Order data is pushed first, then the login UI state comes from the list: an empty list
        // gives showLoginUi(false, true), which closes and clears that UI, and a non-empty list
        // gives showLoginUi(true, false).
        id.updateOrder(orderListBeans, money, moneyCashDiscount, mainOrder, cashDiscountType, serviceFeeList);
        boolean isLoginUi = orderListBeans.isEmpty();
        id.showLoginUi(!isLoginUi, isLoginUi);
    }

    /**
     * 显示ui
     *
     * @param isShow          是否显示
     * @param isCleanPageView 关闭ui的时候清理
     */
    public static void showLoginUi(boolean isShow, boolean isCleanPageView) {
        ImageDisplay id = getImageDisplay();
        if (id == null) {
            return;
        }
        id.showLoginUi(isShow, isCleanPageView);
    }

    public static void updateOrderPrice(List<CardPriceBean> list) {
        ImageDisplay id = getImageDisplay();
        if (id == null) {
            return;
        }
        id.updateCardPrice(list);
    }

    public static void showOrderView() {
        ImageDisplay id = getImageDisplay();
        if (id == null) {
            return;
        }
        id.showOrderView();
    }

    public static void hideOrderView(Boolean isCleanGoodList) {
        ImageDisplay id = getImageDisplay();
        if (id == null) {
            return;
        }
        // The member view is hidden together with the order view on every call.
        id.hideOrderView(isCleanGoodList);
        id.hideMember();
    }

    public static void hideCardPaymentView() {
        ImageDisplay id = getImageDisplay();
        if (id == null) {
            return;
        }
        id.hideCardPaymentView();
    }

    /**
     * Reads only the cached flag, so it relies on the helper's constructor or
     * checkHavePresentation having set it.
     */
    private static ImageDisplay getImageDisplay() {
        if (!BasePresentationHelper.getInstance().isHavePresentation()) {
            return null;
        }
        BasePresentation presentation = BasePresentationHelper.getInstance().getShowPresentation();
        // When nothing is showing, or the showing presentation is not an ImageDisplay, a new one
        // is built on MainActivity and shown. Its constructor registers it with the helper, whose
        // delayed handling may hide the previously shown presentation.
        if (presentation == null || !(presentation instanceof ImageDisplay)) {
            try {
                presentation = new ImageDisplay(MainActivity.getInstance());
                ((ImageDisplay) presentation).show();
                LogUtil.d(TAG, "getImageDisplay show");
            } catch (Exception e) {
                // On failure every registered presentation is dismissed and the helper's display
                // cache cleared, and the caller skips its update.
                LogUtil.d(TAG, "getImageDisplay exception: " + e.getMessage());
                BasePresentationHelper.getInstance().dismissAll();
                return null;
            }
        }
        return (ImageDisplay) presentation;
    }

    public static void showToast(String msg) {
        ImageDisplay id = getImageDisplay();
        if (id != null) {
            id.showToastMock(msg);
        }
    }
}
