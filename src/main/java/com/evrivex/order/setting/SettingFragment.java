/*
 * Shows the settings screen as a six-column grid of menu tiles, shows a footer with device name,
 * serial and app version, and sends each tile tap to a screen, popup or permission prompt. Each
 * time the fragment becomes visible, onSupportVisible rebuilds the menu list, refreshes the
 * footer, runs a silent version check that sets a badge on the version tile, and re-shows a gift
 * card dialog that is still attached. onSupportVisible calls into the adapter that initView
 * creates, so it would throw if it ran first. onClick and onLongClick look up positions in
 * mSettingMenus, the same list handed to the adapter, so tile positions and menu entries line up.
 */
package com.evrivex.order.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.order.R;
import com.evrivex.order.SettingMenu;
import com.evrivex.order.attendance.dialog.DownloadFrontDialog;
import com.evrivex.order.bean.enums.UserPermissionEnum;
import com.evrivex.order.common.log.LocalLog;
import com.evrivex.order.giftcard.dialog.GiftCardRootDialog;
import com.evrivex.order.giftcard.mvp.GiftCardPresenter;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.login.model.AppVersionDataListModel;
import com.evrivex.order.login.model.Detail;
import com.evrivex.order.payment.pop.XPopupExt;
import com.evrivex.order.presentation.ImageDisplayManager;
import com.evrivex.order.setting.adapter.SettingAdapter;
import com.evrivex.order.setting.dialog.DialogSyncDataProcess;
import com.evrivex.order.setting.pop.MenuLanguageManagementPop2;
import com.evrivex.order.ui.dialog.GrantDialog;
import com.evrivex.order.ui.dialog.ZBSDialogManger;
import com.evrivex.order.ui.fragment.base.ContentFragment;
import com.evrivex.order.ui.view.recyclerview.GridSpaceItemDecoration;
import com.evrivex.order.utils.AppVersionControlManger;
import com.evrivex.order.utils.DeviceUtils;
import com.evrivex.order.utils.DownloadingUtil;
import com.evrivex.order.utils.InstallApkUtils;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.ToastUtil;
import com.sunmi.devicesdk.core.DeviceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class SettingFragment extends ContentFragment
        implements SettingAdapter.OnItemClickListener,
        SettingAdapter.OnSettingItemLongClickListener {

    /**
     * Holds every SettingMenu constant and is shared by all instances; badge state set through
     * setShowRightTopTip lives on the enum constants themselves, so it is also shared.
     */
    private static final List<SettingMenu> SETTING_MENUS = new ArrayList<>(Arrays.asList(SettingMenu.values()));
    /**
     * Per-visibility copy of SETTING_MENUS that the adapter displays; it is null after
     * onDestroyView until the next onSupportVisible.
     */
    private List<SettingMenu> mSettingMenus;
    RecyclerView mRecyclerView;
    AppCompatTextView mVersionTextView;
    private SettingAdapter adapter;
    /**
     * Kept between visibility changes so onSupportVisible can show the gift card dialog again.
     */
    private GiftCardRootDialog dialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void bindView() {
        super.bindView();
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mVersionTextView = rootView.findViewById(R.id.app_version_text_view);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The developer settings entry is never shown
        mSettingMenus = new ArrayList<>(SETTING_MENUS);
        // Removing from the copy leaves SETTING_MENUS whole, so each call starts again from the
        // full enum list.
        mSettingMenus.remove(SettingMenu.SETTING_FOR_DEVELOP);
        setBottomInfo();
        adapter.setmList(mSettingMenus);
        // Passing false runs the check without a loading indicator; errors are dropped and only
        // the version tile badge is updated.
        checkVersion(false);
        ImageDisplayManager.hideOrderView(true);
        // A dialog that is detached or being removed is replaced by a fresh instance, which is not
        // shown until the gift card tile is tapped again; otherwise its existing window is shown
        // again.
        if (dialog != null && dialog.getDialog() != null) {
            if (dialog.isDetached() || dialog.isRemoving()) {
                dialog = new GiftCardRootDialog();
            } else {
                dialog.getDialog().show();
            }
        }
    }

    /**
     * With isClickCheck true, shows loading, toasts any error and then either toasts that the app
     * is current or starts the update; with false, it only sets the badge and refreshes the grid.
     */
    private void checkVersion(boolean isClickCheck) {
        if (isClickCheck) {
            showLoading();
        }
        AppVersionControlManger.INSTANCE.checkVersion((data, error, state) -> {
            if (error != null) {
                if (isClickCheck) {
                    ToastUtil.showToast(error.getMessage());
                    hideLoading();
                }
                return;
            }

            // The callback may arrive after the fragment has detached, when no context is
            // available.
            if (getContext() == null) {
                return;
            }
            Detail latest = AppVersionControlManger.INSTANCE.checkVersionHasUpdate(getContext(),
                    (AppVersionDataListModel) data);
            if (isClickCheck) {
                hideLoading();
                if (latest == null) {
                    // latest is null in this branch, so this always clears the badge; when an
                    // update is found on a tap, the badge is left as it was.
                    SettingMenu.APP_VERSION_CHECK.setShowRightTopTip(latest != null);
                    ToastUtil.showToast(R.string.version_is_latest);
                } else {
                    AppVersionControlManger.INSTANCE.updateVersion(getContext(), latest, true);
                }
            } else {
                SettingMenu.APP_VERSION_CHECK.setShowRightTopTip(latest != null);
                // adapter is null once onDestroyView has run, which a late callback can hit.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        });
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        adapter = new SettingAdapter(_mActivity, new ArrayList<>());
        // Six spans give six tiles per row; the item decoration below gets the same column count
        // so its spacing matches the grid.
        GridLayoutManager manager = new GridLayoutManager(_mActivity, 6);
        mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(40, 6));
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
    }

    private void setBottomInfo() {
        String packageName = getContext().getPackageName();
        String strVersionName = InstallApkUtils.getAppVersion(getContext(), packageName);
        // The footer reads the device name and serial in parentheses, four spaces, then the
        // version label, for example "name(SN)    label + mark + versionName".
        String versionName = ResourcesUtils.getString(R.string.current_version) + ResourcesUtils.getString(R.string.version_name_mark) + strVersionName;
        String deviceName =
                ResourcesUtils.getString(R.string.setting_device_name) + GlobalDataManger.getShopInfoManger().getRealDeviceName(true) + "(" + DeviceUtils.getSN() + ")";
        mVersionTextView.setText(deviceName + "    " + versionName);
    }

    /**
     * Builds 3 to 5 sentences of 5 to 9 words each, picked with repeats allowed from a 20-word
     * list; nextInt(3) + 3 yields 3, 4 or 5 and nextInt(5) + 5 yields 5 to 9.
     */
    public String generateRandomText() {
        List<String> adjectives = Arrays.asList("sunshine", "breeze", "journey", "flower", "adventure",
                "hope", "earth", "footstep", "scenery", "spring", "dream", "persistence",
                "goal", "unknown", "life", "flow", "time", "exploration", "serenity", "bloom");
        Random random = new Random();
        StringBuilder sentence = new StringBuilder();
        int numSentences = random.nextInt(3) + 3; // Randomly choose 3-5 sentences

        for (int i = 0; i < numSentences; i++) {
            int numWords = random.nextInt(5) + 5; // Each sentence will have 5-9 words
            StringBuilder sentenceText = new StringBuilder();

            for (int j = 0; j < numWords; j++) {
                String word = adjectives.get(random.nextInt(adjectives.size()));
                sentenceText.append(word);

                // Add space except after the last word
                if (j < numWords - 1) {
                    sentenceText.append(" ");
                }
            }

            // Capitalize the first letter and append the sentence
            sentenceText.setCharAt(0, Character.toUpperCase(sentenceText.charAt(0)));
            // Every sentence, including the last, ends with ". ", so the result always ends with a
            // space.
            sentence.append(sentenceText).append(". ");
        }

        return sentence.toString();
    }

    @Override
    public void onClick(View view, int position) {
        // Positions come from the adapter, which shows this same list, so the index selects the
        // tapped menu.
        SettingMenu menu = this.mSettingMenus.get(position);
        if (menu == SettingMenu.PRODUCT) {
            // The menu's screen opens only after the ModifyInventory permission prompt succeeds.
            GrantDialog.Builder.newInstance(getContext(), UserPermissionEnum.ModifyInventory).show(dialog -> startNewTaskFragment(newInstance(menu.getClazz())));
            return;
        }
        if (menu == SettingMenu.USER_MANAGEMENT) {
            // This tile opens a download dialog instead of navigating to the menu's class.
            onQrDownload();
            return;
        }
        if (menu == SettingMenu.APP_VERSION_CHECK) {
            checkVersion(true);
            return;
        }
        if (menu == SettingMenu.FOOD_NAME_LANGUAGE) {
            XPopupExt.show(new MenuLanguageManagementPop2(getContext()));
            return;
        }
        if (menu == SettingMenu.DEVICE) {
            // If the device manager package is missing, a prompt offers to install the APK bundled
            // in assets; choice 1 installs it, and an empty asset path ends silently. If it is
            // present, the manager is initialised and, with no return here, control falls through
            // to the default navigation at the end.
            boolean isInstalled = InstallApkUtils.checkApkExist("com.sunmi.devicemanager");
            if (!isInstalled) {
                ZBSDialogManger.showPrompt(getContext(), getString(R.string.need_device_manager), "", integer -> {
                    if (integer == 1) {
                        String apkPath = InstallApkUtils.getFilePathFromAssets(getContext(), "SunmiDeviceManager_v1.1.0.apk");
                        if (TextUtils.isEmpty(apkPath)) {
                            return null;
                        }
                        DownloadingUtil.INSTANCE.install(getContext(), apkPath, "0");
                    }
                    return null;
                });
                return;
            } else {
                DeviceManager.getInstance().initialization(getActivity());
            }
        }
        if (menu == SettingMenu.GIFTCARD) {
            GiftCardPresenter giftCardPresenter = new GiftCardPresenter();
            showLoading();
            // Fetches the organization first; with no data a toast is shown and no permission
            // prompt appears.
            giftCardPresenter.getOrganization((data, error, state) -> {
                hideLoading();
                if (data == null) {
                    ToastUtil.showToast(getString(R.string.no_organization));
                } else {
                    GrantDialog.Builder.newInstance(getContext(), UserPermissionEnum.ViewGifts)
                            .setHeader(getString(R.string.giftcard_management))
                            .show(dialog -> {
                                // The existing dialog instance is reused unless it was never
                                // created or is detached or being removed.
                                if (this.dialog == null || this.dialog.isDetached() || this.dialog.isRemoving()) {
                                    this.dialog = new GiftCardRootDialog();
                                }
                                this.dialog.show(getChildFragmentManager(), "giftManage");
                            });
                }
            });
            return;
        }
        if (menu == SettingMenu.TAX) {
            GrantDialog.Builder.newInstance(getContext(), UserPermissionEnum.ViewTax).show(dialog -> {
                startNewTaskFragment(newInstance(menu.getClazz()));
            });
            return;
        }
        if (menu == SettingMenu.TIP) {
            GrantDialog.Builder.newInstance(getContext(), UserPermissionEnum.ViewTipSetting).show(dialog -> {
                startNewTaskFragment(newInstance(menu.getClazz()));
            });
            return;
        }
        if (menu == SettingMenu.SYNCDATA) {
            // Choice 0 cancels; any other choice starts the sync dialog with false, while a long
            // press on the same tile passes true.
            ZBSDialogManger.showPrompt(requireContext(),ResourcesUtils.getString(R.string.synchronizing_data_hint),"",integer -> {
                if (integer == 0) {
                    return null;
                }
                final DialogSyncDataProcess dialogSyncDataProcess = new DialogSyncDataProcess(requireContext(), false);
                dialogSyncDataProcess.show();
                return null;
            });
            return;
        }
        if (menu == SettingMenu.CASH_PAYOUT) {
            GrantDialog.Builder.newInstance(getContext(), UserPermissionEnum.CashPayout)
                    .setHeader(ResourcesUtils.getString(R.string.cash_payout))
                    .show(dialog -> {
                        startNewTaskFragment(newInstance(menu.getClazz()));
                    });
            return;
        }
        if (menu == SettingMenu.SETTING_TIP_CALCULATE) {
            GrantDialog.Builder.newInstance(getContext(), UserPermissionEnum.TipReport).show(dialog -> {
                startNewTaskFragment(newInstance(menu.getClazz()));
            });
            return;
        }
        if (menu == SettingMenu.PICKUP_MANAGER) {
            // When the pickup screen setting is disabled, a hint is toasted and nothing opens;
            // when enabled, control falls through to the default navigation.
            if (!GlobalDataManger.getShopInfoManger().getSettingsPickupScreen().getEnabled()) {
                ToastUtil.showToast(ResourcesUtils.getString(R.string.pickup_menu_start_up_hint));
                return;
            }
        }
        if (menu == SettingMenu.CASH_COUNT) {
            GrantDialog.Builder.newInstance(getContext(), UserPermissionEnum.CashCount).show(dialog -> {
                startNewTaskFragment(newInstance(menu.getClazz()));
            });
            return;
        }
        // Menus with no branch above, and the DEVICE and PICKUP_MANAGER fall-throughs, open their
        // class directly without a permission prompt.
        startNewTaskFragment(newInstance(menu.getClazz()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // dialog is also nulled, so after the view is rebuilt onSupportVisible does not re-show an
        // earlier gift card dialog.
        mRecyclerView = null;
        mVersionTextView = null;
        adapter = null;
        mSettingMenus = null;
        dialog = null;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_setting;
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onLongClick(View view, int position) {
        // Only SYNCDATA reacts to a long press; every other tile is just logged.
        SettingMenu menu = this.mSettingMenus.get(position);
        LocalLog.d(TAG, "onLongClick : menu=" + menu);
        if (menu == null) {
            return;
        }
        if (menu == SettingMenu.SYNCDATA) {
            ZBSDialogManger.showPrompt(requireContext(),ResourcesUtils.getString(R.string.synchronizing_data_hint),"",integer -> {
                if (integer == 0) {
                    return null;
                }
                // Same confirmation as a tap on this tile, but the sync dialog gets true instead
                // of false.
                final DialogSyncDataProcess dialogSyncDataProcess = new DialogSyncDataProcess(requireContext(), true);
                dialogSyncDataProcess.show();
                return null;
            });

        }
    }

    private void onQrDownload() {
        // Does nothing unless isVibrant returns true.
        if (!isVibrant()) {
            return;
        }
        DownloadFrontDialog downloadFrontDialog = new DownloadFrontDialog();
        // The decimal hash code becomes the fragment tag; unlike the gift card dialog, this one is
        // shown on the parent fragment manager.
        downloadFrontDialog.show(getParentFragmentManager(), String.format("%d", downloadFrontDialog.hashCode()));
    }
}
