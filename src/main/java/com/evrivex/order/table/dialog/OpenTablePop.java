/*
 * Collects the details for opening or editing an order in a full-screen dialog: sales channel and
 * dining method, customer phone and name, table and guest count, delivery address with distance
 * and fee, package fee, notes and ready time. The caller passes a starting TableOpenModel through
 * setOpenModel before showing; onCreate then wires the views, channel tabs, option pops and form
 * fields from it. Typing a phone or name starts a delayed member search whose results fill the
 * history list and can autofill the form. Picking an address or a customer starts a route query
 * that sets the distance, the coordinates and a fee taken from the shop's delivery ranges. On
 * confirm, getOpenModel builds a fresh snapshot, validateOpenModel checks it, and a table or route
 * check may run; doConfirm then hands the snapshot to OnDialogListener, syncs the member and
 * dismisses.
 */
package com.evrivex.order.table.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.clientlib.GsonUtil;
import com.evrivex.clientlib.NetCallback;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.DinnerTableEntity;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.enginelib.business.bean.OrderMemberAggregation;
import com.evrivex.enginelib.business.bean.enumtype.OrderDeliveryStatus;
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum;
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum;
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnumKt;
import com.evrivex.enginelib.entity.DeliveryOptionBean;
import com.evrivex.enginelib.entity.MerchantSettingEntity;
import com.evrivex.enginelib.entity.OrderTypeEntity;
import com.evrivex.enginelib.util.DeepCloneUtils;
import com.evrivex.loglib.LogReport;
import com.evrivex.loglib.data.LogModuleEnum;
import com.evrivex.loglib.util.LogUtils;
import com.evrivex.order.R;
import com.evrivex.order.base.BaseDialog;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.bean.ChannelBean;
import com.evrivex.order.bean.ChannelMethod;
import com.evrivex.order.bean.ChannelType;
import com.evrivex.order.bean.enums.UserPermissionEnum;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.common.event.ProgressEventKt;
import com.evrivex.order.databinding.PopTableOpenBinding;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.golobal.LockOrderManger;
import com.evrivex.order.golobal.ShopInfoManger;
import com.evrivex.order.googlemap.GoogleMapMode;
import com.evrivex.order.googlemap.GoogleMapPresenter;
import com.evrivex.order.googlemap.GoogleMapUtils;
import com.evrivex.order.googlemap.ui.PlacesGoogleMapFragment;
import com.evrivex.order.googlemap.ui.SelectDeliveryDialog;
import com.evrivex.order.http.HttpCallback2;
import com.evrivex.order.http.SendToContentServer;
import com.evrivex.order.login.model.ZBSShopModel;
import com.evrivex.order.manager.DiningMethodsNameManager;
import com.evrivex.order.member.bean.MemberSearchResultBean;
import com.evrivex.order.member.bean.SyncMemberBean;
import com.evrivex.order.member.model.MemberModelImpl;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.payment.pop.XPopupExt;
import com.evrivex.order.table.TableContract;
import com.evrivex.order.table.adapter.OrderRelatedHistoryAdapter;
import com.evrivex.order.table.bean.TableAreaBean;
import com.evrivex.order.table.bean.TableBean;
import com.evrivex.order.table.bean.TableStatus;
import com.evrivex.order.table.mvp.TableModelImpl;
import com.evrivex.order.table.mvp.TablePresenterImpl;
import com.evrivex.order.ui.dialog.GrantDialog;
import com.evrivex.order.ui.pop.OptionsPop;
import com.evrivex.order.ui.view.InterceptEditText;
import com.evrivex.order.ui.view.LimitedDecimalEditText;
import com.evrivex.order.ui.view.tableshapeview.TableShapeType;
import com.evrivex.order.utils.CollectionUtils;
import com.evrivex.order.utils.CommonUtil;
import com.evrivex.order.utils.EditTextMaxLengthTextWatcher;
import com.evrivex.order.utils.FunctionUtil;
import com.evrivex.order.utils.LanguageUtil;
import com.evrivex.order.utils.RegexUtil;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.SoftInputUtils;
import com.evrivex.order.utils.TimeExtUtils;
import com.evrivex.order.utils.ToastUtil;
import com.evrivex.order.utils.oneclick.AntiShake;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.XPopup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

public class OpenTablePop extends BaseDialog<PopTableOpenBinding> {

    ImageView headShopLogoView;
    TextView headShopNameView;
    TextView headChannelView;
    TabLayout tabsView;
    View ivLock;
    View ivClear;
    EditText prePhoneView;
    EditText phoneView;
    EditText customerView;
    TextView tableView;
    TextView tvGuests;
    EditText tableNumberView;
    TextView addr1View;
    EditText addr2View;
    TextView distanceView;
    TextView distanceRetryView;
    TextView cityView;
    TextView stateView;
    TextView zipView;
    LimitedDecimalEditText deliveryFeeView;
    LimitedDecimalEditText packFeeView;
    EditText noteView;
    EditText privateNoteView;
    RecyclerView tableNumberListView;
    /**
     * Guest-count grid whose data is the integers 1 to 10. Picking 10 does not select it: it hides
     * the grid and switches to the typed count field.
     */
    CustomerNumberAdapter numberAdapter;
    OrderRelatedHistoryAdapter historyAdapter;
    RecyclerView historyView;
    /**
     * Dining-method options used only for platform channels. initPops fills it with exactly two
     * Platform-typed beans, delivery then pickup, and switchChannel lays out the form from its
     * first selected option rather than from the channel's own method.
     */
    OptionsPop<OptionsPop.Option> methodChannelPop;
    /**
     * Every channel from the order manager, own and platform. Each option is tagged with a cloned
     * ChannelBean, so picking one never hands out the manager's bean.
     */
    OptionsPop<OptionsPop.Option> allChannelPop;
    /**
     * Table choices, rebuilt by initTablePop after each table refresh. Option tags are TableBean
     * instances, or null for the no-table entry.
     */
    OptionsPop<TableOption> tablePop;
    OptionsPop<OptionsPop.Option> cityPop;
    OptionsPop<OptionsPop.Option> statePop;
    OptionsPop<OptionsPop.Option> zipPop;
    OptionsPop<OptionsPop.Option> servicePop;
    ImageView closeView;
    TextView titleView;
    TextView tvReadyTime;
    LinearLayout llReadyTime;
    SwipeRefreshLayout historyRefreshView;
    NestedScrollView sv_scroll_form;
    Button confirmView;
    Button btCancel;

    DismissInterface dismissInterface;
    TableContract.TablePresenter<TableModelImpl> tablePresenter;
    /**
     * Bound to the main looper. Member search, table refresh, map and server callbacks post their
     * view updates through it.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private Long lastInputPhoneTimestamp = 0L;
    /**
     * Set at the start of onConfirm and checked there, so a second tap, or a cloned-order confirm
     * arriving while a table or route check is pending, returns at once.
     */
    boolean processing = false;
    private boolean autoCompletion = true;
    /**
     * Phone for which justFillCompletion last autofilled the form. A later result for the same
     * number does not refill, so edits made after the autofill survive further result updates.
     */
    private String autoCompletionPhone = "";
    /**
     * Existing order this dialog edits, or null for a new one. It decides whether changing the
     * table needs the transfer grant and whether the delivery person pop may appear.
     */
    private OrderBean fromOrder;
    private OnDialogListener onDialogListener;
    /**
     * Full address of the last distance query. The retry link resends exactly this address after a
     * network error.
     */
    private String rememberSearchAddress = "";
    /**
     * When false, the order history detail pop is told to disable placing an order from a past
     * order.
     */
    private boolean allowCloneOrder = true;
    /**
     * Deep clone of the model, taken in setOpenModel and not edited afterwards. initTablePop,
     * showDeliveryPersonPop and onConfirm read from it the table and courier the order started
     * with. initTablePop dereferences it without a check, so setOpenModel must run before the
     * dialog is first shown.
     */
    private@NonNull TableOpenModel initOpenModel;
    /**
     * Working model. Channel, table, courier, ready time and appended meals are written straight
     * into it, while the text fields stay in the views until getOpenModel copies them into a fresh
     * clone.
     */
    private@NonNull TableOpenModel openModel = new TableOpenModel();
    private Timer autoCompletionTimer = null;
    /**
     * Together with latLng, deliveryDurationMinutes and deliveryDistanceMiles below, this holds
     * delivery values that have no field of their own. Map picks, customer picks and route queries
     * set them, and getOpenModel copies them into the snapshot only for the Delivery method.
     */
    String country = null;
    String latLng = null;
    int deliveryDurationMinutes = 0;
    BigDecimal deliveryDistanceMiles = BigDecimal.ZERO;

    /**
     * True when setOpenModel was called for a new order. It forces a minimum guest count, makes
     * onConfirm ignore the table the order started with, and makes onCancel release the order
     * lock.
     */
    boolean isCreate = false;

    GoogleMapPresenter googleMapPresenter;
    boolean isCallerId = false;
    /**
     * Blocks overlapping retry requests. It is cleared when queryGoogleDistance calls back to the
     * retry handler.
     */
    boolean isGoogleRetring = false;

    protected OpenTablePop(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    /**
     * Created in initAction over the prefix and number fields. setPhone, phoneViewOnDelete and the
     * search watcher switch its selection-change handling off around programmatic text and cursor
     * changes, then back on.
     */
    DualEditTextController mDualEditTextController = null;
    /**
     * Stays false while the fields only hold the initial phone. getOpenModel then keeps
     * openModel.phone instead of reading the fields, so a default prefix filled in on init is
     * never saved as the customer's phone.
     */
    boolean isPhoneChanged = false;

    /**
     * Cursor in the prefix field and the full phone, both captured in beforeTextChanged.
     * afterTextChanged uses them to restore the number when it grows past ten digits and to place
     * the cursor after the digits are redistributed.
     */
    int selectionStartPrePhoneView = 0;
    String lastTextPrePhoneView = "";

    /**
     * Handles a deletion inside the prefix field by pulling the first digit of the number field
     * onto the end of the prefix, so the first three digits stay in the prefix. Example: with
     * prefix 123 and number 4567, deleting the 1 leaves 23; this then makes the prefix 234 and the
     * number 567, and puts the cursor back at 0, where the deletion happened.
     */
    void prePhoneViewOnDelete() {
        LogUtils.log("区号触发删除事件");
        String firstDigit = phoneView.getText().toString().trim();
        if (!firstDigit.isEmpty()) {
            // Pull the first digit of the number field back into the prefix field
            int selectionStart = prePhoneView.getSelectionStart();
            String str = prePhoneView.getText().toString().trim();
            prePhoneView.setText(str + firstDigit.charAt(0));
            phoneView.setText(firstDigit.substring(1));

            // The saved cursor is restored only while it still lies strictly inside the new
            // prefix; otherwise the position set by setText stays.
            if (selectionStart >= 0 && selectionStart < prePhoneView.length()) {
                prePhoneView.setSelection(selectionStart);
                LogUtils.log("prePhoneViewOnDelete prePhoneView.setSelection=" + selectionStart);
            }
        }
    }

    /**
     * A backspace at position 0 of the number field crosses into the prefix. The cursor is moved
     * to the prefix end with the selection hook off, and a synthetic delete removes the last
     * prefix digit. That deletion reaches searchWatcher, whose onTextChanged calls
     * prePhoneViewOnDelete, so prefix 123 with number 4567 becomes prefix 124 with number 567.
     */
    void phoneViewOnDelete() {
        LogUtils.log("号码框触发删除事件 phoneView.getText().length()=" + phoneView.getText().length());
        if (phoneView.getSelectionStart() == 0) {
            LogUtils.log("边界，跳到区号去123");
            mDualEditTextController.setupEditText1OnSelectionChanged(false);
            prePhoneView.setSelection(prePhoneView.getText().length());
            mDualEditTextController.setupEditText1OnSelectionChanged(true);
            simulateDeleteKey(prePhoneView);
            LogUtils.log("1phoneViewOnDelete prePhoneView.setSelection=" + prePhoneView.getText().length());
            prePhoneView.requestFocus();
        }
    }

    /**
     * Sends a down and an up KEYCODE_DEL with the same timestamp, so the EditText handles one
     * backspace at its current cursor.
     */
    public static void simulateDeleteKey(EditText editText) {
        long currentTime = SystemClock.uptimeMillis();
        KeyEvent downEvent = new KeyEvent(currentTime, currentTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0);
        KeyEvent upEvent = new KeyEvent(currentTime, currentTime, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL, 0, 0);

        editText.dispatchKeyEvent(downEvent);
        editText.dispatchKeyEvent(upEvent);
    }

    public void setFromOrder(@Nullable OrderBean fromOrder) {
        this.fromOrder = fromOrder;
    }

    public void setAllowCloneOrder(boolean allowCloneOrder) {
        this.allowCloneOrder = allowCloneOrder;
    }

    public void setCallerId(boolean isCallerId) {
        this.isCallerId = isCallerId;
    }

    /**
     * Normalizes the model before storing it. In create mode, when guest counts are not typed in,
     * at least one guest is set. A missing channel becomes the general pickup channel, and a
     * platform channel with unknown method becomes delivery. The guest count is floored at 0, and
     * a deep clone is kept as initOpenModel so later edits to the working model leave it
     * unchanged.
     */
    public void setOpenModel(@NonNull TableOpenModel openModel,boolean isCreate) {
        this.isCreate = isCreate;
        ChannelBean channelBean = openModel.getChannelBean();
        if (isCreate) {
            if (!isGuestNumberInput() && openModel.customerNumber < 1) openModel.customerNumber = 1;
        }
        if (channelBean == null) {
            channelBean = ChannelBean.generalPickUpChannelBean();
            openModel.channelBean = channelBean;
        }
        if (channelBean.type == ChannelType.Platform && channelBean.method == ChannelMethod.Unknow) {
            openModel.getChannelBean().method = ChannelMethod.Delivery;
        }
        this.openModel = openModel;
        this.openModel.customerNumber = Math.max(openModel.customerNumber, 0);
        this.openModel.readyTime = openModel.readyTime;
        initOpenModel = DeepCloneUtils.INSTANCE.clone(this.openModel, TableOpenModel.class);
    }

    public void setOnDialogListener(@NonNull OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    public void setDismissInterface(@NonNull DismissInterface dismissInterface) {
        this.dismissInterface = dismissInterface;
    }

    FragmentManager fragmentManager;

    /**
     * Constructor used with a fragment manager. showGoogleMap shows the map picker through this
     * manager, so the other constructor leaves map picking without one.
     */
    public OpenTablePop(@NonNull Context context, FragmentManager childFragmentManager) {
        this(context);
        this.fragmentManager = childFragmentManager;
    }

    /**
     * Binds every view and routes the clickable rows, buttons and lock icons to onViewClicked.
     * Confirm and cancel are looked up on the content root that is passed in.
     */
    private void bindView(@NonNull View rootView) {
        headShopLogoView = findViewById(R.id.iv_shop_logo);
        headShopNameView = findViewById(R.id.tv_shop_name);
        headChannelView = findViewById(R.id.tv_two_channel);
        tabsView = findViewById(R.id.tl_tabs);
        ivLock = findViewById(R.id.iv_lock);
        ivClear = findViewById(R.id.iv_clear);
        prePhoneView = findViewById(R.id.et_phone_pre);
        phoneView = findViewById(R.id.et_phone);
        prePhoneView.setCustomInsertionActionModeCallback(null);
        phoneView.setCustomInsertionActionModeCallback(null);
        customerView = findViewById(R.id.et_customer_name);
        tableView = findViewById(R.id.tv_table);
        tvGuests = findViewById(R.id.tv_guests);
        tableNumberView = findViewById(R.id.et_customer_input);
        addr1View = findViewById(R.id.et_addr1);
        addr2View = findViewById(R.id.et_addr2);
        distanceView = findViewById(R.id.tv_distance);
        distanceRetryView = findViewById(R.id.tv_distance_retry);
        cityView = findViewById(R.id.tv_city);
        stateView = findViewById(R.id.tv_state);
        zipView = findViewById(R.id.tv_zip);
        deliveryFeeView = findViewById(R.id.et_delivery_fee);
        packFeeView = findViewById(R.id.et_pack_fee);
        llReadyTime = findViewById(R.id.ll_ready_time);
        tvReadyTime = findViewById(R.id.tv_ready_time);
        noteView = findViewById(R.id.et_note);
        privateNoteView = findViewById(R.id.et_private_note);
        sv_scroll_form = findViewById(R.id.sv_scroll_form);
        tableNumberListView = findViewById(R.id.rv_customer_change);
        closeView = findViewById(R.id.iv_close);
        titleView = findViewById(R.id.tv_title);
        historyRefreshView = findViewById(R.id.srl_history);
        historyView = findViewById(R.id.rv_history);
        confirmView = rootView.findViewById(R.id.bt_confirm);
        btCancel = rootView.findViewById(R.id.bt_cancel);

        btCancel.setOnClickListener(this::onViewClicked);
        confirmView.setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.ll_two_channel).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.tv_shop_name).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.iv_channel).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.ll_table).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.bt_customer_sub).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.bt_customer_add).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.ll_city).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.ll_state).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.ll_zip).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.ll_history).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.ll_ready_time).setOnClickListener(this::onViewClicked);
        ivClear.setOnClickListener(this::onViewClicked);
        ivLock.setOnClickListener(this::onViewClicked);
    }

    @Override
    public void setDialogFrame() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_table_open);
        bindView(getWindow().getDecorView().findViewById(android.R.id.content));
        setCanceledOnTouchOutside(false);
        setFullscreen();
        tablePresenter = TablePresenterImpl.getInstance();
        googleMapPresenter = new GoogleMapPresenter(getContext(), null);
        initView();
    }

    /**
     * Order matters here. initAction creates the phone controller that setPhone in initData needs.
     * initTabs runs before initPops, so its tab listener must cope with a null allChannelPop.
     * initPops must come before switchChannel, which reads the method pop's selection. Focus stays
     * disabled on the form while the fields are filled; show re-enables it.
     */
    private void initView() {

        initAction();
        initTabs();
        initPops();
        initConfirmButton();
        initData();
        initLanguageData();
        noteView.addTextChangedListener(new EditTextMaxLengthTextWatcher(noteView, 500, 250));
        privateNoteView.addTextChangedListener(new EditTextMaxLengthTextWatcher(privateNoteView, 500, 250));
        SoftInputUtils.INSTANCE.disableEditTextFocus(sv_scroll_form);
        switchChannel(openModel.getChannelBean());
    }

    @Override
    public void show() {
        // super.show creates the dialog on its first call, so initView has finished by the time
        // focus is re-enabled.
        super.show();
        SoftInputUtils.INSTANCE.enableEditTextFocus(sv_scroll_form);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initAction() {
        ((InterceptEditText) phoneView).setOnDelKeyListener(() -> {
            phoneViewOnDelete();
            return null;
        });

        mDualEditTextController = new DualEditTextController(prePhoneView, phoneView);
        // Tapping the guest-count box makes the typed count field focusable, puts the cursor at
        // the end and opens the keyboard.
        findViewById(R.id.et_customer_input_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tableNumberView.setFocusable(true);
                tableNumberView.setFocusableInTouchMode(true);
                tableNumberView.requestFocus();
                tableNumberView.setSelection(tableNumberView.getText().length());
                SoftInputUtils.INSTANCE.showSoftInput(tableNumberView);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
        tableNumberView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tableNumberView.setSelection(tableNumberView.getText().length());
                }
            }
        });
        tableNumberView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputStr = s.toString();
                if (TextUtils.isEmpty(inputStr) || CommonUtil.tryParse(inputStr, 0) < 0) {
                    tableNumberView.setText("0");
                }
                if (!TextUtils.isEmpty(inputStr) && CommonUtil.tryParse(inputStr, 0) > 99) {
                    tableNumberView.setText("99");
                }
                tableNumberView.setSelection(tableNumberView.getText().length());
                initConfirmButton();
            }
        });
        // The address line opens the map picker. AntiShake suppresses repeated taps under the
        // choose_address key, a key the retry link shares.
        addr1View.setOnClickListener(view -> {
            if (AntiShake.check("choose_address")) {
                return;
            }
            clearFocus();
            showGoogleMap();
        });
        // Retry resends the route query for the remembered address, and isGoogleRetring blocks
        // another retry until that query calls back.
        distanceRetryView.setOnClickListener(view -> {
            if (AntiShake.check("choose_address")) {
                return;
            }
            if (isGoogleRetring) return;
            isGoogleRetring = true;
            queryGoogleDistance(rememberSearchAddress, (e, result) -> {
                this.isGoogleRetring = false;
            });
        });
        // The keyboard action on the phone and name fields only drops focus, and it consumes the
        // action.
        prePhoneView.setOnEditorActionListener((view, actionId, event) -> {
            clearFocus();
            return true;
        });
        phoneView.setOnEditorActionListener((view, actionId, event) -> {
            clearFocus();
            return true;
        });
        // One searchWatcher instance serves the prefix, number and name fields. It tells them
        // apart by comparing the Editable it gets with each field's text.
        prePhoneView.addTextChangedListener(searchWatcher);
        phoneView.addTextChangedListener(searchWatcher);
        customerView.setOnEditorActionListener((view, actionId, event) -> {
            clearFocus();
            return true;
        });
        customerView.addTextChangedListener(searchWatcher);
        // Touching the history list or its refresh area drops focus. The touch listener returns
        // false, so scrolling still works.
        historyView.setOnTouchListener((view, event) -> {
            clearFocus();
            return false;
        });
        historyRefreshView.setOnClickListener(view -> clearFocus());
        historyRefreshView.setOnRefreshListener(this::onRefresh);
    }

    /**
     * Opens the map fragment seeded with the snapshot's address, distance, duration and
     * coordinates. The pick callback writes the address fields and the route values, and keeps
     * coordinates only when both are present and non-zero. When the pick carries no positive
     * distance but has a full address, a route query is made; otherwise the fee is set from the
     * returned distance.
     */
    private void showGoogleMap() {
        TableOpenModel temOpenModel = getOpenModel();
        PlacesGoogleMapFragment googleMapFragment = new PlacesGoogleMapFragment(GoogleMapMode.Delivery);
        googleMapFragment.setDefaultInput(
                GoogleMapUtils.INSTANCE.getResolvedAddress(temOpenModel.addr1, temOpenModel.country
                        , temOpenModel.state, temOpenModel.city, temOpenModel.zip, new BigDecimal(CommonUtil.tryParse(temOpenModel.addrDistance, 0.0)), new BigDecimal(temOpenModel.deliveryDurationMinutes), temOpenModel.latLng
                )
        );
        googleMapFragment.setCallBack(resolvedAddress -> {
            addr1View.setText(resolvedAddress.getAddress());
            country = resolvedAddress.getCountry();
            cityView.setText(resolvedAddress.getCity());
            stateView.setText(resolvedAddress.getState());
            zipView.setText(resolvedAddress.getPostalCode());
            rememberSearchAddress = resolvedAddress.getFullAddress();
            latLng = (resolvedAddress.getLatitude() != null && resolvedAddress.getLongitude() != null && resolvedAddress.getLatitude().doubleValue() != 0 && resolvedAddress.getLongitude().doubleValue() != 0)
                    ? String.format("%s,%s", resolvedAddress.getLatitude(), resolvedAddress.getLongitude()) : "";
            deliveryDistanceMiles = resolvedAddress.getDistanceMiles();
            deliveryDurationMinutes = resolvedAddress.getDurationMinutes();

            if (resolvedAddress.getDistanceMiles().compareTo(BigDecimal.ZERO) <= 0 && !TextUtils.isEmpty(rememberSearchAddress)) {
                queryGoogleDistance(rememberSearchAddress);
            } else {

                setDistanceByAddress(deliveryDistanceMiles);
            }
            return null;
        });
        googleMapFragment.show(fragmentManager, "ADDRESS");
    }

    /**
     * Builds one tab per non-platform channel; tabs are shown only for own channels. Dine-in and
     * dine-in-without-table count as the same tab, so a model in either method selects that tab.
     * The listener is added before the tabs, so adding the selected tab runs it as well.
     */
    private void initTabs() {
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stores a clone of the tab's channel and keeps allChannelPop's selection in step
                // by matching type and method. It then re-lays the form and may ask for a delivery
                // person. allChannelPop is still null when the first tab is selected during
                // initTabs.
                ChannelBean selectedChannelBean = (ChannelBean) tab.getTag();
                SoftInputUtils.INSTANCE.clearEditTextFocus(sv_scroll_form);
                SoftInputUtils.INSTANCE.hideSoftInput(getContext(), sv_scroll_form);
                openModel.setChannelBean(selectedChannelBean);
                TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_text);
                textView.setTextColor(Color.WHITE);
                if (allChannelPop != null) {
                    for (int i = 0; i < allChannelPop.getOptions().size(); i++) {
                        ChannelBean option = (ChannelBean) allChannelPop.getOptions().get(i).tag;
                        if (selectedChannelBean.type == option.type && selectedChannelBean.method == option.method) {
                            allChannelPop.setSelectedIndex(i, false);
                            break;
                        }
                    }
                }
                switchChannel(selectedChannelBean);
                showDeliveryPersonPop(selectedChannelBean);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the unselected text color; the selected tab's text is white.
                TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_text);
                textView.setTextColor(Color.parseColor("#4A4A4A"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabsView.removeAllTabs();
        tabsView.invalidate();
        tabsView.setVisibility(openModel.getChannelBean().type == ChannelType.Own ? View.VISIBLE : View.GONE);
        tabsView.addOnTabSelectedListener(tabSelectedListener);
        List<ChannelBean> channelListData = GlobalDataManger.mainPageOrderManger.getLocalChannelList(false);
        for (int i = 0; i < channelListData.size(); i++) {
            ChannelBean item = channelListData.get(i);
            boolean isLast = i == channelListData.size() - 1;
            if (item.type == ChannelType.Platform) continue;
            boolean isSelected = item.equals(openModel.getChannelBean())
                    || (item.method == ChannelMethod.Dinein && openModel.getChannelBean().method == ChannelMethod.DineinNoTable)
                    || (item.method.getType() == ChannelMethod.DineinNoTable.getType() && openModel.getChannelBean().method == ChannelMethod.Dinein);
            View tabView = LayoutInflater.from(getContext()).inflate(R.layout.item_tab_item, null);
            TextView textView = tabView.findViewById(R.id.tv_tab_text);
            textView.setBackgroundResource(R.drawable.selector_tab_style);
            if (item.type == ChannelType.Platform) {
                textView.setText(item.getAliasName());
            } else {
                textView.setText(DiningMethodsNameManager.getPosOrderDiningMethodsName(getContext(), item.method.getType(), item.getAliasName()));
            }
            if (isSelected) {
                textView.setTextColor(Color.WHITE);
            }
            // The last tab drops its padding, so no gap follows it.
            if (isLast) {
                tabView.setPadding(0, 0, 0, 0);
            }
            TabLayout.Tab tab = tabsView.newTab();
            tab.setCustomView(tabView);
            tab.setTag(item);
            tabsView.addTab(tab, isSelected);
        }
    }

    /**
     * For English or Chinese locales, returns the order type name from the shop settings, passing
     * true for Chinese. Any other language keeps the channel's alias name.
     */
    private String getTitle(ChannelBean item) {
        String title = item.getAliasName();
        @NonNull Locale locale = LanguageUtil.getCurrentLocale(getContext());
        if (locale.getLanguage().contains("en")) {
            title = GlobalDataManger.INSTANCE.getShopInfoManger().getOrderTypeStr(OrderTypeEnumKt.getOrderType(item.method.getType()), false);
        } else if (locale.getLanguage().contains("zh")) {
            title = GlobalDataManger.INSTANCE.getShopInfoManger().getOrderTypeStr(OrderTypeEnumKt.getOrderType(item.method.getType()), true);
        }
        return title;
    }

    /**
     * Creates each of the three option pops once. Platform channels in the source list get method
     * Delivery first, so their options agree with the method pop. The method pop has exactly two
     * entries, delivery and pickup, both typed Platform. If a clone throws, the lists keep only
     * the options added before it.
     */
    private void initPops() {
        List<ChannelBean> channelListData = GlobalDataManger.mainPageOrderManger.getAllChannelList(false);
        List<OptionsPop.Option> allChannelList = new ArrayList<>();
        List<OptionsPop.Option> methodChannelList = new ArrayList<>();
        for (ChannelBean channelBean : channelListData) {
            if (channelBean.type == ChannelType.Platform)
                channelBean.method = ChannelMethod.Delivery;
        }
        try {
            for (ChannelBean item : channelListData) {
                String title = item.getAliasName();
                if (item.type != ChannelType.Platform) {
                    title = DiningMethodsNameManager.getPosOrderDiningMethodsName(getContext(), item.method.getType(), item.getAliasName());
                }
                OptionsPop.Option option = new OptionsPop.Option(title, "");
                option.tag = item.clone();
                allChannelList.add((OptionsPop.Option) option.clone());
            }
            ChannelBean delivery = ChannelBean.generalDeliveryChannelBean();
            delivery.type = ChannelType.Platform;
            ChannelBean pickup = ChannelBean.generalPickUpChannelBean();
            pickup.type = ChannelType.Platform;
            String deliveryTile = DiningMethodsNameManager.getPosOrderDiningMethodsName(getContext(), delivery.method.getType(), delivery.getAliasName());
            OptionsPop.Option optionDelivery = new OptionsPop.Option(deliveryTile, "");
            optionDelivery.tag = delivery;
            String pickupTitle = DiningMethodsNameManager.getPosOrderDiningMethodsName(getContext(), pickup.method.getType(), pickup.getAliasName());
            OptionsPop.Option optionPickup = new OptionsPop.Option(pickupTitle, "");
            optionPickup.tag = pickup;
            methodChannelList.add(optionDelivery);
            methodChannelList.add(optionPickup);
        } catch (CloneNotSupportedException err) {
        }
        if (methodChannelPop == null) {
            int width = getContext().getResources().getDimensionPixelSize(R.dimen.front_300px);
            methodChannelPop = new OptionsPop<>(getContext(), width);
            methodChannelPop.setOptions(methodChannelList);
            // Choosing a method changes only the method of the current channel, keeping its type
            // and alias, then re-lays the form and checks the courier.
            methodChannelPop.setOnItemListener((position, title) -> {
                ChannelBean selectedChannelBean = (ChannelBean) methodChannelPop.getOptions().get(position).tag;
                selectedChannelBean = (ChannelBean) selectedChannelBean.clone();
                openModel.getChannelBean().method = selectedChannelBean.method;
                switchChannel(openModel.getChannelBean());
                showDeliveryPersonPop(openModel.getChannelBean());
            });
            // Preselects the first option whose method matches the current one; if none matches,
            // the first entry stays selected.
            int selectIndex = 0;
            for (int i = 0; i < methodChannelList.size(); i++) {
                if (openModel.getChannelBean().method == ((ChannelBean) methodChannelList.get(i).tag).method) {
                    selectIndex = i;
                    break;
                }
            }
            methodChannelPop.setSelectedIndex(selectIndex, false);
        }
        if (allChannelPop == null) {
            int width = getContext().getResources().getDimensionPixelSize(R.dimen.front_300px);
            allChannelPop = new OptionsPop<>(getContext(), width);
            allChannelPop.setOptions(allChannelList);
            // Choosing a channel keeps the other controls in step. For a platform, the method pop
            // moves to the option matching its method. For an own channel, the matching tab is
            // selected, which runs the tab listener too. The clone is then stored and the form
            // re-laid.
            allChannelPop.setOnItemListener((position, title) -> {
                ChannelBean selectedChannelBean = (ChannelBean) allChannelPop.getOptions().get(position).tag;
                selectedChannelBean = (ChannelBean) selectedChannelBean.clone();
                switch (selectedChannelBean.type) {
                    case Platform: {
                        if (!CollectionUtils.isNullOrEmpty(methodChannelPop.getOptions())) {
                            int selectedIndex = 0;
                            for (int i = 0; i < methodChannelPop.getOptions().size(); i++) {
                                OptionsPop.Option option = methodChannelPop.getOptions().get(i);
                                if (((ChannelBean) option.tag).method != selectedChannelBean.method) continue;
                                selectedIndex = i;
                                break;
                            }
                            methodChannelPop.setSelectedIndex(selectedIndex, false);
                        }
                        break;
                    }
                    case Own: {
                        for (int i = 0; i < tabsView.getTabCount(); i++) {
                            TabLayout.Tab tab = tabsView.getTabAt(i);
                            ChannelBean item = (ChannelBean) tab.getTag();
                            if (selectedChannelBean.type == item.type && selectedChannelBean.method == item.method) {
                                tab.select();
                                break;
                            }
                        }
                        break;
                    }
                }
                openModel.setChannelBean(selectedChannelBean);
                switchChannel(openModel.getChannelBean());
                showDeliveryPersonPop(openModel.getChannelBean());
            });
            // There is no break here, so the last equal channel wins; index 0 is kept when none
            // matches.
            int selectIndex = 0;
            for (int i = 0; i < allChannelList.size(); i++) {
                if (((ChannelBean) allChannelList.get(i).tag).equals(openModel.getChannelBean())) {
                    selectIndex = i;
                }
            }
            allChannelPop.setSelectedIndex(selectIndex, false);
        }
        if (tablePop == null) {
            int width = getContext().getResources().getDimensionPixelSize(R.dimen.front_700px);
            // Table rows show the table name, its area as sublabel, and a guest capacity from the
            // table entity, or 1 for the no-table row. Selected rows use the pop's checked color.
            tablePop = new OptionsPop(getContext(), R.layout.pop_dropdown_options_table_item, width) {
                @Override
                public void itemConvert(BaseViewHolder helper, OptionsPop.Option option) {
                    TableOption tableOption = (TableOption) option;
                    TableBean tableBean = (TableBean) option.tag;
                    helper.setText(R.id.tv_label, tableOption.label);
                    helper.setText(R.id.tv_sublabel, tableOption.sublabel);
                    helper.setTextColor(R.id.tv_sublabel, option.selected ? tablePop.checkedTextColor : tablePop.textColor);
                    helper.setTextColor(R.id.tv_value, option.selected ? tablePop.checkedTextColor : tablePop.textColor);
                    helper.setText(R.id.tv_value, String.format(ResourcesUtils.getString(R.string.table_people_num), tableBean != null ? tableBean.dinnerTableEntity.peopleNumber : 1));
                }
            };
            tablePop.setOnItemListener(new OptionsPop.OnItemListener() {
                @Override
                public void onSelect(int position, String title) {
                    // The no-table option has a null tag, so its label is shown and the model's
                    // table is cleared.
                    TableBean tableBean = (TableBean) ((TableOption) tablePop.getOptions().get(position)).tag;
                    tableView.setText(tableBean != null ? tableBean.getName() : ((TableOption) tablePop.getOptions().get(position)).label);
                    openModel.setTableBean(tableBean);
                    initConfirmButton();
                }
            });
        }
    }

    /**
     * Builds the guest grid and history adapters once, starts loading table options, then copies
     * the working model into the fields. The phone is written with the search watcher detached and
     * in init mode, so filling it neither starts a member search nor counts as a user change.
     */
    private void initData() {
        if (numberAdapter == null) {
            List<Integer> numbers = new ArrayList<>();
            for (int i = 1; i <= 10; i++) numbers.add(i);
            numberAdapter = new CustomerNumberAdapter(numbers);
            numberAdapter.setNumber(openModel.customerNumber);
            numberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The model and the field get the value first. Numbers 1 to 9 are then
                    // highlighted in the grid, while 10, the list size, opens the typed count
                    // field with the keyboard.
                    int selectNumber = numberAdapter.getData().get(position);
                    openModel.customerNumber = selectNumber;
                    tableNumberView.setText("" + selectNumber);
                    if (selectNumber < numbers.size()) {
                        numberAdapter.setNumber(selectNumber);
                        numberAdapter.notifyDataSetChanged();
                    } else {
                        // The last item switches to manual input of the guest count
                        findViewById(R.id.rv_customer_change).setVisibility(View.GONE);
                        findViewById(R.id.ll_customer_change).setVisibility(View.VISIBLE);
                        SoftInputUtils.INSTANCE.showSoftInput(tableNumberView);
                    }
                }
            });
            tableNumberListView.setLayoutManager(new GridLayoutManager(getContext(), 5));
            tableNumberListView.setAdapter(numberAdapter);
            tableNumberListView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Five columns: every item gets bottom spacing, and right spacing unless it
                    // ends a row. row is pos/5 + 1 by integer division, and the second row (10/5)
                    // loses its bottom spacing. For example, pos 7 falls in row 2, so it gets
                    // right spacing but no bottom spacing.
                    int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                    int row = (int) Math.ceil(pos / 5) + 1;
                    outRect.bottom = getContext().getResources().getDimensionPixelSize(R.dimen.front_20px);
                    if ((pos + 1) % 5 != 0) {
                        outRect.right = getContext().getResources().getDimensionPixelSize(R.dimen.front_20px);
                    }
                    if (row == Math.ceil(numbers.size() / 5)) outRect.bottom = 0;
                }
            });
        }
        if (historyAdapter == null) {
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_related_order_history_header, null);
            headerView.setOnClickListener(v -> clearFocus());
            TextView textView = new TextView(getContext());
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#4A4A4A"));
            textView.setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_24sp));
            textView.setText(R.string.order_related_no_history);
            textView.setOnClickListener(v -> clearFocus());
            historyAdapter = new OrderRelatedHistoryAdapter();
            historyAdapter.addHeaderView(headerView);
            historyAdapter.setEmptyView(textView);
            // A left click fills the form from the customer. A right click fills it and also opens
            // that customer's order history.
            historyAdapter.setOnLeftItemClickListener(item -> {
                clearFocus();
                cancelCompletion();
                choosedCustomer((OrderMemberAggregation) item);
                return null;
            });
            historyAdapter.setOnRightItemClickListener((item, isSearchPhone) -> {
                clearFocus();
                choosedCustomer((OrderMemberAggregation) item);
                showOrderDetail((OrderMemberAggregation) item, isSearchPhone);
                return null;
            });
            historyView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            historyView.setAdapter(historyAdapter);
            historyView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.bottom = getContext().getResources().getDimensionPixelSize(R.dimen.front_11px);
                }
            });
        }
        // Tables load asynchronously; tablePop is filled only when the refresh succeeds.
        initTablePop();

        if (openModel != null) {
            phoneView.removeTextChangedListener(searchWatcher);
            prePhoneView.removeTextChangedListener(searchWatcher);
            setPhone(openModel.phone, true);
            phoneView.addTextChangedListener(searchWatcher);
            prePhoneView.addTextChangedListener(searchWatcher);
            customerView.setText(openModel.customerName);
            if (openModel.tableBean != null)
                tableView.setText(openModel.tableBean.getName());
            // Counts below 10 show the grid; 10 or more show the typed count field.
            findViewById(R.id.rv_customer_change).setVisibility(openModel.customerNumber < 10 ? View.VISIBLE : View.GONE);
            findViewById(R.id.ll_customer_change).setVisibility(openModel.customerNumber < 10 ? View.GONE : View.VISIBLE);
            tableNumberView.setText("" + openModel.customerNumber);
            addr1View.setText(openModel.addr1);
            addr2View.setText(openModel.addr2);
            country = openModel.getCountry();
            cityView.setText(openModel.city);
            stateView.setText(openModel.state);
            zipView.setText(openModel.zip);
            latLng = openModel.latLng;
            deliveryDistanceMiles = new BigDecimal(CommonUtil.checkNull(openModel.addrDistance, "0"));
            deliveryDurationMinutes = openModel.deliveryDurationMinutes;
            // The fee strings are parsed as numbers, and a zero fee shows as an empty field so the
            // hint appears.
            deliveryFeeView.setText(Double.parseDouble(openModel.deliveryFee) != 0 ? openModel.deliveryFee : "");
            packFeeView.setText(Double.parseDouble(openModel.packageFee) != 0 ? openModel.packageFee : "");
            noteView.setText(openModel.note);
            privateNoteView.setText(openModel.privateNote);
            // Recomputes distance and fee for a saved address. queryGoogleDistance returns without
            // a request when the address is empty.
            queryGoogleDistance(openModel.getFullAddress());
        }
        // The ready time is shown only for non-platform channels with a positive timestamp.
        if (openModel != null && openModel.getChannelBean().type != ChannelType.Platform) {
            if (openModel.readyTime>0) tvReadyTime.setText(TimeExtUtils.formatTime(openModel.readyTime, "MM/dd/yyyy hh:mm a"));
        }
    }

    private void initLanguageData() {
        titleView.setText(R.string.order_related_history);
        btCancel.setText(R.string.cancel);
        confirmView.setText(R.string.confirm);
        customerView.setHint(R.string.open_table_form_customer);
        tableView.setHint(R.string.open_table_form_select_table);
        tvGuests.setText(R.string.number_of_guests);
        addr1View.setHint(R.string.open_table_form_address1);
        distanceRetryView.setText(R.string.retry);
        addr2View.setHint(R.string.open_table_form_address2);
        cityView.setHint(R.string.open_table_form_city);
        stateView.setHint(R.string.open_table_form_country);
        zipView.setHint(R.string.open_table_form_zip);
        deliveryFeeView.setHint(R.string.open_table_form_delivery_fee);
        packFeeView.setHint(R.string.open_table_form_package_fee);
    }

    /**
     * Refreshes tables through the shared presenter and rebuilds the table options on the main
     * thread. The list starts with a No table entry when no-table dine-in is enabled, followed by
     * each area's free tables. Partitions are skipped, and so are tables without a shape when
     * table shapes are shown. When editing an order whose table is not free, that table is put
     * first, marked selected, with its area name from the full area list. On error the options
     * stay as they were.
     */
    final void initTablePop() {
        TablePresenterImpl.getInstance().refreshWithCallback(new BaseModel.Callback() {
            @Override
            public void onSuccess(Object result) {
                handler.post(() -> {
                    if (tablePop == null) return;
                    List<TableOption> options = new ArrayList<>();
                    // The order's current table is not free, so it has to be inserted when editing
                    boolean isNeedInsert = initOpenModel.tableBean != null;
                    if (isNoTableMode()) {
                        TableOption tableOption = new TableOption("No table", "", "", false);
                        tableOption.tag = null;
                        options.add(tableOption);
                    }
                    for (TableAreaBean areaBean : ((TableContract.TableModel) TablePresenterImpl.getInstance().mModel).getAreaFreeBeans()) {
                        for (TableBean tableBean : areaBean.tableBeans) {
                            if (TableShapeType.TABLE_SHAPE_TYPE_H_PARTITION.getShapeType().equals(tableBean.getTableShapeType()) || TableShapeType.TABLE_SHAPE_TYPE_V_PARTITION.getShapeType().equals(tableBean.getTableShapeType()))
                                continue;
                            if (GlobalDataManger.INSTANCE.getShopInfoManger().isShowTableShape() && TextUtils.isEmpty(tableBean.getTableShapeType())) continue;
                            TableOption tableOption = new TableOption(tableBean.getName(), areaBean.getName(), tableBean.getId(), false);
                            tableOption.tag = tableBean;
                            options.add(tableOption);
                            if (isNeedInsert && tableBean.getId().equals(initOpenModel.tableBean.getId()))
                                isNeedInsert = false;
                        }
                    }
                    if (!isCreate && isNeedInsert) {
                        String areaName = "";
                        String tableId = initOpenModel.tableBean.getId();
                        outer:
                        for (TableAreaBean areaBean : ((TableContract.TableModel) TablePresenterImpl.getInstance().mModel).getAreaList()) {
                            for (TableBean tableBean : areaBean.tableBeans) {
                                if (TextUtils.equals(tableId, tableBean.getId())) {
                                    areaName = areaBean.getName();
                                    break outer;
                                }
                            }
                        }
                        TableOption tableOption = new TableOption(initOpenModel.tableBean.getName(), areaName, initOpenModel.tableBean.getId(), true);
                        tableOption.tag = initOpenModel.tableBean;
                        options.add(0, tableOption);
                    }
                    tablePop.setOptions(options);
                });
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Enables confirm only for a valid snapshot. No toasts are shown here.
     */
    private void initConfirmButton() {
        validateOpenModel(getOpenModel(), valid -> confirmView.setEnabled(valid));
    }

    /**
     * Updates header and form for a channel. For a platform, the form follows the method pop's
     * current selection (delivery or pickup) whenever that pop has options.
     */
    private void switchChannel(ChannelBean channelItem) {
        switchHeader(channelItem);
        switch (channelItem.type) {
            case Platform: {
                if (methodChannelPop != null && methodChannelPop.getOptions().size() > 0) {
                    switchForm((ChannelBean) methodChannelPop.getSelected().get(0).tag);
                } else {
                    switchForm(channelItem);
                }
                break;
            }
            default: {
                switchForm(channelItem);
                break;
            }
        }
        initConfirmButton();
    }

    /**
     * The shop icon from account info is loaded with rounded corners, or the default logo when the
     * icon is empty. Without account info, the channel's icon or a plain background drawable is
     * used. The logo and tabs show only for non-platform channels; the method row shows only for
     * platforms.
     */
    private void switchHeader(ChannelBean channelItem) {
        String logo = "";
        if (CacheModel.getAccountInfo() != null) {
            if (!TextUtils.isEmpty(CacheModel.getAccountInfo().shopIcon)) {
                logo = CacheModel.getAccountInfo().shopIcon;
            } else {
                logo = "";
            }
            Glide.with(getContext())
                    .load(TextUtils.isEmpty(logo) ? R.drawable.shop_logo : logo)
                    .centerCrop()
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .into(headShopLogoView);
        } else {
            headShopLogoView.setBackgroundResource(channelItem.type != ChannelType.Platform ? channelItem.icon : R.drawable.bg_corner10_grey_e1e3eb);
        }
        headShopLogoView.setVisibility(channelItem.type != ChannelType.Platform ? View.VISIBLE : View.GONE);
        if (channelItem.type != ChannelType.Platform) {
            String methodStr = DiningMethodsNameManager.getPosOrderDiningMethodsName(getContext(), channelItem.method.getType(), channelItem.getAliasName());
            headShopNameView.setText(methodStr);
        } else {
            headShopNameView.setText(channelItem.getAliasName());
        }
        findViewById(R.id.ll_two_channel).setVisibility(channelItem.type == ChannelType.Platform ? View.VISIBLE : View.GONE);
        String methodStr = DiningMethodsNameManager.getPosOrderDiningMethodsName(getContext(), channelItem.method.getType(), channelItem.getAliasName());
        headChannelView.setText(methodStr);
        tabsView.setVisibility(channelItem.type == ChannelType.Platform ? View.GONE : View.VISIBLE);
    }

    /**
     * Dine-in methods show the table and guest rows and hide the package fee. Every other method
     * hides table and guests and shows the package fee. Only Delivery shows the address, delivery
     * and range rows.
     */
    private void switchForm(ChannelBean channelItem) {
        switch (channelItem.method) {
            case Dinein:
            case DineinNoTable:
                findViewById(R.id.ll_table).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_customer_number).setVisibility(View.VISIBLE);
                break;
            default:
                findViewById(R.id.ll_table).setVisibility(View.GONE);
                findViewById(R.id.ll_customer_number).setVisibility(View.GONE);
                break;
        }
        switch (channelItem.method) {
            case Dinein:
            case DineinNoTable:
                findViewById(R.id.ll_package).setVisibility(View.GONE);
                break;
            default:
                findViewById(R.id.ll_package).setVisibility(View.VISIBLE);
                break;
        }
        if (channelItem.method == ChannelMethod.Delivery) {
            findViewById(R.id.ll_delivery).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_addr1).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_addr2).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_scope).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_delivery).setVisibility(View.GONE);
            findViewById(R.id.ll_addr1).setVisibility(View.GONE);
            findViewById(R.id.ll_addr2).setVisibility(View.GONE);
            findViewById(R.id.ll_scope).setVisibility(View.GONE);
        }

    }

    /**
     * Clears the form fields and the delivery state but keeps the guest count. The phone is
     * cleared through setPhone, so it counts as a user change.
     */
    private void resetForm() {
        openModel.tableBean = null;
        setPhone("");
        customerView.setText("");
        tableView.setText("");
        tableNumberView.setText("" + openModel.customerNumber);
        addr1View.setText("");
        addr2View.setText("");
        country = "";
        cityView.setText("");
        stateView.setText("");
        zipView.setText("");
        deliveryFeeView.setText("");
        packFeeView.setText("");
        noteView.setText("");
        privateNoteView.setText("");
        latLng = "";
        deliveryDistanceMiles = BigDecimal.ZERO;
        deliveryDurationMinutes = 0;
        initConfirmButton();
    }

    /**
     * Picks what to search from focus and content, and does nothing when phone and name equal the
     * adapter's last search. A focused phone field searches by phone. A focused name field
     * searches names accepted by RegexUtil.chineseInclude or longer than 2 characters, and
     * otherwise clears. With no focus, the phone is searched if the last search had no name, else
     * a name that passes the same rule; both empty clears the list.
     */
    private void searchHistory() {
        String phoneNow = getPhone();
        String phoneHistory = historyAdapter.getSearchPhone();
        String nameNow = customerView.getText().toString().trim();
        String nameHistory = historyAdapter.getSearchName();
        cancelCompletion();
        if (phoneHistory.equals(phoneNow) && nameHistory.equals(nameNow)) {
            return;
        }
        if (phoneView.isFocused() || prePhoneView.isFocused()) {
            queryMemberAggregation(phoneNow, "");
            return;
        }

        if (customerView.isFocused()) {
            if (RegexUtil.INSTANCE.chineseInclude(nameNow) || nameNow.length() > 2) {
                queryMemberAggregation("", nameNow);
                return;
            }
            queryMemberAggregation("", "");
            return;
        }
        if (!TextUtils.isEmpty(phoneNow) && TextUtils.isEmpty(nameHistory)) {
            queryMemberAggregation(phoneNow, "");
        } else if (!TextUtils.isEmpty(nameNow)) {
            if (RegexUtil.INSTANCE.chineseInclude(nameNow) || nameNow.length() > 2) {
                queryMemberAggregation("", nameNow);
            }
        } else {
            if (TextUtils.isEmpty(phoneNow) && TextUtils.isEmpty(nameNow)) {
                queryMemberAggregation("", "");
            }
        }
    }

    /**
     * Records the new terms on the adapter before querying, so calling again with the same
     * non-empty term returns early. Both terms empty clears the list and the title. Otherwise the
     * phone is sent if present, else the name, with isPhoneSearch true when the name is empty.
     */
    private void queryMemberAggregation(String searchPhone, String searchName) {
        Log.d("queryMember", String.format("local search %s %s", searchPhone, searchName));
        if ((!TextUtils.isEmpty(searchPhone) &&
                searchPhone.equals(historyAdapter.getSearchPhone())) || (!TextUtils.isEmpty(searchName) &&
                searchName.equals(historyAdapter.getSearchName()))) {
            historyRefreshView.setRefreshing(false);
            return;
        }
        historyAdapter.setSearchPhone(TextUtils.isEmpty(searchPhone) ? "" : searchPhone);
        historyAdapter.setSearchName(!TextUtils.isEmpty(searchName) ? searchName : "");
        if (TextUtils.isEmpty(searchPhone) && TextUtils.isEmpty(searchName)) {
            titleView.setText(ResourcesUtils.getString(R.string.order_related_history));
            historyAdapter.setNewData(new ArrayList<>());
            historyAdapter.notifyDataSetChanged();
            historyRefreshView.setRefreshing(false);
            return;
        }

        queryMemberAggregationFromServer(TextUtils.isEmpty(searchPhone) ? searchName : searchPhone, TextUtils.isEmpty(searchName));
    }

    /**
     * Skips the request, turning the spinner off, for phone input that is numeric per
     * RegexUtil.number and shorter than 4, or for a name shorter than 3; so 123 does not query
     * while 1234 does. Results become OrderMemberAggregation rows with address and private note.
     * The title shows the count, and justFillCompletion may then autofill.
     */
    private void queryMemberAggregationFromServer(String searchStr, boolean isPhoneSearch) {
        Log.i("queryMemberAggregationFromServer", String.format("serve search %s %s", searchStr, isPhoneSearch));
        AtomicBoolean needRefresh = new AtomicBoolean(true);
        if (TextUtils.isEmpty(searchStr)) {
            needRefresh.set(false);
        } else if (isPhoneSearch && RegexUtil.INSTANCE.number(searchStr) && searchStr.length() < 4) {
            needRefresh.set(false);
        } else if (!isPhoneSearch && searchStr.length() < 3) {
            needRefresh.set(false);
        }
        handler.post(() -> historyRefreshView.setRefreshing(needRefresh.get()));
        if (!needRefresh.get()) return;
        MemberModelImpl.Companion.getInstance().searchMembers(searchStr, isPhoneSearch, new BaseModel.Callback<List<MemberSearchResultBean>>() {
            @Override
            public void onSuccess(List<MemberSearchResultBean> data) {
                List<OrderMemberAggregation> consumers = new ArrayList<>();
                if (data != null) {
                    for (MemberSearchResultBean memberSearchResultBean : data) {
                        OrderMemberAggregation aggregation = new OrderMemberAggregation(
                                memberSearchResultBean.getMobile(),
                                memberSearchResultBean.getUsername(),
                                memberSearchResultBean.getOrderNum(),
                                true);
                        aggregation.setCountry(memberSearchResultBean.getCountry());
                        aggregation.setState(memberSearchResultBean.getState());
                        aggregation.setCity(memberSearchResultBean.getCity());
                        aggregation.setPostalCode(memberSearchResultBean.getZip());
                        aggregation.setAddress(memberSearchResultBean.getStreetAddressOne());
                        aggregation.setWriteAddress(memberSearchResultBean.getStreetAddressTwo());
                        aggregation.setPrivateNote(memberSearchResultBean.getPrivateNote());
                        consumers.add(aggregation);
                    }
                }

                if (isValid()) {
                    handler.post(() -> {
                        if (consumers.size() > 0) {
                            titleView.setText(String.format("%s(%s)", ResourcesUtils.getString(R.string.order_related_history), consumers.size()));
                        } else {
                            titleView.setText(ResourcesUtils.getString(R.string.order_related_history));
                        }
                        historyAdapter.setNewData(consumers);
                        historyAdapter.notifyDataSetChanged();
                        justFillCompletion();
                    });
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(msg);
            }

            @Override
            public void onComplete() {
                if (!isValid()) return;
                handler.post(() -> historyRefreshView.setRefreshing(false));
            }
        });
    }

    private void onRefresh() {
        // Pull-to-refresh reruns the query with the terms the adapter last recorded.
        queryMemberAggregation(historyAdapter.getSearchPhone(), historyAdapter.getSearchName());
    }

    private void queryGoogleDistance(String address) {
        queryGoogleDistance(address, null);
    }

    /**
     * Route query from the shop to an address. If shop info, the address, or both the shop's
     * coordinates and its address are missing, the callback gets zero distance and duration and no
     * request is made. The shop's coordinates are the origin when both are non-empty and non-zero,
     * otherwise its address. On reply the callback runs before the form is updated; errors are
     * logged and bring up the retry link.
     */
    private void queryGoogleDistance(String address, HttpCallback2<GoogleMapRouteInfo> callback) {
        ZBSShopModel shopInfo = GlobalDataManger.INSTANCE.getShopInfoManger().getShopInfo();
        GoogleMapRouteInfo result = new GoogleMapRouteInfo(BigDecimal.ZERO, BigDecimal.ZERO);
        if (shopInfo == null) {
            if (callback != null) callback.onResponse(null, result);
            return;
        }
        if (TextUtils.isEmpty(address)) {
            if (callback != null) callback.onResponse(null, result);
            return;
        }
        // Route from the shop's coordinates when known, otherwise from its address
        String fromAddress;
        if (TextUtils.isEmpty(shopInfo.getLatitude()) || TextUtils.isEmpty(shopInfo.getLongitude()) || new BigDecimal(shopInfo.getLatitude()).compareTo(BigDecimal.ZERO) == 0 || new BigDecimal(shopInfo.getLongitude()).compareTo(BigDecimal.ZERO) == 0) {
            if (TextUtils.isEmpty(shopInfo.getAddress())) {
                if (callback != null) callback.onResponse(null, result);
                return;
            }
            fromAddress = shopInfo.getAddress();
        } else {
            fromAddress = String.format("%s,%s", shopInfo.getLatitude(), shopInfo.getLongitude());
        }
        // Stored before the request, so retry resends it even when this request fails.
        rememberSearchAddress = address;
        handler.post(() -> {
            distanceView.setText(ResourcesUtils.getString(R.string.loading) + "...");
            distanceView.setVisibility(View.VISIBLE);
            distanceRetryView.setVisibility(View.GONE);
        });
        googleMapPresenter.getLocationAndDistance(address, fromAddress, (exception, distance, duration, location) -> {
            // Once isValid() is false, the reply is dropped, callback included.
            if (!isValid()) return null;
            result.distance = distance;
            result.duration = duration;
            result.latitude = location != null ? location.getLat() : 0.0;
            result.longitude = location != null ? location.getLng() : 0.0;
            if (callback != null) callback.onResponse(exception, result);
            if (exception != null) {
                // The warning report carries the merchant id, both addresses and the exception
                // text.
                HashMap<String, Object> recordData = new HashMap<>();
                recordData.put("merchantId", shopInfo.getMerchantId());
                recordData.put("fromAddress", fromAddress);
                recordData.put("toAddress", address);
                recordData.put("error", exception != null ? exception.toString() : null);
                recordData.put("result", null);
                LogReport.w(LogModuleEnum.GOOGLE_MAP.getDescriptionZh(),
                        LogModuleEnum.GOOGLE_MAP.getDescriptionEn(),
                        GsonUtil.jsonToString(recordData),
                        LogModuleEnum.GOOGLE_MAP);
            }
            if (exception == null) {
                // A successful reply without a positive distance on a delivery order warns the
                // user, yet the values are still stored and the fee is set from them.
                if (openModel.getChannelBean().method == ChannelMethod.Delivery && distance.compareTo(BigDecimal.ZERO) <= 0) {
                    ToastUtil.showToastLong(R.string.google_map_api_distance_notfind);
                }
                latLng = location != null ? String.format("%s,%s", location.getLat(), location.getLng()) : "";
                deliveryDistanceMiles = distance;
                deliveryDurationMinutes = duration.intValue();
                setDistanceByAddress(distance);
            } else {
                if (isValid()) {
                    distanceView.setVisibility(View.GONE);
                    distanceRetryView.setVisibility(View.VISIBLE);
                }
                ToastUtil.showToastLong(R.string.google_map_api_network_error);
            }
            return null;
        });
    }

    /**
     * Autofills only when the phone has more than 9 characters, differs from the last autofilled
     * phone, and the results are exactly one row whose phone equals it. Typing the tenth digit of
     * a number with a single matching member therefore fills name, address and note once.
     */
    private void justFillCompletion() {
        if (getContext() == null || phoneView == null || prePhoneView == null) return;
        String nowPhone = getPhone();
        if (TextUtils.isEmpty(nowPhone) || nowPhone.length() <= 9 ||
                nowPhone.equals(autoCompletionPhone) || historyAdapter.getData().isEmpty() || historyAdapter.getData().size() != 1 || !((OrderMemberAggregation) historyAdapter.getData().get(0)).getPhone().equals(nowPhone)) {
            return;
        }
        autoCompletionPhone = nowPhone;
        handler.post(() -> {
            clearFocus();
            if (!CollectionUtils.isNullOrEmpty(historyAdapter.getData())) {
                choosedCustomer((OrderMemberAggregation) historyAdapter.getData().get(0));
            }
        });
    }

    private void cancelCompletion() {
        if (autoCompletionTimer != null) {
            autoCompletionTimer.cancel();
            autoCompletionTimer = null;
        }
    }


    /**
     * Fills the form from a customer with the watchers detached, so these writes start no new
     * search. Distance, fee and coordinates reset, and a route query follows when there is an
     * address. For a local row with a phone but no address, the server's first match supplies
     * address and note, and its full address is routed.
     */
    public void choosedCustomer(@NonNull OrderMemberAggregation item) {
        phoneView.removeTextChangedListener(searchWatcher);
        prePhoneView.removeTextChangedListener(searchWatcher);
        setPhone(item.getPhone());
        phoneView.addTextChangedListener(searchWatcher);
        prePhoneView.addTextChangedListener(searchWatcher);
        customerView.removeTextChangedListener(searchWatcher);
        customerView.setText(item.getName());
        customerView.addTextChangedListener(searchWatcher);

        distanceView.setText("");
        distanceView.setVisibility(View.GONE);
        distanceRetryView.setVisibility(View.GONE);
        deliveryFeeView.setText("");
        addr1View.setText(item.getAddress());
        addr2View.setText(item.getWriteAddress());
        country = item.getCountry();
        stateView.setText(item.getState());
        cityView.setText(item.getCity());
        zipView.setText(item.getPostalCode());
        country = item.getCountry();
        latLng = "";
        deliveryDistanceMiles = BigDecimal.ZERO;
        deliveryDurationMinutes = 0;
        privateNoteView.setText(item.getPrivateNote());
        initConfirmButton();
        if (!TextUtils.isEmpty(item.getAddress())) {
            queryGoogleDistance(item.getFullAddress());
        } else if (!TextUtils.isEmpty(item.getPhone()) && TextUtils.isEmpty(item.getAddress()) && item.isLocalData()) {
            // Local data has no address, fetch it from the server
            MemberModelImpl.Companion.getInstance().searchMembers(item.getPhone(), true, new BaseModel.Callback<List<MemberSearchResultBean>>() {
                @Override
                public void onSuccess(List<MemberSearchResultBean> data) {
                    if (!CollectionUtils.isNullOrEmpty(data)) {
                        MemberSearchResultBean memberSearchResultBean = data.get(0);
                        handler.post(() -> {
                            addr1View.setText(memberSearchResultBean.getStreetAddressOne());
                            addr2View.setText(memberSearchResultBean.getStreetAddressTwo());
                            country = memberSearchResultBean.getCountry();
                            stateView.setText(memberSearchResultBean.getState());
                            cityView.setText(memberSearchResultBean.getCity());
                            zipView.setText(memberSearchResultBean.getZip());
                            privateNoteView.setText(memberSearchResultBean.getPrivateNote());
                        });
                        // queryGoogleDistance posts its own view updates, so it is called outside
                        // the posted block.
                        queryGoogleDistance(memberSearchResultBean.getFullAddress());
                    }
                }

                @Override
                public void onError(String msg) {

                }

                @Override
                public void onFailure(int code, String msg) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Posts to order/query/time with the customer's phone and fixed filter values, and hands the
     * response to the callback.
     */
    private void getRelatedOrder(String customerPhone, @NonNull NetCallback<ResponseProtocol<List<OrderInfoBean>>> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("top", "1");
        param.put("start_time", "0");
        param.put("end_time", "0");
        param.put("status", "1");
        param.put("phone", customerPhone);
        SendToContentServer.sendData("order/query/time", param, callback);
    }

    /**
     * Opens the order history only when the customer has orders, in mode 1 for a phone search and
     * 2 otherwise. Picking an order there copies it into the model and confirms at once as a
     * cloned order.
     */
    public void showOrderDetail(@NonNull OrderMemberAggregation member, Boolean isPhoneView) {
        clearFocus();
        if (member.getOrderNumber() > 0) {
            OrderHistoryDetailPop historyDetailPop = new OrderHistoryDetailPop(getContext(), member, isPhoneView ? 1 : 2);
            historyDetailPop.setDisablePlaceOrder(!allowCloneOrder);
            historyDetailPop.setCallback((orderBean -> {
                choosedOrder(orderBean);
                onConfirm(true);
                return null;
            }));
            new XPopup.Builder(getContext()).isRequestFocus(true).hasStatusBar(false).hasNavigationBar(false).asCustom(historyDetailPop).show();
        } else {
            ToastUtil.showToast(ResourcesUtils.getString(R.string.order_related_no_order));
        }
    }

    /**
     * Acts only while the dialog is showing, with delivery-person selection enabled, and for an
     * existing order that is not an opened dine-in table. Switching to Delivery keeps the starting
     * courier when the order began as delivery with one; otherwise it asks only when no courier is
     * set yet. Any other method clears the courier and sets status None.
     */
    private void showDeliveryPersonPop(ChannelBean nowChannel) {
        if (!isShowing()) return;
        if (GlobalDataManger.INSTANCE.getShopInfoManger().getShopSettingEntity() == null || GlobalDataManger.INSTANCE.getShopInfoManger().getShopSettingEntity().deliveryOrderSelectPersonEnable < 1) {
            return;
        }
        if (fromOrder == null || TextUtils.isEmpty(fromOrder.getOrderId()) ||
                (fromOrder.getType() == OrderTypeEnum.DINE_IN && fromOrder.getOrderStatus() == OrderStatusEnum.TABLE_OPENED)) {
            return;
        }
        if (openModel == null) openModel = new TableOpenModel();
        if (nowChannel.method == ChannelMethod.Delivery) {
            if (initOpenModel != null && initOpenModel.getChannelBean().method == ChannelMethod.Delivery && !TextUtils.isEmpty(initOpenModel.deliveryPersonId)) {
                openModel.deliveryPersonId = initOpenModel.deliveryPersonId;
                openModel.deliveryStatus = initOpenModel.deliveryStatus;
            } else {
                if (TextUtils.isEmpty(openModel.deliveryPersonId)) {
                    SelectDeliveryDialog selectDeliveryDialog = new SelectDeliveryDialog(getContext(), openModel.deliveryPersonId);
                    selectDeliveryDialog.setCallbackConfirm(accountEntity -> {
                        openModel.deliveryPersonId = accountEntity.accountId;
                        openModel.deliveryStatus = OrderDeliveryStatus.Pending.getType();
                        return null;
                    });
                    selectDeliveryDialog.show();
                }
            }
        } else {
            openModel.deliveryPersonId = null;
            openModel.deliveryStatus = OrderDeliveryStatus.None.getType();
        }
    }

    /**
     * Copies the shop's delivery ranges and sorts them ascending, counting an unparseable range as
     * 0. Returns null when there are none.
     */
    private List<DeliveryOptionBean> getDeliveryOptions() {
        ShopInfoManger shopInfoManger = GlobalDataManger.INSTANCE.getShopInfoManger();
        if (shopInfoManger == null) return null;
        MerchantSettingEntity settingEntity = shopInfoManger.getShopSettingEntity();
        List<DeliveryOptionBean> survData = null;
        if (settingEntity != null && settingEntity.getDeliverySettingVO() != null &&
                settingEntity.getDeliverySettingVO().deliveryOptionVOList != null &&
                settingEntity.getDeliverySettingVO().deliveryOptionVOList.size() >= 1) {
            survData = new ArrayList<>(settingEntity.getDeliverySettingVO().deliveryOptionVOList);
            Collections.sort(survData, Comparator.comparingDouble(o -> CommonUtil.tryParse(o.getDeliveryRange(), 0.0)));
        }
        return survData;
    }

    /**
     * Picks the first range covering the distance, or else the widest. With ranges 3 (fee 2) and 5
     * (fee 4): 2.5 miles gives fee 2, 4 gives fee 4, and 6 gives fee 4 plus, for Delivery, an
     * out-of-range toast naming 5. With no options, the fee is 0 and the fee field empties.
     */
    private void setDistanceByAddress(BigDecimal distanceNow) {
        ChannelBean channelBean = openModel.getChannelBean();
        List<DeliveryOptionBean> survData = getDeliveryOptions();
        DeliveryOptionBean deliveryOptionBean = null;
        boolean inSuvrDelivery = false;
        if (survData != null && !survData.isEmpty()) {
            // Options are sorted by range; pick the first one covering the distance
            for (DeliveryOptionBean option : survData) {
                deliveryOptionBean = option;
                if (distanceNow.compareTo(new BigDecimal(option.getDeliveryRange())) <= 0) {
                    break;
                }
            }
            if (deliveryOptionBean != null && distanceNow.compareTo(new BigDecimal(deliveryOptionBean.getDeliveryRange())) > 0)
                inSuvrDelivery = true;
        }
        BigDecimal feeNow = deliveryOptionBean != null ? new BigDecimal(deliveryOptionBean.getDeliveryFee()) : BigDecimal.ZERO;
        String surdRange = deliveryOptionBean != null ? deliveryOptionBean.getDeliveryRange() : "0";
        if (isValid()) {
            boolean outShuvrDelivery = inSuvrDelivery;
            handler.post(() -> {
                if (channelBean != null && channelBean.method == ChannelMethod.Delivery && outShuvrDelivery) {
                    ToastUtil.showToastLong(ResourcesUtils.getString(R.string.open_table_form_error_out_boundary_format, surdRange));
                }
                deliveryFeeView.setText(feeNow.compareTo(BigDecimal.ZERO) != 0 ? feeNow.toString() : "");
                // The distance is shown with the miles unit when positive and hidden otherwise;
                // the retry link is hidden either way.
                distanceView.setText(distanceNow.compareTo(BigDecimal.ZERO) > 0 ? String.format("%s%s", distanceNow, ResourcesUtils.getString(R.string.unit_length_miles)) : "");
                distanceView.setVisibility(distanceNow.compareTo(BigDecimal.ZERO) <= 0 ? View.GONE : View.VISIBLE);
                distanceRetryView.setVisibility(View.GONE);
                deliveryFeeView.setText(feeNow.compareTo(BigDecimal.ZERO) != 0 ? feeNow.toString() : "");
                initConfirmButton();
            });
        }
    }

    /**
     * Copies a past order into the model, starting with its delivery fee. Coordinates, distance
     * and duration are taken only from a delivery order whose street address equals the current
     * one. The dishes, except dishType 1, become appended meals with ids, status, discounts and
     * prices cleared. Because meal refers to the same object, the order's own items change in
     * place.
     */
    private void choosedOrder(@NonNull OrderInfoBean orderBean) {
        List<OrderInfoBean.OrderGoodsBean> meals = new ArrayList<>();
        phoneView.removeTextChangedListener(searchWatcher);
        prePhoneView.removeTextChangedListener(searchWatcher);
        phoneView.addTextChangedListener(searchWatcher);
        prePhoneView.addTextChangedListener(searchWatcher);
        customerView.removeTextChangedListener(searchWatcher);
        customerView.addTextChangedListener(searchWatcher);
        distanceView.setText(orderBean.deliveryRange);
        distanceView.setVisibility(View.GONE);
        distanceRetryView.setVisibility(View.GONE);
        deliveryFeeView.setText(!TextUtils.isEmpty(orderBean.deliveryFee) ? orderBean.deliveryFee : "");
        if (orderBean.type == ChannelMethod.Delivery.getType() && addr1View.getText().toString().equals(orderBean.clientAddress)) {
            this.latLng = orderBean.deliveryLatLng;
            this.deliveryDistanceMiles = new BigDecimal(CommonUtil.checkNull(orderBean.deliveryRange, "0"));
            // An order without an estimated duration keeps the form's duration.
            if (orderBean.deliveryEstimatedDurationMinutes != null) {
                this.deliveryDurationMinutes = orderBean.deliveryEstimatedDurationMinutes;
            }
        }
        // Copy the order's dishes as new meals, skipping dish type 1 and clearing order-specific data
        for (OrderInfoBean.OrderGoodsBean item : orderBean.list) {
            if (item.dishType == 1) {
                continue;
            }
            OrderInfoBean.OrderGoodsBean meal = item;
            meal.oPId = "";
            meal.itemId = "";
            meal.orderId = "";
            meal.subOpId = "";
            meal.dishType = 0;
            meal.quitDishReason = "";
            meal.saveStatus = -1;
            meal.discountPrice = "0";
            meal.realPayPrice = "0";
            meal.modifyPriceReason = "";
            meal.singleItemDiscountPrice = "0";
            meal.foodDiscountPercent = "0";
            meal.foodDiscountPrice = "0";
            meal.foodDiscountReason = "";
            meal.foodDiscountPrintReason = "";
            meal.extInfo = "";
            meals.add(meal);
        }
        openModel.setAppendMeals(meals);
        initConfirmButton();
    }

    /**
     * Returns false only when the DINE_IN_NOTABLE entry exists and is not enabled. A missing list
     * or entry counts as enabled.
     */
    private boolean isNoTableMode() {
        List<OrderTypeEntity> orderTypeList = GlobalDataManger.INSTANCE.getShopInfoManger().getShopOrderTypeList();
        if (orderTypeList != null) {
            for (OrderTypeEntity item : orderTypeList) {
                if (item.orderType == OrderTypeEnum.DINE_IN_NOTABLE.getType()) {
                    if (item.isEnable != 1) {
                        return false;
                    } else {
                        break;
                    }
                }
            }
            return true;
        }
        return true;
    }

    /**
     * True when the shop's setting for typing the guest count is positive.
     */
    private boolean isGuestNumberInput() {
        MerchantSettingEntity entity = GlobalDataManger.INSTANCE.getShopInfoManger().getShopSettingEntity();
        if (entity != null && entity.isOpenTableInputManNum > 0) {
            return true;
        } else {
            return false;
        }
    }

    @NonNull
    private TableOpenModel getOpenModel() {
        ChannelBean channelBean = openModel != null ? openModel.getChannelBean() : null;
        TableBean tableBean = openModel != null ? openModel.getTableBean() : null;
        TableOpenModel model = openModel != null ? (TableOpenModel) openModel.clone() : new TableOpenModel();
        if (channelBean == null) {
            channelBean = ChannelBean.generalDineinNoTableChannelBean();
        }

        model.setCustomerName(customerView.getText().toString().trim());
        model.setCustomerNumber(CommonUtil.tryParse(tableNumberView.getText().toString(), 0));
        // The phone fields are read only after a user change. Otherwise the starting phone is
        // kept, even when a default prefix was filled in.
        if (isPhoneChanged) {
            model.setPhone(getPhone());
        } else {
            model.setPhone(openModel.phone);
        }
        LogUtils.log("save phone:"+model.phone+",isPhoneChanged="+isPhoneChanged);

        model.setNote(noteView.getText().toString());
        model.setPrivateNote(privateNoteView.getText().toString());
        model.setAddr1("");
        model.setAddr2("");
        model.setCountry("");
        model.setCity("");
        model.setState("");
        model.setZip("");
        model.setPackageFee("0");
        model.setDeliveryFee("0");
        model.setDeliveryNote("");
        model.setChannelBean(channelBean);
        model.setTableBean(null);
        model.setLatLng("");
        model.setAddrDistance("");
        model.setDeliveryDurationMinutes(0);
        switch (model.getChannelBean().method) {
            case Dinein:
            case DineinNoTable: {
                model.setTableBean(tableBean);
                if (tableBean != null) {
                    model.getChannelBean().method = ChannelMethod.Dinein;
                } else {
                    if (isNoTableMode()) {
                        model.getChannelBean().method = ChannelMethod.DineinNoTable;
                    }
                }
                break;
            }
            case Pickup:
            case Walkin: {
                model.setPackageFee(packFeeView.getText().toString().trim());
                break;
            }
            case Delivery: {
                model.setPackageFee(packFeeView.getText().toString().trim());
                model.setDeliveryFee(deliveryFeeView.getText().toString().trim());
                model.setAddr1(addr1View.getText().toString());
                model.setAddr2(addr2View.getText().toString());
                model.setCountry(country);
                model.setState(stateView.getText().toString());
                model.setCity(cityView.getText().toString());
                model.setZip(zipView.getText().toString());
                model.setAddrDistance(deliveryDistanceMiles.toString());
                model.setLatLng(latLng);
                model.setDeliveryDurationMinutes(deliveryDurationMinutes);
                break;
            }
        }
        return model;
    }

    private void validateOpenModel(@NonNull TableOpenModel openModel, @NonNull OnValidateListener item) {
        validateOpenModel(openModel, false, item);
    }

    /**
     * Dine-in methods need at least one guest, and Dinein also needs a table; every other method
     * passes. DineinNoTable with 0 guests fails, while with 2 guests it passes. Toasts appear only
     * when showMessage is true.
     */
    private void validateOpenModel(@NonNull TableOpenModel openModel, boolean showMessage, @NonNull OnValidateListener item) {
        TableBean tableBean = openModel.getTableBean();
        ChannelBean channelBean = openModel.getChannelBean();
        boolean valid = true;
        switch (channelBean.method) {
            case Dinein:
            case DineinNoTable: {
                if (openModel.getCustomerNumber() < 1) {
                    valid = false;
                    if (showMessage) {
                        ToastUtil.showToast(R.string.open_table_form_select_customer_number);
                    }
                }
                if (channelBean.method == ChannelMethod.Dinein && tableBean == null) {
                    valid = false;
                    if (showMessage) {
                        ToastUtil.showToast(R.string.open_table_form_select_table);
                    }
                }
            }
        }
        if (item != null) item.onValidate(valid);
    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_channel: {
                allChannelPop.show(findViewById(R.id.iv_channel));
                break;
            }
            case R.id.ll_two_channel:
            case R.id.tv_shop_name: {
                // The method pop opens only while the selected channel is a platform.
                if (allChannelPop.getSelected().size() <= 0) {
                    return;
                }
                if (((ChannelBean) allChannelPop.getSelected().get(0).tag).type != ChannelType.Platform) {
                    return;
                }
                methodChannelPop.show(findViewById(R.id.ll_two_channel));
                break;
            }
            case R.id.ll_table: {
                // Changing the table of an order that has already been ordered needs the
                // TransferOrders grant.
                if (fromOrder != null && fromOrder.isOrdered()) {
                    GrantDialog.Builder.newInstance(getContext(), UserPermissionEnum.TransferOrders)
                            .show(tablePop1 -> {
                                tablePop.show(findViewById(R.id.ll_table));
                            });
                } else {
                    tablePop.show(findViewById(R.id.ll_table));
                }
                break;
            }
            case R.id.bt_customer_add: {
                // The plus and minus buttons clamp to 0..99, the same range as the typed-count
                // watcher.
                tableNumberView.setText("" + Math.min(CommonUtil.tryParse(tableNumberView.getText().toString(), 0) + 1, 99));
                break;
            }
            case R.id.bt_customer_sub: {
                tableNumberView.setText("" + Math.max(CommonUtil.tryParse(tableNumberView.getText().toString(), 0) - 1, 0));
                break;
            }
            case R.id.bt_cancel: {
                onCancel();
                break;
            }
            case R.id.bt_confirm: {
                if (AntiShake.check("bt_confirm")) {
                    return;
                }
                onConfirm(false);
                break;
            }
            case R.id.ll_history: {
                clearFocus();
                break;
            }
            case R.id.iv_clear: {
                // Clearing the phone sets lock state 1 and moves focus to the prefix.
                setPhone("");
                switchLock(1);
                prePhoneView.requestFocus();
                break;
            }
            case R.id.iv_lock: {
                // Lock state 3 means the prefix is saved as the default prefix
                if (ivLock.getTag() != null && (int) ivLock.getTag() == 3) {
                    CacheModel.savePreNumber("");
                    switchLock(2);
                    break;
                }
                // A three-digit prefix becomes the saved default, state 3. Any other prefix gets
                // its state recomputed.
                String val = prePhoneView.getText().toString().trim();
                if (val.length() == 3) {
                    switchLock(3);
                    CacheModel.savePreNumber(val);
                } else {
                    switchLock();
                }
                break;
            }
            case R.id.ll_ready_time:{
                showReadyTimePop();
                break;
            }
        }
    }

    /**
     * Sets icon and tag. switchLock() chooses 1 for a prefix shorter than 3, 2 for an unsaved
     * three-digit prefix, and 3 for the saved default.
     */
    void switchLock(int type) {
        switch (type) {
            case 1:
                ivLock.setBackgroundResource(R.drawable.ic_lock);
                ivLock.setTag(1);
                break;
            case 2:
                ivLock.setBackgroundResource(R.drawable.ic_lock22);
                ivLock.setTag(2);
                break;
            case 3:
                ivLock.setBackgroundResource(R.drawable.ic_lock33);
                ivLock.setTag(3);
                break;
        }
    }

    void switchLock() {
        // A prefix of 3 or more characters equal to the saved number is state 3; any other such
        // prefix is state 2.
        String val = prePhoneView.getText().toString().trim();
        if (val.isEmpty() || val.length() < 3) {
            switchLock(1);
        } else {
            if (val.equals(CacheModel.getPreNumber())) {
                switchLock(3);
            } else {
                switchLock(2);
            }
        }
    }

    /**
     * Choice 0 clears the ready time. Any other choice stores the chosen timestamp and shows it in
     * the same format used by initData.
     */
    private void showReadyTimePop(){
        ReadyTimePop pop = new ReadyTimePop(getContext());
        pop.setCallbackListener((checkedPosition, readyTimeTs) -> {
            if (checkedPosition == 0){
                openModel.readyTime = 0;
            }else {
                openModel.readyTime = readyTimeTs;
            }

            tvReadyTime.setText(checkedPosition == 0 ? "" : TimeExtUtils.formatTime(readyTimeTs,"MM/dd/yyyy hh:mm a"));
            pop.dismiss();
            return null;
        });
        XPopupExt.show(pop);
    }

    /**
     * processing blocks a second submission while one is running. It is cleared when validation
     * fails, when the table check answers without opening, and in doConfirm.
     */
    public void onConfirm(boolean isClonOrder) {
        if (processing) return;
        processing = true;
        TableOpenModel openModel1 = getOpenModel();
        validateOpenModel(openModel1, true, valid -> {
            if (!valid) {
                processing = false;
                return;
            }
            ChannelBean nowChannel = openModel1.getChannelBean();
            TableBean nowTable = openModel1.getTableBean();
            // In create mode the starting table is ignored. Keeping the same table skips the
            // server check, because that table is already this order's.
            TableBean oldTable = isCreate || initOpenModel == null ? null : initOpenModel.getTableBean();
            switch (nowChannel.method) {
                case Dinein:
                case DineinNoTable: {
                    if (oldTable != null && nowTable != null && oldTable.getId().equals(nowTable.getId())) {
                        doConfirm(openModel1, isClonOrder);
                        break;
                    }
                    if(nowTable != null){
                        // Check the table's current state on the server before opening it
                        Map<String, String> param = new HashMap<>();
                        param.put("id", nowTable.getId());
                        SendToContentServer.sendData("dinner/query/table/id", param, new NetCallback<ResponseProtocol<DinnerTableEntity>>() {
                            @Override
                            public void onResult(ResponseProtocol<DinnerTableEntity> response) {
                                // Cleared first, so any outcome allows another attempt. A table
                                // that needs cleaning stops with a toast. Any status other than
                                // opened confirms. An opened table, or a reply without data, shows
                                // a toast and refreshes tables.
                                processing = false;
                                if (response.data != null) {
                                    DinnerTableEntity newBean = response.data;
                                    if (newBean != null && TableStatus.NEED_CLEANING.getId().equals(newBean.status)) {
                                        ToastUtil.showToast(getContext().getString(R.string.order_related_out_table_okay));
                                        return;
                                    }
                                    if (newBean == null || !TableStatus.OPENED.getId().equals(newBean.status)) {
                                        doConfirm(openModel1, isClonOrder);
                                        return;
                                    }
                                }
                                ToastUtil.showToast(getContext().getString(R.string.order_related_exist_table_opened));
                                if (tablePresenter != null) tablePresenter.refresh();
                            }

                            @Override
                            public void onFail(Throwable e) {
                                processing = false;
                                ToastUtil.showToast(getContext().getString(R.string.order_related_out_table_error));
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                    }else{
                        doConfirm(openModel1,isClonOrder);
                    }
                    break;
                }
                case Pickup:
                case Walkin:
                case Delivery: {
                    // A Delivery with an address but no coordinates or no positive distance gets a
                    // route query under a loading indicator first. Any result is written into the
                    // snapshot, and confirmation proceeds even after an error.
                    if (openModel1.getChannelBean().method == ChannelMethod.Delivery && !TextUtils.isEmpty(openModel1.addr1) && (TextUtils.isEmpty(openModel1.latLng) || BigDecimal.ZERO.compareTo(new BigDecimal(CommonUtil.checkNull(openModel1.addrDistance, "0"))) >= 0)) {
                        ProgressEventKt.showNormalLoading();
                        queryGoogleDistance(openModel1.getFullAddress(), (e, info) -> {
                            ProgressEventKt.hideNormalLoading();
                            if (e == null && info != null) {
                                openModel1.latLng = info.latitude != 0 && info.longitude != 0 ? String.format("%s,%s", info.latitude, info.longitude) : "";
                                openModel1.addrDistance = info.distance.toString();
                                openModel1.deliveryDurationMinutes = info.duration.intValue();
                            }
                            doConfirm(openModel1, isClonOrder);
                        });
                    } else {
                        doConfirm(openModel1, isClonOrder);
                    }
                    break;
                }
            }
        });
    }

    /**
     * Notifies the listener and the dismiss interface and clears processing. It then syncs the
     * member's phone, name and note, adding the address fields only for Delivery, and dismisses.
     */
    final void doConfirm(@NonNull TableOpenModel openModel1, boolean isClonOrder) {
        if (onDialogListener != null) onDialogListener.onConfirm(openModel1, isClonOrder);
        if (dismissInterface != null) dismissInterface.dismissPop();
        processing = false;
        SyncMemberBean syncMemberBean = new SyncMemberBean();
        syncMemberBean.setMobile(openModel1.getPhone());
        syncMemberBean.setUsername(openModel1.getCustomerName());
        syncMemberBean.setPrivateNote(openModel1.getPrivateNote());
        if(openModel1.getChannelBean().method == ChannelMethod.Delivery){
            syncMemberBean.setCountry(openModel1.getCountry());
            syncMemberBean.setState(openModel1.getState());
            syncMemberBean.setCity(openModel1.getCity());
            syncMemberBean.setZip(openModel1.getZip());
            syncMemberBean.setStreetAddressOne(openModel1.getAddr1());
            syncMemberBean.setStreetAddressTwo(openModel1.getAddr2());
            syncMemberBean.setAddressDistance(openModel1.getAddrDistance());
        }
        MemberModelImpl.Companion.getInstance().syncMember(syncMemberBean);
        dismiss();
    }

    /**
     * In create mode, cancelling also releases the order lock.
     */
    public void onCancel() {
        if (dismissInterface != null) dismissInterface.dismissPop();
        if (isCreate) LockOrderManger.INSTANCE.exitOrder("",null);
        dismiss();
    }

    /**
     * Table option that also carries the area name as a sublabel.
     */
    public static class TableOption extends OptionsPop.Option {
        private String sublabel;

        public String getSublabel() {
            return sublabel;
        }

        public void setSublabel(String sublabel) {
            this.sublabel = sublabel;
        }

        public TableOption(@NonNull String label, String sublabel, @NonNull String value, boolean selected) {
            super(label, value, selected);
            this.sublabel = sublabel;
        }
    }

    public interface OnDialogListener {
        void onConfirm(@NonNull TableOpenModel openModel, boolean isClonOrder);
    }

    public interface OnValidateListener {
        void onValidate(Boolean valid);
    }

    public interface DismissInterface {
        void dismissPop();
    }

    /**
     * Grid adapter that highlights the one value equal to number.
     */
    public static class CustomerNumberAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
        private int number;

        public void setNumber(int selecteNumber) {
            this.number = selecteNumber;
        }

        public CustomerNumberAdapter(List<Integer> data) {
            super(R.layout.item_table_number, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            // Values below the list size show as digits. The last value (10) shows the
            // number_of_guests_default text formatted with 9.
            helper.setText(R.id.tv_number, item < mData.size() ? item.toString() : mContext.getResources().getString(R.string.number_of_guests_default, mData.size() - 1));
            if (item == number)
                helper.itemView.setBackgroundResource(R.drawable.bg_corner20_e2e8fa_9b9b9b);
            else
                helper.itemView.setBackgroundResource(R.drawable.bg_corner20_white_9b9b9b);
        }
    }

    /**
     * Before pages are added, the constructor removes each view from any parent it has, because a
     * view can have only one parent when instantiateItem adds it to the container.
     */
    public class TabPagerAdapter extends PagerAdapter {
        private List<View> pages;

        public TabPagerAdapter(List<View> views) {
            pages = views;
            for (View view : views) {
                if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            pages.remove(pages.get(position));
            super.destroyItem(container, position, object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    /**
     * Mutable carrier for the form's result. clone is Object.clone, a field-by-field copy in which
     * beans and lists are shared, and it returns null on failure. setChannelBean always stores a
     * clone.
     */
    public static class TableOpenModel implements Cloneable {
        String infoId;
        TableBean tableBean;
        ChannelBean channelBean;

        String customerName = "";
        int customerNumber = 0;
        String phone = "";
        String addr1 = "";
        String addr2 = "";
        String addrDistance = "";
        String country = "";
        String state = "";
        String city = "";
        String zip = "";
        String deliveryFee = "0";
        /**
         * Either "lat,lng" text, empty, or null when never set.
         */
        String latLng = null;
        int deliveryDurationMinutes = 0;
        String deliveryPersonId = null;
        int deliveryStatus = 0;
        String packageFee = "0";
        String deliveryNote = "";
        String note = "";
        String privateNote = "";

        /**
         * 0 means no ready time was chosen.
         */
        long readyTime = 0;
        /**
         * Dishes copied from a past order by choosedOrder; null otherwise.
         */
        List<OrderInfoBean.OrderGoodsBean> appendMeals = null;

        public String getAddrDistance() {
            return addrDistance;
        }

        public void setAddrDistance(String addrDistance) {
            this.addrDistance = addrDistance;
        }

        public String getInfoId() {
            return infoId;
        }

        public void setInfoId(String infoId) {
            this.infoId = infoId;
        }

        public TableBean getTableBean() {
            return tableBean;
        }

        public void setTableBean(TableBean tableBean) {
            this.tableBean = tableBean;
        }

        public ChannelBean getChannelBean() {
            return channelBean;
        }

        public void setChannelBean(ChannelBean channelBean) {
            this.channelBean = (ChannelBean) channelBean.clone();
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public int getCustomerNumber() {
            return customerNumber;
        }

        public void setCustomerNumber(int customerNumber) {
            this.customerNumber = customerNumber;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getFullAddress() {
            return GoogleMapUtils.INSTANCE.getFullAddress(addr1, country, state, city, zip);
        }

        public String getAddr1() {
            return addr1;
        }

        public void setAddr1(String addr1) {
            this.addr1 = addr1;
        }

        public String getAddr2() {
            return addr2;
        }

        public void setAddr2(String addr2) {
            this.addr2 = addr2;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getZip() {
            return zip;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }

        public String getLatLng() {
            return latLng;
        }

        public void setLatLng(String latLng) {
            this.latLng = latLng;
        }

        public int getDeliveryDurationMinutes() {
            return deliveryDurationMinutes;
        }

        public void setDeliveryDurationMinutes(int deliveryDurationMinutes) {
            this.deliveryDurationMinutes = deliveryDurationMinutes;
        }

        public String getDeliveryPersonId() {
            return deliveryPersonId;
        }

        public void setDeliveryPersonId(String deliveryPersonId) {
            this.deliveryPersonId = deliveryPersonId;
        }

        public int getDeliveryStatus() {
            return deliveryStatus;
        }

        public void setDeliveryStatus(int deliveryStatus) {
            this.deliveryStatus = deliveryStatus;
        }

        public String getDeliveryFee() {
            return deliveryFee;
        }

        public void setDeliveryFee(String deliveryFee) {
            this.deliveryFee = deliveryFee;
        }

        public String getPackageFee() {
            return packageFee;
        }

        public void setPackageFee(String packageFee) {
            this.packageFee = packageFee;
        }

        public String getDeliveryNote() {
            return deliveryNote;
        }

        public void setDeliveryNote(String deliveryNote) {
            this.deliveryNote = deliveryNote;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getPrivateNote() {
            return privateNote;
        }

        public void setPrivateNote(String privateNote) {
            this.privateNote = privateNote;
        }

        public List<OrderInfoBean.OrderGoodsBean> getAppendMeals() {
            return appendMeals;
        }

        public void setAppendMeals(List<OrderInfoBean.OrderGoodsBean> appendMeals) {
            this.appendMeals = appendMeals;
        }

        public long getReadyTime() {
            return readyTime;
        }

        public void setReadyTime(long readyTime) {
            this.readyTime = readyTime;
        }

        @Override
        public Object clone() {
            try {
                return super.clone();
            } catch (Exception err) {

            }
            return null;
        }
    }

    /**
     * Route result. setDistanceByAddress shows distance with a miles unit, and onConfirm stores
     * duration as whole minutes through intValue. The coordinates stay 0 when the reply has no
     * location.
     */
    public class GoogleMapRouteInfo {
        public Double latitude = 0.0, longitude = 0.0;
        public BigDecimal distance, duration;

        public GoogleMapRouteInfo(BigDecimal distance, BigDecimal duration) {
            this.distance = distance;
            this.duration = duration;
        }
    }

    // The phone number is split into a 3-digit prefix field and a field for the rest
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // For prefix edits, records the full phone and the cursor before the change. When the
            // phone already has 10 characters, any insertion would overflow, so pending re-enables
            // are cancelled and the selection hook is turned off while afterTextChanged restores
            // the number.
            if (s == prePhoneView.getText()) {
                lastTextPrePhoneView = getPhone();
                if (lastTextPrePhoneView.length() == 10) {
                    mHandlerPrePhoneView.removeCallbacksAndMessages(null);
                    mDualEditTextController.setupEditText1OnSelectionChanged(false);
                    LogUtils.log("set setupEditText1OnSelectionChanged false");
                }
                selectionStartPrePhoneView = prePhoneView.getSelectionStart();
                LogUtils.log("set selectionStartPrePhoneView=" + selectionStartPrePhoneView);
            }
            LogUtils.log("beforeTextChanged" + s + ",count=" + count + ",start=" + start + ",after=" + after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogUtils.log("onTextChanged" + s + "before=" + before + ",count=" + count + ",start" + start);
            // Text removed with nothing inserted in the prefix is a deletion, and it pulls the
            // next digit over from the number field.
            if (before > 0 && count == 0) {
                if (s == prePhoneView.getText()) {
                    prePhoneViewOnDelete();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Edits in the number field mark the phone as changed and restore the normal prefix
            // color, so a grey default prefix becomes part of the number once the user types.
            if (s == phoneView.getText()) {
                isPhoneChanged = true;
                prePhoneView.setTextColor(Color.parseColor("#222222"));
            }
            if (s == prePhoneView.getText()) {
                isPhoneChanged = true;
                LogUtils.log("prePhoneView afterTextChanged=" + s.toString());
                String phvStr = getPhone();
                // Only growth is handled here; deletions were already handled in onTextChanged.
                // The watcher is detached so that the writes below do not re-enter it.
                if (phvStr.length() > lastTextPrePhoneView.length()) {
                    prePhoneView.removeTextChangedListener(searchWatcher);
                    phoneView.removeTextChangedListener(searchWatcher);

                    // The phone holds at most 10 characters. The previous number and cursor are
                    // put back, and the selection hook is re-enabled 20 ms later.
                    if (phvStr.length() > 10) {
                        // Too long, restore the previous number
                        setPhone(lastTextPrePhoneView);

                        prePhoneView.setSelection(selectionStartPrePhoneView);
                        LogUtils.log("setSelection(selectionStartPrePhoneView)=" + selectionStartPrePhoneView);
                        mHandlerPrePhoneView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mDualEditTextController.setupEditText1OnSelectionChanged(true);
                                LogUtils.log("set setupEditText1OnSelectionChanged true");
                            }
                        }, 20);
                    } else {

                        // Redistributes so that the prefix holds the first three characters. With
                        // prefix 123, cursor 3, number 567, typing 4 gives 1234567, which becomes
                        // prefix 123 and number 4567.
                        if (phvStr.length() > 3) {
                            String numberRestStr = phvStr.substring(3);
                            phoneView.setText(numberRestStr);
                            String numberFrontStr = phvStr.substring(0, 3);
                            prePhoneView.setText(numberFrontStr);
                        } else {
                            prePhoneView.setText(phvStr);
                        }
                        LogUtils.log("start=" + selectionStartPrePhoneView);
                        // A cursor that was before position 2 moves one step right inside the
                        // prefix. Otherwise focus moves to the number field, at old cursor minus
                        // 2; in the example above that is 1, right after the 4.
                        if (selectionStartPrePhoneView < 3 - 1) {
                            prePhoneView.setSelection(selectionStartPrePhoneView + 1);
                            LogUtils.log("afterTextChanged 3 prePhoneView.setSelection=" + selectionStartPrePhoneView + 1);
                        } else {
                            prePhoneView.clearFocus();
                            phoneView.setSelection(selectionStartPrePhoneView - 3 + 1);
                            phoneView.requestFocus();
                        }
                    }

                    prePhoneView.addTextChangedListener(searchWatcher);
                    phoneView.addTextChangedListener(searchWatcher);
                }


                prePhoneView.setTextColor(Color.parseColor("#222222"));
                switchLock();
            }
            // Every change, from any of the three fields, passes a posted searchHistory call to
            // FunctionUtil.debounce with 400.
            FunctionUtil.INSTANCE.debounce(400, () -> {
                handler.post(() -> {
                    searchHistory();
                });
                return null;
            });
        }
    };

    /**
     * Used only to delay re-enabling the prefix selection hook; beforeTextChanged clears its
     * pending messages.
     */
    Handler mHandlerPrePhoneView = new Handler();


    /**
     * Prefix and number, each trimmed and then joined, so 123 and 4567 give 1234567.
     */
    String getPhone() {
        return prePhoneView.getText().toString().trim() + phoneView.getText().toString().trim();
    }

    void setPhone(String str) {
    	setPhone(str,false);
    }
    /**
     * The first three characters go to the prefix and the rest to the number field; an empty value
     * clears both fields. The selection hooks are off during the writes. In init mode the phone is
     * not marked as changed, and an empty prefix is filled with the saved default in a lighter
     * color. The lock icon is recomputed at the end.
     */
    void setPhone(String str,boolean isInit) {
        if (!isInit) {
            isPhoneChanged = true;
        }
        Log.i("lnn", "txt=" + str + ",isPhoneChanged=" + isPhoneChanged);
        mDualEditTextController.setupEditText1OnSelectionChanged(false);
        mDualEditTextController.setupEditText2OnSelectionChanged(false);
        if (!TextUtils.isEmpty(str)) {
            if (str.length() > 3) {
                this.phoneView.setText(str.substring(3));
                this.prePhoneView.setText(str.substring(0, 3));
            } else {
                this.prePhoneView.setText(str);
            }
        } else {
            this.phoneView.setText("");
            this.prePhoneView.setText("");
        }
        this.prePhoneView.setTextColor(Color.parseColor("#222222"));
        if (isInit) {
            // Fill in the saved default prefix in a lighter color
            String prova = this.prePhoneView.getText().toString().trim();
            if (prova.isEmpty()) {
                prova = CacheModel.getPreNumber();
                this.prePhoneView.setText(prova);
                this.prePhoneView.setTextColor(Color.parseColor("#666666"));
                LogUtils.log("666666");
            }
        }
        mDualEditTextController.setupEditText1OnSelectionChanged(true);
        mDualEditTextController.setupEditText2OnSelectionChanged(true);
        switchLock();
    }
}
