/*
 * Collects key events from a keyboard-style scanner and hands the result to listeners. In serial
 * mode characters accumulate until Enter, then `filterResult` extracts a code and
 * `handleScanResult` reports it or shows a failure toast. In break mode each key is reported at
 * once, and key codes in `customActionKeyRange` go to the action callback. Input from devices that
 * `IDTechDeviceManager` recognises, or input received while scanning is disabled, is passed on
 * untouched. `isIntercept` decides whether handled keys are consumed.
 */
package com.evrivex.order.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import com.evrivex.order.R
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.utils.payment.cardpoint.cardinputdevices.IDTechDeviceManager
import java.util.regex.Pattern

class ScanView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var mScanListener: ((str: String) -> Unit)? = null
    private var mInputOrScanListener: ((str: String, isScan: Boolean) -> Unit)? = null // 是否是扫码

    private var onActionCallback: ((value: Int) -> Unit)? = null

    private var scanResultBuilder = StringBuilder()
    private var isAvailable = true
    private var scanModel = ScanModel.SCAN_MODEL_SERIAL
    var customActionKeyRange: List<Int> = listOf(67, 66, 160)

    var isIntercept: Boolean = true

    /**
     * Takes focus on creation so that key events reach `onKeyDown` without a tap.
     */
    init {
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (!isAvailable)
            return super.onKeyDown(keyCode, event)
        // For keys with no character, `unicodeChar` is 0, and that character is still appended in
        // serial mode.
        val char = event.unicodeChar.toChar()

        // 该设备刷卡会触发键盘录入，先判断录入是否来自刷卡设备
        if (IDTechDeviceManager.looksLikeIdtech(event.device))
            return super.onKeyDown(keyCode, event)

        // break 模式，直接处理 key 值
        when(scanModel) {
            ScanModel.SCAN_MODEL_BREAK -> {
                if (customActionKeyRange.contains(keyCode))
                    onActionCallback?.invoke(keyCode)
                else
                    if (mInputOrScanListener != null)
                        mInputOrScanListener?.invoke(char.toString(), false)
                    else
                        mScanListener?.invoke(char.toString())
                // With `isIntercept` false, the key is reported and also passed to the default
                // handling.
                if (isIntercept)
                    return true
            }
            ScanModel.SCAN_MODEL_SERIAL -> {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    val result = scanResultBuilder.toString()
                    handleScanResult(result)
                    // The buffer is reset after every Enter, so each scan starts empty even when
                    // nothing usable was found.
                    scanResultBuilder.setLength(0)
                    if (isIntercept)
                        return true
                } else {
                    scanResultBuilder.append(char)
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    private fun handleScanResult(scanResult: String) {
        val filterResult = filterResult(scanResult)
        LocalLog.d(TAG, "handleScanResult: scanResultLength=${scanResult.length} ; filterResultLength=${filterResult?.length}")
        if (TextUtils.isEmpty(filterResult)) {
            // 扫码结果为空
            Toast.makeText(context, R.string.swipe_card_failed, Toast.LENGTH_SHORT).show()
        } else {
            // 在这里处理扫码结果
            // 回调到外面做处理
            mInputOrScanListener?.invoke(filterResult ?: "", true)
                ?: mScanListener?.invoke(filterResult!!)
        }
    }

    private fun filterResult(inputString: String): String? {
        val pattern = Pattern.compile("\\d+")
        val matcher1 = pattern.matcher(inputString)
        if (matcher1.matches()) { // 判断inputString是否全是数字
            return inputString
        }
        // Each match consumes its trailing separator, so for ";12;34;" only "12" matches. The loop
        // keeps the last match, and input with no separated run, such as "abc", gives "" and the
        // failure toast.
        val pattern2 = Pattern.compile("[^a-zA-Z0-9]+([\\da-zA-Z]+)[^a-zA-Z0-9]+?") // 取最后一段被其他字符包围的字母数字
        var returnStr = ""
        val matcher2 = pattern2.matcher(inputString)
        while (matcher2.find()) {
            returnStr = matcher2.group(1)
        }
        return returnStr
    }

    fun setOnScanListener(listener: (String) -> Unit) {
        mScanListener = listener
    }

    fun setOnInputOrScanListener(listener: (String, Boolean) -> Unit) {
        mInputOrScanListener = listener
    }

    fun setOnActionCallback(callback: (Int) -> Unit) {
        onActionCallback = callback
    }

    fun setScanEnable(isEnable: Boolean) {
        isAvailable = isEnable
    }

    fun setScanModel(model: ScanModel) {
        scanModel = model
    }

    enum class ScanModel {
        SCAN_MODEL_SERIAL,
        SCAN_MODEL_BREAK
    }

    companion object {
        private const val TAG = "ScanView"
        private const val INPUT_COMPLETE_TIMEOUT = 150L
    }
}
