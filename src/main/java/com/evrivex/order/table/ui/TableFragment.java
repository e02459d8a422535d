/*
 * A screen that shows and acts on the shop's tables through a shared TablePresenterImpl, which
 * reports back through the TableView methods. After a refresh, the presenter delivers the areas to
 * initTableList, and showTables builds both the shape pages with their tabs and the grid list from
 * them; areaList keeps that list so the scene toggle can redraw without a new fetch. Clicks on
 * shapes and grid cells meet in onTableClick, which branches on the table state to a dialog or the
 * order screen. initView must run before showTables, because it creates the adapter and observers.
 * onDestroyView detaches the presenter, the event bus and the channel views, and nulls binding,
 * which later callbacks check.
 */
package com.evrivex.order.table.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.evrivex.clientlib.NetCallback;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.clientlib.entity.ShopUserEntity;
import com.evrivex.order.R;
import com.evrivex.order.base.BaseFragment;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.base.BasePresenter;
import com.evrivex.order.bean.ChannelMethod;
import com.evrivex.order.bean.OrderBean2OpenModelWrapper;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.event.OnlyOpenCLoseTable;
import com.evrivex.order.event.ShopInfoChangeEvent;
import com.evrivex.order.golobal.LockOrderManger;
import com.evrivex.order.golobal.MainPageOrderCategoryManger;
import com.evrivex.order.golobal.MainPageOrderManger;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.golobal.SettingManger;
import com.evrivex.order.http.SendToContentServer;
import com.evrivex.order.order.mvp.OrderPresenterImpl;
import com.evrivex.order.table.TableConstant;
import com.evrivex.order.table.TableContract;
import com.evrivex.order.table.adapter.TableAdapter;
import com.evrivex.order.table.adapter.TypeItem;
import com.evrivex.order.table.bean.OrderInfoCompact;
import com.evrivex.order.table.bean.TableAreaBean;
import com.evrivex.order.table.bean.TableBean;
import com.evrivex.order.table.dialog.CloseTablePop;
import com.evrivex.order.table.dialog.OnlyOpenTablePop;
import com.evrivex.order.table.dialog.OpenTablePop;
import com.evrivex.order.table.dialog.OrderTypeSetMenuPop;
import com.evrivex.order.table.dialog.TableOrdersSelectPop;
import com.evrivex.order.table.mvp.TableModelImpl;
import com.evrivex.order.table.mvp.TablePresenterImpl;
import com.evrivex.order.table.view.TableChannelView;
import com.evrivex.order.table.view.TableShapeShowCallBack;
import com.evrivex.order.table.view.TableShapeShowView;
import com.evrivex.order.table.viewmodel.TableViewModel;
import com.evrivex.order.tablemanager.ui.TableManagerFragment;
import com.evrivex.order.ui.AppRouter;
import com.evrivex.order.utils.RequestInterface;
import com.evrivex.order.databinding.FragmentTableBinding;
import com.google.android.material.tabs.TabLayout;
import com.sunmi.widget.button.SwitchButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

/**
 * The floor plan: one page per area of table shapes plus the Open Orders board (TableShapeShowView),
 * or, for shops whose tables have no shapes or with the scene toggle off, a grid of tables grouped
 * by area that ends in the table-settings cell. Tapping a free table asks for the guests and opens
 * it; tapping a table in use opens its order, or lets the user pick one of its orders; tapping a
 * paid table shows its summary, to close it.
 */
public class TableFragment extends BaseFragment implements TableContract.TableView, TableShapeShowCallBack {
    private FragmentTableBinding binding;
    /**
     * Taken from the binding in initBinding; it holds the table map, the pages and the tab titles
     * that showTables reads.
     */
    TableShapeShowView tableShapeShowView;
    /**
     * A global shared with the rest of the app; its category managers feed the Open Orders
     * columns.
     */
    final MainPageOrderManger mainPageOrderManger = GlobalDataManger.mainPageOrderManger;
    /**
     * A shared instance from getInstance; setmView points its callbacks at this fragment until
     * onDestroyView clears them.
     */
    private TablePresenterImpl<TableModelImpl> presenter;
    private TableViewModel tableViewModel;
    private TableAdapter tableAdapter;
    /**
     * One column view per dining style. These are cleared both before each rebuild and when the
     * view is destroyed.
     */
    private final List<TableChannelView> channelViews = new ArrayList<>();
    /**
     * The last area list from initTableList, redrawn when the scene toggle changes.
     */
    private List<TableAreaBean> areaList = new ArrayList<>();
    /**
     * The floor-plan page last reported through sceneModeAfterChanged, passed back to bindData so
     * a rebuild stays on that page.
     */
    private int currentScene = 0;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_table;
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentTableBinding.inflate(inflater, container, false);
        tableShapeShowView = binding.tableShapeShowView;
        return binding.getRoot();
    }

    @Override
    public void initPresenter() {
        presenter = TablePresenterImpl.getInstance();
        presenter.setmView(this);
        // Registers on the activity-scoped bus for the two @Subscribe methods; onDestroyView
        // unregisters.
        EventBusActivityScope.getDefault(_mActivity).register(this);
    }

    @Override
    public void onDestroyView() {
        // Stops events first, then clears the column views, then detaches the presenter, so no
        // callback reaches views that are being torn down.
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
        for (TableChannelView view : channelViews) {
            view.clear();
        }
        channelViews.clear();
        presenter.setmView(null);
        super.onDestroyView();
        // A table list posted before the view went is then dropped by showTables.
        binding = null;
    }

    @Override
    protected void initView() {
        // Scoped to the activity, so the shape view, the column views and these observers share
        // one merge list and one target table.
        tableViewModel = new ViewModelProvider(_mActivity).get(TableViewModel.class);
        tableShapeShowView.setViewModel(tableViewModel);
        // The bottom menu's merge steps show what the shapes and the Open Orders board pick.
        tableViewModel.getMergeList().observe(getViewLifecycleOwner(), list -> tableShapeShowView.updateMergeList());
        tableViewModel.getTargetTable().observe(getViewLifecycleOwner(), tableShapeShowView::updateTargetTable);
        tableShapeShowView.setTableShapeShowCallBack(this);
        // The Open Orders board is the floor plan's last page: TableShapeShowView.bindData adds it to its pager.
        ((ViewGroup) binding.llPagerChannels.getParent()).removeView(binding.llPagerChannels);
        // A shape reports its table id; ids not in the map, or entries without a table, are
        // ignored. The Unit return satisfies the Kotlin lambda type.
        tableShapeShowView.setShapeClickListener(tableId -> {
            TypeItem<TableBean> item = tableShapeShowView.getTableBeanMap().get(tableId);
            if (item != null && item.data != null) {
                onTableClick(item.data);
            }
            return Unit.INSTANCE;
        });
        tableShapeShowView.setShapeAddNewOrderListener(dineInInfo -> {
            // A null dine-in info, or one whose table is not in the map, starts no order.
            TypeItem<TableBean> item = dineInInfo == null ? null : tableShapeShowView.getTableBeanMap().get(dineInInfo.tableId);
            if (item != null && item.data != null) {
                addNewOrder(item.data);
            }
            return Unit.INSTANCE;
        });

        // Starts empty; showTables fills it each time areas arrive.
        tableAdapter = new TableAdapter(new ArrayList<>());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        // Area titles take a whole row; tables and the settings cell take one column each.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return tableAdapter.getItemViewType(position) == TableAdapter.TITLE ? 5 : 1;
            }
        });
        binding.rvPagerTable.setLayoutManager(layoutManager);
        binding.rvPagerTable.setAdapter(tableAdapter);
        // Title rows fall through both branches, so tapping them does nothing.
        tableAdapter.setOnItemClickListener((adapter, view, position) -> {
            TypeItem<TableBean> item = tableAdapter.getItem(position);
            if (item == null) {
                return;
            }
            if (item.itemType == TableAdapter.END) {
                // The settings cell opens the floor-plan editor.
                startNewTaskFragment(new TableManagerFragment());
            } else if (item.itemType == TableAdapter.TABLE) {
                onTableClick(item.data);
            }
        });

        // Checked by default, so shapes are preferred whenever some table has one.
        binding.tbScene.setChecked(true);
        // A flip redraws from the cached areaList without asking the presenter for new data.
        binding.tbScene.setOnCheckedChangeListener((buttonView, isChecked) -> showTables(areaList));
        binding.ivOrderTypeStateSetting.setOnClickListener(v -> new OrderTypeSetMenuPop(_mActivity).show());
        binding.tvRefresh.setOnClickListener(v -> refresh());
        binding.switchAutoClose.setOpen(SettingManger.INSTANCE.getBusinessWithAutoClearTableEnable());
        // Tapping anywhere on the row toggles the switch, and the listener below saves the new
        // state to the setting.
        binding.llTableClearAuto.setOnClickListener(v -> binding.switchAutoClose.setOpen(!binding.switchAutoClose.isOpen()));
        binding.switchAutoClose.setListener(new SwitchButton.OnSwitchListener() {
            @Override
            public void open() {
                SettingManger.INSTANCE.setBusinessWithAutoClearTableEnable(true);
            }

            @Override
            public void close() {
                SettingManger.INSTANCE.setBusinessWithAutoClearTableEnable(false);
            }
        });
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are built in showTables from getTabTitleList, so tab position and page
                // position match.
                tableShapeShowView.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        binding.btnOpenOrders.setOnClickListener(v -> {
            // The Open Orders board is the floor plan's last page.
            binding.tbScene.setChecked(true);
            // Checking the toggle first redraws through showTables when it was off, so the pager
            // is shown before it jumps to its last page.
            tableShapeShowView.setCurrentItem(tableShapeShowView.getViewList().size() - 1);
        });
    }

    @Override
    protected void initData() {
        // Starts the Open Orders reload first, then refresh asks the presenter for tables, which
        // come back through initTableList.
        initDataWithChannel(true);
        refresh();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // This can run before initPresenter or after the view is destroyed, so it refreshes only
        // while both exist.
        if (presenter != null && binding != null) {
            refresh();
        }
    }

    /**
     * Rebuilds the Open Orders board: one column per dining style the shop shows or that still holds
     * orders. With reload, the unfinished orders without a table are fetched again first.
     */
    void initDataWithChannel(boolean reload) {
        if (reload) {
            // On this path the method only starts the fetch, handing this fragment to
            // InitChannelCallback; it builds no column itself.
            presenter.getUncompletedUnTableOrderList(0, new InitChannelCallback(this));
            return;
        }
        if (binding == null) {
            return;
        }
        for (TableChannelView view : channelViews) {
            view.clear();
        }
        channelViews.clear();
        LinearLayout channels = binding.llPagerChannels;
        // Old columns are cleared and removed before new ones are added, so repeated calls never
        // stack duplicates.
        channels.removeAllViews();
        List<MainPageOrderCategoryManger> categories = new ArrayList<>();
        for (MainPageOrderCategoryManger category : new MainPageOrderCategoryManger[]{
                mainPageOrderManger.getDineinNoTableDataCategory(), mainPageOrderManger.getPickUpDataCategory(),
                mainPageOrderManger.getWalkinDataCategory(), mainPageOrderManger.getDeliveryDataCategory()}) {
            // The four styles keep this fixed order. A style is skipped only when it is hidden and
            // has no orders, so a hidden delivery style that still holds 2 orders keeps its
            // column.
            if (category != null && (category.getChannel().show || !category.getDataSource().isEmpty())) {
                categories.add(category);
            }
        }
        for (MainPageOrderCategoryManger category : categories) {
            TableChannelView view = new TableChannelView(getContext());
            view.setViewModel(tableViewModel);
            // Each column is told how many columns there are in total.
            view.bindData(category, categories.size());
            view.setOnTableChannelItemClickListener(new TableChannelView.OnTableChannelItemClickListener() {
                @Override
                public void onItemClickListener(OrderInfoCompact orderInfo, View itemView) {
                    goOrder(orderInfo);
                }

                @Override
                public void onAddClickListener() {
                    showOpenTablePop(category);
                }
            });
            // Width 0 with weight 1 shares the row equally: three columns each get a third.
            channels.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            channelViews.add(view);
        }
        // Runs once, after all columns are bound and registered.
        mainPageOrderManger.notifyDataSetChanged();
    }

    void initDataWithChannel() {
        initDataWithChannel(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopInfoChangeEvent(ShopInfoChangeEvent event) {
        if (event.getType() == ShopInfoChangeEvent.SHOP_ORDER_TYPE) {
            // Only changes to the shop's order types rebuild the columns; other shop info events
            // are ignored here.
            new ChannelUpdateTask(this).run();
        }
    }

    /** The order screen left with no dishes: its table is cleared. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnlyOpenCLoseTable(OnlyOpenCLoseTable event) {
        presenter.closeTable(Collections.singletonList(event.getTableBean()), false, null);
    }

    /**
     * Shows the areas as shapes when the toggle is on and some table has a shape, else as the grid.
     */
    private void showTables(List<TableAreaBean> areas) {
        if (binding == null) {
            return;
        }
        // The scene toggle is hidden when no table has a shape, and then the grid is shown
        // whatever its checked state.
        boolean hasShapes = tableShapeShowView.checkTableShapeShow(areas);
        binding.tbScene.setVisibility(hasShapes ? View.VISIBLE : View.GONE);
        boolean shapes = hasShapes && binding.tbScene.isChecked();
        // The pages and tabs are rebuilt even when the grid is showing, so switching to shapes
        // later needs no rebuild.
        tableShapeShowView.bindData(currentScene, areas, binding.llPagerChannels);
        // One tab per page of the floor plan (the areas, then Open Orders).
        binding.tabLayout.removeAllTabs();
        for (kotlin.Pair<String, String> tab : tableShapeShowView.getTabTitleList()) {
            // Adding with false selects no tab, so building the tabs does not fire onTabSelected
            // and move the pager.
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(tab.getSecond()), false);
        }
        tableShapeShowView.setVisibility(shapes ? View.VISIBLE : View.GONE);
        binding.rvPagerTable.setVisibility(shapes ? View.GONE : View.VISIBLE);

        // Flattens the areas for the grid. Two areas of 3 and 2 tables give 2 titles, 5 tables and
        // 1 settings cell, 8 items in all; each title fills a full row of 5.
        List<TypeItem<TableBean>> items = new ArrayList<>();
        for (TableAreaBean area : areas) {
            TypeItem<TableBean> title = new TypeItem<>();
            title.itemType = TableAdapter.TITLE;
            title.str = area.getName();
            title.num = area.getNum();
            items.add(title);
            for (TableBean table : area.tableBeans) {
                TypeItem<TableBean> item = new TypeItem<>();
                item.itemType = TableAdapter.TABLE;
                item.data = table;
                item.id = table.getId();
                item.state = table.getState();
                items.add(item);
            }
        }
        // The settings cell is always last, so even with no areas the grid still offers it.
        TypeItem<TableBean> settings = new TypeItem<>();
        settings.itemType = TableAdapter.END;
        items.add(settings);
        tableAdapter.setNewData(items);
    }

    private void onTableClick(TableBean tableBean) {
        // Free tables ask for guests, and TABLE_STATE_OVER tables fetch their order and show the
        // summary. Any other table either offers its orders to choose from, when it has a spare
        // order, or enters its single order.
        if (tableBean.getState() == TableConstant.TABLE_STATE_FREE) {
            showOnlyOpenTablePop(tableBean);
        } else if (tableBean.getState() == TableConstant.TABLE_STATE_OVER) {
            presenter.getTableOrderBean(tableBean, new BasePresenter.CallBack<TableBean>() {
                @Override
                public void onSuccess(TableBean data) {
                    // The presenter may answer off the main thread, so the dialog is posted to the
                    // UI thread; a failure leaves the screen as it is.
                    _mActivity.runOnUiThread(() -> showCloseTablePop(data));
                }

                @Override
                public void onFail(String errorMsg) {
                }
            });
        } else if (tableBean.dinnerTableEntity.hasSpareOrder()) {
            // Picking an order opens it by id; the second action starts another order on the same
            // table.
            new TableOrdersSelectPop(_mActivity, tableBean.dinnerTableEntity, order -> {
                enterOrder(order.orderId);
                return Unit.INSTANCE;
            }, () -> {
                addNewOrder(tableBean);
                return Unit.INSTANCE;
            }).show();
        } else {
            // Fetches the order only when the check lets this terminal enter it.
            LockOrderManger.INSTANCE.checkOrderEnter(tableBean.getOrderId(), ok -> {
                if (ok) {
                    presenter.getTableOrderBean(tableBean, new BasePresenter.CallBack<TableBean>() {
                        @Override
                        public void onSuccess(TableBean data) {
                            // Enters with template 0, no extra meals, no infoId, and no new order
                            // info, so tableBean.orderBean from the fetch is used.
                            _mActivity.runOnUiThread(() -> goTableOrderPage(data, null, 0, null, null));
                        }

                        @Override
                        public void onFail(String errorMsg) {
                        }
                    });
                }
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Asks for the guests of a free table. "Open" only seats them; "open and order" goes on to the
     * order screen.
     */
    private void showOnlyOpenTablePop(TableBean tableBean) {
        OnlyOpenTablePop pop = new OnlyOpenTablePop(_mActivity);
        pop.setTable(tableBean.getName(), tableBean.getPeopleNum());
        pop.updateUserInfo();
        pop.setListener(v -> {
            int people = pop.getCheckPeople();
            pop.onlyDismiss();
            // The quick-open button only seats the guests; the other button opens the table and
            // goes on through OpenTableCallback.
            if (v.getId() == R.id.tv_table_open) {
                presenter.openTableQuick(tableBean, people, new BasePresenter.CallBack<OrderInfoBean>() {
                    @Override
                    public void onSuccess(OrderInfoBean data) {
                        // Refreshes on both success and failure, so the grid shows the table's
                        // real state either way.
                        _mActivity.runOnUiThread(TableFragment.this::refresh);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        _mActivity.runOnUiThread(TableFragment.this::refresh);
                    }
                });
            } else {
                presenter.openTable(tableBean, people, new OpenTableCallback(this, tableBean, null, null));
            }
        });
        pop.showPopupWindow();
    }

    /**
     * The summary of a paid table: print its receipt, or close (clear) it.
     */
    private void showCloseTablePop(TableBean tableBean) {
        CloseTablePop pop = new CloseTablePop(_mActivity);
        pop.setTable(tableBean);
        pop.setListener(v -> {
            pop.dismiss();
            // Any button other than close prints the table's receipt.
            if (v.getId() == R.id.tv_table_close) {
                presenter.closeTable(Collections.singletonList(tableBean), false, new CloseTableCallback(this));
            } else {
                presenter.print(tableBean, true, false);
            }
        });
        pop.showPopupWindow();
    }

    /**
     * A further order on a table in use (multi-order tables).
     */
    private void addNewOrder(TableBean tableBean) {
        // A null result means no order was created, and nothing opens.
        OrderInfoBean order = presenter.createNewOrderForMultiOrderTable(tableBean, tableBean.getPeopleNum());
        if (order != null) {
            // Passing the new order makes goTableOrderPage wrap it into tableBean.orderBean before
            // opening the cart.
            goTableOrderPage(tableBean, null, 0, null, order);
        }
    }

    /**
     * Starts an order of a dining style (dine-in without table, to-go, pickup, delivery) with the
     * customer details asked by OpenTablePop.
     */
    private void showOpenTablePop(MainPageOrderCategoryManger category) {
        OpenTablePop pop = new OpenTablePop(_mActivity, getChildFragmentManager());
        OpenTablePop.TableOpenModel model = new OpenTablePop.TableOpenModel();
        model.setChannelBean(category.getChannel());
        pop.setOpenModel(model, true);
        pop.setOnDialogListener((openModel, isCloneOrder) -> {
            // Builds a fresh order, applying the channel settings first and then the customer
            // details from the dialog.
            OrderBean orderBean = OrderPresenterImpl.getInstance().createOrder(null, null);
            OrderBean2OpenModelWrapper.INSTANCE.mergeChannel2OrderBean(openModel.getChannelBean(), orderBean);
            OrderBean2OpenModelWrapper.INSTANCE.openModel2OrderBean(openModel, orderBean);
            ArrayList<OrderInfoBean.OrderGoodsBean> meals = null;
            // Meals are copied only when the dialog asked to clone an order and gave a list;
            // otherwise the cart starts empty.
            if (isCloneOrder && openModel.getAppendMeals() != null) {
                meals = new ArrayList<>(openModel.getAppendMeals());
            }
            TableBean tableBean = openModel.getTableBean();
            // A dine-in order with a chosen table opens that table first, carrying the order,
            // meals and infoId through OpenTableCallback. Every other case goes straight to the
            // cart without a table.
            if (tableBean != null && openModel.getChannelBean().method == ChannelMethod.Dinein) {
                tableBean.orderBean = orderBean;
                presenter.openTableQuick(tableBean, openModel.getCustomerNumber(),
                        new OpenTableCallback(this, tableBean, meals, openModel.getInfoId()));
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("orderType", "1");
                bundle.putString("infoId", openModel.getInfoId());
                startNewTaskFragment(AppRouter.toShoppingCart(_mActivity, null, orderBean, bundle, meals));
            }
        });
        pop.show();
    }

    /**
     * Opens the order screen for a table's order.
     */
    void goTableOrderPage(TableBean tableBean, ArrayList meals, int template, String infoId, OrderInfoBean orderInfoBean) {
        if (orderInfoBean != null) {
            // A given order info replaces whatever order the table carried.
            tableBean.orderBean = new OrderBean(orderInfoBean);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("template", template);
        bundle.putString("orderType", "1");
        bundle.putString("infoId", infoId);
        startNewTaskFragment(AppRouter.toShoppingCart(_mActivity, tableBean, tableBean.orderBean, bundle, meals));
    }

    /**
     * Opens an existing order by its id, once this terminal holds it.
     */
    private void enterOrder(String orderId) {
        // Same lock check as a table click. The order is loaded by parent id and opened on the UI
        // thread, and each error callback leaves the screen unchanged.
        LockOrderManger.INSTANCE.checkOrderEnter(orderId, ok -> {
            if (ok) {
                SendToContentServer.getOrderInfoByParentId(orderId, new BaseModel.Callback<OrderBean>() {
                    @Override
                    public void onSuccess(OrderBean data) {
                        _mActivity.runOnUiThread(() -> startNewTaskFragment(AppRouter.toShoppingCart(_mActivity, null, data, null, null)));
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                    }
                });
            }
            return Unit.INSTANCE;
        });
    }

    // TableContract.TableView

    @Override
    public boolean isShow() {
        // Reports shown only while the fragment is attached and its view exists.
        return isAdded() && binding != null;
    }

    @Override
    public void queryAllUser(List<ShopUserEntity> shopUserEntities) {
        tableShapeShowView.setAllUser(shopUserEntities);
    }

    @Override
    public void updateTemporaryTable(List<TableBean> areaList) {
        // Tables without an area are orders of the Open Orders board, which reloads them itself.
    }

    @Override
    public void updateTablePeople(android.util.ArrayMap<Integer, List<TableBean>> allPeopleTableList) {
        // The guest-count filter is not offered on this screen.
    }

    @Override
    public void updateOneTable(TableBean tableBean, boolean isUnChange) {
        // Redraws both the shapes and the grid, since either may be visible.
        tableShapeShowView.refreshUI();
        tableAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateTime() {
        // Only the shapes are redrawn; the grid cells are not refreshed here.
        tableShapeShowView.refreshUI();
    }

    @Override
    public void getUncompletedUnTableOrderList(List<OrderInfoBean> orderInfoBeans) {
        // MainPageOrderManger takes the list from the presenter; the board follows it.
    }

    @Override
    public void initTableList(List<TableAreaBean> areaList) {
        // A list can arrive after the fragment is detached; it is then dropped.
        if (_mActivity == null) {
            return;
        }
        // A shallow copy, so areaList never holds the caller's list itself.
        List<TableAreaBean> areas = new ArrayList<>(areaList);
        _mActivity.runOnUiThread(() -> {
            // Stored on the UI thread together with the redraw, so the toggle listener redraws the
            // same list that was last shown.
            this.areaList = areas;
            showTables(areas);
        });
    }

    // TableShapeShowCallBack

    @Override
    public void foldSearchView() {
        binding.etSearch.clearFocus();
    }

    @Override
    public void mergeTable(List<String> orderBeanList, String targetOrder, NetCallback<ResponseProtocol<String>> netCallback) {
        // The raw cast passes the typed callback to the presenter's mergeTable.
        presenter.mergeTable(orderBeanList, targetOrder, (NetCallback) netCallback);
    }

    @Override
    public void onCanCommitTransferOrder(TableBean tableBeanOld, TableBean tableBeanTarget) {
        Map<String, String> param = new HashMap<>();
        param.put("id", tableBeanTarget.getId());
        // Queries the target table by id before the transfer; TableStatusCallback receives both
        // the old and the target table.
        SendToContentServer.sendData("dinner/query/table/id", param, new TableStatusCallback(this, tableBeanOld, tableBeanTarget));
    }

    @Override
    public void modifyCustomer(String orderId, String accountId, String userName, RequestInterface requestInterface) {
        // Passes null as the second argument to the presenter.
        presenter.modifyCustomer(orderId, null, accountId, userName, requestInterface);
    }

    @Override
    public void queryAllUser() {
        presenter.queryAllUser();
    }

    @Override
    public void sceneModeAfterChanged(int position) {
        currentScene = position;
    }

    @Override
    public void goOrder(OrderInfoCompact targetTable) {
        // Orders picked on the board go through the same lock check as orders picked on a table.
        enterOrder(targetTable.getOrderId());
    }

    @Override
    public void refresh() {
        // The presenter reloads, and the new areas come back through initTableList.
        presenter.refresh();
    }
}
