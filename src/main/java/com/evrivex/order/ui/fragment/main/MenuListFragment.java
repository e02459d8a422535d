/*
 * Renders the side navigation menu: five tabs, an avatar or initial for the signed-in operator, a
 * change-operator button and a cash-box control. A tab tap becomes a TabSelectedEvent of type 1,
 * posted on the activity-scoped bus. The order management, report, member and settings tabs first
 * go through a permission dialog. Page switching itself is left to subscribers such as
 * LevelFragment. Operator details come from a login presenter supplied by the host activity and
 * from PersonalInfoUpdateEvent. The highlighted tab is kept in check and pushed to the adapter
 * whenever the adapter exists.
 */
package com.evrivex.order.ui.fragment.main;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.evrivex.clientlib.entity.ShopRoleEntity;
import com.evrivex.loglib.LogReport;
import com.evrivex.loglib.data.LogModuleEnum;
import com.evrivex.order.R;
import com.evrivex.order.base.BaseFragment;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.bean.enums.UserPermissionEnum;
import com.evrivex.order.event.MainEvent;
import com.evrivex.order.event.PersonalInfoUpdateEvent;
import com.evrivex.order.event.TabSelectedEvent;
import com.evrivex.order.login.model.ZBSLoginPresenter;
import com.evrivex.order.login.model.ZBSPersonalInfoManger;
import com.evrivex.order.login.model.ZBSPersonalModel;
import com.evrivex.order.manager.PrintManager;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.setting.ZBSPersonalInfoSettingFragment;
import com.evrivex.order.ui.adapter.MenuListAdapter;
import com.evrivex.order.ui.dialog.GrantDialog;
import com.evrivex.order.utils.CollectionUtils;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuListFragment extends BaseFragment {
    /**
     * Because this field is static, it keeps the type of the last tapped tab across instances.
     * onTabClicked writes it on every tap, before any permission dialog has been answered.
     */
    public static int CURRENT_SHOW_FRAGMENT;
    /**
     * appMenuTitle, appMenuIcon and fragmentEnums are parallel arrays indexed by adapter position.
     * They must keep the same length and order, since getMenuData walks appMenuTitle's length and
     * onTabClicked indexes fragmentEnums with the tapped position.
     */
    private final int[] appMenuTitle = new int[]{
            R.string.app_menu_order,
            R.string.order,
            R.string.member,
            R.string.app_menu_report,
            R.string.more_text
    };
    private final int[] appMenuIcon = new int[]{
            R.drawable.tab_ordering,
            R.drawable.tab_orders,
            R.drawable.tab_vip,
            R.drawable.tab_report,
            R.drawable.tab_setter
    };
    private final int[] fragmentEnums = new int[]{
            MenuListFragmentEnum.MENU_LIST_FRAGMENT_ORDER.getType(),
            MenuListFragmentEnum.MENU_LIST_FRAGMENT_ORDER_MANAGEMENT.getType(),
            MenuListFragmentEnum.MENU_LIST_FRAGMENT_MEMBER.getType(),
            MenuListFragmentEnum.MENU_LIST_FRAGMENT_REPORT.getType(),
            MenuListFragmentEnum.MENU_LIST_FRAGMENT_SETTING.getType()
    };
    private ImageView ivIcon;
    private RecyclerView mRecyclerView;
    private FrameLayout flChangeOperator;

    private MenuListAdapter menuListAdapter;
    private AppCompatTextView personal_info_text_view;
    /**
     * Keeps the selected position so that LevelFragment can set it before the adapter exists;
     * initData applies it when the adapter is built.
     */
    private int check = 0;

    private ZBSLoginPresenter mLoginPresenter;
    private ConstraintLayout clCashBox;
    private TextView tvOpenCashBox;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_menu;
    }

    @Override
    public void bindView() {
        super.bindView();

        ivIcon = rootView.findViewById(R.id.iv_icon);
        mRecyclerView = rootView.findViewById(R.id.rv_list);
        flChangeOperator = rootView.findViewById(R.id.fl_change_operator);
        personal_info_text_view = rootView.findViewById(R.id.personal_info_text_view);

        rootView.findViewById(R.id.fl_change_operator).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.iv_icon).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.personal_info_text_view).setOnClickListener(this::onViewClicked);

        clCashBox = rootView.findViewById(R.id.cl_cash_box);
        tvOpenCashBox = rootView.findViewById(R.id.tv_open_cash_box);
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void initPresenter() {
        EventBusActivityScope.getDefault(_mActivity).register(this);
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initAction() {
        super.initAction();

        // A short tap only shows a hint. The cash box is opened only on a long press, after the
        // CashDrawer permission dialog calls back. Returning true consumes the long press so no
        // click follows.
        clCashBox.setOnClickListener(v -> {
            ToastUtil.showToast(ResourcesUtils.getString(R.string.open_cashbox_tips));
        });

        clCashBox.setOnLongClickListener(v -> {
            GrantDialog.Builder.newInstance(getContext(), UserPermissionEnum.CashDrawer)
                    .show(dialog -> {
                        PrintManager.Companion.getInstance().openCashbox(null);
                    });
            return true;
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host activity does not provide a presenter, mLoginPresenter stays null and
        // getPersonalInfo does nothing, which leaves the avatar unset.
        if (context instanceof ZBSLoginPresenter.PresenterProvider) {
            mLoginPresenter = ((ZBSLoginPresenter.PresenterProvider) context).providePresenter();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    protected void updateViewsWithNewLanguage() {
        // 在语言切换成功后，刷新Adapter
        if (menuListAdapter != null) {
            // Titles are resolved to strings when the menu data is built, so a language change
            // needs the whole list rebuilt.
            menuListAdapter.setNewData(getMenuData());
        }
        tvOpenCashBox.setText(R.string.open_cash_box);
    }

    @Override
    protected void initData() {
        menuListAdapter = new MenuListAdapter(getMenuData());
        mRecyclerView.setAdapter(menuListAdapter);

        // Reapplies a position set through setCheck before the adapter existed.
        menuListAdapter.setCheck(check);
        if (check == menuListAdapter.getData().size()) {
            flChangeOperator.setBackgroundColor(Color.parseColor("#4D546F"));
        } else {
            flChangeOperator.setBackgroundColor(Color.TRANSPARENT);
        }

        menuListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The bounds check keeps onTabClicked from indexing fragmentEnums outside its five
            // entries.
            if (position >= 0 && position < adapter.getData().size()) {
                onTabClicked(position);
            }
        });

        getPersonalInfo();
    }

    private void getPersonalInfo() {
        // The cached account is handed to the manager first. The fetched model is then written
        // back to the cache before it updates the views.
        if (mLoginPresenter != null) {
            mLoginPresenter.personalInfoManger.setAccountInfo(CacheModel.getAccountInfo());
            mLoginPresenter.personalInfoManger.getPersonalInfo(new ZBSPersonalInfoManger.PersonalInfoCallback() {
                @Override
                public void onCallback(ZBSPersonalModel personModel) {
                    CacheModel.updateAccountInfo(personModel);

                    updatePersonModel(personModel);
                }
            });
        }
    }

    private void updatePersonModel(ZBSPersonalModel personModel) {
        if (personModel == null) {
            return;
        }
        // An operator with no head image but with a username is shown by the upper-cased first
        // letter; for example, "kiosk" becomes "K". Every other case loads an image into ivIcon.
        if ((personModel.getHeadImg() == null || personModel.getHeadImg().isEmpty()) && !TextUtils.isEmpty(personModel.getUsername())) {
            if (!TextUtils.isEmpty(personModel.getUsername())) {
                personal_info_text_view.setText(personModel.getUsername().substring(0, 1).toUpperCase());
            }
            personal_info_text_view.setVisibility(View.VISIBLE);
            ivIcon.setVisibility(View.GONE);
        } else {
            // Glide falls back to the default account drawable when the head image is null or
            // empty, which covers a model that has neither an image nor a username.
            Glide.with(requireContext())
                    .load(personModel.getHeadImg() != null && !personModel.getHeadImg().isEmpty() ? personModel.getHeadImg() : R.drawable.icon_account_default)
                    .centerCrop().apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.drawable.icon_account_default)
                    .into(ivIcon);
            personal_info_text_view.setVisibility(View.GONE);
            ivIcon.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PersonalInfoUpdateEvent event) {
        updatePersonModel(event.getPersonModel());
    }

    /**
     * Returns this so calls can be chained. A negative position, such as the Integer.MIN_VALUE
     * that LevelFragment forwards, highlights the change-operator strip; any other value clears
     * it. The null checks let this run before bindView or after onDestroyView.
     */
    public MenuListFragment setCheck(int check) {
        this.check = check;
        if (menuListAdapter != null) {
            menuListAdapter.setCheck(check);
        }
        if (flChangeOperator != null) {
            if (check < 0) {
                flChangeOperator.setBackgroundColor(Color.parseColor("#4D546F"));
            } else {
                flChangeOperator.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        return this;
    }

    private void onTabClicked(int position) {
        AccountInfo accountInfo = CacheModel.getAccountInfo();

        // Without a cached account no event is built and the tap is ignored.
        if (accountInfo == null) {
            return;
        }

        // Type 1 marks the event as a tab switch: LevelFragment switches pages on it, and
        // DefaultFragment hides the order view for it.
        TabSelectedEvent event = new TabSelectedEvent(position);
        event.setType(1);
        // The operator id and name come from the cached account, so the subscriber knows who
        // switched tabs even when a different person authorizes the report view.
        event.setOperatorId(accountInfo.userId);
        event.setOperatorName(accountInfo.username);

        if (fragmentEnums[position] == MenuListFragmentEnum.MENU_LIST_FRAGMENT_ORDER_MANAGEMENT.getType()) {
            // For the gated tabs, the event is posted only from inside the dialog callback, not
            // directly from this method.
            GrantDialog.Operations.viewOrderManager(getContext(), dialog -> EventBusActivityScope.getDefault(_mActivity).post(event));
        } else if (fragmentEnums[position] == MenuListFragmentEnum.MENU_LIST_FRAGMENT_REPORT.getType()) {
            // 权限 查看全部营业报表或查看自己营业报表
            GrantDialog.Builder.newInstance(getContext(), UserPermissionEnum.ViewReportsAll, UserPermissionEnum.ViewReportsMine)
                    .setHeader(ResourcesUtils.getString(R.string.grant_approval_view_report))
                    .custom((claimPermissions, authorizationRecord) -> {
                        // This predicate decides whether the claimed permissions are enough. An
                        // empty or null claim fails. When another person is authorizing, only a
                        // shown ViewReportsAll passes. Otherwise any shown permission passes, so
                        // ViewReportsMine alone is enough for the operator.
                        if (CollectionUtils.isNullOrEmpty(claimPermissions)) {
                            return false;
                        }

                        // 请求授权
                        if (authorizationRecord.getCurrentAuthorizer() != null) {
                            for (ShopRoleEntity.ShopRoleRuleEntity entity : claimPermissions) {
                                if (entity.getShow() && entity.getValue().equals(UserPermissionEnum.ViewReportsAll.getKey())) {
                                    return true;
                                }
                            }
                            return false;
                        }

                        // 没有授权，只要有其中一个就可以了。
                        for (ShopRoleEntity.ShopRoleRuleEntity entity : claimPermissions) {
                            if (entity.getShow()) {
                                return true;
                            }
                        }

                        return false;
                    })
                    .showWith((authenticationRecord, dialog) -> {

                        // Both flags end up true when both permissions are shown. The subscriber
                        // thus learns which report scope was granted and, if someone authorized
                        // it, who did.
                        if (!CollectionUtils.isNullOrEmpty(authenticationRecord.getClaimedPermissions())) {
                            for (ShopRoleEntity.ShopRoleRuleEntity entity : authenticationRecord.getClaimedPermissions()) {
                                // 有查看全部营业报表权限
                                if (entity.getShow() && entity.getValue().equals(UserPermissionEnum.ViewReportsAll.getKey())) {
                                    event.setReportAll(true);
                                }
                                // 有查看自己营业报表权限
                                if (entity.getShow() && entity.getValue().equals(UserPermissionEnum.ViewReportsMine.getKey())) {
                                    event.setReportMine(true);
                                }
                            }
                        }

                        if (authenticationRecord.getCurrentAuthorizer() != null) {
                            event.setAuthorizerId(authenticationRecord.getCurrentAuthorizer().accountId);
                            event.setAuthorizerName(authenticationRecord.getCurrentAuthorizer().userName);
                        }

                        EventBusActivityScope.getDefault(_mActivity).post(event);
                    });
        } else if (fragmentEnums[position] == MenuListFragmentEnum.MENU_LIST_FRAGMENT_MEMBER.getType()) {  // 权限 查看会员
            GrantDialog.Builder.newInstance(getContext(), UserPermissionEnum.ViewMembers)
                    .show(dialog -> EventBusActivityScope.getDefault(_mActivity).post(event));
        } else if (fragmentEnums[position] == MenuListFragmentEnum.MENU_LIST_FRAGMENT_SETTING.getType()) {
            GrantDialog.Builder.newInstance(getContext(), UserPermissionEnum.ViewSetting)
                    .show(dialog -> EventBusActivityScope.getDefault(_mActivity).post(event));
        } else {
            // The ordering tab, and any type not matched above, posts at once with no permission
            // check.
            EventBusActivityScope.getDefault(_mActivity).post(event);
        }

        CURRENT_SHOW_FRAGMENT = fragmentEnums[position];
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.fl_change_operator) {
            // Changing operator is handed off by posting a QUIT MainEvent; this fragment does
            // nothing else for it.
            EventBusActivityScope.getDefault(_mActivity).post(new MainEvent(MainEvent.QUIT));
        } else if (id == R.id.iv_icon || id == R.id.personal_info_text_view) {
            LogReport.i(LogModuleEnum.OTHER.getDescriptionZh(), LogModuleEnum.OTHER.getDescriptionEn(), "用户点击进入进入个人中心页面", LogModuleEnum.PRINT);
            startNewTaskFragment(newInstance(ZBSPersonalInfoSettingFragment.class));
        }
    }

    /**
     * Builds a fresh list on each call, with titles resolved in the current language and icon
     * resource ids stored unchanged.
     */
    public List<MenuListAdapter.MenuListStatus> getMenuData() {
        List<MenuListAdapter.MenuListStatus> temp = new ArrayList<>();
        for (int i = 0; i < appMenuTitle.length; i++) {
            MenuListAdapter.MenuListStatus menuListStatus = new MenuListAdapter.MenuListStatus();
            menuListStatus.setTitle(ResourcesUtils.getString(appMenuTitle[i]));
            menuListStatus.setIcon(appMenuIcon[i]);
            temp.add(menuListStatus);
        }
        return temp;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // This pairs with the register in initPresenter, so no PersonalInfoUpdateEvent reaches
        // updatePersonModel after the views below are cleared.
        EventBusActivityScope.getDefault(_mActivity).unregister(this);

        // The view, adapter and presenter references are dropped here; setCheck's null checks let
        // it still be called on this instance afterwards.
        ivIcon = null;
        mRecyclerView = null;
        flChangeOperator = null;
        personal_info_text_view = null;
        menuListAdapter = null;
        mLoginPresenter = null;
    }
}
