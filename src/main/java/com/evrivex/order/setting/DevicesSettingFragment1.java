/*
 * Configures printers for one device screen: a device list, per-ticket-type print tasks with copy
 * and detail counts, and named print cases that tie a device to a set of goods. On start the
 * fragment loads every category through the product model and flattens it into a three-column
 * grid, with header rows and goods rows. The user ticks goods in a locked drawer and saves a
 * PrintCaseEntity through the presenter. The presenter answers through showAllCases or fail, which
 * rebind the case list, pick the device's case and relink the BACK or LABEL task. Opening the
 * drawer sets isNewTask and modifyPosition, and tv_save reads them, so the drawer must be opened
 * through modify or add before a save.
 */
package com.evrivex.order.setting;

import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.clientlib.entity.GoodsEntity;
import com.evrivex.clientlib.entity.PrintCaseEntity;
import com.evrivex.clientlib.entity.PrintInfoBean;
import com.evrivex.order.R;
import com.evrivex.order.app.BaseApplication;
import com.evrivex.order.base.BaseActivity;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.base.NormalDialogFragment;
import com.evrivex.order.bean.order.CategoryBean;
import com.evrivex.order.bean.order.OrderProductBean;
import com.evrivex.order.bean.order.ProductBean;
import com.evrivex.order.bean.printer.PrinterTicketDetail;
import com.evrivex.order.bean.printer.PrinterType;
import com.evrivex.order.bean.printer.TicketTask;
import com.evrivex.order.databinding.FragmentSettingDevice1Binding;
import com.evrivex.order.order.mvp.OrderPresenterImpl;
import com.evrivex.order.product.ProductContract;
import com.evrivex.order.product.mvp.ProductPresenterImpl;
import com.evrivex.order.setting.adapter.PrintProductAdapter;
import com.evrivex.order.setting.adapter.PrinterAdapter1;
import com.evrivex.order.setting.adapter.PrinterBackTaskAdapter;
import com.evrivex.order.setting.adapter.PrinterTaskAdapter;
import com.evrivex.order.setting.bean.Device;
import com.evrivex.order.setting.dialog.EditNameDialog;
import com.evrivex.order.setting.dialog.NewPrinterDialog;
import com.evrivex.order.setting.dialog.PrintStyleChangeDialog;
import com.evrivex.order.setting.mvp.PrinterCaseContract;
import com.evrivex.order.setting.mvp.PrinterCasePresenterImpl;
import com.evrivex.order.setting.pop.PrinterPop;
import com.evrivex.order.ui.fragment.base.BackFragment;
import com.evrivex.order.ui.view.recyclerview.SpaceItemDecoration;
import com.evrivex.order.utils.PrintCaseUtils;
import com.evrivex.order.utils.ThreadPoolManager;
import com.google.gson.Gson;
import com.sunmi.devicesdk.core.PrinterManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DevicesSettingFragment1 extends BackFragment implements PrinterCaseContract.PrinterCaseView {

    /**
     * Created in initBinding, which must run before initView because initView reads the drawer and
     * recycler views from it.
     */
    private FragmentSettingDevice1Binding _binding;

    /**
     * Backing list handed to PrinterAdapter1, which reloads itself through replaceData rather than
     * through this fragment.
     */
    private ArrayList<Device> mPrinterList = new ArrayList<>();
    private PrinterAdapter1 mPrinterAdapter;
    private PrinterTaskAdapter mTaskAdapter;
    private PrinterBackTaskAdapter mBackAdapter;
    /**
     * Task rows shown by mTaskAdapter; the click handlers index it by adapter position, change
     * items in place and then hand the same list back through replaceData.
     */
    private List<TicketTask> mTypeList = new ArrayList<>();
    private PrintProductAdapter mProductAdapter;
    /**
     * Flattened grid rows: a header (item type 1, span 3, orderNum set to the number of product
     * type 1 goods) followed by its goods (item type 0, span 1); filled by convertAllProduct.
     */
    private List<OrderProductBean> mProductList;
    private PrinterManager mPrinterManager;

    private EditNameDialog mNameDialog;
    private PrintStyleChangeDialog mChangeDialog;

    /**
     * Per-device task lists whose BACK and LABEL entities savePrintCase re-resolves against the
     * freshly loaded case list.
     */
    private Map<Device, List<TicketTask>> mDeviceMap = new HashMap<>();

    /**
     * Device number sent with every presenter query and written into saved case entities.
     */
    private String deviceNo;

    private PrinterCasePresenterImpl mPresenter;

    /**
     * True when the drawer was opened to add a case and false when it was opened by modify;
     * tv_save uses it to choose between a new entity and the item at modifyPosition.
     */
    private boolean isNewTask = true;

    /**
     * Index into mBackAdapter's data of the case being edited, set by the modify button.
     */
    private int modifyPosition = 0;

    /**
     * Chooses whether savePrintCase links the current case to the LABEL task or to the BACK task.
     */
    private boolean isLabelClick;

    @Override
    public void initPresenter() {
        // The presenter reports back through showAllCases and fail, both of which hop to the UI
        // thread before touching views.
        mPresenter = new PrinterCasePresenterImpl(this);
    }

    @Override
    protected void initView() {
        // All of these views route into onViewClicked, which switches on the view id.
        rootView.findViewById(R.id.layout_back).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.manager).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.edit).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.complete).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.tv_save).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.tv_range).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.fl_blank).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.print_test).setOnClickListener(this::onViewClicked);

        // Locking it closed stops the user from swiping it open, while openDrawer and closeDrawer
        // still open and close it from code.
        _binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mProductList = new ArrayList<>();
        mPrinterManager = PrinterManager.getInstance();

        _binding.recyclerDevices.setLayoutManager(new LinearLayoutManager(BaseApplication.getAppContext()));
        // The adapter gets a callback that returns this fragment instead of the instance itself.
        mPrinterAdapter = new PrinterAdapter1(mPrinterList, this::getSelf);
        _binding.recyclerDevices.setAdapter(mPrinterAdapter);

        mTaskAdapter = new PrinterTaskAdapter(_mActivity, mTypeList);
        //事件
        mTaskAdapter.setOnItemClickListener((id, position, view1) -> handleClickEvent(id, position, view1));
        mTaskAdapter.setOnSwitchClickListener((position, isChecked) -> handleSwitchClickEvent(position, isChecked));
        mTaskAdapter.setOnChildClickListener((id, parentPosition, position) -> handleChildClickEvent(id, parentPosition, position));

        _binding.recyclerTicket.setLayoutManager(new LinearLayoutManager(_mActivity));
        _binding.recyclerTicket.addItemDecoration(new SpaceItemDecoration(28, true));
        _binding.recyclerTicket.setEmptyView(_binding.emptyView);
        _binding.recyclerTicket.setAdapter(mTaskAdapter);

        // Starts empty and is filled by showAllCases; the footer row starts a new case by opening
        // the name dialog in add mode.
        mBackAdapter = new PrinterBackTaskAdapter(new ArrayList<>());
        View footerView = View.inflate(_mActivity, R.layout.layout_footer_print_case, null);
        mBackAdapter.addFooterView(footerView);
        footerView.setOnClickListener(v -> showEditPrintNameDialog(true, null));
        mBackAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.modify) {
                // isNewTask and modifyPosition are set before tv_save can run, so saving edits
                // this row instead of creating a case.
                isNewTask = false;
                _binding.getRoot().openDrawer(_binding.getRoot().findViewById(R.id.drawer_product));
                modifyPosition = position;
                PrintCaseEntity item = mBackAdapter.getItem(position);
                if (item == null) return;
                ((TextView) _binding.getRoot().findViewById(R.id.tv_range)).setText(PrintCaseUtils.INSTANCE.getPrintCaseName(item));
                // Reticks the grid from the case's goods so the drawer shows what the case already
                // holds.
                modifyProductStatus(item.goodsEntityList);
            } else if (view.getId() == R.id.check_box) {
                // Makes this case the adapter's current item, which handleCompleteEvent later
                // links to the device.
                mBackAdapter.setPosition(position);
            } else if (view.getId() == R.id.rename) {
                PrintCaseEntity item = mBackAdapter.getItem(position);
                if (item == null) return;
                showEditPrintNameDialog(false, item);
            }
        });
        _binding.recyclerCase.setLayoutManager(new LinearLayoutManager(_mActivity));
        _binding.recyclerCase.setAdapter(mBackAdapter);

        mProductAdapter = new PrintProductAdapter(mProductList);
        // Headers span all 3 columns and take a full row, while goods span 1, so three goods fit
        // on each row below their header.
        mProductAdapter.setSpanSizeLookup((gridLayoutManager, position) -> mProductList.get(position).spanSize);
        mProductAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_check) {
                handleProductClick(position);
            }
        });
        ((RecyclerView) _binding.getRoot().findViewById(R.id.recycler_product)).setLayoutManager(new GridLayoutManager(_mActivity, 3));
        ((RecyclerView) _binding.getRoot().findViewById(R.id.recycler_product)).setAdapter(mProductAdapter);
    }

    @Override
    protected void initData() {
        initAllProduct();
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        _binding = FragmentSettingDevice1Binding.inflate(inflater, container, false);
        return _binding.getRoot();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_setting_device1;
    }

    private NewPrinterDialog mNewPrinterDialog;

    /**
     * Turning a task on resets its details from the type's default list (LABEL and any unlisted
     * type keep their current list), and turning it off leaves the details untouched. The wrapper
     * is a new ArrayList, but it holds the same PrinterTicketDetail objects the getter returned.
     */
    private void handleSwitchClickEvent(int position, boolean isChecked) {
        TicketTask task = mTypeList.get(position);
        task.isChecked = isChecked;
        //数据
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
            }
        }

        mTaskAdapter.replaceData(mTypeList);
        savePrinterStatus();
    }

    /**
     * Keeps each detail count in 0..10: at 10 add returns early, and at 0 minus returns early, so
     * nothing is refreshed or saved in those cases.
     */
    private void handleChildClickEvent(int id, int parentPosition, int position) {
        TicketTask task = mTypeList.get(parentPosition);
        if (task == null || task.mDetailList == null) {
            return;
        }
        // position indexes the task's detail list, while parentPosition indexes mTypeList.
        PrinterTicketDetail detail = task.mDetailList.get(position);
        int num = detail.num;
        switch (id) {
            case R.id.iv_detail_add:
                if (num >= 10) {
                    return;
                }
                detail.num = ++num;
                mTaskAdapter.replaceData(mTypeList);
                savePrinterStatus();
                break;
            case R.id.iv_detail_minus:
                if (num <= 0) {
                    return;
                }
                detail.num = --num;
                mTaskAdapter.replaceData(mTypeList);
                savePrinterStatus();
                break;
        }
    }

    /**
     * Keeps a task's copy count in 1..10, so minus can never take a task below one copy; for
     * example, at num 1 minus returns without a refresh.
     */
    private void handleClickEvent(int id, int position, View view) {
        TicketTask task = mTypeList.get(position);
        int num = task.num;
        switch (id) {
            case R.id.iv_add:
                if (num >= 10) {
                    return;
                }
                task.num = ++num;
                mTaskAdapter.replaceData(mTypeList);
                savePrinterStatus();
                break;
            case R.id.iv_minus:
                if (num <= 1) {
                    return;
                }
                task.num = --num;
                mTaskAdapter.replaceData(mTypeList);
                savePrinterStatus();
                break;
            case R.id.ll_range:
                // Opens the case panel, which also triggers the case query for this device.
                showTaskLayout();
                break;
        }
    }

    /**
     * A header click flips every row with the same parentId to the header's new state. A goods
     * click rechecks its header as "all goods ticked": for a header whose orderNum is 3, ticking
     * the third good gives a count of 3, so the header is ticked, and unticking one gives 2, so it
     * clears.
     */
    private void handleProductClick(int position) {
        OrderProductBean bean = mProductList.get(position);
        bean.isChecked = !bean.isChecked;
        if (bean.getItemType() == 1) {
            for (OrderProductBean productBean : mProductList) {
                if (bean.parentId.equals(productBean.parentId)) {
                    productBean.isChecked = bean.isChecked;
                }
            }
        } else {
            for (OrderProductBean productBean : mProductList) {
                if (productBean.getItemType() == 1
                        && bean.parentId.equals(productBean.parentId)) {
                    productBean.isChecked = productBean.getOrderNum() == getSameCategorySelectedNum(bean.parentId);
                }
            }
        }
        // The label counts goods only, because getSelectedGoodsList skips header rows.
        mProductAdapter.notifyDataSetChanged();
        ((TextView) _binding.getRoot().findViewById(R.id.tv_selected))
                .setText(getString(R.string.print_product_selected, getSelectedGoodsList().size()));
    }

    /**
     * Two passes in this order: goods are ticked first by matching goodsId, then headers are
     * derived from those ticks. An empty list clears every row.
     */
    private void modifyProductStatus(List<GoodsEntity> list) {
        for (OrderProductBean bean : mProductList) {
            if (bean.getItemType() == 1) continue;
            bean.isChecked = hasSameGoods(list, bean);
        }
        for (OrderProductBean productBean : mProductList) {
            if (productBean.getItemType() == 1) {
                productBean.isChecked = getSameCategorySelectedNum(productBean.parentId) == productBean.getOrderNum();
            }
        }
        mProductAdapter.notifyDataSetChanged();
        ((TextView) _binding.getRoot().findViewById(R.id.tv_selected))
                .setText(getString(R.string.print_product_selected, getSelectedGoodsList().size()));
    }

    /**
     * A null list means nothing is ticked; a match compares each entity's goodsId with the row's
     * product id.
     */
    private boolean hasSameGoods(List<GoodsEntity> list, OrderProductBean bean) {
        if (list == null) return false;
        for (GoodsEntity entity : list) {
            if (entity.goodsId.equals(bean.getProductId())) return true;
        }
        return false;
    }

    /**
     * Counts ticked goods of one category; headers never count because getSelectedProductList
     * excludes item type 1.
     */
    private int getSameCategorySelectedNum(String parentId) {
        int count = 0;
        List<OrderProductBean> list = getSelectedProductList();
        for (OrderProductBean bean : list) {
            if (bean.isChecked && bean.parentId.equals(parentId)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Builds a new GoodsEntity per ticked good, copying id, product id and name, and returns a new
     * list on each call.
     */
    private List<GoodsEntity> getSelectedGoodsList() {
        List<GoodsEntity> list = new ArrayList<>();
        List<OrderProductBean> sList = getSelectedProductList();
        for (OrderProductBean bean : sList) {
            GoodsEntity entity = new GoodsEntity();
            entity.id = bean.getId();
            entity.goodsId = bean.getProductId();
            entity.name = bean.getName();
            list.add(entity);
        }
        return list;
    }

    private List<OrderProductBean> getSelectedProductList() {
        List<OrderProductBean> list = new ArrayList<>();
        for (OrderProductBean bean : mProductList) {
            if (bean.getItemType() != 1 && bean.isChecked) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Slides the panel in and enables complete, then asks the presenter for this device's cases,
     * which arrive in showAllCases.
     */
    private void showTaskLayout() {
        TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(_mActivity, R.anim.right_in);
        _binding.complete.setEnabled(true);
        _binding.layoutTaskSelect.setVisibility(View.VISIBLE);
        _binding.layoutTaskSelect.startAnimation(animation);

        mPresenter.queryAllCases(deviceNo);
    }

    private void hideTaskLayout() {
        // The slide-out animation is started before the panel is set to GONE.
        TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(_mActivity, R.anim.right_out);
        _binding.layoutTaskSelect.startAnimation(animation);
        _binding.layoutTaskSelect.setVisibility(View.GONE);
        _binding.complete.setEnabled(false);
    }

    /**
     * Reloads the device list when the add-printer dialog closes, so a newly added printer shows
     * up.
     */
    NormalDialogFragment.DismissListener newPrinterDismissListener = new NormalDialogFragment.DismissListener() {
        @Override
        public void onDismiss() {
            //修改返回到当前界面的时候的刷新
            showLoading();
            mPrinterAdapter.replaceData();
            hideLoading();
        }
    };

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        showLoading();
        // The pooled task only posts back to the UI thread, so replaceData and hideLoading run on
        // the main thread after showLoading.
        ThreadPoolManager.getsInstance().execute(() -> {
            try {
                _mActivity.runOnUiThread(() -> {
                    mPrinterAdapter.replaceData();
                    hideLoading();
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void updateTaskList(int position) {
    }

    private void setTaskList(Device entity) {
    }

    private void savePrinterStatus() {

    }

    private void initAllProduct() {
        // Borrows the model from the product presenter singleton, which onDestroyView resets.
        ProductContract.ProductModel model = (ProductContract.ProductModel) ProductPresenterImpl.getInstance().mModel;
        model.initAllProductList("", new BaseModel.Callback<List<CategoryBean>>() {
            @Override
            public void onSuccess(List<CategoryBean> data) {
                // Posted to the UI thread because convertAllProduct changes mProductList and
                // notifies the adapter.
                _mActivity.runOnUiThread(() -> convertAllProduct(data));
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Skips categories with no goods and categories with no product type 1 good. For goods typed
     * [1, 2, 1], it adds a header with orderNum 2, then the two type 1 goods, each with orderNum
     * -1 and item type 0.
     */
    private void convertAllProduct(List<CategoryBean> data) {
        for (CategoryBean categoryBean : data) {
            // hasProduct returns true when no good has product type 1, so the negation keeps
            // categories that have at least one.
            if (!categoryBean.goodsList.isEmpty() && !hasProduct(categoryBean.goodsList)) {
                ProductBean bean = new ProductBean(null);
                bean.spanSize = 3;
                bean.setItemType(1);
                bean.parentName = categoryBean.categoryEntity.name;
                bean.parentId = categoryBean.categoryEntity.categoryId;
                bean.setOrderNum(getSingleProductNum(categoryBean.goodsList));
                mProductList.add(bean);
                for (OrderProductBean orderBean : categoryBean.goodsList) {
                    if (orderBean.getProductType() == 1) {
                        orderBean.spanSize = 1;
                        orderBean.setOrderNum(-1);
                        orderBean.setItemType(0);
                        mProductList.add(orderBean);
                    }
                }
            }
        }
        mProductAdapter.notifyDataSetChanged();
    }

    /**
     * Returns false as soon as a product type 1 good is found, and true otherwise, including for
     * an empty list.
     */
    private boolean hasProduct(List<OrderProductBean> goodsList) {
        for (OrderProductBean orderProductBean : goodsList) {
            if (orderProductBean.getProductType() == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * This count becomes the header's orderNum, which handleProductClick and modifyProductStatus
     * compare against the number of ticked goods.
     */
    private int getSingleProductNum(List<OrderProductBean> goodsList) {
        int num = 0;
        for (OrderProductBean orderProductBean : goodsList) {
            if (orderProductBean.getProductType() == 1) {
                num++;
            }
        }
        return num;
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Clears any loading indicator left by onSupportVisible or the dismiss listener when the
        // fragment goes out of view.
        hideLoading();
    }

    /**
     * Handles three modes with one reused dialog. With an entity, confirming renames that case
     * through the presenter. With a null entity and isAddCase, the title starts empty and
     * confirming writes tv_range, then opens the add drawer. Otherwise confirming only updates
     * tv_range.
     */
    private void showEditPrintNameDialog(boolean isAddCase, PrintCaseEntity entity) {
        if (mNameDialog == null) {
            mNameDialog = new EditNameDialog();
        }
        if (entity != null) {
            mNameDialog.setTitle(PrintCaseUtils.INSTANCE.getPrintCaseName(entity));
        } else {
            mNameDialog.setTitle(isAddCase ? "" : ((TextView) _binding.getRoot().findViewById(R.id.tv_range)).getText().toString());
        }
        mNameDialog.setActivity((BaseActivity) _mActivity);
        // The listener is replaced on every call so it captures this call's entity and isAddCase,
        // even when the dialog is already showing and the method returns below.
        mNameDialog.setOnItemClick((str) -> {
            if (entity != null) {
                entity.title = str;
                mPresenter.modifyCaseEntity(deviceNo, entity);
            } else {
                ((TextView) _binding.getRoot().findViewById(R.id.tv_range)).setText(str);
                if (isAddCase) addPrintCase();
            }
            return null;
        });
        Dialog dialog = mNameDialog.getDialog();
        // Returns without showing again while the dialog is already visible.
        if (dialog != null && dialog.isShowing()) return;
        mNameDialog.show(getChildFragmentManager(), "name");
    }

    private void showChangePrintStyleDialog() {
        if (mChangeDialog == null) {
            mChangeDialog = new PrintStyleChangeDialog();
        }
        mChangeDialog.setActivity((BaseActivity) _mActivity);
        // The dialog is reused and not shown a second time while it is open.
        Dialog dialog = mChangeDialog.getDialog();
        if (dialog != null && dialog.isShowing()) return;
        mChangeDialog.show(getChildFragmentManager(), "style");
    }

    PrinterPop printerPop;

    private void showPrinterPop(View view) {
        // The popup is built once; both actions open the same printer dialog and differ only in
        // the type string.
        if (printerPop == null) {
            printerPop = new PrinterPop(getContext());
            printerPop.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            printerPop.setOnCompleteListener(new PrinterPop.OnCompleteListener() {
                @Override
                public void onSearch() {
                    showNewPrinterDialog("search");
                }

                @Override
                public void onAdd() {
                    showNewPrinterDialog("add");
                }
            });
        }
        printerPop.showPopupWindow(view);
    }

    public void showNewPrinterDialog(String type) {
        if (mNewPrinterDialog == null) {
            mNewPrinterDialog = new NewPrinterDialog();
        }
        mNewPrinterDialog.setActivity((BaseActivity) _mActivity);
        mNewPrinterDialog.setDialogType(type);
        Dialog dialog = mNewPrinterDialog.getDialog();
        if (dialog != null && dialog.isShowing()) return;
        // The dismiss listener is attached before showing so the device list reloads when the
        // dialog closes.
        mNewPrinterDialog.setDismissListener(newPrinterDismissListener);
        mNewPrinterDialog.show(getChildFragmentManager(), "newPrint");
    }

    private void addPrintCase() {
        isNewTask = true;
        _binding.getRoot().openDrawer(_binding.getRoot().findViewById(R.id.drawer_product));
        // An empty list clears every tick, so a new case starts with nothing selected.
        modifyProductStatus(Collections.emptyList());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                pop();
                break;
            case R.id.manager:
                showPrinterPop(view);
                break;
            case R.id.edit:
                showChangePrintStyleDialog();
                break;
            case R.id.complete:
                // Hides the panel and then links the selected case through handleCompleteEvent.
                hideTaskLayout();
                //设置关联的打印任务
                handleCompleteEvent();
                break;
            case R.id.fl_blank:
                hideTaskLayout();
                break;
            case R.id.tv_cancel:
                _binding.getRoot().closeDrawer(_binding.getRoot().findViewById(R.id.drawer_product));
                break;
            case R.id.tv_range:
                showEditPrintNameDialog(false, null);
                break;
            case R.id.tv_save:
                // The drawer closes first, so an empty selection just closes it and saves nothing.
                _binding.getRoot().closeDrawer(_binding.getRoot().findViewById(R.id.drawer_product));
                List<GoodsEntity> selectedGoodsList = getSelectedGoodsList();
                if (selectedGoodsList.isEmpty()) return;
                PrintCaseEntity entity;
                if (isNewTask) {
                    entity = new PrintCaseEntity();
                    entity.deviceNo = deviceNo;
                } else {
                    entity = mBackAdapter.getData().get(modifyPosition);
                    // When editing, deviceNo is written only if the edited case is also the
                    // currently selected one.
                    if(mBackAdapter.getPosition() == modifyPosition)
                        entity.deviceNo = deviceNo;
                }
                entity.goodsEntityList = selectedGoodsList;
                // The case title comes from tv_range, which the name dialog or the modify button
                // filled.
                entity.title = ((TextView) _binding.getRoot().findViewById(R.id.tv_range)).getText().toString();
                mPresenter.modifyCaseEntity(deviceNo, entity);
                break;
            default:
                break;
        }
    }

    private void handleCompleteEvent() {
        // Shows the current case's name on the task list, writes deviceNo into that case, saves
        // it, and then relinks the tasks.
        mTaskAdapter.setRangeName(PrintCaseUtils.INSTANCE.getPrintCaseName(mBackAdapter.getCurrentItem()));
        PrintCaseEntity backEntity = mBackAdapter.getCurrentItem();
        backEntity.deviceNo = deviceNo;
        mPresenter.modifyCaseEntity(deviceNo, backEntity);
        savePrintCase();
    }

    private void savePrintCase() {
        // Replaces each device's BACK or LABEL entity with the matching case from the current
        // list, or with a fresh empty entity when its id is no longer there.
        for (Map.Entry<Device, List<TicketTask>> entry : mDeviceMap.entrySet()) {
            Device key = entry.getKey();
            for (TicketTask task : entry.getValue()) {
                if (task.mEntity != null && (task.mType == PrinterType.BACK || task.mType == PrinterType.LABEL)) {
                    task.mEntity = getPrintCaseById(task.mEntity.printCaseId);
                }
            }
        }
        // Only the first task of the chosen type gets the current case, because the loop breaks
        // after one match.
        for(TicketTask task : mTypeList){
            if(isLabelClick){
                if(task.mType == PrinterType.LABEL){
                    task.mEntity = mBackAdapter.getCurrentItem();
                    break;
                }
            }else{
                if(task.mType == PrinterType.BACK){
                    task.mEntity = mBackAdapter.getCurrentItem();
                    break;
                }
            }
        }
        savePrinterStatus();
    }

    /**
     * Linear search by printCaseId that never returns null: when nothing matches it returns a new
     * PrintCaseEntity.
     */
    private PrintCaseEntity getPrintCaseById(String printCaseId) {
        List<PrintCaseEntity> list = mBackAdapter.getData();
        for (PrintCaseEntity entity : list) {
            if (entity.printCaseId.equals(printCaseId))
                return entity;
        }
        return new PrintCaseEntity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the product and order presenter singletons when this view is torn down.
        ProductPresenterImpl.getInstance().reset();
        OrderPresenterImpl.getInstance().reset();
    }

    public DevicesSettingFragment1 getSelf() {
        return this;
    }

    @Override
    public void showAllCases(PrintInfoBean bean) {
        _mActivity.runOnUiThread(() -> {
            Log.i("bps", "showAllCases: " + new Gson().toJson(bean));
            // The index is computed from bean before the adapter takes its list, then used to
            // select that case.
            int i = getPrintCasePosition(bean);
            mBackAdapter.setNewData(bean.list);
            mBackAdapter.setPosition(i);
            // Guarded because get(i) would throw on an empty case list, where i falls back to 0.
            if (!mBackAdapter.getData().isEmpty())
                mTaskAdapter.setRangeName(PrintCaseUtils.INSTANCE.getPrintCaseName(mBackAdapter.getData().get(i)));
            // Runs after the new data is bound so task entities resolve against this list.
            savePrintCase();
        });
    }

    @Override
    public void fail(String msg) {
        // Shows presenter errors as a short toast on the UI thread.
        _mActivity.runOnUiThread(() -> Toast.makeText(_mActivity, msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * Finds the row whose id equals bean.printCaseId; for ids [a, b, c] with b it returns 1, and
     * with no match it falls back to 0.
     */
    private int getPrintCasePosition(PrintInfoBean bean) {
        for (int i = 0; i < bean.list.size(); i++) {
            if (bean.list.get(i).printCaseId.equals(bean.printCaseId)) {
                return i;
            }
        }
        return 0;
    }

}
