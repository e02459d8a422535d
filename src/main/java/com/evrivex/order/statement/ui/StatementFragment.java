/*
 * Runs a store's report screen: a list of four report tabs, a day filter (today, yesterday or one
 * picked day), channel and operator pickers, and print and sync actions. Each control writes
 * shared state (mFilter, the startTime/endTime window, channelTypeEnum, currentPosition) and then
 * calls loadStatementData. That method recomputes the window unless a custom day is set, then
 * reloads the report for the current tab. Switching tabs places a report fragment in
 * fl_summary_container and shows the matching child in fl_content. Results arriving through the
 * show* callbacks are cached and passed to the visible child when its type matches.
 */
package com.evrivex.order.statement.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.clientlib.GsonUtil;
import com.evrivex.clientlib.entity.OrderStatsBean;
import com.evrivex.clientlib.entity.PayStatsBean;
import com.evrivex.clientlib.entity.ShopUserEntity;
import com.evrivex.order.R;
import com.evrivex.order.base.BaseFragment;
import com.evrivex.order.bean.SalesEntity;
import com.evrivex.order.bean.StatementFilter;
import com.evrivex.order.bean.enums.StatementChannelTypeEnum;
import com.evrivex.order.event.TabSelectedEvent;
import com.evrivex.order.manager.PrintManager;
import com.evrivex.order.payment.pop.XPopupExt;
import com.evrivex.order.presentation.ImageDisplayManager;
import com.evrivex.order.statement.NewComprehensiveStatementFragment;
import com.evrivex.order.statement.StatementContract;
import com.evrivex.order.statement.mvp.StatementComprehensiveManger;
import com.evrivex.order.statement.mvp.StatementPresenterImpl;
import com.evrivex.order.statement.mvp.TipStatementModel;
import com.evrivex.order.ui.adapter.CommonAdapter;
import com.evrivex.order.ui.dialog.DatePickerDialog;
import com.evrivex.order.ui.dialog.ZBSDialogManger;
import com.evrivex.order.ui.fragment.base.ContentFragment;
import com.evrivex.order.ui.pop.OptionsPop;
import com.evrivex.order.user.UserManager;
import com.evrivex.order.utils.MainThreadExecutor;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.TimeUtils;
import com.evrivex.order.utils.ToastUtil;
import com.evrivex.order.utils.oneclick.AntiShake;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

/**
 * Listens to the day radio group itself and acts as the presenter's StatementView, so filter
 * changes and statistics results both come back to this object.
 */
public class StatementFragment extends ContentFragment implements RadioGroup.OnCheckedChangeListener, StatementContract.StatementView {

    /**
     * Built in initPresenter with this fragment as its view, and dropped in onDestroyView.
     */
    private StatementPresenterImpl mPresenter;

    RecyclerView mRecyclerList;
    LinearLayout mStatementCenter;
    RadioGroup mRadioGroup;
    LinearLayout ll_channel;
    LinearLayout ll_bysort_sale;
    RadioButton rb_customer_days;
    TextView tv_channel;
    TextView food_sale_type;
    LinearLayout ll_waiter;
    TextView tvTitle;
    TextView tv_waiter;
    LinearLayout print_container;
    TextView print;
    TextView print2;
    FrameLayout fl_summary_container;
    TextView tvSyncData;

    /**
     * Created once per fragment instance and nulled in onDestroy: the child fragment manager keeps
     * them when the view is destroyed, and a recreated view shows them again.
     */
    ServerComprehensiveReportFragment serverReportfragment = new ServerComprehensiveReportFragment();
    GoodsReportFragment goodsReportfragment = new GoodsReportFragment();
    EmployeeReportFragment employeeReportfragment = new EmployeeReportFragment();
    ExceptionReportFragment exceptionReportFragment = new ExceptionReportFragment();

    /**
     * Channel type sent with the comprehensive load in loadStatementData and with every print;
     * only the channel popup changes it.
     */
    private StatementChannelTypeEnum channelTypeEnum = StatementChannelTypeEnum.POS_KIOSK;
    private CommonAdapter mAdapter;
    /**
     * CUSTOMER means startTime/endTime came from the date picker, and loadStatementData must not
     * overwrite them; any other value lets setDateText rebuild the window.
     */
    private StatementFilter mFilter = StatementFilter.DAILY;
    /**
     * Report window in milliseconds, read by every load and print when it runs, so a pending print
     * uses the window current at confirmation.
     */
    private long startTime;
    private long endTime;
    private long currentTime;
    private OrderStatsBean mOrderStats;
    private PayStatsBean mPayStats;
    private List<SalesEntity> mSalesList;
    /**
     * Index of the selected tab, 0 to 3, shared by mAdapter, mFragments and the switch in
     * loadStatementData.
     */
    private int currentPosition;
    /**
     * Indexed by currentPosition, using the same 0 to 3 positions as mList, loaded into
     * fl_content. Slot 1 holds the comprehensive figures; the others hold an EmptyFragment, so the
     * instanceof checks in the show* methods forward data only when a slot holds that type.
     */
    private final BaseFragment[] mFragments = new BaseFragment[4];

    private OptionsPop<OptionsPop.Option> channelPopup;
    private OptionsPop<OptionsPop.Option> waiterPopup;

    /**
     * Resolved once when the fragment is constructed, so a language change builds a fresh label
     * list instead of reusing this one.
     */
    private final List<String> mList = Arrays.asList(
            ResourcesUtils.getString(R.string.statement_data_comprehensive),
            ResourcesUtils.getString(R.string.statement_data_sales),
            ResourcesUtils.getString(R.string.statement_data_employee),
            ResourcesUtils.getString(R.string.statement_data_exception_report)
    );


    private int datePosition = 0;
    private int mInterval = 0;

    /**
     * Takes only the values 0 and 1; each tap on the sort row flips it and reloads.
     */
    private int food_sale_type_sort_flag = 0;

    /**
     * Year, 0-based month as in Calendar.MONTH, and day of the last chosen date, so the picker
     * reopens on it; for example, 15 March is stored as {year, 2, 15}.
     */
    private final int[] yearMonthDay = {0, 0, 0};

    /**
     * Parsed again on each onSupportVisible and shared with the four report fragments; its
     * isReportAll flag decides whether the operator row is shown.
     */
    private TabSelectedEvent argument = null;

    /**
     * All text actions route through onViewClicked. The radio buttons get their click handling in
     * initAction, and their check changes go to onCheckedChanged.
     */
    @Override
    public void bindView() {
        super.bindView();

        tvTitle = rootView.findViewById(R.id.tv_title);
        mRecyclerList = rootView.findViewById(R.id.recycler_list);
        mStatementCenter = rootView.findViewById(R.id.statement_center);
        mRadioGroup = rootView.findViewById(R.id.radio_group);
        ll_channel = rootView.findViewById(R.id.ll_channel);
        ll_bysort_sale = rootView.findViewById(R.id.ll_bysort_sale);
        rb_customer_days = rootView.findViewById(R.id.rb_customer_days);
        tv_channel = rootView.findViewById(R.id.tv_channel);
        food_sale_type = rootView.findViewById(R.id.food_sale_type);
        ll_waiter = rootView.findViewById(R.id.ll_waiter);

        tv_waiter = rootView.findViewById(R.id.tv_waiter);
        print_container = rootView.findViewById(R.id.print_container);
        print = rootView.findViewById(R.id.print);
        print2 = rootView.findViewById(R.id.print2);
        fl_summary_container = rootView.findViewById(R.id.fl_summary_container);
        tvSyncData = rootView.findViewById(R.id.tvSyncData);

        rootView.findViewById(R.id.print).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.ll_channel).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.ll_bysort_sale).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.ll_waiter).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.print_container).setOnClickListener(this::onViewClicked);
        tvSyncData.setOnClickListener(this::onViewClicked);

        rbToday = rootView.findViewById(R.id.rb_today);
        rbYesterday = rootView.findViewById(R.id.rb_yesterday);
    }

    RadioButton rbToday, rbYesterday;


    @Override
    public void initPresenter() {
        mPresenter = new StatementPresenterImpl(this);
        EventBusActivityScope.getDefault(_mActivity).register(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_statement;
    }

    /**
     * With mFilter still DAILY, setDateText sets today's window before any load, and tab taps from
     * the list reach mListener.
     */
    @Override
    protected void initView() {
        mRadioGroup.setOnCheckedChangeListener(this);

        datePosition = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        currentTime = TimeUtils.getDayZero(0);

        mRecyclerList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CommonAdapter(_mActivity, mList);
        mAdapter.setOnItemClickListener(mListener);
        mRecyclerList.setAdapter(mAdapter);


        setDateText();
        checkTipSearchFilter();
    }


    /**
     * Builds a new label list because mList holds strings resolved in the language active at
     * construction. The four reports are reloaded so their content follows the new language; the
     * null checks cover the period after onDestroy clears them.
     */
    @Override
    protected void updateViewsWithNewLanguage() {
        tvTitle.setText(R.string.statement_data_title);
        if (mAdapter != null) {

            List<String> tmpList = Arrays.asList(
                    ResourcesUtils.getString(R.string.statement_data_comprehensive),
                    ResourcesUtils.getString(R.string.statement_data_sales),
                    ResourcesUtils.getString(R.string.statement_data_employee),
                    ResourcesUtils.getString(R.string.statement_data_exception_report)
            );

            mAdapter.setNewData(tmpList);
        }
        tvSyncData.setText(R.string.action_sync_order_data);

        if (employeeReportfragment != null) {
            employeeReportfragment.reload();
        }

        if (serverReportfragment != null) {
            serverReportfragment.reload();
        }

        if (exceptionReportFragment != null) {
            exceptionReportFragment.reload();
        }

        if (goodsReportfragment != null) {
            goodsReportfragment.reload();
        }
    }

    /**
     * Reapplies day-filter, sort and print labels in the current language.
     */
    private void updateSalesVolumeUi() {
        rbToday.setText(R.string.today);
        rbYesterday.setText(R.string.Yesterday);

        String customUpperTextCH = ResourcesUtils.getStringWithLocal(R.string.custom_upper, Locale.CHINESE);
        String customUpperTextEN = ResourcesUtils.getStringWithLocal(R.string.custom_upper, Locale.ENGLISH);

        // The custom button is relabelled only while it still shows the Chinese or English
        // "custom" text. After a pick, showDatePopup has written the date onto it, and that date
        // is kept.
        if (customUpperTextCH.contentEquals(rb_customer_days.getText()) || customUpperTextEN.contentEquals(rb_customer_days.getText())) {
            rb_customer_days.setText(R.string.custom_upper);
        }

        // Flag 0 selects one sort label and 1 the other; onViewClicked switches the two when it
        // flips the flag.
        if (food_sale_type_sort_flag == 0) {
            food_sale_type.setText(R.string.sort_by_sales_volume);
        } else {
            food_sale_type.setText(R.string.sort_by_sales_revenue);
        }

        print.setText(R.string.print);
        print2.setText(R.string.print);
    }

    /**
     * The operator row is shown only when an argument was received and it asks for all reports; a
     * null argument hides it.
     */
    private void checkTipSearchFilter() {
        if (argument != null && argument.isReportAll) {
            ll_waiter.setVisibility(View.VISIBLE);
        } else {
            ll_waiter.setVisibility(View.GONE);
        }
    }

    /**
     * A click listener is used because onCheckedChanged fires only when the checked button
     * changes. Tapping the already checked custom button therefore still reopens the picker. Every
     * other radio button ignores the click here.
     */
    @Override
    protected void initAction() {
        for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
            View childAt = mRadioGroup.getChildAt(i);
            if (childAt instanceof RadioButton) {
                childAt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RadioButton rb = (RadioButton) v;
                        if (rb.getId() == R.id.rb_customer_days) {
                            showDatePopup(null);
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs each time the fragment becomes visible: it refreshes the argument, hands it to the four
     * report fragments, reloads the current tab, then asks ImageDisplayManager to hide the order
     * view.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        if (getArguments() != null) {
            // A missing or malformed "event" string is swallowed, so argument keeps its previous
            // value, null on first show.
            try {
                 argument = GsonUtil.fromJson(getArguments().getString("event"), TabSelectedEvent.class);
            } catch (Exception ignored) {

            }
        }

        serverReportfragment.setArgument(argument);
        employeeReportfragment.setArgument(argument);
        exceptionReportFragment.setArgument(argument);
        goodsReportfragment.setArgument(argument);

        loadStatementData();

        ImageDisplayManager.hideOrderView(true);
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    /**
     * Takes today's date as the picker's starting point, then builds the child fragments;
     * loadFragment uses views found in bindView, so those must already be bound.
     */
    @Override
    protected void initData() {
        yearMonthDay[0] = Calendar.getInstance().get(Calendar.YEAR);
        yearMonthDay[1] = Calendar.getInstance().get(Calendar.MONTH);
        yearMonthDay[2] = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        loadFragment();
    }

    /**
     * For DAILY and YESTERDAY the window is rebuilt from the current clock. A window picked for
     * CUSTOMER survives reloads triggered by channel, sort, operator or sync.
     */
    private void loadStatementData() {
        if (mFilter != StatementFilter.CUSTOMER) {
            setDateText();
        }
        Log.i("bps", "start time is " + startTime + " and the end time is " + endTime);

        // Only the report of the selected tab is reloaded; the other three are left as they were
        // until their tab is chosen.
        switch (currentPosition) {
            case 0:
                serverReportfragment.reload();
                break;
            case 1:
                goodsReportfragment.reload();
                ((NewComprehensiveStatementFragment) mFragments[1]).loadData(startTime, endTime, channelTypeEnum.getType(), null);
                break;
            case 2:
                employeeReportfragment.reload();
                break;
            case 3:
                exceptionReportFragment.reload();
                break;
            default:
                break;
        }
    }

    private void loadFragment() {


        // Placeholders, but for slot 1: the comprehensive figures, shown with the sales tab. The
        // visible web report is placed into fl_summary_container by showFragment.
        mFragments[0] = newInstance(EmptyFragment.class);
        mFragments[1] = newInstance(NewComprehensiveStatementFragment.class);
        mFragments[2] = newInstance(EmptyFragment.class);
        mFragments[3] = newInstance(EmptyFragment.class);

        // currentPosition, 0 on first load, picks the child shown at start; the other three are
        // added hidden, so mListener can later switch with showHideFragment.
        loadMultipleRootFragment(R.id.fl_content, currentPosition,
                mFragments[0],
                mFragments[1],
                mFragments[2],
                mFragments[3]);


        // Starting layout for the first tab: channel selector and print menu visible, sort row,
        // operator row and the single print button hidden.
        ll_channel.setVisibility(View.VISIBLE);
        ll_bysort_sale.setVisibility(View.GONE);
        ll_waiter.setVisibility(View.GONE);
        print_container.setVisibility(View.VISIBLE);
        print.setVisibility(View.GONE);
        fl_summary_container.setVisibility(View.VISIBLE);

        showFragment(R.id.fl_summary_container, serverReportfragment);
    }

    /**
     * Single entry for every clickable view wired in bindView, dispatched by view id.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_channel:
                showChannelPopup(v);
                break;
            case R.id.ll_bysort_sale:
                // Flips the sort flag and reloads; the label set here is the other of the two sort
                // texts.
                if (food_sale_type_sort_flag == 0) {
                    food_sale_type_sort_flag = 1;
                    food_sale_type.setText(R.string.sort_by_sales_volume);
                } else {
                    food_sale_type_sort_flag = 0;
                    food_sale_type.setText(R.string.sort_by_sales_revenue);
                }

                loadStatementData();

                break;
            case R.id.ll_waiter:
                showWaiterPopup(v);
                break;
            case R.id.print:
                // AntiShake.check returning true means a repeated tap on the same id, which is
                // dropped so one tap prints once.
                if (AntiShake.check(v.getId())) {
                    return;
                }
                printStatement();
                break;
            case R.id.tvSyncData:
                // choice 0 dismisses the prompt with no sync. Any other choice opens the sync
                // progress dialog, and only a successful sync reloads the current report.
                ZBSDialogManger.showPrompt(requireContext(), ResourcesUtils.getString(R.string.sync_up_order_only_hint), "", choice -> {
                    if (choice == 0) {
                        return null;
                    }
                    DialogSyncUpOrderProcess process = new DialogSyncUpOrderProcess(requireContext(), success -> {
                        if (success) {
                            loadStatementData();
                        }
                        return null;
                    });
                    process.show();
                    addBaseShowView(process);
                    return null;
                });
                break;
            case R.id.print_container:
                ComprehensivePrintPop pop = new ComprehensivePrintPop(requireContext());
                int offset = getResources().getDimensionPixelSize(R.dimen.front_10px);
                // The seven flags chosen in the print pop are passed unchanged to manger.print,
                // together with the current window and channel.
                pop.setPrintCallBlock((isPrintCategory, isPrintEmployee, isPrintReport, isPrintHourStatus, isPrintRefund, isThermal, isPrintDynamicData) -> {

                    // The comprehensive data is loaded for the window first; a non-null result is
                    // the error message.
                    StatementComprehensiveManger manger = new StatementComprehensiveManger();
                    manger.loadData(startTime, endTime, channelTypeEnum.getType(), error -> {
                        if (error != null) {
                            ToastUtil.showToast(error);
                            return null;
                        }
                        manger.print(startTime, endTime, channelTypeEnum,
                                isPrintCategory, isPrintEmployee, isPrintReport, isPrintHourStatus, isPrintRefund, isThermal, isPrintDynamicData);
                        return null;
                    });
                    return null;
                });
                // The pop opens anchored to print_container, offset by the front_10px dimension.
                XPopupExt.showOffset(print_container, 0, offset, pop);
                break;
            default:
                break;
        }
    }

    /**
     * A fresh "all operators" entry with value "0" is made on every call; it stays first in the
     * list whatever the fetch returns.
     */
    private void showWaiterPopup(View anchor) {
        final OptionsPop.Option option = new OptionsPop.Option(getText(R.string.all_operator).toString(), "0");
        List<OptionsPop.Option> options = new ArrayList<>();
        options.add(option);

        // The popup is built once and reused. Its listener reads waiterPopup.getOptions() when a
        // row is tapped, so it sees a list replaced later by the fetch.
        if (waiterPopup == null) {
            int width = getContext().getResources().getDimensionPixelSize(R.dimen.front_300px);
            waiterPopup = new OptionsPop<>(getContext(), width);
            waiterPopup.setOptions(options);
            waiterPopup.setOnItemListener((index, text) -> {

                OptionsPop.Option op = waiterPopup.getOptions().get(index);
                tv_waiter.setText(op.label);

                // The reload runs only while isPopup() reports true; otherwise the selection just
                // updates the label.
                if (waiterPopup.isPopup()) {
                    loadStatementData();
                }
            });
            waiterPopup.setSelectedIndex(0, true);
        }

        // Only the "all operators" entry is present, so fetch the shop users
        if (waiterPopup.getOptions().size() <= 1) {

            // Example: on a failed fetch the list keeps its single entry, so the next tap fetches
            // again. A successful fetch adds at least the "sys_kiosk" entry, making the size at
            // least 2, so later taps skip the fetch.
            UserManager.INSTANCE.queryAllUser(error -> {
                MainThreadExecutor.runOnMainThread(() -> {
                    if (error != null) {
                        Toast.makeText(_mActivity, error.getMessage(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The list is rebuilt as the "all operators" entry, then one entry per shop
                    // user (label userName, value accountId, tag the user), then "sys_kiosk"; the
                    // selection resets to the first entry.
                    options.clear();
                    options.add(option);
                    for (ShopUserEntity userEntity : UserManager.INSTANCE.getShopUserList()) {
                        OptionsPop.Option op = new OptionsPop.Option(userEntity.userName, "" + userEntity.accountId);
                        op.tag = userEntity;
                        options.add(op);
                    }

                    OptionsPop.Option op = new OptionsPop.Option("sys_kiosk", "sys_kiosk");
                    options.add(op);

                    waiterPopup.setOptions(options);
                    waiterPopup.setSelectedIndex(0, true);
                });
                return null;
            });
        }

        // Shown at once with whatever options exist; the fetch result replaces them when it
        // arrives on the main thread.
        waiterPopup.show(anchor);
    }

    /**
     * Prints only from the tab at position 1, and only when showSalesStats has delivered a
     * non-empty list; otherwise the tap does nothing.
     */
    private void printStatement() {
        if (currentPosition == 1 && mSalesList != null && !mSalesList.isEmpty()) {
            PrintManager.Companion.getInstance().printSalesStatement(mSalesList, mFilter, startTime, endTime);
        }
    }

    public StatementFilter getCurrentFilter() {
        return mFilter;
    }

    /**
     * LAST7DAYS passes offsets -6 and 0, YESTERDAY -1 and -1; DAILY and CUSTOMER use the given
     * interval, which both callers pass as 0.
     */
    private void setDateText(int interval) {
        if (mFilter == StatementFilter.LAST7DAYS) {
            startTime = TimeUtils.getDayZero(-6);
            endTime = TimeUtils.getDayLater(0);
        } else if (mFilter == StatementFilter.YESTERDAY) {
            startTime = TimeUtils.getDayZero(-1);
            endTime = TimeUtils.getDayLater(-1);
        } else {
            startTime = TimeUtils.getDayZero(interval);
            endTime = TimeUtils.getDayLater(interval);
        }
    }

    private void setDateText() {
        setDateText(0);
    }

    /**
     * Shared by every row of the tab list; the position picks both the report fragment and the
     * child fragment slot.
     */
    private final CommonAdapter.OnItemClickListener mListener = new CommonAdapter.OnItemClickListener() {
        @Override
        public void onClick(View view, int position) {

            switch (position) {
                case 0:
                    fl_summary_container.setVisibility(View.VISIBLE);
                    showFragment(R.id.fl_summary_container, serverReportfragment);
                    break;
                case 1:
                    fl_summary_container.setVisibility(View.VISIBLE);
                    showFragment(R.id.fl_summary_container, goodsReportfragment);
                    break;
                case 2:
                    fl_summary_container.setVisibility(View.VISIBLE);
                    showFragment(R.id.fl_summary_container, employeeReportfragment);
                    break;
                case 3:
                    fl_summary_container.setVisibility(View.VISIBLE);
                    showFragment(R.id.fl_summary_container, exceptionReportFragment);
                    break;
                default:
                    break;
            }

            // Must run before currentPosition is updated, since the old index names the child to
            // hide; going from 0 to 1 shows mFragments[1] and hides mFragments[0].
            showHideFragment(mFragments[position], mFragments[currentPosition]);
            mAdapter.setCurrentPosition(position);
            currentPosition = position;
            loadStatementData();
        }
    };

    /**
     * Today and yesterday load immediately. Custom only records the filter, because its window is
     * unknown until the date picker returns and that callback does the load.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.rb_today:
                mFilter = StatementFilter.DAILY;
                break;
            case R.id.rb_yesterday:
                mFilter = StatementFilter.YESTERDAY;
                break;
            case R.id.rb_customer_days:     // custom
                mFilter = StatementFilter.CUSTOMER;
                break;

            default:
                break;
        }
        if (checkedId != R.id.rb_customer_days) {
            setDateText();
            loadStatementData();
        }
    }

    /**
     * The popup is built once, with one entry per StatementChannelTypeEnum value, its type as the
     * value and the enum as the tag, and the first entry preselected.
     */
    private void showChannelPopup(View anchor) {

        if (channelPopup == null) {

            List<OptionsPop.Option> options = new ArrayList<>();
            for (StatementChannelTypeEnum typeEnum : StatementChannelTypeEnum.values()) {
                OptionsPop.Option op = new OptionsPop.Option(typeEnum.getName(), "" + typeEnum.getType());
                op.tag = typeEnum;
                options.add(op);
            }

            int width = getContext().getResources().getDimensionPixelSize(R.dimen.front_300px);
            channelPopup = new OptionsPop<>(getContext(), width);
            channelPopup.setOptions(options);
            channelPopup.setOnItemListener((index, text) -> {

                OptionsPop.Option op = channelPopup.getOptions().get(index);
                tv_channel.setText(op.label);
                // The tag set when the options were built is the enum itself, so the cast recovers
                // the chosen channel.
                channelTypeEnum = (StatementChannelTypeEnum) op.tag;

                if (channelPopup.isPopup()) {
                    loadStatementData();
                }
            });
            channelPopup.setSelectedIndex(0, true);
        }

        channelPopup.show(anchor);
    }

    /**
     * anchor is not used; the dialog places itself through showAs.
     */
    private void showDatePopup(View anchor) {
        DatePickerDialog pop = new DatePickerDialog(getContext());
        pop.setDateInWeek();
        pop.setCurrentDate(yearMonthDay[0], yearMonthDay[1], yearMonthDay[2]);
        pop.setOnDatePickerListener((year, monthOfYear, dayOfMonth) -> {
            yearMonthDay[0] = year;
            yearMonthDay[1] = monthOfYear;
            yearMonthDay[2] = dayOfMonth;

            rb_customer_days.setText(TimeUtils.getUSTimeYMD(yearMonthDay[0], yearMonthDay[1], yearMonthDay[2]));

            // The window covers the picked day: start is that date at 00:00:00 and end the
            // following day at the same time.
            Calendar calender1 = Calendar.getInstance();
            calender1.set(yearMonthDay[0], yearMonthDay[1], yearMonthDay[2], 0, 0, 0);

            Calendar calender2 = Calendar.getInstance();
            // Day + 1 past month end is rolled over by the lenient Calendar; picking 31 January
            // gives an end on 1 February.
            calender2.set(yearMonthDay[0], yearMonthDay[1], yearMonthDay[2] + 1, 0, 0, 0);
            startTime = calender1.getTimeInMillis();
            endTime = calender2.getTimeInMillis();

            loadStatementData();
        });
        pop.showAs();

    }

    /**
     * The result is kept in mOrderStats and forwarded only while the current slot holds the
     * comprehensive fragment, which loadFragment puts at position 1.
     */
    @Override
    public void showOrderStats(OrderStatsBean orderStats) {
        mOrderStats = orderStats;
        Log.i("bps", "showOrderStats: " + new Gson().toJson(orderStats));
        if (mFragments[currentPosition] instanceof NewComprehensiveStatementFragment) {
            ((NewComprehensiveStatementFragment) mFragments[currentPosition]).showOrderStats(orderStats);
        }
    }

    /**
     * Cached in mPayStats; forwarded only when the current slot is a PaymentStatementFragment.
     */
    @Override
    public void showPayStats(PayStatsBean payStats) {
        mPayStats = payStats;
        Log.i("hello", "showPayStats: " + new Gson().toJson(payStats));
        if (mFragments[currentPosition] instanceof PaymentStatementFragment) {
            ((PaymentStatementFragment) mFragments[currentPosition]).showPayStats(payStats);
        }
    }

    /**
     * The cached list is what printStatement prints, so it is stored even when no matching child
     * is showing.
     */
    @Override
    public void showSalesStats(List<SalesEntity> salesList) {
        Log.i("bps", "showSalesStats: " + new Gson().toJson(salesList));
        mSalesList = salesList;
        if (mFragments[currentPosition] instanceof SalesStatementFragment) {
            ((SalesStatementFragment) mFragments[currentPosition]).showSalesList(salesList);
        }
    }

    @Override
    public void showTipStats(List<TipStatementModel> tipList) {
        if (mFragments[currentPosition] instanceof TipStatementFragment) {
            ((TipStatementFragment) mFragments[currentPosition]).showTipList(startTime, endTime, mFilter, tipList);
        }
    }

    /**
     * runOnUiThread lets the presenter report failures from any thread; the toast always appears
     * on the UI thread.
     */
    @Override
    public void showFailed(String message) {
        _mActivity.runOnUiThread(() -> ToastUtil.showToast(message));
    }

    /**
     * Drops references to the destroyed views, popups, adapter and cached results. It also
     * balances the event-bus registration made in initPresenter.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRecyclerList = null;
        mStatementCenter = null;
        mRadioGroup = null;
        ll_channel = null;
        ll_bysort_sale = null;
        rb_customer_days = null;
        tv_channel = null;
        food_sale_type = null;
        ll_waiter = null;
        tv_waiter = null;
        print_container = null;
        print = null;
        fl_summary_container = null;

        mPresenter = null;
        channelPopup = null;
        waiterPopup = null;
        mAdapter = null;

        mOrderStats = null;
        mPayStats = null;
        mSalesList = null;

        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    /**
     * The report fragments live as long as the fragment itself, so they are released here and not
     * with the view; the null checks in updateViewsWithNewLanguage allow for this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        serverReportfragment = null;
        employeeReportfragment = null;
        exceptionReportFragment = null;
        goodsReportfragment = null;
    }

}
