/*
 * Settings screen for the presentation display. It stores each toggle in SharedPreferences and
 * keeps a list of up to six idle images picked from the gallery. initBinding inflates the views.
 * initPresenter, which reads _binding and so must run after it, caches the views and attaches the
 * switch and grid listeners. initView wires the row clicks. initData loads stored values and calls
 * the refresh helpers, which read preferences back and set switch states, labels and row
 * visibility. Row clicks write preferences first and then refresh, so preferences stay the single
 * source of truth. Each image-list change is saved with a modify time and pushed to
 * ImageDisplayManager.
 */
package com.evrivex.order.setting;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.order.R;
import com.evrivex.order.bean.PosPayIsVipBean;
import com.evrivex.order.data.PosDataConfig;
import com.evrivex.order.databinding.FragmentSettingViceScreenBinding;
import com.evrivex.order.presentation.ImageDisplayManager;
import com.evrivex.order.setting.adapter.AddImageAdapter;
import com.evrivex.order.ui.fragment.base.BackFragment;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.SharedPreferencesUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as three listeners at once: the store switch's checked change, grid cell clicks for the
 * image list, and the radio group that picks the preview size.
 */
public class ViceScreenSettingFragment extends BackFragment implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    TextView mTvSize;
    ImageView mIvDevice;

    Switch mSwitchStore;
    Switch mSwitchLogin;
    Switch mSwitchShowBewardsRights;
    Switch mSwitchTip;
    Switch mSwitchSelectTip;
    Switch mSwitchSignScreen;
    GridView mGridView;
    RadioGroup mRadioGroup;
    ImageView mShowLarge;
    ImageView mShowSmall;
    /**
     * Set in initBinding. Every other method dereferences it, so none of them may run before
     * inflation.
     */
    private FragmentSettingViceScreenBinding _binding;
    private AddImageAdapter mAdapter;
    /**
     * Handed to AddImageAdapter; every add or remove is followed by notifyDataSetChanged so the
     * grid redraws. The pick flow only starts from the grid while it holds fewer than six paths.
     */
    private final List<String> mImageList = new ArrayList<>();
    private static final int CHOOSE_PHOTO_CODE = 100;
    /**
     * Index into mImageList that showImage previews. It is moved to the last entry after each add
     * or delete.
     */
    private int currentPosition = 0;
    /**
     * True while rb_right is selected, which sends the preview to mShowLarge; false sends it to
     * mShowSmall. The parameters of the switch listeners shadow this field.
     */
    private boolean isChecked = false;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_setting_vice_screen;
    }

    @Override
    public void onDestroyView() {
        // Reads both switches before super.onDestroyView(), while _binding still points at live
        // views.
        ImageDisplayManager.setShowOrder(_binding.switchStore.isChecked());
        ImageDisplayManager.setShowLoginUi(_binding.switchLogin.isChecked());
        super.onDestroyView();
    }

    @Override
    public void initPresenter() {
        mTvSize = _binding.tvSize;
        mIvDevice = _binding.ivDevice;
        mSwitchStore = _binding.switchStore;
        mSwitchLogin = _binding.switchLogin;
        mSwitchShowBewardsRights = _binding.switchShowBewardsRights;
        mSwitchTip = _binding.switchTip;
        mSwitchSelectTip = _binding.switchSelectTip;
        mSwitchSignScreen = _binding.switchSignScreen;
        mGridView = _binding.gridView;
        mRadioGroup = _binding.radioGroup;
        mShowLarge = _binding.imgShowLarge;
        mShowSmall = _binding.imgShowSmall;
        // Routes the store switch to this class's onCheckedChanged, which persists
        // PRESENTATION_SHOW_ORDER.
        mSwitchStore.setOnCheckedChangeListener(this);
        mSwitchLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The rights row only makes sense with the login UI, so it is hidden whenever
                // login is off.
                _binding.layoutShowBewardsRights.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                SharedPreferencesUtil.put(getContext(), "PRESENTATION_LOGIN", isChecked);
            }
        });
        mSwitchShowBewardsRights.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesUtil.put(getContext(), "PRESENTATION_SHOW_BEWARDS_RIGHTS", isChecked);
            }
        });
        mSwitchTip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesUtil.put(getContext(), "PRESENTATION_TIP", isChecked);
                // Turning tips off resets PRESENTATION_SIGN to true and clears GET_SELECT_TIP_SUB.
                // As a result, refreshSignButton below shows the secondary label.
                if (!isChecked) {
                    SharedPreferencesUtil.put(getContext(), "PRESENTATION_SIGN", true);
                    SharedPreferencesUtil.put(getContext(), "GET_SELECT_TIP_SUB", false);
                }
                // These five rows depend on tips being on. This listener fires on both a row tap
                // and a setChecked call from initData.
                _binding.layoutSelectTip.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                _binding.layoutSignScreen.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                _binding.layoutMainSubModeSwitch.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                _binding.layoutLine1.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                _binding.layoutLine2.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                refreshSignButton();
            }
        });
        _binding.layoutSignScreen.setOnClickListener(this::onViewClicked);
        _binding.layoutMainSubModeSwitch.setOnClickListener(this::onViewClicked);
        // The listener handles deletion inside the adapter. Row clicks on cells go to onItemClick.
        mAdapter = new AddImageAdapter(_mActivity, mImageList);
        mAdapter.setOnChangeItemListener(mListener);
        mGridView.setOnItemClickListener(this);
        mGridView.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {
        rootView.findViewById(R.id.layout_back).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.layout_store).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.layout_login).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.layout_show_bewards_rights).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.layout_tip).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.layout_select_tip).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.layout_tip_select_timing).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.layout_sign_screen).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.layout_get_ticket_method).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.layout_select_tip_sub).setOnClickListener(this::onViewClicked);
        mRadioGroup.setOnCheckedChangeListener(this);

    }

    @Override
    protected void initData() {
        // getImagePaths picks between the local and remote stored lists. It may return null, hence
        // the null check.
        List<String> imagePaths = getImagePaths();
        Logger.d(TAG + "initData: ");
        if (imagePaths != null && !imagePaths.isEmpty()) {
            mImageList.addAll(imagePaths);
            mAdapter.notifyDataSetChanged();
            Logger.d(TAG + "initData: " + imagePaths.size());
        }
        // Defaults to true when the key is absent. If the stored value differs from the switch's
        // current state, the listeners attached in initPresenter fire and write the same value
        // back. This is why initPresenter must run before initData.
        mSwitchStore.setChecked((Boolean) SharedPreferencesUtil.get(getContext(), "PRESENTATION_SHOW_ORDER", true));
        mSwitchLogin.setChecked((Boolean) SharedPreferencesUtil.get(getContext(), "PRESENTATION_LOGIN", true));
        mSwitchShowBewardsRights.setChecked((Boolean) SharedPreferencesUtil.get(getContext(), "PRESENTATION_SHOW_BEWARDS_RIGHTS", true));

        // The cast unboxes the stored Boolean. The true default means a fresh install starts with
        // tips on.
        boolean aBoolean = (boolean) SharedPreferencesUtil.get(getContext(), "PRESENTATION_TIP", true);
        mSwitchTip.setChecked(aBoolean);
        _binding.layoutLine2.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
        // Same refresh sequence as the tip-row click, so opening the screen and toggling tips
        // produce identical states.
        refreshSelectTipBtn();
        refreshSignScreenBtn();
        refreshSignButton();
        refreshGetTicketMethodSwitch();
        refreshSelectTipSubBtn();
        refreshTipSelectTimingBtn();

        PosPayIsVipBean payIsVipConfig = PosDataConfig.INSTANCE.getPayIsVipConfig();

        _binding.switchPoints.setChecked(payIsVipConfig.isOpen());
        // Inserts the first-time bonus string from the pay-is-VIP config into the formatted label.
        _binding.textPoints.setText(ResourcesUtils.getString(R.string.settings_present_points_given_first_time, payIsVipConfig.getVipFirstBonusNumStr()));
    }

    /**
     * The select-tip switch mirrors PRESENTATION_SELECT_TIP. Its row and separator are visible
     * only while tips are on.
     */
    private void refreshSelectTipBtn() {
        boolean aBoolean = (boolean) SharedPreferencesUtil.get(getContext(), "PRESENTATION_TIP", true);
        boolean aBoolean2 = (boolean) SharedPreferencesUtil.get(getContext(), "PRESENTATION_SELECT_TIP", true);
        mSwitchSelectTip.setChecked(aBoolean2);
        _binding.layoutSelectTip.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
        _binding.layoutLine1.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
    }


    /**
     * The timing row appears only when both tips and tip selection are on. For example, tip on
     * with select-tip off hides it. The label reads before-swipe while
     * CARD_TIP_SELECT_BEFORE_SWIPE is true.
     */
    private void refreshTipSelectTimingBtn() {
        boolean isTipOn = (boolean) SharedPreferencesUtil.get(getContext(), "PRESENTATION_TIP", true);
        boolean isSelectTipOn = (boolean) SharedPreferencesUtil.get(getContext(), "PRESENTATION_SELECT_TIP", true);
        boolean aBoolean2 = (boolean) SharedPreferencesUtil.get(getContext(), "CARD_TIP_SELECT_BEFORE_SWIPE", true);


        _binding.tvTipSelectTiming.setText(aBoolean2 ? R.string.setting_presentation_tip_select_before_swipe : R.string.setting_presentation_tip_select_after_swipe);

        _binding.layoutTipSelectTiming.setVisibility(isTipOn && isSelectTipOn ? View.VISIBLE : View.GONE);

    }

    /**
     * Syncs the sign-screen switch from preferences and hides both the sign and the main/sub mode
     * rows while tips are off.
     */
    private void refreshSignScreenBtn() {
        boolean aBoolean = (boolean) SharedPreferencesUtil.get(getContext(), "PRESENTATION_TIP", true);
        boolean aBoolean2 = (boolean) SharedPreferencesUtil.get(getContext(), "PRESENTATION_SIGN_SCREEN", true);
        mSwitchSignScreen.setChecked(aBoolean2);
        _binding.layoutSignScreen.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
        _binding.layoutMainSubModeSwitch.setVisibility(aBoolean ? View.VISIBLE : View.GONE);

    }

    /**
     * PRESENTATION_SIGN true shows the secondary-screen label, false shows the main-screen label.
     * An absent key counts as true.
     */
    private void refreshSignButton() {
        boolean aBoolean = (boolean) SharedPreferencesUtil.get(getContext(), "PRESENTATION_SIGN", true);
        _binding.tvSwitchSign.setText(aBoolean ? R.string.setting_presentation_sign_screen_Secondary : R.string.setting_presentation_sign_screen_main);
    }

    /**
     * Both reads and writes. With tips off it stores GET_TICKET_METHOD_SWITCH as false and leaves
     * the hidden switch untouched. With tips on it syncs the switch from the stored value, which
     * defaults to false.
     */
    private void refreshGetTicketMethodSwitch() {

        boolean isTipOn = (boolean) SharedPreferencesUtil.get(getContext(), "PRESENTATION_TIP", true);

        _binding.lineGetTicketMethod.setVisibility(isTipOn ? View.VISIBLE : View.GONE);
        _binding.layoutGetTicketMethod.setVisibility(isTipOn ? View.VISIBLE : View.GONE);


        if (!isTipOn) {
            SharedPreferencesUtil.put(getContext(), "GET_TICKET_METHOD_SWITCH", false);
        } else {

            boolean aBoolean2 = (boolean) SharedPreferencesUtil.get(getContext(), "GET_TICKET_METHOD_SWITCH", false);

            _binding.switchGetTicket.setChecked(aBoolean2);

        }


    }


    /**
     * The self-select-tip row depends on PRESENTATION_SIGN and PRESENTATION_SELECT_TIP, not on
     * tips directly. Turning tips off still hides it because the tip-row click stores select-tip
     * as false.
     */
    private void refreshSelectTipSubBtn() {
        boolean isSignScene = (boolean) SharedPreferencesUtil.get(getContext(), "PRESENTATION_SIGN", true);
        boolean isSelectTipOn = (boolean) SharedPreferencesUtil.get(getContext(), "PRESENTATION_SELECT_TIP", true);

        _binding.layoutSelectTipSub.setVisibility(isSignScene && isSelectTipOn ? View.VISIBLE : View.GONE);
        _binding.layoutLine4.setVisibility(isSignScene && isSelectTipOn ? View.VISIBLE : View.GONE);


        boolean aBoolean2 = (boolean) SharedPreferencesUtil.get(getContext(), "GET_SELECT_TIP_SUB", false);

        _binding.switchSelectTipSub.setChecked(aBoolean2);

    }


    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the returned root is attached by the caller.
        _binding = FragmentSettingViceScreenBinding.inflate(inflater, container, false);
        return _binding.getRoot();
    }

    /**
     * Rows backed by a switch with its own listener just toggle the switch and let that listener
     * persist. Preference-only rows flip the stored value, write it, then refresh.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                pop();
                break;
            case R.id.layout_store:
                mSwitchStore.setChecked(!mSwitchStore.isChecked());
                break;
            case R.id.layout_login:
                mSwitchLogin.setChecked(!mSwitchLogin.isChecked());
                break;
            case R.id.layout_show_bewards_rights:
                mSwitchShowBewardsRights.setChecked(!mSwitchShowBewardsRights.isChecked());
                break;
            case R.id.layout_main_sub_mode_switch:
                // Example: stored true becomes false, which clears GET_SELECT_TIP_SUB. The label
                // then switches to main and the self-select-tip row hides, because
                // PRESENTATION_SIGN is now false.
                boolean aBoolean = (boolean) SharedPreferencesUtil.get(getContext(), "PRESENTATION_SIGN", true);
                aBoolean = !aBoolean;
                SharedPreferencesUtil.put(getContext(), "PRESENTATION_SIGN", aBoolean);
                if (!aBoolean) {
                    // 关闭双屏模式，就需要关闭自选小费按钮
                    SharedPreferencesUtil.put(getContext(), "GET_SELECT_TIP_SUB", false);
                }
                refreshSignButton();
                refreshSelectTipSubBtn();

                break;
            case R.id.layout_tip:
                // setChecked fires the mSwitchTip listener first. That listener writes
                // PRESENTATION_TIP and, when turning off, resets PRESENTATION_SIGN. The writes
                // below then run on top of that.
                mSwitchTip.setChecked(!mSwitchTip.isChecked());
                if (!mSwitchTip.isChecked()) {
                    // 小费关闭的时候，就需要禁止转接小费选择和签名，需要关闭快捷获取小票,自选小费
                    SharedPreferencesUtil.put(getContext(), "GET_TICKET_METHOD_SWITCH", false);

                    SharedPreferencesUtil.put(getContext(), "PRESENTATION_SELECT_TIP", false);

                    SharedPreferencesUtil.put(getContext(), "PRESENTATION_SIGN_SCREEN", false);

                    SharedPreferencesUtil.put(getContext(), "GET_SELECT_TIP_SUB", false);

                } else {

                    // Turning tips back on restores select-tip and the sign screen to true. The
                    // ticket-method and self-select-tip options stay off until set again.
                    SharedPreferencesUtil.put(getContext(), "PRESENTATION_SELECT_TIP", true);

                    SharedPreferencesUtil.put(getContext(), "PRESENTATION_SIGN_SCREEN", true);
                }

                // All six refreshes run because tips gate every dependent row. Each refresh
                // re-reads the preferences just written.
                refreshSelectTipBtn();
                refreshSignScreenBtn();
                refreshSignButton();
                refreshGetTicketMethodSwitch();
                refreshSelectTipSubBtn();
                refreshTipSelectTimingBtn();
                break;

            case R.id.layout_select_tip:
                // mSwitchSelectTip has no change listener, so the preference is written here
                // explicitly.
                mSwitchSelectTip.setChecked(!mSwitchSelectTip.isChecked());
                if (mSwitchSelectTip.isChecked()) {

                    SharedPreferencesUtil.put(getContext(), "PRESENTATION_SELECT_TIP", true);
                } else {

                    SharedPreferencesUtil.put(getContext(), "PRESENTATION_SELECT_TIP", false);
                    // 小费选择关闭的时候，就需要关闭自选小费
                    SharedPreferencesUtil.put(getContext(), "GET_SELECT_TIP_SUB", false);
                }
                // The timing and self-select-tip rows both depend on PRESENTATION_SELECT_TIP, so
                // both refresh here.
                refreshSignButton();
                refreshSelectTipSubBtn();
                refreshTipSelectTimingBtn();
                break;

            case R.id.layout_get_ticket_method:
                // Defaults to false, so the first tap turns quick ticket retrieval on.
                boolean switchMethod = (boolean) SharedPreferencesUtil.get(getContext(), "GET_TICKET_METHOD_SWITCH", false);
                switchMethod = !switchMethod;
                SharedPreferencesUtil.put(getContext(), "GET_TICKET_METHOD_SWITCH", switchMethod);
                refreshGetTicketMethodSwitch();
                break;

            case R.id.layout_select_tip_sub:

                // Defaults to false, so the first tap turns self-select tip on.
                // refreshSelectTipSubBtn then syncs the switch.
                boolean selectTipSubSwitchMethod = (boolean) SharedPreferencesUtil.get(getContext(), "GET_SELECT_TIP_SUB", false);
                selectTipSubSwitchMethod = !selectTipSubSwitchMethod;
                SharedPreferencesUtil.put(getContext(), "GET_SELECT_TIP_SUB", selectTipSubSwitchMethod);
                refreshSelectTipSubBtn();
                break;

            case R.id.layout_tip_select_timing:
                // Defaults to true, so the first tap switches to choosing the tip after the swipe.
                boolean isTipSelectBeforeSwipe = (boolean) SharedPreferencesUtil.get(getContext(), "CARD_TIP_SELECT_BEFORE_SWIPE", true);
                isTipSelectBeforeSwipe = !isTipSelectBeforeSwipe;
                SharedPreferencesUtil.put(getContext(), "CARD_TIP_SELECT_BEFORE_SWIPE", isTipSelectBeforeSwipe);

                refreshTipSelectTimingBtn();
                break;

            case R.id.layout_sign_screen:
                // This switch also has no listener. Only the preference changes, and the switch
                // already shows the new state, so no refresh follows.
                mSwitchSignScreen.setChecked(!mSwitchSignScreen.isChecked());
                if (mSwitchSignScreen.isChecked()) {
                    SharedPreferencesUtil.put(getContext(), "PRESENTATION_SIGN_SCREEN", true);
                } else {
                    SharedPreferencesUtil.put(getContext(), "PRESENTATION_SIGN_SCREEN", false);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only mSwitchStore is registered with this overload.
        SharedPreferencesUtil.put(getContext(), "PRESENTATION_SHOW_ORDER", isChecked);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click at the index equal to the list size, one past the last image, starts the pick
        // flow while fewer than six images exist. For example, with three images, position 3 picks
        // a new one and positions 0 to 2 preview. Without the read permission, the pick resumes in
        // onRequestPermissionsResult.
        if (mImageList.size() < 6 && position == mImageList.size()) {
            if (ContextCompat.checkSelfPermission(_mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 如果没有此权限,申请权限
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            } else {
                startImage();
            }
        } else {
            currentPosition = position;
            showImage();
        }
    }

    /**
     * With an empty list the path stays empty. That can happen after the last delete, when
     * currentPosition becomes -1, and the size check keeps get from running. The image loads into
     * the view chosen by isChecked and the other view is cleared.
     */
    private void showImage() {
        String imgPath = "";
        if (mImageList.size() > 0) {
            imgPath = mImageList.get(currentPosition);
        }
        if (isChecked) {
            Glide.with(_mActivity).load(imgPath).centerCrop().into(mShowLarge);
            Glide.with(_mActivity).load("").into(mShowSmall);
        } else {
            Glide.with(_mActivity).load(imgPath).centerCrop().into(mShowSmall);
            Glide.with(_mActivity).load("").into(mShowLarge);
        }

    }

    private void startImage() {
        // ACTION_PICK on the external images collection. The result comes back to onActivityResult
        // under CHOOSE_PHOTO_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        //设置裁剪
        intent.putExtra("crop", true);
        //设置返回数据
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CHOOSE_PHOTO_CODE);
    }

    /**
     * Removes the path, moves the preview to the new last entry, and stamps a local modify time.
     * That timestamp makes getImagePaths prefer this list over the remote one unless the remote
     * list is newer. The list is then saved and the idle display is refreshed.
     */
    private final AddImageAdapter.OnDeleteItemListener mListener = new AddImageAdapter.OnDeleteItemListener() {
        @Override
        public void deleteItem(int position) {
            mImageList.remove(position);
            mAdapter.notifyDataSetChanged();
            currentPosition = mImageList.size() - 1;
            showImage();
            SharedPreferencesUtil.put(EngineHelper.getInstance().getContext(),
                    "PRESENTATION_IMAGE_PATHS_MODIFY_TIME", System.currentTimeMillis());
            SharedPreferencesUtil.saveObject(getContext(), "PRESENTATION_IMAGE_PATHS", mImageList);
            updateImageDisplay();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_PHOTO_CODE:
                    Uri uri = data.getData();
                    // Resolves the picked content URI to a file path through the DATA column. A
                    // null cursor or an empty result exits without adding anything.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    ContentResolver resolver = _mActivity.getContentResolver();
                    Cursor cursor = resolver.query(uri, filePathColumn, null, null, null);
                    if (cursor == null) {
                        break;
                    }
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        break;
                    }
                    String imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    cursor.close();
                    // The six-image cap is not rechecked here; it relies on onItemClick only
                    // launching the picker below the cap.
                    mImageList.add(imgPath);
                    currentPosition = mImageList.size() - 1;
                    showImage();
                    mAdapter.notifyDataSetChanged();
                    // Same persistence order as deletion: modify time first, then the list, then
                    // the display update.
                    SharedPreferencesUtil.put(EngineHelper.getInstance().getContext(),
                            "PRESENTATION_IMAGE_PATHS_MODIFY_TIME", System.currentTimeMillis());
                    SharedPreferencesUtil.saveObject(getContext(), "PRESENTATION_IMAGE_PATHS", mImageList);
                    updateImageDisplay();
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // rb_left selects the small device preview and rb_right the large one. Both redraw the
        // current image into the matching view.
        switch (checkedId) {
            case R.id.rb_left:
                isChecked = false;
                mIvDevice.setBackgroundResource(R.drawable.vice_screen_small);
                mTvSize.setText(R.string.settings_present_10);
                showImage();

                break;
            case R.id.rb_right:
                isChecked = true;
                mIvDevice.setBackgroundResource(R.drawable.vice_screen_large);
                mTvSize.setText(R.string.settings_present_15);
                showImage();
                break;
            default:
                break;
        }
    }

    /**
     * Request code matched in onRequestPermissionsResult; it differs from CHOOSE_PHOTO_CODE.
     */
    public static final int PERMISSION_REQUEST_CODE = 200;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first result is checked, since one permission is requested. On denial
            // nothing happens and the user must tap the add cell again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startImage();
            }
        }
    }

    private void updateImageDisplay() {
        ImageDisplayManager.updateIdleImage();
    }

    /**
     * Starts from the locally saved list. The remote list replaces it only when its remote modify
     * time is strictly newer than the local modify time, and the local list returns if that remote
     * list is null or empty. Example: remote 2000 and local 1000 read the remote list; if it is
     * empty and the local list has two paths, those two are returned. With both times 0 the local
     * list is used. Null is returned when neither list exists.
     */
    List<String> getImagePaths() {
        long imagePathsRemoteModifyTime = (long) SharedPreferencesUtil.get(getContext(),
                "PRESENTATION_IMAGE_PATHS_REMOTE_MODIFY_TIME", 0L);
        long imagePathsModifyTime = (long) SharedPreferencesUtil.get(getContext(),
                "PRESENTATION_IMAGE_PATHS_MODIFY_TIME", 0L);
        List<String> imagePaths = (List<String>) SharedPreferencesUtil.readObject(getContext(),
                "PRESENTATION_IMAGE_PATHS");
        List<String> imagePathsRemote = imagePaths;
        if (imagePathsRemoteModifyTime > imagePathsModifyTime) {
            imagePathsRemote = (List<String>) SharedPreferencesUtil.readObject(getContext(),
                    "PRESENTATION_IMAGE_PATHS_REMOTE");
        }
        if ((imagePathsRemote == null || imagePathsRemote.isEmpty()) &&
                imagePaths != null &&
                !imagePaths.isEmpty()) {
            imagePathsRemote = imagePaths;
        }
        return imagePathsRemote;
    }

}
