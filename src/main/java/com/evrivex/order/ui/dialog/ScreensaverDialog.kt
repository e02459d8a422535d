/*
 * Locks the screen behind a PIN check for the signed-in user: it shows their avatar and name,
 * collects digits from an on-screen keypad into a buffer, and sends the full PIN to the server.
 * initView must run before initData and initAction because both touch the views it looks up. The
 * loading flag is shared by the keypad listener and the network callbacks, so input and new
 * requests are ignored while a check is in flight. Shop-setting events, received while the dialog
 * is shown, change how many PIN dots are visible.
 */
package com.evrivex.order.ui.dialog

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.databinding.DialogScreensaverBinding
import com.evrivex.order.event.MainEvent
import com.evrivex.order.event.ShopInfoChangeEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.login.ui.ZBSPinPasswordKeyboardViewV2
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.ViewShakeAnimation
import com.lxj.xpopup.XPopup
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScreensaverDialog(context: Context) : BaseDialog<DialogScreensaverBinding>(context) {

    /**
     * True from the moment a PIN check starts until onComplete runs; while set, key presses are
     * dropped and onConfirm sends no second request.
     */
    private var loading: Boolean = false

    /**
     * Digits typed so far; it never grows past getPinCodeLength() because extra keys are not
     * appended.
     */
    private val pinCodes = StringBuilder()

    private lateinit var bt_exit: Button
    private lateinit var iv_avatar: ImageView
    private lateinit var tv_name: TextView
    private lateinit var cl_indicator: ConstraintLayout
    private lateinit var dot1: View
    private lateinit var dot2: View
    private lateinit var dot3: View
    private lateinit var dot4: View
    private lateinit var dot5: View
    private lateinit var dot6: View
    private lateinit var kv_keyboard: ZBSPinPasswordKeyboardViewV2

    /**
     * Created without a looper, so it posts to the looper of the thread that builds the dialog;
     * network callbacks use it to touch views.
     */
    private var handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreateNoBinding(savedInstanceState)

        // Registers on the event bus scoped to the current activity so onEvent receives
        // shop-setting changes; the dismiss listener below unregisters it.
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).register(this)

        setContentView(R.layout.dialog_screensaver)
        // Back and outside touches cannot close the lock; only a matching PIN or exit() ends it.
        setCancelable(false)
        setFullscreen()
        setOnDismissListener {
            EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current())
                .unregister(this)
        }

        setHideNavigationBar()

        initView()
        initData()
        initAction()
    }

    private fun initView() {
        bt_exit = findViewById(R.id.bt_exit)
        iv_avatar = findViewById(R.id.iv_avatar)
        tv_name = findViewById(R.id.tv_name)
        cl_indicator = findViewById(R.id.cl_indicator)
        dot1 = findViewById(R.id.pwd_1)
        dot2 = findViewById(R.id.pwd_2)
        dot3 = findViewById(R.id.pwd_3)
        dot4 = findViewById(R.id.pwd_4)
        dot5 = findViewById(R.id.pwd_5)
        dot6 = findViewById(R.id.pwd_6)
        kv_keyboard = findViewById(R.id.kv_keyboard)
        kv_keyboard.setBorder(false)
    }

    private fun initData() {
        val userInfo = GlobalDataManger.getUserManger().userEntity
        val avatarUrl = userInfo?.headImg
        // Falls back from userName to mobile, then to "-" when there is no user or both are null.
        val userName = userInfo?.userName ?: userInfo?.mobile ?: "-"

        Glide.with(getContext())
            .load(if (TextUtils.isEmpty(avatarUrl)) R.drawable.icon_account_default else avatarUrl)
            .centerCrop()
            .circleCrop()
            .placeholder(R.drawable.icon_account_default).into(iv_avatar);
        tv_name.text = userName
        // Shows as many dots as the PIN length, then marks none of them as filled.
        setIndicatorStyle(getPinCodeLength())
        setIndicator(0)
    }

    private fun initAction() {
        bt_exit.setOnClickListener{
            exit()
        }
        // Each key press edits the buffer, redraws the dots and calls onConfirm, which returns at
        // once until the buffer is full.
        kv_keyboard.setListener { keyboardText, delete ->
            if (loading) return@setListener
            if (delete) {
                // Delete on an empty buffer does nothing.
                if (pinCodes.isNotEmpty()) {
                    pinCodes.deleteCharAt(pinCodes.length - 1)
                }
            } else {
                if (pinCodes.length < getPinCodeLength()) {
                    pinCodes.append(keyboardText)
                }
            }
            setIndicator(pinCodes.length)
            onConfirm()
        }
    }

    /**
     * Overridden with an empty body, so nothing runs here for this dialog.
     */
    override fun initTouchObserver() {

    }

    private fun getPinCodeLength(): Int {
        // Uses the shop setting when present, otherwise 6, which matches the six dot views.
        return GlobalDataManger.getShopInfoManger().shopSettingEntity?.pinCodeLength ?: 6
    }

    /**
     * Hides dots beyond the PIN length; for length 4, dots 1 to 4 are visible and 5 and 6 are
     * gone, and a length above 6 still shows only six dots.
     */
    private fun setIndicatorStyle(length: Int) {
        dot1.visibility = if (length > 0) View.VISIBLE else View.GONE;
        dot2.visibility = if (length > 1) View.VISIBLE else View.GONE;
        dot3.visibility = if (length > 2) View.VISIBLE else View.GONE;
        dot4.visibility = if (length > 3) View.VISIBLE else View.GONE;
        dot5.visibility = if (length > 4) View.VISIBLE else View.GONE;
        dot6.visibility = if (length > 5) View.VISIBLE else View.GONE;
    }

    /**
     * A dot stays enabled while its position is still empty; for 2 digits typed, dots 1 and 2 are
     * disabled and dots 3 to 6 stay enabled.
     */
    private fun setIndicator(length: Int) {
        dot1.isEnabled = length < 1;
        dot2.isEnabled = length < 2;
        dot3.isEnabled = length < 3;
        dot4.isEnabled = length < 4;
        dot5.isEnabled = length < 5;
        dot6.isEnabled = length < 6;
    }

    /**
     * Sends the check only once the buffer holds a full PIN and no check is running.
     */
    private fun onConfirm() {
        if (pinCodes.length < getPinCodeLength()) {
            return
        }
        if (loading) {
            return
        }
        loading = true
        showNormalLoading()
        SendToContentServer.checkPinCode(pinCodes.toString(), null, object : NetCallback<ResponseProtocol<ShopUserEntity>> {
            override fun onResult(result: ResponseProtocol<ShopUserEntity>?) {
                handler.post {
                    if (result?.data != null) {
                        // A PIN of another account is rejected; no current account accepts any valid PIN
                        val currentAccountId = GlobalDataManger.getUserManger().userEntity?.accountId
                        val changed = currentAccountId != null && currentAccountId != result.data!!.accountId
                        if (changed) {
                            resetInput()
                            ViewShakeAnimation.shakeViewUpDown(cl_indicator)
                            ToastUtil.showToast(R.string.replace_input_current_pin)
                            loading = false
                        } else {
                            // A match for the shown account, or for any account when none is
                            // shown, keeps the session alive, sends the sign-in notice and closes
                            // the lock.
                            SettingManger.keepAlive()
                            SettingManger.startScreensaver()
                            SettingManger.noticeCloseScreensaverWithSignin()
                            dismiss()
                        }
                    } else {
                        // No result or no data counts as a wrong PIN; onComplete then clears the
                        // input and the loading flag.
                        ViewShakeAnimation.shakeViewUpDown(cl_indicator)
                        ToastUtil.showToast(R.string.replace_input_current_pin)
                    }
                }
            }

            override fun onFail(e: Throwable) {
                handler.post {
                    // A failure with no message shows nothing; onComplete still resets the input.
                    e.localizedMessage?.let {
                        ToastUtil.showToast(it)
                    }
                }
            }

            override fun onComplete() {
                // Cleared right away, outside the posted block, so keys are accepted again before
                // the view reset runs.
                loading = false
                handler.post {
                    hideNormalLoading()
                    resetInput()
                }
            }
        })
    }

    /**
     * Sends the main screen back to login and starts the sign-out notice, leaving the loading
     * indicator up; this dialog is not dismissed here.
     */
    private fun exit() {
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current())
            .post(MainEvent(MainEvent.BACK_LOGIN_PAGE))
        SettingManger.noticeCloseScreensaverWithSignout()
        showNormalLoading()
    }

    private fun resetInput() {
        // Empties the buffer and marks every dot as empty again.
        pinCodes.delete(0, pinCodes.length)
        setIndicator(pinCodes.length)
    }

    /**
     * Asks before switching accounts: cancelling exits to login, confirming resets order and
     * product state, makes newUser current and closes the lock.
     */
    private fun confirmWithChangeUser(newUser: ShopUserEntity) {
        val dialog = CommonPromptPop2(getContext(), ResourcesUtils.getString(R.string.login), ResourcesUtils.getString(R.string.confirm_login_replace_account), ResourcesUtils.getString(R.string.logout_text), ResourcesUtils.getString(R.string.confirm), true)
        dialog.cancelBack = {
            exit()
        }
        dialog.callBack = {
            OrderPresenterImpl.getInstance().reset();
            ProductPresenterImpl.getInstance().reset();
            GlobalDataManger.getUserManger().replaceCurrentUser(newUser)
            SettingManger.startScreensaver()
            dismiss()
        }

        XPopupExt.defaultConfig(XPopup.Builder(getContext())).asCustom(dialog).show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShopInfoChangeEvent) {
        // Only shop-setting changes matter; the dot count follows the new PIN length, and digits
        // already typed are kept.
        if (event.type == ShopInfoChangeEvent.SHOP_SETTING) {
            setIndicatorStyle(getPinCodeLength())
        }
    }
}
