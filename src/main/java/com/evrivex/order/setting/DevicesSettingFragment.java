/*
 * Runs the printer settings screen: it lists the SDK's printer devices plus label printers saved
 * by IP in CacheModel, checks each one asynchronously, and shows the ticket tasks of whichever
 * device is selected. Every task edit goes back into mDeviceMap, which maps each device to its
 * task list and is saved through CacheModel after each change. Print cases come from
 * PrinterCasePresenterImpl and are shown in a slide-in panel, and they are created or edited in a
 * drawer that holds a grid of categories and products. The case the user picks is attached to the
 * selected device's BACK task, or to its LABEL task on a label printer, and savePrintCase keeps
 * the BACK and LABEL tasks of other devices pointing at the updated cases.
 */
package com.evrivex.order.setting;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.clientlib.GsonUtil;
import com.evrivex.clientlib.entity.GoodsEntity;
import com.evrivex.clientlib.entity.PrintCaseEntity;
import com.evrivex.clientlib.entity.PrintInfoBean;
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum;
import com.evrivex.enginelib.util.LogUtil;
import com.evrivex.order.R;
import com.evrivex.order.base.BaseActivity;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.bean.enums.LanguageTypeEnum;
import com.evrivex.order.bean.order.CategoryBean;
import com.evrivex.order.bean.order.OrderProductBean;
import com.evrivex.order.bean.order.ProductBean;
import com.evrivex.order.bean.printer.PrinterTicketDetail;
import com.evrivex.order.bean.printer.PrinterType;
import com.evrivex.order.bean.printer.TicketTask;
import com.evrivex.order.event.NetworkEvent;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.mvp.presenter.PrintPresenter;
import com.evrivex.order.order.mvp.OrderPresenterImpl;
import com.evrivex.order.payment.pop.XPopupExt;
import com.evrivex.order.prints.PrinterUtils;
import com.evrivex.order.product.ProductContract;
import com.evrivex.order.product.mvp.ProductPresenterImpl;
import com.evrivex.order.setting.adapter.PrintProductAdapter;
import com.evrivex.order.setting.adapter.PrinterAdapter;
import com.evrivex.order.setting.adapter.PrinterBackTaskAdapter;
import com.evrivex.order.setting.adapter.PrinterTaskAdapter;
import com.evrivex.order.setting.bean.PrintLangChanSettingWrapBean;
import com.evrivex.order.setting.dialog.EditNameDialog;
import com.evrivex.order.setting.dialog.PrintStyleChangeDialog;
import com.evrivex.order.setting.mvp.PrinterCaseContract;
import com.evrivex.order.setting.mvp.PrinterCasePresenterImpl;
import com.evrivex.order.setting.pop.LabelPrinterAddPop;
import com.evrivex.order.setting.pop.LabelPrinterOperationPop;
import com.evrivex.order.setting.pop.PrintLangChanSettingPop;
import com.evrivex.order.ui.fragment.base.BackFragment;
import com.evrivex.order.ui.view.EmptyRecyclerView;
import com.evrivex.order.ui.view.recyclerview.SpaceItemDecoration;
import com.evrivex.order.utils.EnumNameUtilsKt;
import com.evrivex.order.utils.IpUtil;
import com.evrivex.order.utils.PrintCaseUtils;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.ThreadPoolManager;
import com.evrivex.order.utils.ToastUtil;
import com.google.gson.Gson;
import com.sunmi.devicemanager.ICheckDeviceListener;
import com.sunmi.devicemanager.device.Device;
import com.sunmi.devicemanager.exception.DeviceManagerException;
import com.sunmi.devicesdk.core.DeviceManager;
import com.sunmi.devicesdk.core.PrinterManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @instructions 设备设置
 */
public class DevicesSettingFragment extends BackFragment implements PrinterCaseContract.PrinterCaseView {

    TextView mEmptyView;
    RecyclerView mRecyclerDevices;
    EmptyRecyclerView mRecyclerTask;
    TextView mComplete;
    RecyclerView mRecyclerCase;
    LinearLayout mLayoutTaskSelect;
    TextView mTvRange;
    DrawerLayout mDrawerLayout;
    LinearLayout mDrawerProduct;
    RecyclerView mRecyclerProduct;
    TextView mTvSelected;
    LinearLayout llAddLabel;

    /**
     * Devices reported by checkDeviceAsync, added in callback order on the UI thread; an index
     * here is also the PrinterAdapter position, and the list is cleared at the start of every
     * reload.
     */
    private List<Device> mPrinterList = new ArrayList<>();
    /**
     * Flat grid rows: each category header row (item type 1, spanning all 3 columns) is followed
     * by its product rows (item type 0), linked through parentId.
     */
    private List<OrderProductBean> mProductList;
    /**
     * Tasks of the selected device. updateTaskList replaces the list, and savePrinterStatus puts
     * this same list object into mDeviceMap, so later field edits reach the stored map as well.
     */
    private List<TicketTask> mTypeList = new ArrayList<>();
    private PrinterManager mPrinterManager;
    private PrinterAdapter mPrinterAdapter;
    private PrinterTaskAdapter mTaskAdapter;
    private PrinterBackTaskAdapter mBackAdapter;
    private PrinterCasePresenterImpl mPresenter;
    /**
     * Per-device task lists loaded from cache in initData; savePrinterStatus keeps at most one
     * entry per device id and writes the whole map back on every change.
     */
    private Map<Device, List<TicketTask>> mDeviceMap;
    /**
     * True while the product drawer is building a new case, false while it edits the case at
     * modifyPosition; tv_save reads it to decide which entity to fill.
     */
    private boolean isNewTask = true;
    private int modifyPosition = 0;
    /**
     * Key sent to the case presenter, built in updateTaskList as the device id, a '*' and the
     * device superId.
     */
    private String deviceNo;
    private EditNameDialog mNameDialog;
    private PrintStyleChangeDialog mChangeDialog;
    private PrintProductAdapter mProductAdapter;
    private ICheckDeviceListener checkDeviceListener;
    /**
     * Set when the selected device has type 16, the type this screen handles as a label printer;
     * savePrintCase then attaches the case to the LABEL task instead of BACK.
     */
    private boolean isLabelClick;

    private PrintPresenter printPresenter = PrintPresenter.getInstance();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_setting_device;
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void bindView() {
        super.bindView();
        mEmptyView = rootView.findViewById(R.id.empty_view);
        mRecyclerDevices = rootView.findViewById(R.id.recycler_devices);
        mRecyclerTask = rootView.findViewById(R.id.recycler_ticket);
        mComplete = rootView.findViewById(R.id.complete);
        mRecyclerCase = rootView.findViewById(R.id.recycler_case);
        mLayoutTaskSelect = rootView.findViewById(R.id.layout_task_select);
        mTvRange = rootView.findViewById(R.id.tv_range);
        mDrawerLayout = rootView.findViewById(R.id.drawer_layout);
        mDrawerProduct = rootView.findViewById(R.id.drawer_product);
        mRecyclerProduct = rootView.findViewById(R.id.recycler_product);
        mTvSelected = rootView.findViewById(R.id.tv_selected);
        llAddLabel = rootView.findViewById(R.id.ll_add_label);
        rootView.findViewById(R.id.layout_back).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.manager).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.edit).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.complete).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.tv_save).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.tv_range).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.fl_blank).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.print_test).setOnClickListener(this::onViewClicked);
    }

    @Override
    public void initPresenter() {
        // Registered on the activity-scoped bus so onEvent can receive NetworkEvent; onDestroyView
        // unregisters it.
        EventBusActivityScope.getDefault(getActivity()).register(this);
        mPresenter = new PrinterCasePresenterImpl(this);
    }

    @Override
    protected void initView() {
        // The lock only stops the user from swiping the product drawer open; openDrawer calls from
        // the case list and from addPrintCase still open it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mProductList = new ArrayList<>();
        mPrinterManager = PrinterManager.getInstance();
        mPrinterAdapter = new PrinterAdapter(_mActivity, mPrinterList);
        mPrinterAdapter.setOnItemClickListener(mPrinterListener);
        mRecyclerDevices.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerDevices.setAdapter(mPrinterAdapter);
        mTaskAdapter = new PrinterTaskAdapter(_mActivity, mTypeList);
        mTaskAdapter.setOnItemClickListener(this::handleClickEvent);
        mTaskAdapter.setOnSwitchClickListener(this::handleSwitchClickEvent);
        mTaskAdapter.setOnChildClickListener(this::handleChildClickEvent);
        mRecyclerTask.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerTask.addItemDecoration(new SpaceItemDecoration(28, true));
        mRecyclerTask.setEmptyView(mEmptyView);
        mRecyclerTask.setAdapter(mTaskAdapter);
        mBackAdapter = new PrinterBackTaskAdapter(new ArrayList<>(0));
        View view = View.inflate(_mActivity, R.layout.layout_footer_print_case, null);
        mBackAdapter.addFooterView(view);
        view.setOnClickListener(v -> showEditPrintNameDialog(true, null));
        // The lambda parameter named modifyPosition hides the field, so the field is set through
        // this.modifyPosition; the check_box and rename branches use the clicked row position
        // directly.
        mBackAdapter.setOnItemChildClickListener((adapter, view1, modifyPosition) -> {
            if (view1.getId() == R.id.modify) {
                isNewTask = false;
                mDrawerLayout.openDrawer(mDrawerProduct);
                this.modifyPosition = modifyPosition;
                PrintCaseEntity item = mBackAdapter.getItem(modifyPosition);
                if (item != null) {
                    mTvRange.setText(PrintCaseUtils.INSTANCE.getPrintCaseName(item));
                    modifyProductStatus(item.goodsEntityList);
                }
            } else if (view1.getId() == R.id.check_box) {
                // Marks the clicked case as the adapter's current item, which handleCompleteEvent
                // later reads.
                mBackAdapter.setPosition(modifyPosition);
            } else if (view1.getId() == R.id.rename) {
                PrintCaseEntity item = mBackAdapter.getItem(modifyPosition);
                if (item != null) {
                    showEditPrintNameDialog(false, item);
                }
            }
        });
        mRecyclerCase.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerCase.setAdapter(mBackAdapter);
        mProductAdapter = new PrintProductAdapter(mProductList);
        // Header rows return span 3 and product rows span 1, so on the 3-column grid each category
        // title fills a whole row and its products sit three to a row.
        mProductAdapter.setSpanSizeLookup((gridLayoutManager, position) -> mProductList.get(position).spanSize);
        mRecyclerProduct.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        mProductAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            if (view1.getId() == R.id.iv_check) {
                handleProductClick(position);
            }
        });
        mRecyclerProduct.setAdapter(mProductAdapter);
    }

    @Override
    protected void initData() {
        // Must run before any device is selected, because updateTaskList and savePrinterStatus
        // read and write this map.
        mDeviceMap = CacheModel.getPrinterDeviceList();
        initAllProduct();
    }

    @Override
    protected void initAction() {
        super.initAction();
        llAddLabel.setOnClickListener(v -> {
            // An empty previous IP opens the pop in add mode; long-pressing a label printer passes
            // its current IP instead.
            addOrEditLabelDevice("");
        });
    }

    /**
     * Turning a task on resets its detail list to a fresh copy of the defaults for its type, which
     * drops earlier counts and excluded channels. Turning it off keeps the details, and a LABEL
     * task falls to the default branch and is left unchanged.
     */
    private void handleSwitchClickEvent(final int position, final boolean isChecked) {
        final TicketTask task = mTypeList.get(position);
        task.isChecked = isChecked;
        if (isChecked) {
            switch (task.mType) {
                case FRONT:
                    task.mDetailList = new ArrayList<>(PrinterTicketDetail.getFrontList());
                    break;
                case PACKER:
                    task.mDetailList = new ArrayList<>(PrinterTicketDetail.getPackerList());
                    break;
                case BACK:
                    task.mDetailList = new ArrayList<>(PrinterTicketDetail.getBackList());
                    break;
                case MANAGER:
                    task.mDetailList = new ArrayList<>(PrinterTicketDetail.getManagerList());
                    break;
                default:
                    break;
            }
        }
        mTaskAdapter.replaceData(mTypeList);
        savePrinterStatus();
    }

    /**
     * Copy counts per detail stay between 0 and 10. For example, a press on add at 10 returns
     * before anything is redrawn or saved, and a press on minus at 0 does the same.
     */
    private void handleChildClickEvent(final int id, final int parentPosition, final int childPosition) {
        TicketTask task = mTypeList.get(parentPosition);
        if (task == null || task.mDetailList == null) {
            return;
        }
        PrinterTicketDetail detail = task.mDetailList.get(childPosition);
        int num = detail.num;
        switch (id) {
            case R.id.iv_detail_add:
                if (num >= 10) return;
                detail.num += 1;
                mTaskAdapter.replaceData(mTypeList);
                savePrinterStatus();
                break;
            case R.id.iv_detail_minus:
                if (num <= 0) return;
                detail.num -= 1;
                mTaskAdapter.replaceData(mTypeList);
                savePrinterStatus();
                break;
            case R.id.tv_setting_except:
                // The exclusion pop saves its own result, so this branch does not save here.
                setChannelType(detail);
                break;
            default:
                break;
        }
    }

    /**
     * Offers dine-in, pick-up, walk-in and delivery for one ticket detail, pre-checking the
     * channels already in its exceptTypeList. The callback stores a copy of the returned selection
     * as the new exclusion list, then redraws and saves; a null list on the detail is treated as
     * empty for display only.
     */
    private void setChannelType(PrinterTicketDetail ticketDetail) {
        List<OrderTypeEnum> channelAlsoList = Arrays.asList(OrderTypeEnum.DINE_IN, OrderTypeEnum.PICK_UP, OrderTypeEnum.WALK_IN, OrderTypeEnum.DELIVERY);
        List<OrderTypeEnum> exceptTypeList = ticketDetail.exceptTypeList;
        if (exceptTypeList == null) {
            exceptTypeList = new ArrayList<>();
        }
        List<PrintLangChanSettingWrapBean<OrderTypeEnum>> wrapList = new ArrayList<>();
        for (OrderTypeEnum orderTypeEnum : channelAlsoList) {
            PrintLangChanSettingWrapBean bean = new PrintLangChanSettingWrapBean(exceptTypeList.contains(orderTypeEnum), EnumNameUtilsKt.getOrderTypeName(orderTypeEnum), orderTypeEnum);
            wrapList.add(bean);
        }
        String string = ResourcesUtils.getString(ticketDetail.mDetail.getType());
        String title = String.format(getString(R.string.ticket_exception_setting), string);
        String subtitle = String.format(getString(R.string.ticket_selected_channel_not_print), string);
        PrintLangChanSettingPop popupView = new PrintLangChanSettingPop<>(requireContext(), false, title, subtitle, "", wrapList, (it) -> {
            ticketDetail.exceptTypeList = new ArrayList<>(it);
            mTaskAdapter.replaceData(mTypeList);
            savePrinterStatus();
            return null;
        });
        XPopupExt.show(popupView);
    }

    /**
     * Task-level clicks: the guest-info box toggles printClientInfo, the add and minus buttons
     * move the copy count within 0 to 10, and the language and range rows open their pickers. Each
     * direct change redraws the list and saves the device's tasks.
     */
    private void handleClickEvent(final int id, final int position, final View view) {
        TicketTask task = mTypeList.get(position);
        int num = task.num;
        switch (id) {
            case R.id.ct_guest_info:
                CheckedTextView textView = (CheckedTextView) view;
                textView.toggle();
                task.printClientInfo = textView.isChecked();
                mTaskAdapter.replaceData(mTypeList);
                savePrinterStatus();
                break;
            case R.id.iv_add:
                if (num >= 10) return;
                task.num += 1;
                mTaskAdapter.replaceData(mTypeList);
                savePrinterStatus();
                break;
            case R.id.iv_minus:
                // Uses num < 1 here, which gives the same lower bound as the num <= 0 check on
                // detail counts.
                if (num < 1) return;
                task.num -= 1;
                mTaskAdapter.replaceData(mTypeList);
                savePrinterStatus();
                break;
            case R.id.ll_language:
                setLanguage(task);
                break;
            case R.id.ll_range:
                showTaskLayout();
                break;
        }

    }

    /**
     * BACK tasks can choose from every LanguageTypeEnum value, while other tasks only get English
     * and Chinese; the current language is pre-checked. An empty result from the pop is ignored,
     * otherwise its first element becomes the task language.
     */
    private void setLanguage(TicketTask task) {
        List<LanguageTypeEnum> normalLangList = Arrays.asList(LanguageTypeEnum.ENGLISH, LanguageTypeEnum.CHINESE);
        List<LanguageTypeEnum> backerLangList = Arrays.asList(LanguageTypeEnum.values());
        List<LanguageTypeEnum> exceptTypeList = task.mType == PrinterType.BACK ? backerLangList : normalLangList;
        LanguageTypeEnum mLanguageType = task.mLanguageType;
        List<PrintLangChanSettingWrapBean<LanguageTypeEnum>> wrapList = new ArrayList<>();
        for (LanguageTypeEnum orderTypeEnum : exceptTypeList) {
            PrintLangChanSettingWrapBean bean = new PrintLangChanSettingWrapBean(orderTypeEnum == mLanguageType, getString(orderTypeEnum.getStrId()), orderTypeEnum);
            wrapList.add(bean);
        }
        PrintLangChanSettingPop popupView = new PrintLangChanSettingPop<>(requireContext(), true, getString(R.string.setting_print_language), null, null, wrapList, (it) -> {
            if (it.size() < 1) {
                return null;
            }
            task.mLanguageType = it.get(0);
            mTaskAdapter.replaceData(mTypeList);
            savePrinterStatus();
            return null;
        });
        XPopupExt.show(popupView);
    }

    /**
     * Clicking a header row copies its new checked state to every row with the same parentId, the
     * header included. Clicking a product re-derives its header: checked only when the selected
     * count equals the header's product count. For example, with 3 products and 2 checked, 2 is
     * not 3 and the header stays unchecked; checking the third gives 3, so the header becomes
     * checked.
     */
    private void handleProductClick(final int position) {
        OrderProductBean bean = mProductList.get(position);
        bean.isChecked = !bean.isChecked;
        if (bean.getItemType() == 1) {
            for (OrderProductBean orderProductBean : mProductList) {
                if (bean.parentId.equals(orderProductBean.parentId)) {
                    orderProductBean.isChecked = bean.isChecked;
                }
            }
        } else {
            for (OrderProductBean orderProductBean : mProductList) {
                if (orderProductBean.getItemType() == 1) {
                    if (bean.parentId.equals(orderProductBean.parentId)) {
                        orderProductBean.isChecked = orderProductBean.getOrderNum() == getSameCategorySelectedNum(bean.parentId);
                    }
                }
            }
        }
        mProductAdapter.notifyDataSetChanged();
        mTvSelected.setText(getString(R.string.print_product_selected, getSelectedGoodsList().size()));
    }

    /**
     * Products are checked first because the header pass counts them, and reversing the two loops
     * would leave headers computed from stale states. An empty or null list unchecks every row,
     * which is how addPrintCase starts a new case.
     */
    private void modifyProductStatus(final List<GoodsEntity> list) {
        for (OrderProductBean bean : mProductList) {
            if (bean.getItemType() != 1) {
                bean.isChecked = hasSameGoods(list, bean);
            }
        }
        for (OrderProductBean bean : mProductList) {
            if (bean.getItemType() == 1) {
                bean.isChecked = getSameCategorySelectedNum(bean.parentId) == bean.getOrderNum();
            }
        }
        mProductAdapter.notifyDataSetChanged();
        mTvSelected.setText(getString(R.string.print_product_selected, getSelectedGoodsList().size()));
    }

    /**
     * Matches a product row against a saved case by comparing each GoodsEntity goodsId with the
     * row's product id; a null list matches nothing.
     */
    private boolean hasSameGoods(final List<GoodsEntity> list, final OrderProductBean orderBean) {
        if (list == null) {
            return false;
        }
        for (GoodsEntity bean : list) {
            if (bean.goodsId.equals(orderBean.getProductId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts selected product rows whose parentId is the category id; header rows never count
     * because getSelectedProductList leaves them out.
     */
    private int getSameCategorySelectedNum(final String categoryId) {
        int count = 0;
        for (OrderProductBean productBean : getSelectedProductList()) {
            if (productBean.isChecked && productBean.parentId.equals(categoryId)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Builds new GoodsEntity objects holding only id, goodsId and name from each checked product
     * row; this list is both the drawer's selected count and the goods stored in a saved case.
     */
    private List<GoodsEntity> getSelectedGoodsList() {
        List<GoodsEntity> list = new ArrayList<>();
        for (OrderProductBean productBean : getSelectedProductList()) {
            GoodsEntity entity = new GoodsEntity();
            entity.id = productBean.getId();
            entity.goodsId = productBean.getProductId();
            entity.name = productBean.getName();
            list.add(entity);
        }
        return list;
    }

    private List<OrderProductBean> getSelectedProductList() {
        List<OrderProductBean> list = new ArrayList<>();
        for (OrderProductBean productBean : mProductList) {
            if (productBean.getItemType() != 1 && productBean.isChecked) {
                list.add(productBean);
            }
        }
        return list;
    }

    /**
     * Enables the complete button only while the case panel is open, and refreshes the panel's
     * cases for the selected device each time it slides in; showAllCases fills it when the
     * presenter answers.
     */
    private void showTaskLayout() {
        mComplete.setEnabled(true);
        mLayoutTaskSelect.setVisibility(View.VISIBLE);
        TranslateAnimation anim = (TranslateAnimation) AnimationUtils.loadAnimation(_mActivity, R.anim.right_in);
        mLayoutTaskSelect.startAnimation(anim);
        mPresenter.queryAllCases(deviceNo);
    }

    private void hideTaskLayout() {
        TranslateAnimation anim = (TranslateAnimation) AnimationUtils.loadAnimation(_mActivity, R.anim.right_out);
        mLayoutTaskSelect.startAnimation(anim);
        // The exit animation is started before the view is set to GONE.
        mLayoutTaskSelect.setVisibility(View.GONE);
        mComplete.setEnabled(false);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // An empty IP means the reload selects no printer by address, so the first reported device
        // stays selected.
        updateDeviceList("");
    }

    /**
     * Rebuilds the printer list off the UI thread: SDK printer devices, then SDK label devices,
     * then a Device for each cached label IP that printPresenter.addLabelDevice can create. All of
     * them go to checkDeviceAsync, and only devices the listener reports appear in mPrinterList.
     * The loading indicator is hidden in onComplete, or right away if building the list throws.
     */
    private void updateDeviceList(String ip) {
        showLoading();
        mPrinterList.clear();
        ThreadPoolManager.getsInstance().execute(() -> {
            try {
                List<Device> printerDevice;
                List<Device> deviceList = new ArrayList<>();
                List<Device> labelDeviceList = mPrinterManager.getPrinterDevice();
                printerDevice = mPrinterManager.getLabelPrinterDevice();
                deviceList.addAll(labelDeviceList);
                List<String> labelPrinterList = CacheModel.getLabelPrinterList();
                if (labelPrinterList != null && !labelPrinterList.isEmpty()) {
                    for (String ipS : labelPrinterList) {
                        Device device = printPresenter.addLabelDevice(ipS);
                        if (device != null) {
                            printerDevice.add(device);
                        }
                    }
                }
                deviceList.addAll(printerDevice);
                LogUtil.d("TTTTT", "getPrintDevice: " + GsonUtil.jsonToString(deviceList));
                // 自动选中新添加的打印机
                AtomicInteger selectIndex = new AtomicInteger();
                checkDeviceListener = new ICheckDeviceListener.Stub() {
                    @Override
                    public void onDeviceChecked(Device device, int status, String msg) {
                        LogUtil.d("TTTTT", "checkDeviceAsync: " + GsonUtil.jsonToString(device));
                        _mActivity.runOnUiThread(() -> {
                            mPrinterList.add(device);
                            // For example, if the third reported device has the requested IP,
                            // selectIndex becomes 2. A state attribute other than "1" on that
                            // device shows the offline toast with its IP.
                            if (!TextUtils.isEmpty(ip) && TextUtils.equals(ip, device.getAttr("net_ip"))) {
                                selectIndex.set(mPrinterList.size() - 1);
                                if (!"1".equals(device.getAttr("state"))) {
                                    ToastUtil.showToast(String.format(getString(R.string.printer_offline), ip));
                                }
                            }
                            // Runs for every reported device, so the selection and task list are
                            // rebuilt each time a device arrives, not just once at the end.
                            updateTaskList(selectIndex.get());
                        });
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d("TTTTT", "checkDeviceAsync: onComplete");
                        _mActivity.runOnUiThread(() -> {
                            // With no devices reported, nothing ever called updateTaskList, so
                            // both lists are refreshed here to show the empty state.
                            if (mPrinterList.isEmpty()) {
                                mPrinterAdapter.notifyDataSetChanged();
                                mTaskAdapter.notifyDataSetChanged();
                            }
                            hideLoading();
                        });
                    }
                };
                mPrinterManager.checkDeviceAsync(deviceList, checkDeviceListener);
            } catch (Exception e) {
                // If building the device list fails, both adapters are redrawn from whatever is in
                // memory and the loading indicator is removed.
                e.printStackTrace();
                _mActivity.runOnUiThread(() -> {
                    mPrinterAdapter.notifyDataSetChanged();
                    mTaskAdapter.notifyDataSetChanged();
                    hideLoading();
                });
            }
        });
    }

    /**
     * Trims and checks an IP before appending it to preList, or to a new list when preList is
     * null. Empty input is dropped silently, while a malformed or duplicate IP shows a toast and
     * returns false without saving. On success it saves the list and reloads devices so the new
     * printer gets selected.
     */
    private boolean addLabelIp(String ip, List<String> preList) {
        ip = ip.trim();
        if (TextUtils.isEmpty(ip)) {
            return false;
        }
        if (!IpUtil.isIp(ip)) {
            ToastUtil.showToast(R.string.please_enter_the_correct_ip_address);
            return false;
        }
        List<String> labelPrinterList = preList;
        if (preList == null) {
            labelPrinterList = new ArrayList<>();
        }
        if (labelPrinterList.contains(ip)) {
            ToastUtil.showToast(R.string.printer_already_exist);
            return false;
        }
        labelPrinterList.add(ip);
        CacheModel.saveLabelPrinterList(labelPrinterList);
        updateDeviceList(ip);
        return true;
    }

    /**
     * Removes the device's IP from the cached label list and from the shown list; only the list is
     * redrawn, and the current selection position is left as it is.
     */
    private void deleteLabelDevice(Device device) {
        if (device == null) {
            return;
        }
        String ip = device.getAttr("net_ip");
        List<String> labelPrinterList = CacheModel.getLabelPrinterList();
        if (labelPrinterList == null) {
            labelPrinterList = new ArrayList<>();
        }
        labelPrinterList.remove(ip);
        CacheModel.saveLabelPrinterList(labelPrinterList);
        mPrinterList.remove(device);
        mPrinterAdapter.notifyDataSetChanged();
    }

    /**
     * Handles both adding (empty preIp) and editing a label printer IP; submitting an unchanged IP
     * does nothing.
     */
    private void addOrEditLabelDevice(String preIp) {
        LabelPrinterAddPop printerAddPop = new LabelPrinterAddPop(requireContext(), preIp, (pop, ip, oldIp) -> {
            if (TextUtils.equals(ip, oldIp)) {
                return null;
            }
            List<String> labelPrinterList = CacheModel.getLabelPrinterList();
            if (labelPrinterList == null) {
                labelPrinterList = new ArrayList<>();
            }
            if (!TextUtils.isEmpty(oldIp)) {
                // The old IP is removed only from this local copy. If addLabelIp then rejects the
                // new IP, nothing is saved and the cached list still holds the old entry.
                labelPrinterList.remove(oldIp);
            }
            addLabelIp(ip, labelPrinterList);
            return null;
        });
        XPopupExt.show(printerAddPop);
    }

    /**
     * Loads every category once the view is set up; only success is handled, and conversion moves
     * to the UI thread because it changes the adapter's backing list.
     */
    private void initAllProduct() {
        ((ProductContract.ProductModel) ProductPresenterImpl.getInstance().mModel).initAllProductList("", new BaseModel.Callback<List<CategoryBean>>() {
            @Override
            public void onSuccess(final List<CategoryBean> beans) {
                _mActivity.runOnUiThread(() -> convertAllProduct(beans));
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFailure(final int code, final String msg) {
            }
        });
    }

    /**
     * Flattens categories into mProductList, skipping empty categories and categories without any
     * goods of product type 1. Goods of other product types are left out of the grid too.
     */
    private void convertAllProduct(final List<CategoryBean> beans) {
        for (CategoryBean categoryBean : beans) {
            if (categoryBean.goodsList.isEmpty() || hasProduct(categoryBean.goodsList)) {
                continue;
            }
            ProductBean parentBean = new ProductBean(null);
            parentBean.spanSize = 3;
            parentBean.setItemType(1);
            parentBean.parentName = categoryBean.categoryEntity.name;
            parentBean.parentId = categoryBean.categoryEntity.categoryId;
            // The header's order number holds its count of product-type-1 goods, which
            // handleProductClick and modifyProductStatus compare with the selected count to check
            // the header.
            parentBean.setOrderNum(getSingleProductNum(categoryBean.goodsList));
            mProductList.add(parentBean);
            for (OrderProductBean bean : categoryBean.goodsList) {
                if (bean.getProductType() != 1) {
                    continue;
                }
                bean.spanSize = 1;
                // Product rows get -1 as their order number, and only header rows use the count in
                // that field.
                bean.setOrderNum(-1);
                bean.setItemType(0);
                mProductList.add(bean);
            }
        }
        mProductAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true when no entry has product type 1, which makes convertAllProduct skip the
     * category.
     */
    private boolean hasProduct(final List<OrderProductBean> list) {
        for (OrderProductBean bean : list) {
            if (bean.getProductType() == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts entries with product type 1, the same rows convertAllProduct adds under the header.
     */
    private int getSingleProductNum(final List<OrderProductBean> list) {
        int result = 0;
        for (OrderProductBean bean : list) {
            if (bean.getProductType() == 1) {
                result++;
            }
        }
        return result;
    }

    /**
     * Returns null when no printers are listed or the adapter position is past the end, which can
     * happen right after a reload clears the list.
     */
    public Device getCurrentDevice() {
        int position = mPrinterAdapter.getPosition();
        if (mPrinterList.isEmpty() || position >= mPrinterList.size()) {
            return null;
        }
        return mPrinterList.get(position);
    }

    public boolean isCurrentDevice(final Device device) {
        Device currentDevice = getCurrentDevice();
        // Compares ids, so a different Device instance for the same printer still counts as
        // current.
        return currentDevice != null && TextUtils.equals(device.getId(), currentDevice.getId());
    }

    /**
     * Selects the printer at position: it sets the label flag and case key, loads that device's
     * cached tasks or builds defaults, then asks for its cases and saves. Defaults are used when
     * the whole map is empty or when the cache has nothing for this device id.
     */
    private void updateTaskList(int position) {
        Device device = mPrinterList.get(position);
        if (device.type == 16) {
            isLabelClick = true;
        } else {
            isLabelClick = false;
        }
        deviceNo = device.getId() + '*' + device.superId;
        mPrinterAdapter.setPosition(position);
        LogUtil.d("TTTTT", "device: " + device);
        LogUtil.d("TTTTT", "deviceMap: " + mDeviceMap);
        if (mDeviceMap.isEmpty()) {
            setTaskList(device);
        } else {
            mTypeList = CacheModel.getPrinterDeviceList(device.getId());
            LogUtil.d("TTTTT", "mTypeList: " + mTypeList);
            if (mTypeList == null || mTypeList.isEmpty()) {
                setTaskList(device);
            }
        }
        mTaskAdapter.replaceData(mTypeList);
        mPresenter.queryAllCases(deviceNo);
        savePrinterStatus();
    }

    /**
     * Type 16 devices get a single LABEL task, the only type that savePrintCase pairs with a label
     * device. Others get FRONT, PACKER, BACK and MANAGER, each starting with its default detail
     * list, and BACK starts with the English-Chinese language.
     */
    private void setTaskList(Device device) {
        if (device.type == 16) {
            mTypeList = new ArrayList<>(Collections.singletonList(new TicketTask(PrinterType.LABEL, 1, true)));
        } else
            mTypeList = new ArrayList<>(Arrays.asList(
                    new TicketTask(PrinterType.FRONT, true, PrinterTicketDetail.getFrontList(), LanguageTypeEnum.ENGLISH),
                    new TicketTask(PrinterType.PACKER, true, PrinterTicketDetail.getPackerList(), LanguageTypeEnum.ENGLISH),
                    new TicketTask(PrinterType.BACK, true, PrinterTicketDetail.getBackList(), LanguageTypeEnum.ENGLISH_CHINESE),
                    new TicketTask(PrinterType.MANAGER, true, PrinterTicketDetail.getManagerList(), LanguageTypeEnum.ENGLISH)
            ));
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Hidden here so a loading indicator from an unfinished device check does not stay when
        // the screen is left.
        hideLoading();
    }

    /**
     * One dialog instance is reused. With an entity it renames that case and saves it through the
     * presenter. Otherwise the entered name becomes the range text, and in add mode it also opens
     * the product drawer for a new case.
     */
    private void showEditPrintNameDialog(boolean isAdd, PrintCaseEntity entity) {
        if (mNameDialog == null) {
            mNameDialog = new EditNameDialog();
        }
        if (entity != null) {
            mNameDialog.setTitle(PrintCaseUtils.INSTANCE.getPrintCaseName(entity));
        } else {
            // The add case starts with a blank name, while a plain rename starts from the current
            // range text.
            mNameDialog.setTitle(isAdd ? "" : mTvRange.getText().toString());
        }
        mNameDialog.setActivity((BaseActivity) _mActivity);
        mNameDialog.setOnItemClick((it) -> {
            if (entity != null) {
                entity.title = it;
                mPresenter.modifyCaseEntity(deviceNo, entity);
            } else {
                mTvRange.setText(it);
                if (isAdd) addPrintCase();
            }
            return null;
        });
        Dialog dialog = mNameDialog.getDialog();
        // Skips show() when the dialog is already on screen, so fast double taps do not add the
        // fragment twice.
        if (dialog != null && dialog.isShowing()) return;
        mNameDialog.show(getChildFragmentManager(), "name");
    }

    private void showChangePrintStyleDialog() {
        if (mChangeDialog == null) {
            mChangeDialog = new PrintStyleChangeDialog();
        }
        mChangeDialog.setActivity((BaseActivity) _mActivity);
        Dialog dialog = mChangeDialog.getDialog();
        if (dialog != null && dialog.isShowing()) return;
        mChangeDialog.show(getChildFragmentManager(), "style");
    }

    /**
     * Clears every product check before the drawer is used, so a new case starts with no goods
     * selected.
     */
    private void addPrintCase() {
        isNewTask = true;
        mDrawerLayout.openDrawer(mDrawerProduct);
        modifyProductStatus(Collections.emptyList());
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super so no NetworkEvent reaches the fragment while its view is
        // being torn down.
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
        super.onDestroyView();
        // Clears the product and order presenter singletons, whose product model this screen used
        // in initAllProduct.
        ProductPresenterImpl.getInstance().reset();
        OrderPresenterImpl.getInstance().reset();
        mEmptyView = null;
        mRecyclerDevices = null;
        mRecyclerTask = null;
        mComplete = null;
        mRecyclerCase = null;
        mLayoutTaskSelect = null;
        mTvRange = null;
        mDrawerLayout = null;
        mDrawerProduct = null;
        mRecyclerProduct = null;
        mTvSelected = null;
        llAddLabel = null;
        checkDeviceListener = null;
    }

    @Override
    public void showAllCases(PrintInfoBean bean) {
        // Presenter results are applied on the UI thread. The case matching bean.printCaseId
        // becomes current, the first case is used when there is no match, and the range label and
        // task entity are updated only when that index exists.
        _mActivity.runOnUiThread(() -> {
            Log.i("bps", "showAllCases: " + new Gson().toJson(bean));
            int printCasePosition = getPrintCasePosition(bean);
            mBackAdapter.setNewData(bean.list);
            mBackAdapter.setPosition(printCasePosition);
            // With an empty case list the position is 0 and the data size is 0, so the range name
            // and savePrintCase are skipped.
            if (printCasePosition < mBackAdapter.getData().size()) {
                mTaskAdapter.setRangeName(PrintCaseUtils.INSTANCE.getPrintCaseName(mBackAdapter.getData().get(printCasePosition)));
                savePrintCase();
            }
        });
    }

    @Override
    public void fail(String msg) {
        _mActivity.runOnUiThread(() -> Toast.makeText(_mActivity, msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * Returns 0 when nothing matches, which is the same index as a match on the first case.
     */
    private int getPrintCasePosition(PrintInfoBean bean) {
        for (int i = 0; i < bean.list.size(); ++i) {
            if (bean.list.get(i).printCaseId.equals(bean.printCaseId)) {
                return i;
            }
        }
        return 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkEvent event) {
        // Only type 1 network events are handled, and a false event value closes this screen.
        if (event.type != 1) {
            return;
        }
        if (!event.event) {
            pop();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The panel closes first, and the current case is then saved as the device's choice.
            case R.id.complete:
                hideTaskLayout();
                handleCompleteEvent();
                break;
            case R.id.edit:
                showChangePrintStyleDialog();
                break;
            case R.id.fl_blank:
                hideTaskLayout();
                break;
            case R.id.layout_back:
                pop();
                break;
            case R.id.manager:
                try {
                    DeviceManager.getInstance().startSettingActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.print_test:
                Device device = getCurrentDevice();
                // A test print needs a selected printer whose state is not "0"; it runs on the
                // pool thread, using the label test for type 16 devices and the normal test for
                // others.
                if (device == null || "0".equals(device.getAttr("state"))) {
                    return;
                }
                ThreadPoolManager.getsInstance().execute(() -> {
                    if (device.type == 16) {
                        PrinterUtils.printLabelTest(mPrinterManager, device);
                    } else {
                        PrinterUtils.printTest(mPrinterManager, device, 1);
                    }
                });
                break;
            case R.id.tv_cancel:
                mDrawerLayout.closeDrawer(mDrawerProduct);
                break;
            case R.id.tv_range:
                showEditPrintNameDialog(false, null);
                break;
            // The drawer closes before the checks, so with no products selected it just closes and
            // nothing is saved.
            case R.id.tv_save:
                mDrawerLayout.closeDrawer(mDrawerProduct);
                List<GoodsEntity> list = getSelectedGoodsList();
                if (list.isEmpty()) return;
                PrintCaseEntity entity;
                if (isNewTask) {
                    entity = new PrintCaseEntity();
                    entity.deviceNo = deviceNo;
                } else {
                    // An edited case gets the current deviceNo only when it is also the case
                    // currently selected for this device.
                    entity = mBackAdapter.getData().get(modifyPosition);
                    if (mBackAdapter.getPosition() == modifyPosition) {
                        entity.deviceNo = deviceNo;
                    }
                }
                entity.goodsEntityList = list;
                entity.title = mTvRange.getText().toString();
                mPresenter.modifyCaseEntity(deviceNo, entity);
                break;
        }
    }

    /**
     * Saves the case currently selected in the panel for this device key, then updates the task
     * entities that point to cases.
     */
    private void handleCompleteEvent() {
        // 最终只修改当前选择的设置case
        mTaskAdapter.setRangeName(PrintCaseUtils.INSTANCE.getPrintCaseName(mBackAdapter.getCurrentItem()));
        PrintCaseEntity currentItem = mBackAdapter.getCurrentItem();
        currentItem.deviceNo = deviceNo;
        mPresenter.modifyCaseEntity(deviceNo, currentItem);
        savePrintCase();
    }

    /**
     * Other devices' BACK and LABEL tasks are re-pointed to the same-id case from the freshly
     * loaded list. An id no longer present yields an empty PrintCaseEntity, so deleted cases do
     * not stay attached.
     */
    private void savePrintCase() {
        // 其他设备的删除/更新需要同步
        for (Map.Entry<Device, List<TicketTask>> entry : mDeviceMap.entrySet()) {
            Device key = entry.getKey();
            // The first test matches the same object and the second matches by id.
            if (key == getCurrentDevice() || isCurrentDevice(key)) {
                continue;
            }
            for (TicketTask task : entry.getValue()) {
                if (task.mEntity == null) {
                    continue;
                }
                if (task.mType == PrinterType.BACK || task.mType == PrinterType.LABEL) {
                    task.mEntity = getPrintCaseById(task.mEntity.printCaseId);
                }
            }
        }
        // Only the first task of the matching type gets the selected case: LABEL on a label
        // printer, BACK otherwise.
        for (TicketTask task : mTypeList) {
            if (isLabelClick) {
                if (task.mType == PrinterType.LABEL) {
                    task.mEntity = mBackAdapter.getCurrentItem();
                    break;
                }
            } else {
                if (task.mType == PrinterType.BACK) {
                    task.mEntity = mBackAdapter.getCurrentItem();
                    break;
                }
            }
        }
        savePrinterStatus();
    }

    /**
     * Looks up by printCaseId in the case adapter's current data and returns a new empty entity
     * when not found, never null.
     */
    private PrintCaseEntity getPrintCaseById(String id) {
        for (PrintCaseEntity entity : mBackAdapter.getData()) {
            if (entity.printCaseId.equals(id)) {
                return entity;
            }
        }
        return new PrintCaseEntity();
    }

    /**
     * Does nothing while no printer is selected. Otherwise it replaces that device's entry with
     * mTypeList and saves the whole map.
     */
    private void savePrinterStatus() {
        int position = mPrinterAdapter.getPosition();
        if (mPrinterList.isEmpty() || mPrinterList.size() <= position) {
            return;
        }
        Device device = mPrinterList.get(position);
        // Clears entries by id first, so a newly checked Device object for the same printer does
        // not leave a second entry for it in the map.
        removeDevice(device.getId());
        mDeviceMap.put(device, mTypeList);
        CacheModel.savePrinterDeviceList(mDeviceMap);
    }

    /**
     * Removes through the iterator, because calling remove on the map while looping over its entry
     * set would throw ConcurrentModificationException.
     */
    private void removeDevice(String uuid) {
        Iterator<Map.Entry<Device, List<TicketTask>>> it = mDeviceMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Device, List<TicketTask>> entry = it.next();
            if (TextUtils.equals(uuid, entry.getKey().getId())) {
                it.remove();
            }
        }
    }

    /**
     * Tapping a printer selects it and loads its tasks; long-pressing a type 16 printer opens the
     * label operation pop.
     */
    private PrinterAdapter.OnItemClickListener mPrinterListener = new PrinterAdapter.OnItemClickListener() {
        @Override
        public void onClick(final View view, final int position) {
            try {
                updateTaskList(position);
            } catch (DeviceManagerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLongClick(final View view, final int position) {
            final Device device = mPrinterAdapter.getItem(position);
            // Only type 16 devices are edited or deleted this way, because the add, edit and
            // delete flows all work on the cached label IP list.
            if (device.type != 16) {
                return;
            }
            int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.front_220px);
            String attr = device.getAttr("net_ip");
            LabelPrinterOperationPop popupView = new LabelPrinterOperationPop(requireContext(), (pop, type) -> {
                // Operation 1 reopens the add pop prefilled with this printer's IP, and operation
                // 2 deletes it from the cached list and the screen.
                if (type == 1) {
                    addOrEditLabelDevice(attr);
                } else if (type == 2) {
                    deleteLabelDevice(device);
                }
                return null;
            });
            XPopupExt.showOffset(view, dimensionPixelSize, 0, popupView);
        }
    };
}
