/*
 * Lets the user edit one order's name, phone or address in a full-screen dialog, then sends the
 * change to the server. The shared form is the state everything works on. setFormInfo copies the
 * form into the views, and getFormInfo copies the views back into the form. The place picker's
 * callback writes the form and then refreshes the views. Confirm pulls the views, checks the
 * visible name and phone fields, sends the form, and on success passes the returned order to
 * onSaveSuccess and closes. isLoading blocks repeat sends until the request completes.
 */
package com.evrivex.order.order.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.R
import com.evrivex.order.base.NormalDialogFragment
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.databinding.DialogOrderExpressBinding
import com.evrivex.order.googlemap.GoogleMapMode
import com.evrivex.order.googlemap.GoogleMapPresenter
import com.evrivex.order.googlemap.GoogleMapUtils
import com.evrivex.order.googlemap.ui.PlacesGoogleMapFragment
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.utils.CommonUtil
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.RegexUtil
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.oneclick.AntiShake
import java.math.BigDecimal

/**
 * Edits one order's name, phone or address, writing the changes into the given form in place.
 * The defaults give the no-arg constructor the fragment manager rebuilds the dialog through after a
 * restore, without the caller's form or onSaveSuccess.
 */
class OrderExpressDialog(
    private val form: FormInfo = FormInfo(""),
    val isName: Boolean = false,
    val isPhone: Boolean = false,
    val isAddress: Boolean = false
) : NormalDialogFragment() {
    /**
     * Null until initBinding runs, so every method reaches views through safe calls and does
     * nothing when no view exists.
     */
    private var binding: DialogOrderExpressBinding? = null
    /**
     * Uses the first true flag in the order name, phone, address, and is empty when no flag is
     * set.
     */
    private val title: String
        get() {
            var text = ""
            if (isName) {
                text = ResourcesUtils.getString(R.string.order_title_update_field_name)
            } else if (isPhone) {
                text = ResourcesUtils.getString(R.string.order_title_update_field_phone)
            } else if (isAddress) {
                text = ResourcesUtils.getString(R.string.order_title_update_field_address)
            }
            return text
        }

    /**
     * Called only when the server answers with code 1 and a non-null order, just before the dialog
     * closes.
     */
    var onSaveSuccess: ((OrderInfoBean) -> Unit)? = null

    /**
     * deliveryRange holds a mile count as text and is parsed before use; deliveryLatLng holds
     * "latitude,longitude" or null.
     */
    data class FormInfo(
        var orderId: String,
        var clientName: String? = null,
        var clientPhoneNum: String? = null,
        var clientAddress: String? = null,
        var clientSupplementAddress: String? = null,
        var clientCountry: String? = null,
        var clientState: String? = null,
        var clientCity: String? = null,
        var clientPostalCode: String? = null,
        var deliveryRange: String = "0",
        var deliveryEstimatedDurationMinutes: Int = 0,
        var deliveryLatLng: String? = null,
    )

    override fun getLayoutId(): Int {
        return R.layout.dialog_order_express
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_FRAME, R.style.FullScreenDialog
        )
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = DialogOrderExpressBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAction()
        initData()
    }

    private fun initAction() {
        if (binding == null) return
        binding?.run {
            // Returning false leaves the touch unconsumed, so tapping outside a field only drops
            // focus.
            root.setOnTouchListener { _, _ ->
                clearFocus()
                false
            }
            ivClose.setOnClickListener { this@OrderExpressDialog.dismiss() }
            tvAddr1.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // When AntiShake.check reports true for this key, the tap is ignored, which
                    // keeps the picker from opening twice.
                    if (AntiShake.check("choose_address")) {
                        return
                    }
                    clearFocus()
                    onSelectAddress()
                }
            })

            btConfirm.setOnClickListener {
                clearFocus()
                onSave()
            }
        }
    }

    private fun initData() {
        binding?.run {
            tvTitle.text = title
            etName.visibility = if (isName) View.VISIBLE else View.GONE
            etPhone.visibility = if (isPhone) View.VISIBLE else View.GONE
            llAddressWrap.visibility = if (isAddress) View.VISIBLE else View.GONE
        }
        setFormInfo()
    }

    private fun onSelectAddress() {
        // The picker starts from the current form. A deliveryRange that fails to parse falls back
        // to 0.0, so "abc" becomes a zero distance.
        val builder = PlacesGoogleMapFragment(GoogleMapMode.Delivery)
        builder.setDefaultInput(
            GoogleMapUtils.getResolvedAddress(
                form.clientAddress,
                form.clientCountry,
                form.clientState,
                form.clientCity,
                form.clientPostalCode,
                BigDecimal(CommonUtil.tryParse(form.deliveryRange, 0.0)),
                BigDecimal(form.deliveryEstimatedDurationMinutes),
                form.deliveryLatLng
            )
        )
        // A null result leaves the form unchanged, but setFormInfo still runs and redraws the
        // views from the form.
        builder.callBack = { model: GoogleMapPresenter.PlaceResolved? ->
            model?.run {
                form.clientAddress = address
                // A newly picked place clears the old supplement line, because it belonged to the
                // previous address.
                form.clientSupplementAddress = ""
                form.clientCountry = country
                form.clientState = state
                form.clientCity = city
                form.clientPostalCode = postalCode
                form.deliveryRange = distanceMiles.toString()
                form.deliveryEstimatedDurationMinutes = durationMinutes
                // For example, latitude 12.5 and longitude -3.1 become "12.5,-3.1". If either
                // value is missing, the whole field becomes null.
                form.deliveryLatLng = if (latitude != null && longitude != null) "${latitude},${longitude}" else null
            }
            setFormInfo()
        }
        builder.show(childFragmentManager, "ADDRESS")
    }

    /**
     * Set to true only after validation passes, and cleared again in onComplete.
     */
    private var isLoading = false
    private fun onSave() {
        if (isLoading) return

        // Copies the views into the shared form before validating, so the form holds the edits
        // even when validation later fails.
        val finalForm = getFormInfo()
        validate {
            isLoading = true
            showNormalLoading()
            // finalForm is the same object as form, so the request carries every field, including
            // those hidden for this mode.
            SendToContentServer.modifyOrderSingle(
                form.orderId,
                13,
                finalForm,
                object : NetCallback<ResponseProtocol<OrderInfoBean?>?> {
                    override fun onResult(data: ResponseProtocol<OrderInfoBean?>?) {
                        // The result is handled on the main thread, because it updates views and
                        // shows toasts.
                        MainThreadExecutor.runOnMainThread(Runnable {
                            if (data != null && data.code == 1) {
                                val orderInfo = data.data
                                // If the code is 1 but no order comes back, nothing is shown and
                                // the dialog stays open.
                                if (orderInfo != null) {
                                    onSaveSuccess?.invoke(orderInfo)
                                    this@OrderExpressDialog.dismiss()
                                }
                            } else {
                                // Shows the server's message, or "Error" when there is no response
                                // or no message.
                                ToastUtil.showToast(
                                    if (data?.msg != null) data.msg else "Error"
                                )
                            }
                        })
                    }

                    override fun onFail(e: Throwable?) {
                        MainThreadExecutor.runOnMainThread(Runnable {
                            ToastUtil.showToast(
                                e.toString()
                            )
                        })
                    }

                    // Clears the flag and the loading indicator so that the next confirm can send
                    // again.
                    override fun onComplete() {
                        isLoading = false
                        hideNormalLoading()
                    }
                })
        }
    }

    private fun setFormInfo() {
        // Only text that RegexUtil.float accepts is turned into a number; anything else counts as
        // zero. For example, "2.5" shows as 2.5 followed by the miles unit.
        val distance = if (RegexUtil.float(form.deliveryRange))
            BigDecimal(CommonUtil.checkNull(form.deliveryRange, "0"))
        else "0".toBigDecimal()
        binding?.run {
            etName.text = form.clientName ?: ""
            etPhone.text = form.clientPhoneNum ?: ""
            tvAddr1.setText(form.clientAddress)
            etAddr2.setText(form.clientSupplementAddress)
            tvState.text = form.clientState
            tvCity.text = form.clientCity
            tvZip.text = form.clientPostalCode
            tvDistance.text =
                if (distance > "0".toBigDecimal()) String.format(
                    "%s%s",
                    distance,
                    ResourcesUtils.getString(R.string.unit_length_miles)
                ) else ""
            // A zero or unparsable distance hides the label, matching the empty text set just
            // above.
            tvDistance.visibility = if (!distance.let { it > 0.toBigDecimal() }) View.GONE else View.VISIBLE
        }
    }

    private fun getFormInfo(): FormInfo {
        binding?.run {
            // Name and phone are copied as they are, while the address fields are trimmed.
            form.clientName = etName.text
            form.clientPhoneNum = etPhone.text
            form.clientAddress = tvAddr1.text.toString().trim()
            form.clientSupplementAddress = etAddr2.text.toString().trim()
            form.clientState = tvState.text.toString().trim()
            form.clientCity = tvCity.text.toString().trim()
            form.clientPostalCode = tvZip.text.toString().trim()
        }

        return form
    }

    private fun validate(success: (() -> Unit)? = null) {
        // Both checks run before either result is tested, so both fields can show their errors at
        // the same time.
        var isNameValid = validateName()
        var isPhoneValid = validatePhone()

        if (!isNameValid || !isPhoneValid)
            return

        success?.invoke()
    }

    private fun validateName(): Boolean {
        // A field that is hidden for this mode always passes.
        if (!isName)
            return true
        // Only an explicit false from validate counts as invalid, so a missing binding passes.
        val isNameValid = !(binding?.etName?.validate() == false)
        if (!isNameValid) {
            binding?.etName?.error = ResourcesUtils.getString(R.string.enter_full_name)
            return false
        }

        return true
    }

    private fun validatePhone(): Boolean {
        if (!isPhone)
            return true
        // Same rule as the name check: only an explicit false fails, and the error text is set on
        // the phone field.
        val isPhoneValid = !(binding?.etPhone?.validate() == false)
        if (!isPhoneValid) {
            binding?.etPhone?.error = ResourcesUtils.getString(R.string.regex_phone)
            return false
        }

        return true
    }
}
