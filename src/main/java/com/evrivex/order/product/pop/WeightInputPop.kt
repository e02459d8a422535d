/*
 * Shows a centered popup for entering a weight, either typed on an on-screen keypad, scanned as
 * digits or read live from a weighing scale, plus an optional weight number of up to four
 * characters. onCreate wires the views, works out the decimal accuracy and starting value, and
 * starts watching the scale's state when scales are enabled in settings. Keys go through
 * onKeyInput, which sends them to the weight-number field or, once edit permission is granted, to
 * the weight field. Scale readings and typed weights both end in updateNum, which formats the
 * value and, for type 1, the price total. Confirm checks the sellable quantity and passes type,
 * amount, total and weight number to backListener.
 */
package com.evrivex.order.product.pop

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope

import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.event.WeightConfigureChangeEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.peripherals.scales.WeighingScalesManager
import com.evrivex.order.peripherals.scales.WeighingScalesState
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.view.ScanView
import com.evrivex.order.ui.view.WeightKeyboardView
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.common.utils.StringUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.ViewOnClickConfig
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import me.yokeyword.eventbusactivityscope.EventBusActivityScope

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WeightInputPop(
    context: Context,
    private val configure: DotNumPopConfigure,
    val showPopup: (BasePopupView) -> Unit,
    val showDialog: (Dialog) -> Unit,
    var backListener: ((type: Int?,num: BigDecimal?, total: BigDecimal?,serialNumber:String?) -> Unit)?
) : CenterPopupView(context) {


    /**
     * Each job field's setter cancels the job it replaces, so assigning null stops that job and
     * assigning a new one never leaves two running.
     */
    private var jobObserveState: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }
    private var jobObserveWeight: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }
    private var jobDelayReadWeight: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }
    private var jobDelayAutoFocusSwitch: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }
    /**
     * Given a requested amount, returns the amount that may be ordered; a result that differs from
     * the request blocks confirmation.
     */
    var checkCanOrderNumberBlock: ((orderNumber: BigDecimal?) -> BigDecimal?)? = null
    /**
     * Receives the confirm action as a callback, so the result is delivered only if this block
     * runs it.
     */
    var goodsSaleTimeoutAuthBlock: ((() -> Unit) -> Unit)? = null

    private var svCode :ScanView?=null
    private var cl_num :View?=null
    private var tvNumInput: TextView?=null
    private var tvDescRight:TextView?=null
    /**
     * Price total for type 1, recalculated by updateNum and passed back on confirm.
     */
    private var total: BigDecimal = BigDecimal.ZERO
    private var btnConfirm : Button?=null
    private var ivWeightAccuracy: ImageView?=null
    private var tv_weight_no_disable :TextView?=null
    private var tv_weight_no_input_label :TextView?=null
    private var etWeightNoInput :TextView?=null
    private var flWeightNo:View?=null
    private var iv_disable_weight_no_input:View?=null
    private var v_split_weight_input_2:View?=null
    private var flScaleState :View?=null
    private var tvScaleState: TextView? = null

    private val shopInfoManger by lazy { GlobalDataManger.shopInfoManger }

    override fun onCreate() {
        super.onCreate()
        // Registers for WeightConfigureChangeEvent; onDestroy or doAfterDismiss undoes this only
        // once, guarded by isEventBusUnregistered.
        EventBusActivityScope.getDefault(activity).register(this)
        svCode = rootView.findViewById(R.id.sv_code)
        cl_num = rootView.findViewById(R.id.cl_num)
        tvNumInput = rootView.findViewById(R.id.tv_num_input)
        val tvDescLeft = rootView.findViewById<TextView>(R.id.tv_desc_left)
        tvDescRight = rootView.findViewById<TextView>(R.id.tv_desc_right)
        val groupSubTitle = rootView.findViewById<Group>(R.id.group_sub_title)
        val tvSubTitle = rootView.findViewById<TextView>(R.id.tv_sub_title)
        val tvWeight = rootView.findViewById<TextView>(R.id.tv_weight)
        flScaleState = rootView.findViewById(R.id.flScaleState)
        tv_weight_no_disable = rootView.findViewById(R.id.tv_weight_no_disable)
        flWeightNo= rootView.findViewById(R.id.flWeightNo)
        iv_disable_weight_no_input= rootView.findViewById(R.id.iv_disable_weight_no_input)
        v_split_weight_input_2= rootView.findViewById(R.id.v_split_weight_input_2)
        tv_weight_no_input_label= rootView.findViewById(R.id.tv_weight_no_input_label)
        etWeightNoInput = rootView.findViewById(R.id.et_weight_no_input)
        tvScaleState = rootView.findViewById(R.id.tv_scale_state)
        ivWeightAccuracy = rootView.findViewById<ImageView>(R.id.iv_weight_accuracy)


        // The weight number is typed with the popup's keypad, so the system keyboard is kept from
        // opening on focus.
        etWeightNoInput?.showSoftInputOnFocus = false
        // Whether the weight-number field is shown comes from the saved setting, and
        // updateWeightNoInput writes any change back.
        weightNoInputEnabled = SettingManger.getWeightNoInputEnabled()
        updateWeightNoInput()
        flWeightNo?.isEnabled = configure.canModifyWeightNo
        tv_weight_no_input_label?.isEnabled = configure.canModifyWeightNo
        etWeightNoInput?.isEnabled = configure.canModifyWeightNo
        v_split_weight_input_2?.isEnabled = configure.canModifyWeightNo
        iv_disable_weight_no_input?.isEnabled = configure.canModifyWeightNo

        rootView.findViewById<TextView>(R.id.tv_title).text = configure.title
        rootView.findViewById<ImageView>(R.id.close_dialog).setOnClickListener { dismiss() }
        btnConfirm = rootView.findViewById(R.id.btn_confirm)
        // Tapping the weight area gives it the activated state that onKeyInput checks, and moves
        // focus to the scan view so scanner and delete-key input still reach the popup.
        tvNumInput?.setOnClickListener {
            flWeightNo?.isActivated = false
            etWeightNoInput?.isActivated = false
            v_split_weight_input_2?.isActivated = false
            cl_num?.isActivated = true
            svCode?.requestFocus()
            svCode?.requestFocusFromTouch()
        }
        cl_num?.setOnClickListener { tvNumInput?.performClick() }
        rootView?.setOnClickListener { tvNumInput?.performClick() }

        tv_weight_no_disable?.setOnClickListener {
            weightNoInputEnabled = true
            updateWeightNoInput()
            flWeightNo?.performClick()
        }
        // Hiding the weight-number field also clears what was typed in it.
        iv_disable_weight_no_input?.setOnClickListener {
            //不允许编辑
            if(etWeightNoInput?.isEnabled != true) return@setOnClickListener
            weightNoInputEnabled = false
            etWeightNoInput?.text = ""
            updateWeightNoInput()
        }
        flWeightNo?.setOnClickListener {
            if(etWeightNoInput?.isEnabled != true) return@setOnClickListener
            cl_num?.isActivated = false
            flWeightNo?.isActivated = true
            etWeightNoInput?.isActivated = true
            v_split_weight_input_2?.isActivated = true
            svCode?.requestFocus()
            svCode?.requestFocusFromTouch()
        }

        ivWeightAccuracy?.setOnClickListener {
            showWeightAccuracyDialog()
        }

        // Accuracy is the number of decimal places for this weight entity, using id 1 when none is
        // configured. With accuracy 2, zeroValue is "0.00" and an initial value of "1.5" becomes
        // "1.50"; an initial value that is not a number falls back to "0.00".
        accuracyValue = shopInfoManger.weightEntityOf(configure.weightEntity?.id ?: 1).accuracy
        zeroValue = String.format(Locale.US, "%.${accuracyValue}f", 0.0)
        initialValue = (configure.initialValue.toDoubleOrNull()?.let { String.format(Locale.US, "%.${accuracyValue}f", it) } ?: "").ifEmpty { zeroValue }
        // A zero starting value counts as already modified, so scale readings of zero may
        // overwrite it; a non-zero one is kept until the scale reports more than zero.
        isInitModified = initialValue == zeroValue
        updateNum(initialValue)

        initialWeightNo = configure.weightNo
        etWeightNoInput?.text = initialWeightNo

        btnConfirm?.setOnClickListener {
            // An empty display does nothing; otherwise the displayed value is re-read at the
            // current accuracy.
            tvNumInput?.text?.toString()?.takeIf { it.isNotEmpty() }?: return@setOnClickListener
            var amount =  tvNumInput?.text?.toString()?.toBigDecimalOrNull()?: BigDecimal.ZERO
            amount = amount.setScale(accuracyValue)
            //校验可售数量
            if(amount.compareTo(BigDecimal.ZERO) != 0){
                // A negative allowed amount is raised to zero, and without a check block the
                // amount itself is used. The != test compares scale as well as value, so 1.5 and
                // 1.50 count as different.
                val minUnit = checkCanOrderNumberBlock?.invoke(amount)?.max(BigDecimal.ZERO) ?: amount
                if(minUnit != amount){
                    ToastUtil.showToastLong(ResourcesUtils.getString(R.string.max_amount_exceeded, LanguageUtil.getInstance().isChines()))
                    //手动输入模式下回填可售数量
                    if(isInUserMode){
                        //将minUnit按照小数点保留位数后不足部分丢弃
                        val subUnit = minUnit.setScale(accuracyValue, RoundingMode.DOWN)
                        tvNumInput?.text = subUnit.toString()
                        tvNumInput?.setTextColor(Color.parseColor("#FF635D"))
                        tvNumInput?.postDelayed({
                            try {
                                tvNumInput?.setTextColor(context.getColor(R.color.black))
                            }catch (_:Exception){}
                        }, 2000)
                    }
                    return@setOnClickListener
                }
            }
            if (goodsSaleTimeoutAuthBlock != null) {
                goodsSaleTimeoutAuthBlock?.invoke {
                    backListener?.invoke(configure.type, amount, total,etWeightNoInput?.text?.toString()?:"")
                    dismiss()
                }
            } else {
                backListener?.invoke(configure.type, amount, total,etWeightNoInput?.text?.toString()?:"")
                dismiss()
            }


        }

        tvNumInput?.performClick()
        // Type 1 is the priced weight mode: it shows the unit subtitle, the unit price per unit on
        // the left and the total on the right.
        if (configure.type == 1) {
            groupSubTitle.visibility = View.VISIBLE
            tvSubTitle.text = ResourcesUtils.getString(R.string.weight_1)
            if (getWeightUnit().isNotEmpty()) {
                tvWeight.visibility = View.VISIBLE
                tvWeight.text = getWeightUnit()
                if (!configure.unitPrice.isNullOrEmpty()) {
                    tvDescLeft.text = "$" + PriceStringFormat.formatWithScale2(configure.unitPrice) + "/" + getWeightUnit()
                }
            }
        }
        val numberKeyboardView = rootView.findViewById<WeightKeyboardView>(R.id.keyboard_view)
        // The keypad shows a decimal key only when the configured number of decimals is above
        // zero.
        numberKeyboardView.showDot(configure.dotNum > 0)
        numberKeyboardView.backListener = { num ->
            onKeyInput(num)
        }

        // Without a scale the popup starts in user mode, so only typed or scanned input sets the
        // weight.
        if (SettingManger.getWeighingScalesEnabled()) {
            observeState()
            WeighingScalesManager.init(context, true)
        } else {
            isInUserMode = true
        }
        initScanView()
        initData()
        // Every click in the popup also passes through allOnClickBlock, which can end the
        // automatic focus switch.
        ViewOnClickConfig.hookAllClicks(rootView, ::allOnClickBlock)
    }

    private fun initData(){
        // Reloads the weight accuracy; a change in accuracy reaches this popup through onEvent.
        shopInfoManger.loadWeightAccuracy()
        tv_weight_no_disable?.setText(R.string.weight_no_input_disable)
        tv_weight_no_input_label?.setText(R.string.weight_no_input)
        etWeightNoInput?.setHint(R.string.weight_no_input_hint)
        tvScaleState?.setText(R.string.weighing_scale_disconnected)
        btnConfirm?.setText(R.string.pay_confirm)
    }

    private fun initScanView() {
        svCode?.setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK)
        // Only digit-only scans are taken, and each is handled as if it had been typed on the
        // keypad.
        svCode?.setOnScanListener { code ->
            if (TextUtils.isEmpty(code))return@setOnScanListener
            if (TextUtils.isDigitsOnly(code)) {
                onKeyInput(code)
            }
        }
        svCode?.setOnActionCallback{
            val keyCode = it
            when (keyCode) {
                // The hardware delete key is mapped to the same "-2" code the keypad uses for
                // delete.
                KeyEvent.KEYCODE_DEL -> {//删除
                    onKeyInput("-2")
                }
            }
        }
    }

    private var zeroValue = "0.00"
    private var initialValue = ""
    private var initialWeightNo = ""
    private var accuracyValue = 2
    /**
     * Milliseconds a non-zero scale reading must remain before focus jumps to the weight number.
     */
    private val AUTO_FOCUS_SWITCH_TIME = 100L
    private var isInitModified=false
    private var isEventBusUnregistered=false
    /**
     * Set once the automatic switch to the weight-number field has happened or has been cancelled
     * by a click; after that it never runs again for this popup.
     */
    private var isRunAutoFocusSwitchTask =false




    private var weightNoInputEnabled : Boolean = false
        set(value) {
            field = value
        }

    /**
     * Saves the choice, then shows either the field or the button that reopens it. Hiding the
     * field sends input back to the weight.
     */
    private fun updateWeightNoInput() {
        SettingManger.setWeightNoInputEnabled(weightNoInputEnabled)
        if(weightNoInputEnabled){
            tv_weight_no_disable?.visibility=View.GONE
            flWeightNo?.visibility=View.VISIBLE
        }else{
            tv_weight_no_disable?.visibility=View.VISIBLE
            flWeightNo?.visibility=View.GONE
            tvNumInput?.performClick()
        }
    }

    /**
     * Uses the same three-state permission as isGrantEditWeight: 1 shows the accuracy popup at
     * once, 0 means a grant dialog is already open so the tap is ignored, and -1 asks again. The
     * accuracy popup's callback dismisses this popup.
     */
    private fun showWeightAccuracyDialog() {
        val pop= WeightAccuracyPop(context) {
            dismiss()
        }

        when(isGrantDecimalPlacesPermission){
            1->{
                XPopupExt.show(pop)
                showPopup.invoke(pop)
                return
            }
            -1->{
            }
            else->{
                return
            }
        }
        isGrantDecimalPlacesPermission=0
        GrantDialog.Builder.newInstance(context, UserPermissionEnum.DecimalPlaces).reject {
            isGrantDecimalPlacesPermission = -1
        }.show {
            isGrantDecimalPlacesPermission = 1
            XPopupExt.show(pop)
            showPopup.invoke(pop)
            if(it != null){
                showDialog.invoke(it)
            }
        }
    }

    /**
     * For the weight, permission state 1 handles the key, 0 drops it while the grant dialog is
     * pending, and -1 (not yet asked or rejected) opens the dialog and replays this key once
     * permission is granted.
     */
    private fun onKeyInput(key: String) {
        if(etWeightNoInput?.isActivated==true){
            onWeightNoInput(key)
        }else{
            val grantState = isGrantEditWeight
            if (grantState == 1) {
                onWeightInput(key)
                return
            }
            if (grantState != -1) {
                return
            }
            isGrantEditWeight = 0
            GrantDialog.Builder.newInstance(context, UserPermissionEnum.EditWeight).reject {
                isGrantEditWeight = -1
            }.show {
                isGrantEditWeight = 1
                onWeightInput(key)
                it?.let { d -> showDialog.invoke(d) }
            }

        }
    }

    /**
     * Typing switches to user mode and stops any scale observation or pending scale re-read, so
     * the scale cannot overwrite the typed value.
     */
    private fun onWeightInput(key:String){
        isInitModified = true
        isInUserMode = true
        jobObserveWeight = null
        jobDelayReadWeight = null
        // Leading zeros and dots plus the decimal point are removed, leaving only the entered
        // digits: "0.05" becomes "5" and "1.50" becomes "150".
        val builder = StringBuilder(tvNumInput?.text?.let { regDelChars.replace(it, "") } ?: "")
        key?.also {
            // "-1" is the double-zero key and "-2" is delete; any other key is taken as digits.
            when (key) {
                "-1" -> {
                    builder.append("00")
                }
                "-2" -> {//删除
                    if (builder.isNotEmpty()) {
                        builder.deleteCharAt(builder.length - 1)
                    }
                }
                else -> {
                    builder.append(key)
                }
            }
        }
        //前面补零
        //需要长度
        val i = accuracyValue + 1 - builder.length
        if(i >0 ) {
            for (index in 0 until i) {
                builder.insert(0, "0")
            }
        }
        // Once the value is cleared back to zeros, the scale reading can resume after a delay.
        if (regZeroChars.matches(builder) && SettingManger.getWeighingScalesEnabled()) {
            delayReadWeight()
        }
        //加上小数点
        builder.insert(builder.length - accuracyValue, ".")
        //检验上限
        if(BigDecimal(builder.toString()) > configure.maxNum){
            return
        }
        updateNum(builder.toString())
        // Typing cancels any pending automatic focus switch.
        jobDelayAutoFocusSwitch = null
    }

    private var isGrantEditWeight: Int = -1

    private var isGrantDecimalPlacesPermission: Int = -1

    /**
     * Matches a leading run of zeros and dots, or any remaining decimal point.
     */
    private val regDelChars by lazy { Regex("^[0.]+|\\.") }
    private val regZeroChars by lazy { Regex("^0*$") }

    private var isInUserMode = false
    /**
     * The weight number is limited to four characters in total; a double zero that would go over
     * the limit is dropped whole.
     */
    private fun onWeightNoInput(key:String){
        val et = etWeightNoInput ?: return
        var s = key
        if(s == "-2"){
            et.text.takeIf { it.isNotEmpty() }?.let {
                et.text = it.removeRange(it.length - 1, it.length)
            }
            return
        }
        if(s == "-1") s="00"
        if(et.text.length + s.length > 4) return
        et.text = "${et.text}${s}"
    }

    /**
     * flag is true only for scale readings, and only scale readings can start the automatic focus
     * switch.
     */
    private fun updateNum(num: String,flag:Boolean = false) {

        var value = num.toBigDecimalOrNull() ?: BigDecimal.ZERO
        //更新中间值
         tvNumInput?.let {
            // Formats to the current accuracy, so "1.5" at accuracy 3 is shown as "1.500".
            val newNum = String.format(Locale.US, "%.${accuracyValue}f", value)
             //重量增加动态切换焦点
             if(flag){
                 autoFocusSwitchingTimer(newNum)
             }
            it.text = newNum
        }
        if (configure.type == 1) {
            if (num.isEmpty()) {
                tvDescRight?.text = ""
                total = BigDecimal.ZERO
                tvDescRight?.visibility =  View.GONE
                return
            }
            // Total is unit price times weight, rounded half-up to cents: 3.99 times 1.25 is
            // 4.9875, shown as $4.99. A missing unit price makes it zero, and the total is hidden
            // for weights of zero or less.
            total = (configure.unitPrice?.toBigDecimalOrNull() ?: BigDecimal.ZERO).multiply(value).setScale(2, RoundingMode.HALF_UP)
            if(value.compareTo(BigDecimal.ZERO) < 1){
                tvDescRight?.visibility =  View.GONE
            }else{
                tvDescRight?.visibility =  View.VISIBLE
            }
            tvDescRight?.text = "$" + total
        }
    }


    private fun focusSwitchMissionCompleted(){
        isRunAutoFocusSwitchTask =true
    }

    /**
     * After a non-zero scale reading, with the weight-number field shown but not active, focus
     * moves to that field 100 ms later. Each new reading restarts the timer, since assigning the
     * job cancels the previous one, and a zero reading cancels it.
     */
    private fun autoFocusSwitchingTimer(num: String) {
        //任务完成
        if(isRunAutoFocusSwitchTask) return
        //需要开启秤功能
        if(!SettingManger.getWeighingScalesEnabled()) return
        //需要开启输入框
        if(weightNoInputEnabled){
            //称重编号未获得焦点
            if(flWeightNo?.isActivated == false){
                if(zeroValue != num){
                    //计时器
                    jobDelayAutoFocusSwitch = lifecycleScope.launch {
                        delay(AUTO_FOCUS_SWITCH_TIME)
                        // The field may have been hidden during the delay, so the setting is
                        // checked again before switching.
                        if(weightNoInputEnabled){
                            focusSwitchMissionCompleted()
                            flWeightNo?.performClick()
                        }
                    }
                    return
                }
            }
        }
        if(weightNoInputEnabled){
            if(zeroValue == num){
                jobDelayAutoFocusSwitch = null
            }
        }

    }

    /**
     * Clicking anything other than the weight area counts as the user choosing focus, so the
     * automatic switch is cancelled for good.
     */
    private fun allOnClickBlock(v:View){
        //任务未完成，并且点击的不是编辑区域
        if(!isRunAutoFocusSwitchTask && v.id != R.id.tv_num_input && v.id != R.id.cl_num){
            focusSwitchMissionCompleted()
            jobDelayAutoFocusSwitch = null
        }
    }

    /**
     * onDestroy and doAfterDismiss run the same cleanup: all jobs cancelled, the scale disabled
     * and the event bus unregistered once.
     */
    override fun onDestroy() {
        jobObserveState = null
        jobObserveWeight = null
        jobDelayReadWeight = null
        jobDelayAutoFocusSwitch = null
        WeighingScalesManager.disable()
        if (!isEventBusUnregistered) {
            EventBusActivityScope.getDefault(activity).unregister(this)
            isEventBusUnregistered = true
        }
        super.onDestroy()
    }
    override fun doAfterDismiss() {
        jobObserveState = null
        jobObserveWeight = null
        jobDelayReadWeight = null
        jobDelayAutoFocusSwitch = null
        WeighingScalesManager.disable()
        if (!isEventBusUnregistered) {
            EventBusActivityScope.getDefault(activity).unregister(this)
            isEventBusUnregistered = true
        }
        super.doAfterDismiss()
    }

    override fun getImplLayoutId() = R.layout.pop_input_weighing

    private fun getWeightUnit(): String {
        return StringUtils.getWeightUnit(configure.weightEntity?.unit ?: "")
    }

    /**
     * Waits two seconds after the weight is cleared; if the display still shows zero, it leaves
     * user mode and resumes reading the scale. Any key typed in between cancels this job.
     */
    private fun delayReadWeight() {
        jobDelayReadWeight = lifecycleScope.launch {
            Log.d("Weight", "delaying read")
            delay(2000)
            if (isActive && tvNumInput?.text == zeroValue) {
                isInUserMode = false
                observeWeight()
            }
        }
    }

    private fun observeState() {
        // Shows the disconnected banner unless the scale is connected; on connect, readings start
        // unless the user has typed a weight.
        jobObserveState = WeighingScalesManager.observeState(this) {
            if (it == WeighingScalesState.CONNECTED) {
                flScaleState?.visibility = View.GONE
                if (!isInUserMode) {
                    observeWeight()
                }
            } else {
                flScaleState?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Cancels any pending delayed re-read. In user mode no observation starts.
     */
    private fun observeWeight() {
        jobDelayReadWeight = null
        if (isInUserMode) return
        Log.d("Weight", "observe weight")
        jobObserveWeight = WeighingScalesManager.observeWeight(this) {
            // Readings that arrive after the job was replaced, or after switching to user mode,
            // are ignored.
            if (jobObserveWeight?.isActive == true && !isInUserMode) {
                Log.d("Weight", "update ${it.weight} ${it.unit}")
                // A zero reading is shown only if the start value was zero or something has
                // already changed it, so a non-zero start value survives an empty scale. Negative
                // readings are shown as zero.
                if (it.weight > 0 || initialValue == zeroValue || isInitModified) {
                    isInitModified = true
                    updateNum(String.format(Locale.US, "%.${accuracyValue}f", it.weight.coerceAtLeast(0.0)),true)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WeightConfigureChangeEvent){

        // Recomputes accuracy, zero and initial values, then reformats the current display at the
        // new precision.
        accuracyValue = shopInfoManger.weightEntityOf(configure.weightEntity?.id ?: 1).accuracy
        zeroValue = String.format(Locale.US, "%.${accuracyValue}f", 0.0)
        val initValue =  (configure.initialValue.toDoubleOrNull()?.let { String.format(Locale.US, "%.${accuracyValue}f", it) } ?: "").ifEmpty { zeroValue }
        initialValue =  initValue
        updateNum(tvNumInput?.text?.toString()?:"")
        // In user mode a zeroed display restarts the delayed scale read; otherwise scale
        // observation restarts directly.
        if(isInUserMode){
            if(tvNumInput?.text?.toString()?:"" == zeroValue && SettingManger.getWeighingScalesEnabled()){
                delayReadWeight()
            }
        }else{
            if(SettingManger.getWeighingScalesEnabled()){
                observeWeight()
            }
        }
    }
}
