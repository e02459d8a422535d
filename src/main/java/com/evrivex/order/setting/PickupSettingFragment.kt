/*
 * Provides a settings screen for a pickup display. A column of tab labels switches one content
 * frame between pages: turning the screen on, listing pickup devices, choosing a display style and
 * poster, voice and SMS reminders, automatic pickup and preparing-clean timers, and display
 * languages. initData loads the shared settingPickup object first, and only after that does it
 * mark the data valid and open the first page; until then tab clicks are ignored. Each page edits
 * settingPickup in place, updates its controls at once and calls saveSettingsPickupScreen, whose
 * callback reports success so the page can write the earlier value back and redraw on failure. The
 * poster flow runs from the system picker through onActivityResult, image compression, a local
 * preview, an upload and finally a save of the returned URL.
 */
package com.evrivex.order.setting

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Switch

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.evrivex.enginelib.business.bean.ConnectRecordBean
import com.evrivex.enginelib.business.bean.enumtype.LanguageCode
import com.evrivex.enginelib.kernel.bean.enumtype.ClientType
import com.evrivex.order.R
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.common.ui.widget.OptionEntity
import com.evrivex.order.common.ui.widget.SpinnerTextView
import com.evrivex.order.common.util.media.AudioPlayerTools
import com.evrivex.order.databinding.FragmentPickupSettingBinding
import com.evrivex.order.databinding.LayoutPickupAutogetSettingBinding
import com.evrivex.order.databinding.LayoutPickupLanguageSettingBinding
import com.evrivex.order.databinding.LayoutPickupReminderSettingBinding
import com.evrivex.order.databinding.LayoutPickupStyleSettingBinding
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.Result
import com.evrivex.order.setting.adapter.PickupDeviceAdapter
import com.evrivex.order.setting.adapter.PickupStyleAdapter
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.utils.AndroidUtilities
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.order.utils.ToastUtil

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

/**
 * Every page is built fresh on each tab switch and thrown away by removeAllViews, so page bindings
 * and adapters live only while that page is shown. Callbacks that outlive a page check
 * isAttachedToWindow, pickupDeviceAdapter or binding before they touch views.
 */
class PickupSettingFragment : BackFragment() {

    /**
     * Set in initBinding and set back to null in onDestroyView; the posted callbacks below use
     * this to tell that the view is gone.
     */
    private var binding: FragmentPickupSettingBinding? = null

    /**
     * The flContainer frame that hosts the page of the selected tab; each show method clears it
     * before adding its own page.
     */
    private var container: ViewGroup? = null

    private val shopInfoManger by lazy { GlobalDataManger.shopInfoManger }

    /**
     * The one settings object that every page reads, edits in place and passes whole to
     * saveSettingsPickupScreen; rollbacks after a failed save write the previous value back into
     * this same object.
     */
    private val settingPickup by lazy { shopInfoManger.settingsPickupScreen }

    /**
     * True only after a successful load and while no save is pending. saveSettingsPickupScreen
     * sets it to false until the save answers. While it is false, changeCurrentFocus refuses tab
     * switches and the reminder switches snap back.
     */
    private var dataValid = false

    /**
     * The highlighted tab label; null until the first tab is focused after loading.
     */
    private var currentFocus: AppCompatTextView? = null

    /**
     * Adapter of the devices page. changeCurrentFocus sets it to null on every tab switch, so a
     * device list that arrives after the user has left that page is dropped.
     */
    private var pickupDeviceAdapter: PickupDeviceAdapter? = null

    /**
     * Ties the picker started in selectPicture to the branch in onActivityResult.
     */
    private val ALBUM_REQUEST_CODE = 300

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private val MAX_IMAGE_FILE_SIZE = 10 * 1024 * 1024

    /**
     * Non-null while a voice sample plays; the play button ignores taps until ReminderPlayListener
     * clears it.
     */
    private var onPlayListener: AudioPlayerTools.OnAudioPlayListener? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_pickup_setting
    }

    override fun initBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        // Inflated with attachToParent false, so the root is returned unattached.
        binding = FragmentPickupSettingBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun initPresenter() {
    }

    override fun initView() {
        // Each tab label calls changeCurrentFocus first and draws its page only when that returns
        // true. It returns false while data is invalid, and also on the very first focus, where
        // changeCurrentFocus draws the enable page itself.
        binding?.let {
            it?.llBack?.layoutBack?.setOnClickListener { pop() }
            this.container = it?.flContainer
            it?.tvEnablePickupSetting?.setOnClickListener { e ->
                if (changeCurrentFocus(e as AppCompatTextView)) {
                    showEnablePickup()
                }
            }
            it?.tvDevicesSettings?.setOnClickListener { e ->
                if (changeCurrentFocus(e as AppCompatTextView)) {
                    showDevices()
                }
            }
            it?.tvStyleSetting?.setOnClickListener { e ->
                if (changeCurrentFocus(e as AppCompatTextView)) {
                    showStyleSetting()
                }
            }
            it?.tvReminderSetting?.setOnClickListener { e ->
                if (changeCurrentFocus(e as AppCompatTextView)) {
                    showReminderSetting()
                }
            }
            it?.tvAutoGetSetting?.setOnClickListener { e ->
                if (changeCurrentFocus(e as AppCompatTextView)) {
                    showAutoCleanSetting()
                }
            }
            it?.tvLanguageSetting?.setOnClickListener { e ->
                if (changeCurrentFocus(e as AppCompatTextView)) {
                    showLanguageSetting()
                }
            }
        }
    }

    /**
     * Example: after loading, initData focuses the enable label while currentFocus is null, so the
     * enable page is drawn here and the false result stops initData from drawing it a second time.
     * A later tap on the style label clears the old highlight, stores the new label and returns
     * true, and the caller then shows the style page.
     */
    private fun changeCurrentFocus(e: AppCompatTextView): Boolean {
        if (!dataValid) {
            return false
        }
        // Setting the adapter to null marks any devices page as left; listPickupScreenDevices and
        // DeviceListCallback both check this before using it.
        pickupDeviceAdapter = null
        e.setBackgroundColor(0xFFEFF2FB.toInt())
        return if (this.currentFocus != null) {
            currentFocus?.setBackgroundColor(0)
            currentFocus = e
            true
        } else {
            // first focus: the enable page is shown here directly
            currentFocus = e
            showEnablePickup()
            false
        }
    }

    //pickup界面开关
    private fun showEnablePickup() {
        // The row is built in code rather than inflated: a label at the start and a switch at the
        // end, both centred vertically.
        container?.removeAllViews()
        container?.let {
            val linkLayout = FrameLayout(it.context)
            linkLayout.background = ResourcesCompat.getDrawable(
                it.context.resources, R.drawable.bg_corner10, null
            )
            linkLayout.addView(
                AppCompatTextView(it.context).apply {
                    text = context.getString(R.string.pickup_enable_pickup)
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        resources.getDimensionPixelSize(R.dimen.front_28sp).toFloat()
                    )
                    setTextColor(0xFF4A4A4A.toInt())
                }, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_VERTICAL
                ).apply {
                    marginStart = it.context.resources.getDimensionPixelSize(R.dimen.front_40px)
                    topMargin = it.context.resources.getDimensionPixelSize(R.dimen.front_36px)
                    bottomMargin = it.context.resources.getDimensionPixelSize(R.dimen.front_36px)
                }
            )
            linkLayout.addView(Switch(it.context).apply {
                setThumbResource(R.drawable.switch_button_thumb_off)
                setTrackResource(R.drawable.selector_switch_button_track)
                // Shows the stored value. The switch toggles itself when clicked, and
                // changeEnablePickup then forces it to match the model.
                isChecked = settingPickup.getEnabled()
                setOnClickListener { s ->
                    changeEnablePickup(s as Switch)
                }
            }, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL or Gravity.END
            ).apply {
                rightMargin = it.context.resources.getDimensionPixelSize(R.dimen.front_40px)
            })
            this.container?.addView(
                linkLayout,
                FrameLayout.LayoutParams(-1, FrameLayout.LayoutParams.WRAP_CONTENT)
            )
        }
    }

    /**
     * Flips the model first and shows the new value on the switch, then saves, with tag holding
     * the old value for rollback. After a failed save the switch is updated only if it is still
     * attached, because the user may have moved to another tab while the save ran.
     */
    private fun changeEnablePickup(s: Switch) {
        val tag = settingPickup.getEnabled()
        settingPickup.setEnabled(!tag)
        s.isChecked = settingPickup.getEnabled()
        saveSettingsPickupScreen {
            if (!it) {
                settingPickup.setEnabled(tag)
                if (s.isAttachedToWindow) {
                    s.isChecked = settingPickup.getEnabled()
                }
            }
        }
    }

    //pickup设备
    private fun showDevices() {
        // A fresh adapter is made on each visit, and the fetched list reaches it only if it is
        // still the current one.
        container?.removeAllViews()
        container?.let {
            val recyclerView = RecyclerView(it.context).apply {
                layoutManager = LinearLayoutManager(context)
                pickupDeviceAdapter = PickupDeviceAdapter()
                adapter = pickupDeviceAdapter
                addItemDecoration(PickupDeviceItemDecoration())
            }
            this.container?.addView(
                recyclerView,
                FrameLayout.LayoutParams(-1, FrameLayout.LayoutParams.WRAP_CONTENT)
            )
            // The request starts once the list view is in place; DeviceListCallback adds a no-data
            // label if the count comes back as zero.
            listPickupScreenDevices(DeviceListCallback(it))
        }
    }

    //pickup样式
    private fun showStyleSetting() {
        container?.removeAllViews()

        this.container?.let { c ->
            val binding = LayoutPickupStyleSettingBinding.inflate(LayoutInflater.from(c.context))

            binding.rvStyles.layoutManager = LinearLayoutManager(c.context, RecyclerView.HORIZONTAL, false)
            val adapter = PickupStyleAdapter()
            // Maps the tapped position to the stored style value, swapping the first two. Position
            // 0 saves style 1, position 1 saves style 0, and any other position saves 2. The old
            // value goes to DisplayStyleSaveCallback for rollback.
            adapter.callback = {
                val tag = settingPickup.getDisplayStyle()
                settingPickup.setDisplayStyle(
                    when (it) {
                        0 -> {
                            1
                        }

                        1 -> {
                            0
                        }

                        else -> 2
                    }
                )
                saveSettingsPickupScreen(DisplayStyleSaveCallback(tag, adapter))
            }
            // Preselects using the stored style value, the same kind of value the rollback passes
            // back.
            adapter.changeDisplayStyle(settingPickup.getDisplayStyle())
            binding.rvStyles.adapter = adapter
            binding.rvStyles.addItemDecoration(StyleItemDecoration())

            binding.tvChangePosters.setOnClickListener {
                selectPicture(binding.ivDisplay)
            }

            // Kept so that onActivityResult and the upload callbacks can reach this page's poster
            // view after the picker returns.
            this.postersImageView = binding.ivDisplay

            // A null or empty stored URL leaves the layout's own image in place.
            settingPickup.getPosterUrl()?.let { path ->
                if (path.isNotEmpty()) {
                    loadBannerImage(binding.ivDisplay, path)
                }
            }

            c.addView(
                binding.root,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            )
        }
    }

    /**
     * Poster view of the style page shown most recently. That page may already have been removed,
     * so users check isAttachedToWindow; onDestroyView clears it.
     */
    private var postersImageView: AppCompatImageView? = null

    private fun selectPicture(imageView: AppCompatImageView) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.setType("image/*")
        startActivityForResult(
            Intent.createChooser(intent, "Select Picture"),
            ALBUM_REQUEST_CODE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A pick with no data URI ends here.
        if (data?.data == null) {
            return
        }
        val context = context ?: return
        if (requestCode == ALBUM_REQUEST_CODE) {
            // If the style page is no longer shown, the picked image is ignored.
            if (postersImageView?.isAttachedToWindow != true) {
                return
            }
            // ContentResolver.openInputStream can throw, for example FileNotFoundException. The
            // error is logged and the flow stops before the loading indicator appears.
            val inputStream = try {
                context.contentResolver.openInputStream(data.data!!)
            } catch (e: Throwable) {
                LocalLog.i(TAG, "open input stream of selected file failed: ${e.stackTraceToString()}")
                return
            }
            // The loading indicator stays up through compression and upload; uploadBannerImage
            // hides it when the upload answers.
            showLoading()
            // Compresses the picked stream into the app's external files cache directory, naming
            // the file after the last segment of the URI path. The two size arguments are passed
            // as given. The lambda receives either an output path or an error.
            AndroidUtilities.compressImage(
                inputStream, BaseApplication.getAppContext().getExternalFilesDir("cache"),
                File(data.data!!.lastPathSegment!!).name,
                810, 1080
            ) { path, e ->
                if (path != null && path.isNotEmpty() && e == null) {
                    // With a usable file and the page still shown, the local file is previewed at
                    // once and then uploaded. If the page is gone, only the loading indicator is
                    // hidden.
                    if (postersImageView?.isAttachedToWindow == true) {
                        loadBannerImage(postersImageView!!, path)
                        uploadBannerImage(path)
                        return@compressImage
                    }
                    hideLoading()
                    return@compressImage
                }
                // A compression error or an empty path ends with a failure toast.
                hideLoading()
                ToastUtil.showToast(R.string.op_fail_pickup_status)
            }
        }
    }

    //reminder
    private fun showReminderSetting() {
        container?.removeAllViews()
        container?.let { c ->
            val binding = LayoutPickupReminderSettingBinding.inflate(LayoutInflater.from(c.context))
            // Draws the voice controls from the stored value without saving.
            changeVoiceEnable(binding, false)
            binding.switchVoiceReminderSetting.setOnClickListener {
                // A Switch toggles its own checked state before the click listener runs. So while
                // a load or save is pending, the switch is put back to the stored value and
                // nothing else changes.
                if (!dataValid) {
                    binding.switchVoiceReminderSetting.isChecked = settingPickup.getEnableVoice()
                    return@setOnClickListener
                }
                changeVoiceEnable(binding, true)
            }
            binding.switchSmsReminderSetting.setOnClickListener {
                if (!dataValid) {
                    binding.switchSmsReminderSetting.isChecked = settingPickup.getEnableSms()
                    return@setOnClickListener
                }
                // Same optimistic flip, save and rollback as the enable switch, with
                // SmsReminderSaveCallback doing the rollback.
                val tag = settingPickup.getEnableSms()
                settingPickup.setEnableSms(!settingPickup.getEnableSms())
                binding.switchSmsReminderSetting.isChecked = settingPickup.getEnableSms()
                saveSettingsPickupScreen(SmsReminderSaveCallback(tag, binding))
            }
            binding.tvPlay.setOnClickListener {
                // A listener is present, which means a sample is already playing.
                if (onPlayListener != null) {
                    return@setOnClickListener
                }
                // A new player is made for each tap; ReminderPlayListener releases it and clears
                // onPlayListener when playback finishes or fails.
                val audioPlayerTools = AudioPlayerTools()
                onPlayListener = ReminderPlayListener(audioPlayerTools)
                LanguageUtil.getInstance().isChines
                audioPlayerTools.setOnPlayListener(onPlayListener!!)
                audioPlayerTools.setDataSource(
                    BaseApplication.getAppContext(),
                    R.raw.pickup_voice_reminder_en
                )
                audioPlayerTools.start()
            }

            // Keys 1 to 5 are the voice counts themselves, so a stored count maps to list index
            // count - 1. For example, a count of 3 selects index 2.
            val options = listOf(
                OptionEntity("1", c.context.getString(R.string.pickup_voice_notification_count_1)),
                OptionEntity("2", c.context.getString(R.string.pickup_voice_notification_count_2)),
                OptionEntity("3", c.context.getString(R.string.pickup_voice_notification_count_3)),
                OptionEntity("4", c.context.getString(R.string.pickup_voice_notification_count_4)),
                OptionEntity("5", c.context.getString(R.string.pickup_voice_notification_count_5))
            )

            binding.tvVoiceCount.dropDownMinWidth = (
                c.context.resources.getDimensionPixelSize(R.dimen.front_105px)
            )
            binding.tvVoiceCount.loadOptions(options, settingPickup.getVoiceCount() - 1)
            // Stores the chosen key as the new count and saves. On failure,
            // ReminderVoiceCountSaveCallback restores the old count and its index.
            binding.tvVoiceCount.selectListener = {
                val tag = settingPickup.getVoiceCount()
                settingPickup.setVoiceCount(it.key.toInt())
                saveSettingsPickupScreen(ReminderVoiceCountSaveCallback(tag, binding, options))
            }

            // The SMS switch is set from the stored value after its listener is attached.
            binding.switchSmsReminderSetting.isChecked = settingPickup.getEnableSms()

            this.container?.addView(
                binding.root,
                FrameLayout.LayoutParams(-1, FrameLayout.LayoutParams.WRAP_CONTENT)
            )
        }
    }

    /**
     * With save false, this only redraws: the switch follows the stored voice flag, and the count
     * row and its divider appear only while voice is on, with the text from getVoiceCount. With
     * save true, it flips the flag first and then saves. A failed save writes tag back and calls
     * this method again with save false, so the rollback redraws without saving again.
     */
    private fun changeVoiceEnable(binding: LayoutPickupReminderSettingBinding, save: Boolean) {
        val tag = settingPickup.isEnableVoice()
        if (save) {
            settingPickup.setEnableVoice(!settingPickup.getEnableVoice())
        }
        binding.switchVoiceReminderSetting.isChecked = settingPickup.getEnableVoice()
        if (settingPickup.getEnableVoice()) {
            binding.splitLineVoice.visibility = View.VISIBLE
            binding.rowVoiceCount.visibility = View.VISIBLE
            binding.tvVoiceCount.text = getVoiceCount(binding.root.context, settingPickup.getVoiceCount())
        } else {
            binding.splitLineVoice.visibility = View.GONE
            binding.rowVoiceCount.visibility = View.GONE
        }

        if (save) {
            saveSettingsPickupScreen {
                if (!it) {
                    settingPickup.setEnableVoice(tag)
                    changeVoiceEnable(binding, false)
                }
            }
        }
    }

    /**
     * Counts outside 1 to 5 show the text for 1.
     */
    private fun getVoiceCount(context: Context, count: Int): String {
        return when (count) {
            1 -> context.getString(R.string.pickup_voice_notification_count_1)
            2 -> context.getString(R.string.pickup_voice_notification_count_2)
            3 -> context.getString(R.string.pickup_voice_notification_count_3)
            4 -> context.getString(R.string.pickup_voice_notification_count_4)
            5 -> context.getString(R.string.pickup_voice_notification_count_5)
            else -> context.getString(R.string.pickup_voice_notification_count_1)
        }
    }

    //clean
    private fun showAutoCleanSetting() {
        container?.removeAllViews()
        container?.let { c ->
            val binding = LayoutPickupAutogetSettingBinding.inflate(LayoutInflater.from(c.context))
            // Both halves are drawn from stored values first, without saving.
            changeAutoPickup(binding, false)
            changeAutoCleanPreparing(binding, false)
            binding.switchAutoPickup.setOnClickListener {
                changeAutoPickup(binding, true)
            }
            binding.switchAutoCleanPreparing.setOnClickListener {
                changeAutoCleanPreparing(binding, true)
            }

            val time1 = c.context.getString(R.string.pickup_pickup_time_30m)
            val time2 = c.context.getString(R.string.pickup_pickup_time_45m)
            val time3 = c.context.getString(R.string.pickup_pickup_time_60m)

            // Keys 0, 1 and 2 are the stored interval values, so a stored value is used directly
            // as the list index. getAutoGetTimeString uses the same mapping: 0 is the 30m string,
            // 1 is the 45m string and 2 is the 60m string. Both dropdowns share this list.
            val options = listOf(
                OptionEntity("0", time1),
                OptionEntity("1", time2),
                OptionEntity("2", time3)
            )

            binding.tvAutoPickupTime.loadOptions(options, settingPickup.getIntervalAutoTaken())
            // Stores the chosen key as the interval and saves; AutoPickupSaveCallback restores the
            // old value and index on failure.
            binding.tvAutoPickupTime.selectListener = {
                val tag = settingPickup.getIntervalAutoTaken()
                settingPickup.setIntervalAutoTaken(it.key.toInt())
                saveSettingsPickupScreen(AutoPickupSaveCallback(tag, binding, time1, time2, time3))
            }

            binding.tvAutoCleanPreparingTime.loadOptions(options, settingPickup.getIntervalAutoCleanPreparing())
            binding.tvAutoCleanPreparingTime.selectListener = {
                val tag = settingPickup.getIntervalAutoCleanPreparing()
                settingPickup.setIntervalAutoCleanPreparing(it.key.toInt())
                saveSettingsPickupScreen(AutoCleanPreparingSaveCallback(tag, binding, time1, time2, time3))
            }

            this.container?.addView(
                binding.root,
                FrameLayout.LayoutParams(-1, FrameLayout.LayoutParams.WRAP_CONTENT)
            )
        }
    }

    /**
     * Same redraw, flip and rollback scheme as changeVoiceEnable. Here the switch is set
     * explicitly in both branches, and the interval row with its divider shows only while auto
     * pickup is on.
     */
    private fun changeAutoPickup(binding: LayoutPickupAutogetSettingBinding, save: Boolean) {
        val tag = settingPickup.getEnableAutoTaken()
        if (save) {
            settingPickup.setEnableAutoTaken(!settingPickup.getEnableAutoTaken())
        }
        if (settingPickup.getEnableAutoTaken()) {
            binding.splitLineAutoPickup.visibility = View.VISIBLE
            binding.rowAutoPickupTime.visibility = View.VISIBLE
            binding.switchAutoPickup.isChecked = true
            binding.tvAutoPickupTime.text =
                getAutoGetTimeString(binding.root.context, settingPickup.getIntervalAutoTaken())
        } else {
            binding.splitLineAutoPickup.visibility = View.GONE
            binding.rowAutoPickupTime.visibility = View.GONE
            binding.switchAutoPickup.isChecked = false
        }
        if (save) {
            saveSettingsPickupScreen {
                if (!it) {
                    settingPickup.setEnableAutoTaken(tag)
                    changeAutoPickup(binding, false)
                }
            }
        }
    }

    /**
     * Follows changeAutoPickup for the preparing-clean flag, its row, divider, switch and interval
     * text.
     */
    private fun changeAutoCleanPreparing(binding: LayoutPickupAutogetSettingBinding, save: Boolean) {
        val tag = settingPickup.isEnableAutoCleanPreparing()
        if (save) {
            settingPickup.setEnableAutoCleanPreparing(!settingPickup.isEnableAutoCleanPreparing())
        }
        if (settingPickup.isEnableAutoCleanPreparing()) {
            binding.splitLineAutoCleanPreparing.visibility = View.VISIBLE
            binding.rowAutoCleanPreparingTime.visibility = View.VISIBLE
            binding.switchAutoCleanPreparing.isChecked = true
            binding.tvAutoCleanPreparingTime.text =
                getAutoGetTimeString(binding.root.context, settingPickup.getIntervalAutoCleanPreparing())
        } else {
            binding.splitLineAutoCleanPreparing.visibility = View.GONE
            binding.rowAutoCleanPreparingTime.visibility = View.GONE
            binding.switchAutoCleanPreparing.isChecked = false
        }
        if (save) {
            saveSettingsPickupScreen {
                if (!it) {
                    settingPickup.setEnableAutoCleanPreparing(tag)
                    changeAutoCleanPreparing(binding, false)
                }
            }
        }
    }

    /**
     * Any value other than 1 or 2, including 0, gives the 30-minute string.
     */
    private fun getAutoGetTimeString(context: Context, timeType: Int): String {
        return when (timeType) {
            1 -> {
                context.getString(R.string.pickup_pickup_time_45m)
            }

            2 -> {
                //60min
                context.getString(R.string.pickup_pickup_time_60m)
            }

            else -> {
                //30min
                context.getString(R.string.pickup_pickup_time_30m)
            }
        }
    }

    //language
    private fun showLanguageSetting() {
        container?.removeAllViews()
        this.container?.let { c ->
            val binding = LayoutPickupLanguageSettingBinding.inflate(LayoutInflater.from(c.context))
            // Initial draw without saving; the empty lambda is never called, because the callback
            // is used only when save is true.
            changeLanguageSetting(binding, false) {}
            // Key 0 means a single language and sets the second language to None. Key 1 picks a
            // second language different from the first: Chinese when the first is English,
            // otherwise English. Both old codes go to the callback for rollback.
            binding.tvLanguageLabel.selectListener = {
                val tag1 = settingPickup.getFirstDisplayLang()
                val tag2 = settingPickup.getSecondDisplayLang()
                if (it.key == "0") {
                    settingPickup.setSecondDisplayLang(LanguageCode.None.code)
                } else {
                    settingPickup.setSecondDisplayLang(
                        if (settingPickup.getFirstDisplayLang() == LanguageCode.English.code) {
                            LanguageCode.Chinese.code
                        } else {
                            LanguageCode.English.code
                        }
                    )
                }
                changeLanguageSetting(binding, true, LanguageLabelSaveCallback(tag1, tag2, binding))
            }
            // Example: with English first and Chinese second, choosing Chinese as first makes the
            // two equal, so the second becomes English.
            binding.tvFirstLanguage.selectListener = {
                val tag1 = settingPickup.getFirstDisplayLang()
                val tag2 = settingPickup.getSecondDisplayLang()
                settingPickup.setFirstDisplayLang(it.key.toInt())
                if (settingPickup.getFirstDisplayLang() == settingPickup.getSecondDisplayLang()) {
                    settingPickup.setSecondDisplayLang(
                        if (settingPickup.getFirstDisplayLang() == LanguageCode.English.code) {
                            LanguageCode.Chinese.code
                        } else {
                            LanguageCode.English.code
                        }
                    )
                }
                changeLanguageSetting(binding, true, FirstLanguageSaveCallback(tag1, tag2, binding))
            }
            // The second list is built without the first language, so no clash check is needed
            // here.
            binding.tvSecondLanguage.selectListener = {
                val tag1 = settingPickup.getFirstDisplayLang()
                val tag2 = settingPickup.getSecondDisplayLang()
                settingPickup.setSecondDisplayLang(it.key.toInt())
                changeLanguageSetting(binding, true, SecondLanguageSaveCallback(tag1, tag2, binding))
            }

            this.container?.addView(
                binding.root,
                FrameLayout.LayoutParams(-1, FrameLayout.LayoutParams.WRAP_CONTENT)
            )
        }
    }

    /**
     * Redraws the language page from settingPickup and, when save is true, saves and passes the
     * result to saveCallback. A second language of None means single-language mode: the second row
     * and its divider are hidden, and the mode dropdown is loaded without an explicit index.
     * Otherwise bilingual is preselected at index 1, and the second dropdown lists the languages
     * other than the first.
     */
    internal fun changeLanguageSetting(
        languageBinding: LayoutPickupLanguageSettingBinding,
        save: Boolean,
        saveCallback: (success: Boolean) -> Unit,
    ) {
        val mulChinese = settingPickup.getSecondDisplayLang() == LanguageCode.None.code

        // Passing -1 rather than the second language keeps the first dropdown from being filtered
        // by the second.
        loadOption(languageBinding.tvFirstLanguage, -1, settingPickup.getFirstDisplayLang())

        //第二语言
        if (mulChinese) {
            //隐藏第二语言
            languageBinding.tvLanguage.setText(R.string.pickup_language)
            languageBinding.tvLanguageLabel.loadOptions(
                listOf(
                    OptionEntity("0", languageBinding.root.context.getString(R.string.pickup_single_language)),
                    OptionEntity("1", languageBinding.root.context.getString(R.string.pickup_bilingual))
                )
            )
            languageBinding.flSecondLanguage.visibility = View.GONE
            languageBinding.vLine.visibility = View.GONE
        } else {
            //显示第二语言
            languageBinding.tvLanguage.setText(R.string.pickup_first_language)
            languageBinding.tvLanguageLabel.loadOptions(
                listOf(
                    OptionEntity("0", languageBinding.root.context.getString(R.string.pickup_single_language)),
                    OptionEntity("1", languageBinding.root.context.getString(R.string.pickup_bilingual))
                ),
                1
            )
            languageBinding.vLine.visibility = View.VISIBLE
            languageBinding.flSecondLanguage.visibility = View.VISIBLE
            loadOption(
                languageBinding.tvSecondLanguage,
                settingPickup.getFirstDisplayLang(),
                settingPickup.getSecondDisplayLang()
            )
        }

        if (save) {
            saveSettingsPickupScreen(saveCallback)
        }
    }

    /**
     * This fixed order is the order of every language dropdown.
     */
    private fun languageValues(): List<LanguageCode> {
        return listOf(
            LanguageCode.English,
            LanguageCode.Chinese,
            LanguageCode.Spanish,
            LanguageCode.Japanese,
            LanguageCode.Vietnamese,
            LanguageCode.Korean
        )
    }

    /**
     * Each language is labelled in its own language; any other code gets no label text.
     */
    private fun getLanguage(code: Int): String {
        return when (LanguageCode.withCode(code)) {
            LanguageCode.English -> "English"
            LanguageCode.Chinese -> "中文"
            LanguageCode.Spanish -> "español"
            LanguageCode.Japanese -> "日本語"
            LanguageCode.Vietnamese -> "Việt nam"
            LanguageCode.Korean -> "한국어"
            else -> ""
        }
    }

    /**
     * Leaves out code 0 and the excluded code. For example, excluding English's code removes that
     * entry and keeps the others in languageValues order.
     */
    private fun getLanguageOptions(exclude: Int): List<OptionEntity> {
        val options: MutableList<OptionEntity> = ArrayList()
        for (code in languageValues()) {
            if (code.code == 0) {
                continue
            }
            if (code.code == exclude) {
                continue
            }
            options.add(OptionEntity(code.code.toString(), getLanguage(code.code)))
        }
        return options
    }

    /**
     * Selects the option whose key equals languageCode. If none does, for example because that
     * code was excluded, the first option is selected.
     */
    private fun loadOption(tvView: SpinnerTextView, exclude: Int, languageCode: Int) {
        val options = getLanguageOptions(exclude)
        for ((index, option) in options.withIndex()) {
            if (option.key == languageCode.toString()) {
                tvView.loadOptions(options, index)
                return
            }
        }
        tvView.loadOptions(options, 0)
    }

    /**
     * Sends the whole settingPickup object and treats a null result as success. The reply is
     * posted to the root view, so on the main thread dataValid is restored, loading is hidden, the
     * callback is told whether the save succeeded, and a toast is shown on failure. If binding is
     * null by then, none of this runs and dataValid stays false.
     */
    private fun saveSettingsPickupScreen(saveCallback: (success: Boolean) -> Unit) {
        dataValid = false
        shopInfoManger.saveSettingsPickupScreen(settingPickup) {
            binding?.root?.post {
                dataValid = true
                hideLoading()
                saveCallback.invoke(it == null)
                if (it != null) {
                    ToastUtil.showToast(R.string.op_fail_pickup_status)
                }
            }
        }
    }

    /**
     * Gathers pickup-type clients, connected ones first and then disconnected ones. The count goes
     * to callback before the list is posted to the adapter. A failed request, or a devices page
     * that has been left (binding or adapter null), reports 0; the failure toast is posted through
     * the root view.
     */
    private fun listPickupScreenDevices(callback: (Int) -> Unit) {
        GlobalDataManger.shopInfoManger.getClientInfoList { isSuccess, _, clientInfo ->
            if (!isSuccess) {
                binding?.root?.post { ToastUtil.showToast(R.string.op_fail_pickup_status) }
                callback.invoke(0)
                return@getClientInfoList
            }
            if (binding == null || pickupDeviceAdapter == null) {
                callback.invoke(0)
                return@getClientInfoList
            }

            val list = mutableListOf<ConnectRecordBean>()

            // A missing list counts as empty.
            list.addAll(
                (clientInfo?.connectedList ?: mutableListOf()).filter { it.type == ClientType.PICKUP }
            )
            list.addAll(
                (clientInfo?.disconnectedList ?: mutableListOf()).filter { it.type == ClientType.PICKUP }
            )

            callback.invoke(list.size)

            binding?.root?.post {
                pickupDeviceAdapter?.updateList(list)
            }
        }
    }

    /**
     * Locks the screen, loads the settings and unlocks only on success.
     */
    override fun initData() {
        dataValid = false

        showLoading()

        shopInfoManger.loadSettingsPickupScreen {
            binding?.root?.post {
                hideLoading()
                if (it != null) {
                    // A failed load retries the whole load after 10 * 1_000 ms = 10 seconds, and
                    // dataValid stays false so the tabs remain locked meanwhile.
                    binding?.root?.postDelayed({ initData() }, 10 * 1_000L)
                    return@post
                }
                dataValid = true
                // On the first load, currentFocus is null, so changeCurrentFocus takes its
                // first-focus branch and draws the page itself; the check stops a second draw.
                binding?.tvEnablePickupSetting?.let { e ->
                    if (changeCurrentFocus(e)) {
                        showEnablePickup()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the posted callbacks that check binding or postersImageView do nothing.
        binding = null
        postersImageView = null
    }

    /**
     * Loads either a local compressed file or the stored URL, keeping the source data in the disk
     * cache and rounding the corners by the front_10px dimension. A failed load shows the default
     * poster drawable.
     */
    private fun loadBannerImage(imageView: AppCompatImageView, path: String) {
        if (isDetached) {
            return
        }
        val cornerSize = RoundedCorners(resources.getDimension(R.dimen.front_10px).toInt())
        Glide.with(imageView)
            .load(path)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .apply(
                RequestOptions.bitmapTransform(cornerSize)
            )
            .error(R.drawable.pickup_posters_default)
            .into(imageView)
    }

    /**
     * Same as the path overload, for a content URI.
     */
    private fun loadBannerImage(imageView: AppCompatImageView, uri: Uri) {
        if (isDetached) {
            return
        }
        val cornerSize = RoundedCorners(resources.getDimension(R.dimen.front_10px).toInt())
        Glide.with(imageView)
            .load(uri)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .apply(
                RequestOptions.bitmapTransform(cornerSize)
            )
            .error(R.drawable.pickup_posters_default)
            .into(imageView)
    }

    /**
     * Uploads on the IO scheduler and handles the reply on the main thread. onNext hides the
     * loading indicator shown in onActivityResult. A failed result or empty returned data only
     * shows a toast and leaves the stored poster URL unchanged. On success, the returned string
     * becomes the poster URL and is saved, and PosterUrlSaveCallback restores the old URL if that
     * save fails.
     */
    private fun uploadBannerImage(path: String) {
        RequestModel.getInstance().uploadFile(File(path))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Result<String>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(result: Result<String>) {
                    postersImageView?.post {
                        hideLoading()
                    }
                    if (!result.isSuccess || result.data.isNullOrEmpty()) {
                        postersImageView?.post {
                            ToastUtil.showToast(R.string.op_fail_pickup_status)
                        }
                        return
                    }
                    val tag = settingPickup.getPosterUrl()
                    settingPickup.setPosterUrl(result.data)
                    saveSettingsPickupScreen(PosterUrlSaveCallback(tag))
                }

                // A transport error ends the same way as a failed result: loading hidden and a
                // toast.
                override fun onError(e: Throwable) {
                    postersImageView?.post {
                        hideLoading()
                        ToastUtil.showToast(R.string.op_fail_pickup_status)
                    }
                }

                override fun onComplete() {
                }
            })
    }

    /** Spaces the pickup-screen device rows apart. */
    private class PickupDeviceItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Position 0 gets no offset, so gaps appear only between rows; NO_POSITION (-1) gets
            // none either.
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.top = parent.resources.getDimensionPixelSize(R.dimen.front_10px)
            }
        }
    }

    /** Spaces the display-style pictures apart in their horizontal row. */
    private class StyleItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.left = parent.resources.getDimensionPixelSize(R.dimen.front_20px)
            }
        }
    }

    /** With no pickup device found, the devices page says so while it is still shown. */
    private inner class DeviceListCallback(private val container: ViewGroup) : (Int) -> Unit {
        /**
         * The label is added on top of the list in the same frame, and only after posting, so it
         * touches views on the main thread.
         */
        override fun invoke(count: Int) {
            if (count > 0) {
                return
            }
            container.post {
                if (pickupDeviceAdapter == null || binding == null) {
                    return@post
                }
                container.addView(AppCompatTextView(container.context).apply {
                    setText(R.string.no_data)
                    gravity = Gravity.CENTER
                }, FrameLayout.LayoutParams(-1, FrameLayout.LayoutParams.WRAP_CONTENT))
            }
        }
    }

    /** A failed save restores the previous style and its selection. */
    private inner class DisplayStyleSaveCallback(
        private val tag: Int,
        private val adapter: PickupStyleAdapter
    ) : (Boolean) -> Unit {
        /**
         * tag is the old stored style value, which changeDisplayStyle also takes.
         */
        override fun invoke(success: Boolean) {
            if (!success) {
                settingPickup.setDisplayStyle(tag)
                adapter.changeDisplayStyle(tag)
            }
        }
    }

    /** A failed save restores the previous SMS switch. */
    private inner class SmsReminderSaveCallback(
        private val tag: Boolean,
        private val binding: LayoutPickupReminderSettingBinding
    ) : (Boolean) -> Unit {
        override fun invoke(success: Boolean) {
            if (!success) {
                settingPickup.setEnableSms(tag)
                binding.switchSmsReminderSetting.isChecked = settingPickup.getEnableSms()
            }
        }
    }

    /** Releases the sample's player and clears onPlayListener when it ends or fails, so it can be played again. */
    private inner class ReminderPlayListener(private val player: AudioPlayerTools) : AudioPlayerTools.OnAudioPlayListener {
        override fun onFinish() {
            player.release()
            onPlayListener = null
        }

        override fun onPlayingError(what: Int, extra: Int) {
            LocalLog.i(TAG, "pickup voice sample failed: what=$what extra=$extra")
            player.release()
            onPlayListener = null
        }
    }

    /** A failed save restores the previous voice count and its selection. */
    private inner class ReminderVoiceCountSaveCallback(
        private val tag: Int,
        private val binding: LayoutPickupReminderSettingBinding,
        private val options: List<OptionEntity>
    ) : (Boolean) -> Unit {
        /**
         * tag - 1 turns the restored count back into its list index.
         */
        override fun invoke(success: Boolean) {
            if (!success) {
                settingPickup.setVoiceCount(tag)
                binding.tvVoiceCount.loadOptions(options, tag - 1)
            }
        }
    }

    /** A failed save restores the previous auto-pickup interval and its selection. */
    private inner class AutoPickupSaveCallback(
        private val tag: Int,
        private val binding: LayoutPickupAutogetSettingBinding,
        private val time1: String,
        private val time2: String,
        private val time3: String
    ) : (Boolean) -> Unit {
        /**
         * Interval values equal list indexes, so tag is passed as the index; the option list is
         * rebuilt from the same three strings.
         */
        override fun invoke(success: Boolean) {
            if (!success) {
                settingPickup.setIntervalAutoTaken(tag)
                binding.tvAutoPickupTime.loadOptions(
                    listOf(OptionEntity("0", time1), OptionEntity("1", time2), OptionEntity("2", time3)), tag
                )
            }
        }
    }

    /** A failed save restores the previous preparing-clean interval and its selection. */
    private inner class AutoCleanPreparingSaveCallback(
        private val tag: Int,
        private val binding: LayoutPickupAutogetSettingBinding,
        private val time1: String,
        private val time2: String,
        private val time3: String
    ) : (Boolean) -> Unit {
        /**
         * Same rollback as AutoPickupSaveCallback, for the preparing-clean interval.
         */
        override fun invoke(success: Boolean) {
            if (!success) {
                settingPickup.setIntervalAutoCleanPreparing(tag)
                binding.tvAutoCleanPreparingTime.loadOptions(
                    listOf(OptionEntity("0", time1), OptionEntity("1", time2), OptionEntity("2", time3)), tag
                )
            }
        }
    }

    /** A failed save restores both display languages and redraws the language page. */
    private open inner class LanguageLabelSaveCallback(
        private val tag1: Int,
        private val tag2: Int,
        private val binding: LayoutPickupLanguageSettingBinding
    ) : (Boolean) -> Unit {
        /**
         * Redrawing with save false also reloads all three dropdowns and the row visibility from
         * the restored codes.
         */
        override fun invoke(success: Boolean) {
            if (!success) {
                settingPickup.setFirstDisplayLang(tag1)
                settingPickup.setSecondDisplayLang(tag2)
                changeLanguageSetting(binding, false) {}
            }
        }
    }

    /**
     * Adds nothing to its base; this class and SecondLanguageSaveCallback differ from it only by
     * name.
     */
    private inner class FirstLanguageSaveCallback(tag1: Int, tag2: Int, binding: LayoutPickupLanguageSettingBinding) :
        LanguageLabelSaveCallback(tag1, tag2, binding)

    private inner class SecondLanguageSaveCallback(tag1: Int, tag2: Int, binding: LayoutPickupLanguageSettingBinding) :
        LanguageLabelSaveCallback(tag1, tag2, binding)

    /** A failed save restores the previous poster and shows it again. */
    private inner class PosterUrlSaveCallback(private val tag: String?) : (Boolean) -> Unit {
        /**
         * Only a failure needs work.
         */
        override fun invoke(success: Boolean) {
            if (success) {
                return
            }
            settingPickup.setPosterUrl(tag)
            postersImageView?.let {
                // With no previous URL, the default drawable is shown, since there is nothing to
                // load.
                if (tag.isNullOrEmpty()) {
                    it.setImageResource(R.drawable.pickup_posters_default)
                } else {
                    loadBannerImage(it, tag)
                }
            }
        }
    }
}
