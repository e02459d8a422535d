/*
 * Shows an overlay where a receipt delivery method is picked from a horizontal list, with panels
 * for entering a phone number or an email. show() stores the order's phone, email and the
 * PayPresentationManager, and each result is reported by posting a PayPresentationEvent to that
 * manager. reset() clears all of this and hides the view. When the main side drives the flow,
 * isEnableInput() records its chosen method, and showInputSmsEmail() and showInputFormMain() then
 * open the matching panel and mirror text into it. Phone digits arrive through the number
 * keyboard's keyDownBlock, which posts each non-empty content and submits on its commit key.
 */
package com.evrivex.order.presentation

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.databinding.PopLayoutSubSelectTicketsBinding
import com.evrivex.order.event.PayPresentationEvent
import com.evrivex.order.payment.mvp.PayPresentationManager
import com.evrivex.order.payment.state.PayPresentationScenes
import com.evrivex.order.payment.state.ReceiptGetMethod
import com.evrivex.order.ui.view.setThrottleItemClickListener
import com.evrivex.order.utils.RegexUtil
import com.evrivex.order.utils.ResourcesUtils
import java.util.Locale

class SubSelectTicketsPop @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    /**
     * Order email used to prefill the email field when its panel opens with that field empty; set
     * by show() and set back to null by reset().
     */
    var orderEmail: String? = null

    /**
     * Order phone used to prefill the phone field and the keyboard when the SMS panel opens with
     * the field empty; set by show() and set back to null by reset().
     */
    var orderPhone: String? = null

    /**
     * Method chosen on the main side, or null when this view drives input itself. While it is
     * non-null, the back buttons do nothing, and showInputSmsEmail/showInputFormMain route by it.
     * reset() clears it through isEnableInput(true).
     */
    private var mainTicketSelectMethod: ReceiptGetMethod? = null

    private val mReceiptChooseAdapter: SubReceiptChooseAdapter by lazy {
        SubReceiptChooseAdapter()
    }

    /**
     * Receives the validation messages from commitSMS and commitEmail; when null, the message is
     * dropped and nothing is submitted either.
     */
    var showToastBlock: ((message: String) -> Unit)? = null

    private var _binding: PopLayoutSubSelectTicketsBinding? = null
    /**
     * Throws if read before init assigns _binding, so every helper that touches views must run
     * after the inflate below.
     */
    private val binding get() = requireNotNull(_binding)

    init {
        // With attachToRoot true the layout becomes this view's child; initView reads the binding,
        // so the inflate must come first.
        _binding =
            PopLayoutSubSelectTicketsBinding.inflate(LayoutInflater.from(context), this, true)
        initView()
    }

    /**
     * Target of every posted event; null before show() and after reset(), and then menu taps and
     * submits post nothing.
     */
    private var manager: PayPresentationManager? = null

    val isShowing: Boolean
        get() = visibility == View.VISIBLE

    /**
     * reset() runs first so text or open panels from a previous order are cleared. It also clears
     * mainTicketSelectMethod, so an isEnableInput call made before show() is undone.
     */
    fun show(orderPhone: String, orderEmail: String, manager: PayPresentationManager) {
        reset()
        visibility = View.VISIBLE
        this.orderPhone = orderPhone
        this.orderEmail = orderEmail
        this.manager = manager
    }

    /**
     * Same as reset(): hides the view and drops the manager, phone and email.
     */
    fun dismiss() {
        reset()
    }

    /**
     * Enables or locks the number keyboard and stores the main-side method. Omitting the second
     * argument sets it back to null, which makes the back buttons work again.
     */
    fun isEnableInput(isEnable: Boolean, mainTicketSelectMethod: ReceiptGetMethod? = null) {
        binding.smsNumberKeyboardView.setEnableInput(isEnable)
        this.mainTicketSelectMethod = mainTicketSelectMethod
    }

    fun showInputSmsEmail() {
        // Null or any other method opens no panel.
        when (mainTicketSelectMethod) {
            ReceiptGetMethod.SMS -> showSMS()
            ReceiptGetMethod.Email -> showEmail()
            else -> {}
        }
    }

    /**
     * The text goes into the phone or email field according to mainTicketSelectMethod. The
     * keyboard content is replaced in every case, even for Email or null.
     */
    fun showInputFormMain(input: String) {
        when (mainTicketSelectMethod) {
            ReceiptGetMethod.SMS -> {
                binding.etPhoneInput.setText(input)
            }

            ReceiptGetMethod.Email -> {
                binding.etEmailInput.setText(input)
            }

            else -> {}
        }
        binding.smsNumberKeyboardView.setContent(input)
        updateEtPhoneInputBg()
    }

    fun dismissInputSmsEmail() {
        dismissSMS()
        dismissEmail()
    }

    /**
     * Restores the initial state: empty fields and keyboard, null order values, keyboard enabled
     * with no main-side method, both panels and the whole view gone, and no manager.
     */
    fun reset() {
        binding.etPhoneInput.setText("")
        binding.etEmailInput.setText("")
        binding.smsNumberKeyboardView.setContent("")
        orderEmail = null
        orderPhone = null
        isEnableInput(true)
        visibility = View.GONE
        dismissSMS()
        dismissEmail()
        manager = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    private fun initView() {
        initMenu()
        initViewTextEnglish()
        initOnClick()
    }

    /**
     * Every label and hint is requested with Locale.ENGLISH instead of the device locale.
     */
    private fun initViewTextEnglish() {
        binding.tvTitle.text =
            ResourcesUtils.getStringWithLocal(R.string.pay_step_receipt_method_get, Locale.ENGLISH)

        binding.tvPhoneBack.text =
            ResourcesUtils.getStringWithLocal(R.string.back, Locale.ENGLISH)
        binding.tvPhoneTitle.text =
            ResourcesUtils.getStringWithLocal(R.string.pay_step_receipt_to_sms, Locale.ENGLISH)
        binding.etPhoneInput.hint =
            ResourcesUtils.getStringWithLocal(
                R.string.pay_step_please_input_your_phone,
                Locale.ENGLISH
            )
        binding.tvEmailBack.text =
            ResourcesUtils.getStringWithLocal(R.string.back, Locale.ENGLISH)
        binding.tvEmailTitle.text =
            ResourcesUtils.getStringWithLocal(R.string.pay_step_receipt_to_email, Locale.ENGLISH)
        binding.etEmailInput.hint = ResourcesUtils.getStringWithLocal(
            R.string.pay_step_please_input_your_email,
            Locale.ENGLISH
        )
    }

    private fun initMenu() {
        // An empty listener makes the root clickable, so taps on it are consumed here instead of
        // reaching views behind the overlay.
        binding.flRootView.setOnClickListener {

        }
        binding.rvDialogBodyList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mReceiptChooseAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    itemPosition: Int,
                    parent: RecyclerView
                ) {
                    // The last item gets no right gap; every other item gets front_20px. For
                    // example, with 3 items, positions 0 and 1 are spaced and position 2 gets 0.
                    if (mReceiptChooseAdapter.itemCount - 1 == itemPosition) {
                        outRect.right = 0
                    } else {
                        outRect.right =
                            context.resources.getDimension(R.dimen.front_20px).toInt()
                    }
                }
            })
        }
        mReceiptChooseAdapter.setSelectIndex(-1)
        // The menu lists every ReceiptGetMethod except the one whose type equals Email's type.
        mReceiptChooseAdapter.setNewData(ReceiptGetMethod.values().toMutableList().filterNot {
            it.type == ReceiptGetMethod.Email.type
        })
    }

    private fun initOnClick() {
        binding.flRootView.setOnClickListener {

        }

        // Empty listeners on the panels keep taps inside them from falling through to views behind
        // them.
        binding.phoneContainer.setOnClickListener {

        }

        binding.emailContainer.setOnClickListener {

        }

        // Item taps go through the throttled listener with a 2000 ms window and are resolved back
        // to a ReceiptGetMethod by position.
        mReceiptChooseAdapter.setThrottleItemClickListener(2000L) { _, position ->
            onMenuItemClick(mReceiptChooseAdapter.getItem(position))
        }

        binding.phoneBack.setOnClickListener {
            // Back closes the panel only while this view owns input. Once the main side has chosen
            // a method, the panel stays open.
            if (mainTicketSelectMethod == null) {
                dismissSMS()
            }
        }

        // On each key, the keyboard's content replaces the phone field and refreshes its style. If
        // the content is non-empty, it is posted as a SubInputSelectTicket event with method SMS.
        binding.smsNumberKeyboardView.keyDownBlock = { keyCode, content ->
            binding.etPhoneInput.setText(content)
            updateEtPhoneInputBg()
            if (content.isNotEmpty()) {
                manager?.let {
                    val event = PayPresentationEvent(
                        PayPresentationScenes.SubInputSelectTicket,
                        false
                    )
                    event.inputPhone = content
                    event.ticketSelectMethod = ReceiptGetMethod.SMS
                    it.postScenesEvent(event)
                }
            }
            // key "-99" submits the entered phone number
            if (keyCode == "-99") {
                // commitSMS reads the phone field, so the field must be updated above before this
                // runs.
                commitSMS()
            }
        }

        binding.emailBack.setOnClickListener {
            if (mainTicketSelectMethod == null) {
                dismissEmail()
            }
        }
    }

    /**
     * SMS and Email open their input panels; any other method, or null, is posted straight away as
     * a SelectTicketInvoke event carrying that method.
     */
    private fun onMenuItemClick(item: ReceiptGetMethod?) {
        when (item) {
            ReceiptGetMethod.SMS -> {
                showSMS()
            }

            ReceiptGetMethod.Email -> {
                showEmail()
            }

            else -> {
                manager?.let {
                    val event =
                        PayPresentationEvent(PayPresentationScenes.SelectTicketInvoke, false)
                    event.ticketSelectMethod = item
                    it.postScenesEvent(event)
                }
            }
        }
    }

    private fun showSMS() {
        if (binding.phoneContainer.visibility != View.VISIBLE) {
            binding.phoneContainer.visibility = View.VISIBLE
        }
        // Prefills the order phone only when the field is empty, so text already typed or mirrored
        // survives reopening. The keyboard is then synced to the field so further keys continue
        // from it.
        if (binding.etPhoneInput.text.isEmpty()) {
            binding.etPhoneInput.setText(orderPhone)
        }
        binding.smsNumberKeyboardView.setContent(binding.etPhoneInput.text.toString())
        updateEtPhoneInputBg()
    }

    private fun showEmail() {
        if (binding.emailContainer.visibility != View.VISIBLE) {
            binding.emailContainer.visibility = View.VISIBLE
        }
        // Prefills the order email only when the field is empty, keeping any text already entered.
        if (binding.etEmailInput.text.isEmpty()) {
            binding.etEmailInput.setText(orderEmail)
        }
        updateEtPhoneInputBg()
    }

    private fun dismissSMS() {
        binding.phoneContainer.visibility = View.GONE
    }

    private fun dismissEmail() {
        binding.emailContainer.visibility = View.GONE
    }

    private fun updateEtPhoneInputBg() {
        val etPhoneInput = binding.etPhoneInput
        // Non-empty phone text gets the highlighted background and bold type; empty text gets the
        // plain stroke and normal type. This is called after each change to the phone field.
        if (etPhoneInput.text.toString().isNotEmpty()) {
            etPhoneInput.background = ContextCompat.getDrawable(
                etPhoneInput.context,
                R.drawable.bg_corner30_e5f1ff_2e8eff
            )
            etPhoneInput.setTypeface(null, Typeface.BOLD)
        } else {
            etPhoneInput.background =
                ContextCompat.getDrawable(etPhoneInput.context, R.drawable.bg_corner30_stroke)
            etPhoneInput.setTypeface(null, Typeface.NORMAL)
        }
    }

    private fun commitSMS() {
        val string = binding.etPhoneInput.text.toString()
        // An empty field only shows the input prompt and posts nothing.
        if (TextUtils.isEmpty(string)) {
            showToastBlock?.invoke(
                ResourcesUtils.getStringWithLocal(
                    R.string.pay_step_please_input_your_phone,
                    Locale.ENGLISH
                )
            )
            return
        }
        // Needs at least 10 characters and a RegexUtil.telephone match. For example, "12345" fails
        // the length check, shows regex_phone and posts nothing.
        if (string.length < 10 || !RegexUtil.telephone(string)) {
            showToastBlock?.invoke(
                ResourcesUtils.getStringWithLocal(
                    R.string.regex_phone,
                    Locale.ENGLISH
                )
            )
            return
        }
        // Only a number that passed both checks reaches here. It is posted as SelectTicketInvoke
        // with the number and SMS, or dropped if there is no manager.
        manager?.let {
            val event = PayPresentationEvent(PayPresentationScenes.SelectTicketInvoke, false)
            event.inputPhone = string
            event.ticketSelectMethod = ReceiptGetMethod.SMS
            it.postScenesEvent(event)
        }
    }

    private fun commitEmail() {
        val string = binding.etEmailInput.text.toString()
        if (TextUtils.isEmpty(string)) {
            showToastBlock?.invoke(
                ResourcesUtils.getStringWithLocal(
                    R.string.pay_step_please_input_your_email,
                    Locale.ENGLISH
                )
            )
            return
        }
        // A non-empty address must also match RegexUtil.email; otherwise regex_email is shown and
        // nothing is posted.
        if (!RegexUtil.email(string)) {
            showToastBlock?.invoke(
                ResourcesUtils.getStringWithLocal(
                    R.string.regex_email,
                    Locale.ENGLISH
                )
            )
            return
        }
        manager?.let {
            val event = PayPresentationEvent(PayPresentationScenes.SelectTicketInvoke, false)
            event.inputEmail = string
            event.ticketSelectMethod = ReceiptGetMethod.Email
            it.postScenesEvent(event)
        }
    }
}
