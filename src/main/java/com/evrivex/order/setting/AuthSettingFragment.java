/*
 * Lets the user pick a role from a server-fetched list and switch that role's app-use permission
 * on or off. Each time the fragment becomes visible, the list is fetched again, and the switch and
 * its row are refreshed for the role at currentPosition. Toggling sends the new value to the
 * server at once; on failure the local value is reverted, and on a successful turn-off the
 * matching user is removed from the cached account list. Admin roles (role "1") cannot change
 * their permission from this screen.
 */
package com.evrivex.order.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evrivex.order.R;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.bean.PermissionInfo;
import com.evrivex.order.databinding.FragmentSettingAuthBinding;
import com.evrivex.order.http.RequestModel;
import com.evrivex.order.http.Result;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.setting.adapter.AuthRoleAdapter;
import com.evrivex.order.ui.fragment.base.BackFragment;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.ToastUtil;
import com.sunmi.widget.base.DividerItemView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AuthSettingFragment extends BackFragment {

    private String mToken;
    private FragmentSettingAuthBinding _binding;
    private AuthRoleAdapter mAdapter;
    /**
     * Roles shown in the list; replaced by the server response on each load and read by hasAuth,
     * isAdmin and update at currentPosition.
     */
    private List<AccountInfo> mInfoList = new ArrayList<>();
    /**
     * Cached login accounts, loaded once in initView and edited when a role loses app use.
     */
    private List<AccountInfo> mAccountList;
    /**
     * Index of the selected role; it is not reset when the list is fetched again.
     */
    private int currentPosition = 0;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_setting_auth;
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        _binding = FragmentSettingAuthBinding.inflate(inflater, container, false);
        return _binding.getRoot();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // mAccountList is needed later by getAccountById and the success handler in update.
        mAccountList = CacheModel.getAccountList();
        mAdapter = new AuthRoleAdapter(_mActivity, mInfoList);
        mAdapter.setOnItemClickListener(mClickListener);
        _binding.recyclerRole.addItemDecoration(
                new DividerItemView(_mActivity,
                        LinearLayoutManager.VERTICAL,
                        1,
                        R.color.divider_color_grey));
        _binding.recyclerRole.setLayoutManager(new LinearLayoutManager(_mActivity));
        _binding.recyclerRole.setAdapter(mAdapter);

        rootView.findViewById(R.id.layout_back).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.layout_bar).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.switch_bar).setOnClickListener(this::onViewClicked);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads on every return to the screen, so permission changes made elsewhere show up.
        getRoleList();
    }

    /**
     * Uses the token of the cached current account both here and for the later update call. A
     * response with code other than 1, or one that arrives after the fragment is detached, is
     * ignored. A failed request hides the switch row.
     */
    private void getRoleList() {
        mToken = CacheModel.getAccountInfo().token;
        RequestModel.getInstance().getRoleList(mToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<AccountInfo>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<AccountInfo>> listResult) {
                        if (listResult != null) {
                            if (listResult.code == 1) {
                                if (isAdded()) {
                                    // Both the field and the adapter take the new data, so clicks
                                    // and the switch read the same list.
                                    mInfoList = listResult.data;
                                    mAdapter.replaceData(listResult.data);
                                    // With an empty list the row is hidden, because hasAuth and
                                    // isAdmin would have no entry to read.
                                    if (mInfoList.size() > 0) {
                                        _binding.switchBar.setChecked(hasAuth());
                                        setSwitchStatus();
                                        _binding.layoutBar.setVisibility(View.VISIBLE);
                                    } else {
                                        _binding.layoutBar.setVisibility(View.GONE);
                                    }

                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isAdded()) {
                            _binding.layoutBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private final AuthRoleAdapter.OnItemClickListener mClickListener =
            new AuthRoleAdapter.OnItemClickListener() {

                @Override
                public void onClick(View v, final int position) {
                    // A click on the role that is already selected changes nothing.
                    if (position == currentPosition) {
                        return;
                    }
                    currentPosition = position;
                    mAdapter.setCurrentPosition(position);
                    // The switch shows the stored useApp value for the new role; setSwitchStatus
                    // then locks it if that role is an admin.
                    _binding.switchBar.setChecked(hasAuth());
                    setSwitchStatus();
                }
            };

    //设置总开关状态
    private void setSwitchStatus() {
        // An admin role gets a switch that ignores direct taps; the surrounding row shows a toast
        // instead.
        _binding.switchBar.setClickable(!isAdmin());
    }

    private boolean hasAuth() {
        // App use counts as on only when useApp is the string "1"; any other value, null included,
        // reads as off.
        return "1".equals(mInfoList.get(currentPosition).permission.useApp);
    }

    private boolean isAdmin() {
        return "1".equals(mInfoList.get(currentPosition).role);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                pop();
                break;
            // Tapping the row works like tapping the switch, except that admins are blocked with a
            // message.
            case R.id.layout_bar:
                if (isAdmin()) {
                    ToastUtil.showToast(ResourcesUtils.getString(R.string.no_close_permission_text));
                } else {
                    _binding.switchBar.toggle();
                    update(_binding.switchBar.isChecked());
                }
                break;
            // The switch has already flipped itself when this click arrives, so its checked state
            // is the new value.
            case R.id.switch_bar:
                update(_binding.switchBar.isChecked());
                break;
            default:
                break;
        }
    }

    /**
     * Writes the new value into the shared PermissionInfo before the request, so the list shows it
     * at once. The index guard skips the call when no role exists at currentPosition.
     */
    private void update(boolean isChecked) {
        if (mInfoList != null && mInfoList.size() > currentPosition) {
            AccountInfo accountInfo = mInfoList.get(currentPosition);
            PermissionInfo info = accountInfo.permission;
            info.useApp = isChecked ? "1" : "0";
            RequestModel.getInstance().
                    updateUseRole(mToken, info.permissionId, info.useApp)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Result>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Result result) {
                            if (result != null) {
                                if (result.code == 1) {
                                    if (isAdded()) {
                                        ToastUtil.showToast(ResourcesUtils.getString(R.string.permission_set_success_text));
                                        // Turning app use off removes that user from the saved
                                        // account list. For example, for user "u1" the first
                                        // cached account with userId "u1" is dropped and the list
                                        // is saved again.
                                        if (!isChecked) {
                                            AccountInfo info = getAccountById(accountInfo.userId);
                                            if (info != null) {
                                                mAccountList.remove(info);
                                                CacheModel.saveAccountList(mAccountList);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Restores the opposite of isChecked, which is the value before the
                            // toggle, then resyncs the switch from it.
                            info.useApp = isChecked ? "0" : "1";
                            if (isAdded()) {
                                _binding.switchBar.setChecked(hasAuth());
                                ToastUtil.showToast(ResourcesUtils.getString(R.string.permission_set_fail));
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    private void deleteAccount(String userId) {
        Iterator<AccountInfo> it = mAccountList.iterator();
        while (it.hasNext()) {
            AccountInfo c = it.next();
            if (c.userId.equals(userId)) {
                it.remove();
            }
        }
        CacheModel.saveAccountList(mAccountList);
    }

    /**
     * Linear search of the cached accounts; returns the first one whose userId matches, or null
     * when none does.
     */
    private AccountInfo getAccountById(String userId) {
        Iterator<AccountInfo> it = mAccountList.iterator();
        while (it.hasNext()) {
            AccountInfo info = it.next();
            if (info.userId.equals(userId)) {
                return info;
            }
        }
        return null;
    }
}
