/*
 * Hosts the gift card screens in a full-screen dialog that can't be cancelled, stacking child
 * fragments and starting with the management screen. Child screens call createCardNoPay or
 * loadNoPay, which dismiss the dialog and show a success dialog. They can also call goPay, which
 * hides the dialog and opens the pay fragment through the parent SettingFragment. The pay result
 * comes back under REQUEST_CODE and either dismisses with a message or shows the dialog again.
 */
package com.evrivex.order.giftcard.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.evrivex.order.R
import com.evrivex.order.base.BaseActivity
import com.evrivex.order.base.NormalDialogFragment
import com.evrivex.order.giftcard.bean.CreateGiftCardBundle
import com.evrivex.order.giftcard.bean.CreateGiftCardModel
import com.evrivex.order.giftcard.bean.GiftCard
import com.evrivex.order.giftcard.bean.GiftCardSearchVO
import com.evrivex.order.giftcard.fragment.GiftCardDetailFragment
import com.evrivex.order.giftcard.fragment.GiftCardManageFragment
import com.evrivex.order.giftcard.mvp.GiftCardPresenter
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.payment.mvp.GiftCardPayPresenter
import com.evrivex.order.payment.ui.GiftCardPayFragment
import com.evrivex.order.setting.SettingFragment

class GiftCardRootDialog : NormalDialogFragment() {

    companion object {
        /**
         * Key the pay flow's result is read under, on the activity's fragment manager.
         */
        const val REQUEST_CODE: String = "giftCardPayRequestCode"
    }

    private val cardPresenter: GiftCardPresenter by lazy {
        GiftCardPresenter()
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps don't close it, so iv_close or a success result is the
        // only way out.
        isCancelable = false
    }

    override fun bindView(rootView: View) {
        super.bindView(rootView)
        setFullScreen()
        start(GiftCardManageFragment())
        rootView.findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        // Result of the gift card payment flow started from goPay.
        activity?.supportFragmentManager?.setFragmentResultListener(
            REQUEST_CODE,
            this
        ) { requestKey, result ->
            val success = result.getBoolean("success")
            // Type 1 shows the card-created message, and any other type shows the load message.
            if (success) {
                dismiss()
                val type = result.getInt("type")
                if (type == 1) {
                    AutoMissSuccessDialog(
                        requireContext(),
                        getString(R.string.giftcard_create_success)
                    ).show()
                } else {
                    AutoMissSuccessDialog(requireContext(), getString(R.string.load_success)).show()
                }
            } else {
                // If payment went through but the flow failed, the card is looked up by number,
                // using "" when cardNum is missing. Its detail screen then opens without a back
                // button.
                if (result.getBoolean("hasPay")) {
                    (activity as BaseActivity).showLoading()
                    cardPresenter.searchGiftCard(result.getString("cardNum") ?: "") { giftCard, error, code ->
                        (activity as BaseActivity).hideLoading()
                        (giftCard as? GiftCardSearchVO)?.let {
                            start(GiftCardDetailFragment(it).apply {
                                requireArguments().putBoolean("showBack", false)
                            })
                        }
                    }
                }
                // Reverses the hide in goPay so a failed flow returns here.
                dialog?.show()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_giftcard_root
    }

    fun start(fragment: Fragment) {
        // Screens are added on top, not replaced, so earlier ones stay beneath and back pops to
        // them.
        childFragmentManager.beginTransaction().add(R.id.fl_fragments_container, fragment)
            .addToBackStack(fragment.javaClass.name).commit()
    }

    fun goPay(data: GiftCard, payType: Int, orderId: String = "") {
        // Hidden rather than dismissed, so the listener bound to this fragment can still get the
        // pay result.
        dialog?.hide()
        // Fails with a ClassCastException unless this dialog is shown as a child of
        // SettingFragment.
        val fragment = parentFragment as SettingFragment
        // The pay fragment gets no arguments, so it reads its data from this global.
        GlobalDataManger.createGiftCardBundle = CreateGiftCardBundle(
            CreateGiftCardModel.generalCreateGiftCardModel(data),
            payType,
            orderId
        )
        fragment.startNewTaskFragment(GiftCardPayFragment.newGiftCardPayFragment())
    }

    fun createCardNoPay(data: GiftCard) {
        (activity as BaseActivity).showLoading()
        // On a null cardInfo, only the loading view is hidden, and the dialog stays open with no
        // message.
        GiftCardPayPresenter().createCardNoPay(data) { cardInfo, error, code ->
            (activity as BaseActivity).hideLoading()
            if (cardInfo != null) {
                dismiss()
                AutoMissSuccessDialog(
                    requireContext(),
                    getString(R.string.giftcard_create_success)
                ).show()
            }
        }
    }

    fun loadNoPay(data: GiftCard) {
        (activity as BaseActivity).showLoading()
        GiftCardPayPresenter().loadNoPay(data) { load, error, code ->
            (activity as BaseActivity).hideLoading()
            // As in createCardNoPay, a null result leaves the dialog open with no message.
            if (load != null) {
                dismiss()
                AutoMissSuccessDialog(
                    requireContext(),
                    getString(R.string.load_success)
                ).show()
            }
        }
    }
}
