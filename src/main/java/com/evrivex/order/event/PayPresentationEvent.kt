/*
 * Carries the state for one payment presentation scene, picked by scenes, plus whether it targets
 * the main screen. The other fields are mutable and grouped by scene in the comments; a sender
 * fills those its scene uses, and the rest keep their defaults.
 */
package com.evrivex.order.event

import android.graphics.Bitmap
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.bean.TipSettingsBean
import com.evrivex.order.payment.state.PayPresentationScenes
import com.evrivex.order.payment.state.ReceiptGetMethod

class PayPresentationEvent(val scenes: PayPresentationScenes, val mainScreen: Boolean) {

    /*PAY_METHOD*/
    var currentPayPrice: String? = null

    /*CHOOSE_TIP*/
    var customerSetTipValue: String? = null
    var needSignatureForTipAfterPay: Boolean = false
    var signatureName: String? = null
    var signNameBitmap: Bitmap? = null

    /*WAIT_SIGN_TIP*/
    var deviceReadySeconds: Int = 0

    /*ORDER_RESULT*/
    var order: OrderInfoBean? = null
    var printReceiptGetMethod: ReceiptGetMethod? = null
    var ticketSelectMethod: ReceiptGetMethod? = null

    var tipList: List<TipSettingsBean>? = null
    /**
     * Starts at -1, which is outside any valid list index.
     */
    var previousSelectedPositionBeforeCustom = -1
    var displayCanOperation: Boolean = true
    /**
     * Stays -1 until a sender sets a device type.
     */
    var deviceType: Int = -1

    //email or phone
    var inputPhone = ""
    var inputEmail = ""
    var isPrint = true //是否需要打印 true:需要,false:不需要

    var keyboardInput: String? = null

    var showMsg: String? = null
}
