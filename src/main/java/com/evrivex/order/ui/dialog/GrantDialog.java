/*
 * Asks a staff member to enter or scan a PIN when the logged-in user lacks a permission, and runs
 * the caller's action once some user's permissions allow it. Builder gathers display texts, the
 * requested permissions and an optional custom rule into an Authentication, then showWith checks
 * the logged-in user first. If that passes, the grant listener runs at once with a null dialog.
 * Otherwise a GrantDialog is shown; a full PIN is sent to the server, the returned user becomes
 * the authorizer, and the same check runs again for that user. Operations holds ready-made checks
 * for price changes, order viewing and discount ceilings; isOrderRightForSession and the last
 * shown dialog are kept in static fields.
 */
package com.evrivex.order.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrivex.clientlib.NetCallback;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.clientlib.entity.ShopRoleEntity;
import com.evrivex.clientlib.entity.ShopUserEntity;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.order.R;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.bean.enums.UserPermissionEnum;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.common.event.ProgressEventKt;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.golobal.RoleManger;
import com.evrivex.order.golobal.ServerErrorToastManger;
import com.evrivex.order.golobal.SettleManger;
import com.evrivex.order.http.SendToContentServer;
import com.evrivex.order.log.LogReportManger;
import com.evrivex.order.log.LogScene;
import com.evrivex.order.log.UploadLogEntity;
import com.evrivex.order.login.ui.ZBSPinPasswordKeyboardView;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.table.bean.OrderInfoCompact;
import com.evrivex.order.table.bean.TableBean;
import com.evrivex.order.ui.pop.CenterPopupDialog;
import com.evrivex.order.ui.view.ScanView;
import com.evrivex.order.utils.CollectionUtils;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Popup whose input is gated by the loading flag, so only one PIN check is in flight at a time. It
 * shares its Authentication object with the Builder that created it.
 */
public class GrantDialog extends CenterPopupDialog {

    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds the
     * dialog; network callbacks use it to get back to that thread before touching views.
     */
    private Handler handler = new Handler();
    /**
     * Six indicator dots, one per PIN digit; configured lengths above six still show at most six
     * dots.
     */
    private View dot1;
    private View dot2;
    private View dot3;
    private View dot4;
    private View dot5;
    private View dot6;
    private ZBSPinPasswordKeyboardView keyboardView;
    private ScanView svCode;
    private LinearLayout ll_section;
    /**
     * Digits typed or scanned so far; it is cleared when the views are set up and after each
     * server check completes.
     */
    private StringBuilder pinCodes = new StringBuilder();
    /**
     * True from the moment a PIN check is sent until its onComplete callback runs; while set,
     * keyboard input and further confirms are ignored.
     */
    private boolean loading = false;
    /**
     * Read only once, in initView during onCreate, so hideDescription has an effect only if it is
     * called before the dialog is first shown.
     */
    private boolean hideLLSection;
    private Builder options;
    /**
     * The same instance the Builder holds, so listeners set on the Builder are seen here, and the
     * authorizer written here is visible to the Builder's callbacks.
     */
    private Authentication authentication;

    public GrantDialog(Builder options) {
        super(options.context);
        this.options = options;
        this.authentication = options.authentication;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_grant;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        svCode = findViewById(R.id.sv_code);
        keyboardView = findViewById(R.id.kv_keyboard);
        dot1 = findViewById(R.id.pwd_1);
        dot2 = findViewById(R.id.pwd_2);
        dot3 = findViewById(R.id.pwd_3);
        dot4 = findViewById(R.id.pwd_4);
        dot5 = findViewById(R.id.pwd_5);
        dot6 = findViewById(R.id.pwd_6);
        ll_section = findViewById(R.id.ll_section);
        // Both buttons go through onViewClicked, which tells them apart by view id.
        findViewById(R.id.btn_confirm).setOnClickListener(this::onViewClicked);
        findViewById(R.id.close_dialog).setOnClickListener(this::onViewClicked);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Back key and outside taps cannot close the dialog, so the only way out is a grant or the
        // close button, which notifies the reject listener.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void initView() {
        // Header choice: an explicit header wins, else the name of the first requested permission,
        // else an empty string when no permissions were requested.
        String header = !TextUtils.isEmpty(options.header) ? options.header :
                (authentication.requestPermissions != null && authentication.requestPermissions.length > 0 ?
                        authentication.requestPermissions[0].getPermissionName() : "");
        pinCodes.delete(0, pinCodes.length());
        ((TextView) findViewById(R.id.tv_title)).setText(header);
        ((TextView) findViewById(R.id.tv_1)).setText(options.title);
        ((TextView) findViewById(R.id.tv_1)).setVisibility(TextUtils.isEmpty(options.title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_2)).setText(options.content);
        ((TextView) findViewById(R.id.tv_2)).setVisibility(TextUtils.isEmpty(options.content) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_3)).setText(options.reason);
        ((TextView) findViewById(R.id.tv_3)).setVisibility(TextUtils.isEmpty(options.reason) ? View.GONE : View.VISIBLE);
        // The custom title view goes in at index 0, above the three text rows inside the same
        // section.
        if (options.titleView != null) {
            ll_section.addView(options.titleView, 0);
        }
        // Hides the whole section, including any title view just added.
        if (hideLLSection) {
            ll_section.setVisibility(View.GONE);
        }

        // Delete removes the last digit; any other key is appended only while the buffer is
        // shorter than the PIN length. onConfirm runs after every key but only submits once the
        // buffer is full; with a 4-digit PIN, the fourth key press sends the request.
        keyboardView.setListener((key, isDelete) -> {
            if (loading) {
                return;
            }
            if (isDelete) {
                if (pinCodes.length() > 0) {
                    pinCodes.deleteCharAt(pinCodes.length() - 1);
                }
            } else {
                if (pinCodes.length() < getPinCodeLength()) {
                    pinCodes.append(key);
                }
            }
            setIndicator(pinCodes.length());
            onConfirm();
        });
        // Shows one dot per PIN digit, then marks them all as empty.
        setIndicatorStyle(getPinCodeLength());
        setIndicator(0);
        initScanView();
    }

    private void initScanView() {
        svCode.setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK);
        // Only non-empty, all-digit scans are accepted, and the whole string is appended if the
        // buffer is not yet full. With a 6-digit PIN, 5 digits entered and a scan of "123", the
        // buffer holds 8 digits and onConfirm submits it, since it checks only for at least the
        // configured length.
        svCode.setOnScanListener(s -> {
            if (TextUtils.isEmpty(s)) return null;
            if (!TextUtils.isDigitsOnly(s)) return null;
            if (pinCodes.length() < getPinCodeLength()) {
                pinCodes.append(s);
            }
            setIndicator(pinCodes.length());
            onConfirm();
            return null;
        });
        // Only the delete key code is handled here; other codes are ignored.
        svCode.setOnActionCallback(integer -> {
            if (integer == KeyEvent.KEYCODE_DEL) {
                if (pinCodes.length() > 0) {
                    pinCodes.deleteCharAt(pinCodes.length() - 1);
                }
                setIndicator(pinCodes.length());
                onConfirm();
            }
            return null;
        });
    }

    /**
     * PIN length comes from the shop settings when they are loaded, and is 6 otherwise.
     */
    private int getPinCodeLength() {
        if (GlobalDataManger.INSTANCE.getShopInfoManger().getShopSettingEntity() != null) {
            return GlobalDataManger.INSTANCE.getShopInfoManger().getShopSettingEntity().getPinCodeLength();
        }
        return 6;
    }

    /**
     * Dot n is visible when the length is at least n; for length 4, dots 1–4 show and dots 5–6 are
     * gone.
     */
    private void setIndicatorStyle(int length) {
        dot1.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
        dot2.setVisibility(length > 1 ? View.VISIBLE : View.GONE);
        dot3.setVisibility(length > 2 ? View.VISIBLE : View.GONE);
        dot4.setVisibility(length > 3 ? View.VISIBLE : View.GONE);
        dot5.setVisibility(length > 4 ? View.VISIBLE : View.GONE);
        dot6.setVisibility(length > 5 ? View.VISIBLE : View.GONE);
    }

    /**
     * A dot is disabled once its slot is filled; for length 2, dots 1 and 2 are disabled and the
     * rest stay enabled.
     */
    private void setIndicator(int length) {
        dot1.setEnabled(length < 1);
        dot2.setEnabled(length < 2);
        dot3.setEnabled(length < 3);
        dot4.setEnabled(length < 4);
        dot5.setEnabled(length < 5);
        dot6.setEnabled(length < 6);
    }

    /**
     * Builds a success log entry with the logged-in account's name and id when they are set, plus
     * the requested permissions rendered by Arrays.toString.
     */
    private void uploadLogOnSuccess(UserPermissionEnum[] requirePermissions) {
        Map<String, String> logData = new HashMap<>();
        logData.put("scene", "授权成功");
        AccountInfo accountInfo = CacheModel.getAccountInfo();
        if (accountInfo != null) {
            if (!TextUtils.isEmpty(accountInfo.username)) {
                logData.put("waiter", accountInfo.username);
            }
            if (!TextUtils.isEmpty(accountInfo.userId)) {
                logData.put("waiterId", accountInfo.userId);
            }
        }
        logData.put("requirePermissions", Arrays.toString(requirePermissions));
        LogReportManger.INSTANCE.uploadLog(new UploadLogEntity.SimpleLog(LogScene.UNKNOWN, logData));
    }

    /**
     * Submits only when no request is in flight and the buffer has reached the configured PIN
     * length; otherwise it returns silently, which is why it can be called after every key.
     */
    private void onConfirm() {
        if (loading) {
            return;
        }
        if (pinCodes.length() < getPinCodeLength()) {
            return;
        }
        // Set before the request so repeated keys or confirm taps cannot send a second check.
        loading = true;
        ProgressEventKt.showNormalLoading();
        SendToContentServer.checkPinCode(pinCodes.toString(), null, new NetCallback<ResponseProtocol<ShopUserEntity>>() {
            @Override
            public void onResult(ResponseProtocol<ShopUserEntity> response) {
                ProgressEventKt.hideNormalLoading();
                // No user came back: a server error toast is shown if there is a response, and the
                // dialog stays open. Resetting loading and the buffer is left to onComplete.
                if (response == null || response.data == null) {
                    if (response != null) {
                        handler.post(() -> {
                            ServerErrorToastManger.INSTANCE.showToast(2, response.code, response.msg);
                        });
                    }
                    return;
                }
                // The PIN holder becomes the authorizer, and the permission check runs again for
                // that user; custom rules can now see a non-null getCurrentAuthorizer.
                authentication.currentAuthorizer = response.data;
                authentication.authorization(authentication.currentAuthorizer, (Boolean acquired, List<ShopRoleEntity.ShopRoleRuleEntity> claimedPermissions, List<ShopRoleEntity.ShopRoleRuleEntity> originPermissions) -> {
                    // Posted through the handler so that listeners, toasts and dismiss run on the
                    // dialog's thread.
                    handler.post(() -> {
                        if (acquired) {
                            uploadLogOnSuccess(authentication.requestPermissions);
                            if (authentication.onGrantListener != null) {
                                authentication.onGrantListener.onGranted(authentication, GrantDialog.this);
                            }
                            // Dismissed after the grant listener has run, so the listener still
                            // receives an open dialog.
                            dismiss();
                        } else {
                            // The PIN holder also lacks the permission; the dialog stays open for
                            // another PIN.
                            ToastUtil.showToast(R.string.grant_not_permission);
                        }
                    });
                });
            }

            @Override
            public void onFail(Throwable error) {
                // Only the loading indicator is hidden here; the loading flag and buffer are reset
                // in onComplete.
                ProgressEventKt.hideNormalLoading();
            }

            @Override
            public void onComplete() {
                // Re-enables input and clears the entered digits on the dialog's thread, ready for
                // another attempt.
                handler.post(() -> {
                    loading = false;
                    pinCodes.delete(0, pinCodes.length());
                    setIndicator(pinCodes.length());
                });
            }
        });
    }

    /**
     * Confirm just retries onConfirm, which does nothing until the PIN is complete. Close calls
     * the reject listener before dismissing the dialog.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_confirm) {
            onConfirm();
        } else if (id == R.id.close_dialog) {
            if (authentication.onRejectListener != null) {
                authentication.onRejectListener.onRejected();
            }
            this.dismiss();
        }
    }

    /**
     * Must be called before the dialog is first shown, because the flag is read only in initView.
     */
    public void hideDescription() {
        hideLLSection = true;
    }

    /**
     * Preset permission checks built on Builder, each passing a custom rule and a grant callback.
     */
    public static class Operations {
        /**
         * Becomes true after a viewOrderManager grant; from then on, viewOrderManager passes
         * without a dialog until init resets it.
         */
        public static boolean isOrderRightForSession;

        public static void init() {
            isOrderRightForSession = false;
        }

        public static void foodChangePrice(Context context, String title, BigDecimal originPrice, BigDecimal changePrice, OnGrantWithDialogListener l) {
            foodChangePrice(context, title, null, originPrice, changePrice, l);
        }

        /**
         * The header names PriceIncrease when the new price is higher, PriceDecrease when it is
         * lower, and both joined by "/" when they are equal. Both permissions are requested, but
         * the custom rule checks only the one matching the direction; for an origin of 10 and a
         * change to 12, only PriceIncrease is tested.
         */
        public static void foodChangePrice(Context context, String title, String content, BigDecimal originPrice, BigDecimal changePrice, OnGrantWithDialogListener l) {
            String header = changePrice.compareTo(originPrice) > 0 ? UserPermissionEnum.PriceIncrease.getPermissionName() :
                    changePrice.compareTo(originPrice) < 0 ? UserPermissionEnum.PriceDecrease.getPermissionName() :
                            String.format("%s/%s", UserPermissionEnum.PriceIncrease.getPermissionName(), UserPermissionEnum.PriceDecrease.getPermissionName());
            Builder.newInstance(context, UserPermissionEnum.PriceIncrease, UserPermissionEnum.PriceDecrease)
                    .setHeader(header)
                    .setTitle(title)
                    .setContent(content)
                    .custom((List<ShopRoleEntity.ShopRoleRuleEntity> permissions, Authentication authentication) -> {
                        // On the first check no authorizer is set, so the logged-in user is
                        // tested; after a PIN entry, the PIN holder is tested instead.
                        ShopUserEntity authorizer;
                        if (authentication.getCurrentAuthorizer() != null) {
                            authorizer = authentication.getCurrentAuthorizer();
                        } else {
                            authorizer = authentication.getCurrentReviewer();
                        }
                        if (changePrice.compareTo(originPrice) > 0) {
                            return RoleManger.INSTANCE.permissionCheck(authorizer, UserPermissionEnum.PriceIncrease);
                        } else if (changePrice.compareTo(originPrice) < 0) {
                            return RoleManger.INSTANCE.permissionCheck(authorizer, UserPermissionEnum.PriceDecrease);
                        }
                        // An unchanged price always passes, so no dialog appears.
                        return true;
                    })
                    .showWith((Authentication authentication, GrantDialog dialog) -> {
                        if (l != null) {
                            l.onGranted(authentication, dialog);
                        }
                    });
        }

        public static void viewOrderManager(Context context, OnGrantListener l) {
            viewOrderManager(context, l, null);
        }

        /**
         * Requests ViewOrders; the optional reject listener is called if the dialog is closed.
         */
        public static void viewOrderManager(Context context, OnGrantListener l, OnRejectListener r) {
            Builder.newInstance(context, UserPermissionEnum.ViewOrders)
                    .custom((List<ShopRoleEntity.ShopRoleRuleEntity> permissions, Authentication authentication) -> {
                        if (isOrderRightForSession) return true;
                        // With a PIN holder, one of that user's enabled rules must match the
                        // ViewOrders key. For the logged-in user, any enabled rule among those
                        // returned is enough.
                        if (authentication.getCurrentAuthorizer() != null) {
                            for (ShopRoleEntity.ShopRoleRuleEntity entity : permissions) {
                                if (entity.getShow() && entity.getValue().equals(UserPermissionEnum.ViewOrders.getKey())) {
                                    return true;
                                }
                            }
                        } else {
                            for (ShopRoleEntity.ShopRoleRuleEntity entity : permissions) {
                                if (entity.getShow()) {
                                    return true;
                                }
                            }
                        }
                        return false;
                    })
                    .reject(r)
                    .showWith((authentication, dialog) -> {
                        // Remembers the grant for the rest of the session; see
                        // isOrderRightForSession.
                        isOrderRightForSession = true;
                        if (l != null) {
                            l.onGranted(dialog);
                        }
                    });
        }

        public static void viewOrder(Context context, TableBean tableBean, OnGrantListener l) {
            // A missing table counts as owner "0", which the private viewOrder always lets
            // through.
            viewOrder(context, UserPermissionEnum.ViewPosOrders, tableBean != null ? tableBean.getUserid() : "0", l, null);
        }

        public static void viewOrder(Context context, OrderInfoBean orderInfoBean, OnGrantListener l) {
            viewOrder(context, UserPermissionEnum.ViewPosOrders, orderInfoBean != null ? orderInfoBean.userId : "0", l, null);
        }

        public static void viewOrder(Context context, OrderInfoBean orderInfoBean, OnGrantListener l, OnRejectListener r) {
            viewOrder(context, UserPermissionEnum.ViewPosOrders, orderInfoBean != null ? orderInfoBean.userId : "0", l, r);
        }

        /**
         * POS orders and online orders whose origin type is "0" need ViewPosOrders; other online
         * orders need ViewOnlineOrders. Any other kind keeps the ViewPosOrders default, and the
         * owner is taken from getServerId.
         */
        public static void viewOrder(Context context, OrderInfoCompact orderInfoCompact, OnGrantListener l, OnRejectListener r) {
            UserPermissionEnum requestPermission = UserPermissionEnum.ViewPosOrders;
            String orderUserId = "0";
            if (orderInfoCompact != null) {
                if (orderInfoCompact.isPosOrder()) {
                    requestPermission = UserPermissionEnum.ViewPosOrders;
                } else if (orderInfoCompact.isOnlineOrder()) {
                    requestPermission = "0".equals(((OrderInfoCompact.OnlineOrder) orderInfoCompact).getOrderBean().getOriginType()) ?
                            UserPermissionEnum.ViewPosOrders : UserPermissionEnum.ViewOnlineOrders;
                }
                orderUserId = orderInfoCompact.getServerId();
            }
            viewOrder(context, requestPermission, orderUserId, l, r);
        }

        /**
         * Passes when the order owner is "0" (or null, via checkNull), matches the logged-in
         * user's account id, or matches the PIN holder's account id. Otherwise the first returned
         * rule must be enabled, and an empty or null rule list fails.
         */
        private static void viewOrder(Context context, UserPermissionEnum requestPermission, String orderUserId, OnGrantListener l, OnRejectListener r) {
            Builder.newInstance(context, requestPermission)
                    .custom((List<ShopRoleEntity.ShopRoleRuleEntity> permissions, Authentication authentication) -> {
                        String userId = CommonUtil.checkNull(orderUserId, "0");
                        // Own orders (or orders without owner) are always visible
                        if (userId.equals("0") ||
                                userId.equals(authentication.currentReviewer.accountId) ||
                                (authentication.currentAuthorizer != null && userId.equals(authentication.currentAuthorizer.accountId))) {
                            return true;
                        }
                        return !CollectionUtils.isNullOrEmpty(permissions) && permissions.get(0).getShow();
                    })
                    .reject(r)
                    .showWith((authentication, dialog) -> {
                        if (l != null) {
                            l.onGranted(dialog);
                        }
                    });
        }

        /**
         * Overloads: this one adds no extra discount and includes the order discount; the boolean
         * overload adds no extra; the BigDecimal overload adds the given amount and excludes the
         * order discount.
         */
        public static void maximumDiscount(Context context, OrderBean orderBean, OnCreatedListener created, OnGrantWithDialogListener l) {
            maximumDiscount(context, orderBean, BigDecimal.ZERO, true, created, l);
        }

        public static void maximumDiscount(Context context, OrderBean orderBean, boolean includeOrderDiscount, OnCreatedListener created, OnGrantWithDialogListener l) {
            maximumDiscount(context, orderBean, BigDecimal.ZERO, includeOrderDiscount, created, l);
        }

        public static void maximumDiscount(Context context, OrderBean orderBean, BigDecimal addOrderDiscountPrice, OnCreatedListener created, OnGrantWithDialogListener l) {
            maximumDiscount(context, orderBean, addOrderDiscountPrice, false, created, l);
        }

        /**
         * A null order returns without showing anything or calling any listener.
         */
        private static void maximumDiscount(Context context, OrderBean orderBean, BigDecimal addOrderDiscountPrice, boolean includeOrderDiscount, OnCreatedListener created, OnGrantWithDialogListener l) {
            if (orderBean == null) {
                return;
            }
            OrderEntity.OrderExtInfo extInfo = orderBean.getExtInfo();
            ShopUserEntity userEntity = GlobalDataManger.INSTANCE.getUserManger().getUserEntity();
            // 商品销售额
            BigDecimal goodsAmount = orderBean.getSplitType() != 1 ? SettleManger.INSTANCE.getGoodsAmount(orderBean.getOrderInfoBean()) : SettleManger.INSTANCE.getGoodsAmount(orderBean.getCustomerEntity(), orderBean.getOrderInfoBean());
            // 折扣金额 + 此次折扣
            BigDecimal discountAmount = (orderBean.getSplitType() != 1 ? SettleManger.INSTANCE.getDiscountAmount(orderBean.getOrderInfoBean(), !includeOrderDiscount, true) : SettleManger.INSTANCE.getDiscountAmount(orderBean.getCustomerEntity(), orderBean.getOrderInfoBean(), !includeOrderDiscount, true))
                    .add(addOrderDiscountPrice);
            // 优惠券抵扣金额
            BigDecimal couponDeductAmount = new BigDecimal(CommonUtil.checkNull(orderBean.getCouponDeductPrice(), "0"));
            // 折扣率 = 有效折扣 / (商品销售额-优惠券)
            BigDecimal discountPercent = goodsAmount.subtract(couponDeductAmount).compareTo(BigDecimal.ZERO) > 0 ?
                    discountAmount.divide(goodsAmount.subtract(couponDeductAmount), 4, RoundingMode.HALF_UP).multiply(new BigDecimal("100"))
                            .setScale(2, SettleManger.INSTANCE.getDefRoundingMode()) : BigDecimal.ZERO;
            // 最大授予折扣率
            BigDecimal grantDiscountPercent = BigDecimal.ZERO;
            // 授予折扣率
            BigDecimal grantPercent = new BigDecimal(CommonUtil.checkNull(extInfo.grantDiscountPercent, "0"));
            // 授予折扣率申请人
            String grantDiscountApplyId = CommonUtil.checkNull(extInfo.grantDiscountApplyId, "0");
            // A missing rule or an unparsable ceiling leaves grantDiscountPercent at zero.
            try {
                ShopRoleEntity.ShopRoleRuleEntity shopRoleRuleEntity = RoleManger.INSTANCE.permissionGet(UserPermissionEnum.MaximumDiscount);
                if (shopRoleRuleEntity != null) {
                    grantDiscountPercent = new BigDecimal(shopRoleRuleEntity.get("discountCeiling", "0"));
                }
            } catch (Exception ignored) {
            }
            grantDiscountPercent.compareTo(grantPercent);
            String title = ResourcesUtils.getString(R.string.grant_title_discount_limit_format2);
            // Effectively final copy so the lambdas below can capture it.
            BigDecimal finalDiscountPercent = discountPercent;
            Builder.newInstance(context, UserPermissionEnum.MaximumDiscount)
                    .setTitle(title)
                    .onCreated(created)
                    .custom((List<ShopRoleEntity.ShopRoleRuleEntity> permissions, Authentication authentication) -> {
                        // No rules means pass. With an enabled rule and a positive rate, the check
                        // passes when the rate is at most the ceiling plus 0.5; with a ceiling of
                        // 10, 10.40 passes and 10.60 fails. A failure can still pass through an
                        // earlier grant: the rate must not exceed the stored grant rate, and the
                        // logged-in user captured above must be the stored applicant.
                        if (CollectionUtils.isNullOrEmpty(permissions)) return true;
                        ShopRoleEntity.ShopRoleRuleEntity entity = permissions.get(0);
                        boolean pass = true;
                        // 没有折扣不处理
                        if (entity.getShow() && finalDiscountPercent.compareTo(BigDecimal.ZERO) > 0) {
                            // (折扣比例>折扣授权上限) 该轮权限控制失败，进入授权轮次
                            pass = finalDiscountPercent.compareTo(new BigDecimal(entity.get("discountCeiling", "0")).add(new BigDecimal("0.5"))) <= 0;
                            // 权限检测失败，对接超级权限
                            if (!pass && grantPercent.compareTo(BigDecimal.ZERO) > 0) {
                                // 比较折扣率
                                if (finalDiscountPercent.compareTo(grantPercent) > 0) {
                                    // A rate above the earlier grant always fails and needs a new
                                    // PIN.
                                    pass = false;
                                } else {
                                    // 申请人一致才能放行
                                    pass = TextUtils.equals(userEntity.accountId, grantDiscountApplyId);
                                }
                            }
                        }
                        return pass;
                    })
                    .showWith((authentication, dialog) -> {
                        // Records how far this grant reaches. The operator is the PIN holder, or
                        // the logged-in user when no dialog was needed. An enabled rule gives its
                        // ceiling, a disabled rule or no rule gives Integer.MAX_VALUE, and the
                        // larger of that and the earlier grant is kept. With an earlier grant of
                        // 15 and a ceiling of 20, 20 is stored; with a ceiling of 10, 15 stays.
                        BigDecimal userGrantDiscountPercent = grantPercent;
                        ShopUserEntity operator = authentication.getCurrentAuthorizer() != null ? authentication.getCurrentAuthorizer() : authentication.getCurrentReviewer();
                        List<ShopRoleEntity.ShopRoleRuleEntity> permissions = RoleManger.INSTANCE.permissionGet(operator, UserPermissionEnum.MaximumDiscount);
                        ShopRoleEntity.ShopRoleRuleEntity authorizerPermission = null;
                        if (!CollectionUtils.isNullOrEmpty(permissions)) {
                            authorizerPermission = permissions.get(0);
                        }
                        if (authorizerPermission != null) {
                            BigDecimal discountCeiling = authorizerPermission.getShow() ?
                                    new BigDecimal(authorizerPermission.get("discountCeiling", "0")) : new BigDecimal(Integer.MAX_VALUE);
                            // 折扣范围上限
                            userGrantDiscountPercent = discountCeiling.compareTo(userGrantDiscountPercent) >= 0 ? discountCeiling : userGrantDiscountPercent;
                        } else {
                            userGrantDiscountPercent = new BigDecimal(Integer.MAX_VALUE);
                        }
                        extInfo.grantDiscountPercent = userGrantDiscountPercent.toString();
                        // The logged-in user is stored as applicant, so later discount checks by
                        // that same user can pass up to the stored rate without a PIN.
                        extInfo.grantDiscountApplyId = authentication.currentReviewer.accountId;
                        orderBean.setExtInfo(extInfo);
                        if (l != null) {
                            l.onGranted(authentication, dialog);
                        }
                    });
        }
    }

    public static class Builder {
        private Context context;
        private CharSequence title;
        private String reason;
        private CharSequence content;
        private String header;
        private View titleView;
        private Authentication authentication;
        private OnCreatedListener eventCreated;
        /**
         * Weak reference to the most recently shown dialog, so the static dismiss can close it
         * without keeping it alive. It is set only when a dialog is actually shown.
         */
        private static WeakReference<GrantDialog> lastOpenning;

        /**
         * Without requestEveryone, and with no custom rule, any one enabled permission is enough.
         */
        public Builder(Context context, UserPermissionEnum... requestPermissions) {
            this(context, false, requestPermissions);
        }

        public Builder(Context context, boolean requestEveryone, UserPermissionEnum... requestPermissions) {
            this.context = context;
            this.authentication = new Authentication(requestEveryone, requestPermissions);
        }

        public static Builder newInstance(Context context, UserPermissionEnum... requestPermissions) {
            return new Builder(context, requestPermissions);
        }

        /**
         * Clears the reference only after closing a dialog that is still reachable.
         */
        public static void dismiss() {
            if (lastOpenning != null && lastOpenning.get() != null) {
                lastOpenning.get().dismiss();
                lastOpenning = null;
            }
        }

        public Builder setHeader(String header) {
            this.header = header;
            return this;
        }

        public Builder setTitleView(View titleView) {
            this.titleView = titleView;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setReason(String reason) {
            this.reason = reason;
            return this;
        }

        public Builder onCreated(OnCreatedListener l) {
            this.eventCreated = l;
            return this;
        }

        /**
         * Replaces the default any/every rule, but only on checks where the rule lookup returns a
         * non-null list.
         */
        public Builder custom(OnGrantCustomListener l) {
            this.authentication.onGrantCustomListener = l;
            return this;
        }

        public Builder reject(OnRejectListener l) {
            this.authentication.onRejectListener = l;
            return this;
        }

        /**
         * The listener gets a null dialog when the logged-in user passed without one.
         */
        public void show(OnGrantListener l) {
            this.showWith((Authentication authentication, GrantDialog dialog) -> {
                if (l != null) {
                    l.onGranted(dialog);
                }
            });
        }

        /**
         * Passes the PIN holder, which is null when the logged-in user passed without a dialog.
         */
        public void show2(OnGrantListener2 l) {
            this.showWith((Authentication authentication, GrantDialog dialog) -> {
                if (l != null) {
                    l.onGranted(authentication.currentAuthorizer);
                }
            });
        }

        /**
         * The listener is stored first so the dialog can call it after a PIN grant. The check for
         * the logged-in user runs with the callback inline. On failure, the dialog is shown before
         * onCreated runs, so its views already exist, and it is then recorded as the last one
         * opened.
         */
        public void showWith(OnGrantWithDialogListener l) {
            this.authentication.onGrantListener = l;
            this.authentication.authorization(this.authentication.currentReviewer, (Boolean acquired, List<ShopRoleEntity.ShopRoleRuleEntity> claimedPermissions, List<ShopRoleEntity.ShopRoleRuleEntity> originPermissions) -> {
                if (acquired) {
                    if (l != null) {
                        l.onGranted(authentication, null);
                    }
                } else {
                    GrantDialog dialog = this.createDialog();
                    dialog.show();
                    if (this.eventCreated != null) {
                        this.eventCreated.onCreated(dialog);
                    }
                    lastOpenning = new WeakReference<>(dialog);
                }
            });
        }

        /**
         * The description section is hidden whenever title, title view and content are all empty,
         * whether or not a reason is set.
         */
        private GrantDialog createDialog() {
            GrantDialog dialog = new GrantDialog(this);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            if (TextUtils.isEmpty(this.title) && this.titleView == null && TextUtils.isEmpty(this.content) && TextUtils.isEmpty(this.reason)) {
                dialog.hideDescription();
            }
            if (TextUtils.isEmpty(this.title) && this.titleView == null && TextUtils.isEmpty(this.content)) {
                dialog.hideDescription();
            }
            return dialog;
        }
    }

    /**
     * Holds the requested permissions, the logged-in user captured at construction, the PIN holder
     * set by the dialog, the listeners, and the enabled rules from the last passing check.
     */
    public static class Authentication {
        private UserPermissionEnum[] requestPermissions;
        private boolean requestEveryone;
        /**
         * The enabled rules from the last check when it passed, and null when it failed or no
         * permissions were requested.
         */
        private List<ShopRoleEntity.ShopRoleRuleEntity> claimedPermissions = null;
        private ShopUserEntity currentAuthorizer;
        private final ShopUserEntity currentReviewer;
        private OnGrantWithDialogListener onGrantListener;
        private OnGrantCustomListener onGrantCustomListener;
        private OnRejectListener onRejectListener;

        public Authentication(boolean requestEveryone, UserPermissionEnum... requestPermissions) {
            this.requestEveryone = requestEveryone;
            this.requestPermissions = requestPermissions;
            this.currentReviewer = GlobalDataManger.INSTANCE.getUserManger().getUserEntity();
        }

        public ShopUserEntity getCurrentReviewer() {
            return currentReviewer;
        }

        public ShopUserEntity getCurrentAuthorizer() {
            return currentAuthorizer;
        }

        public List<ShopRoleEntity.ShopRoleRuleEntity> getClaimedPermissions() {
            return claimedPermissions;
        }

        /**
         * Calls the callback inline. An empty request passes at once. Otherwise, the rules for the
         * given user are fetched and the enabled ones are kept. A custom rule, when set and the
         * list is non-null, decides on the unfiltered list. Without one, requestEveryone needs as
         * many enabled rules as requested permissions; for two requested with one enabled, the
         * check fails. Without requestEveryone, one enabled rule is enough.
         */
        private void authorization(ShopUserEntity currentUser, OnAcquirePermission onAcquirePermission) {
            if (onAcquirePermission == null) return;
            if (this.requestPermissions.length == 0) {
                claimedPermissions = null;
                onAcquirePermission.onAcquired(true, null, null);
                return;
            }
            List<ShopRoleEntity.ShopRoleRuleEntity> originPermissions = RoleManger.INSTANCE.permissionGet(currentUser, this.requestPermissions);
            List<ShopRoleEntity.ShopRoleRuleEntity> finalPermissions = new ArrayList<>();
            if (originPermissions != null) {
                for (ShopRoleEntity.ShopRoleRuleEntity originPermission : originPermissions) {
                    if (originPermission.getShow()) {
                        finalPermissions.add(originPermission);
                    }
                }
            }
            boolean isGranted = false;
            // With no logged-in user the check fails, even when it is the PIN holder being tested.
            if (this.currentReviewer != null) {
                if (originPermissions != null && this.onGrantCustomListener != null) {
                    isGranted = this.onGrantCustomListener.onCustom(originPermissions, this);
                } else {
                    if (requestEveryone) {
                        isGranted = finalPermissions.size() >= requestPermissions.length;
                    } else {
                        isGranted = !finalPermissions.isEmpty();
                    }
                }
            }
            claimedPermissions = isGranted ? finalPermissions : null;
            onAcquirePermission.onAcquired(isGranted, finalPermissions, originPermissions);
        }
    }

    private interface OnAcquirePermission {
        void onAcquired(Boolean isGranted, List<ShopRoleEntity.ShopRoleRuleEntity> claimedPermissions, List<ShopRoleEntity.ShopRoleRuleEntity> originPermissions);
    }

    public interface OnGrantListener {
        void onGranted(GrantDialog dialog);
    }

    public interface OnGrantListener2 {
        void onGranted(ShopUserEntity accountEntity);
    }

    public interface OnCreatedListener {
        void onCreated(GrantDialog dialog);
    }

    /**
     * Gets every rule returned for the user being checked, enabled or not, and returns whether the
     * check passes.
     */
    public interface OnGrantCustomListener {
        boolean onCustom(List<ShopRoleEntity.ShopRoleRuleEntity> permissions, Authentication authentication);
    }

    /**
     * The dialog argument is null when the grant happened without showing a dialog.
     */
    public interface OnGrantWithDialogListener {
        void onGranted(Authentication authentication, GrantDialog dialog);
    }

    /**
     * Called only when the close button is pressed.
     */
    public interface OnRejectListener {
        void onRejected();
    }

}
