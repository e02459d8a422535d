/*
 * A fragment that shows payment options in a two-column grid and routes taps on them. A tap passes
 * a debounce check and the payDisableFlag gate. An "other payment" item then opens a permission
 * dialog that leads to an input dialog for adding a custom method. Any other item is first offered
 * to checkOrderCompletedCallback, which can block it, and is then passed to callBack. A long press
 * on a custom-added item asks to delete it. Additions and deletions go through
 * PaymentSubjectManger and then addNewPaymentTypeByUserBlock. The grid itself changes only when
 * loadPaymentSubjects is called with new data.
 */
package com.evrivex.order.payment.ui.paymethod

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.databinding.PaymentSubjectLayoutBinding
import com.evrivex.order.payment.adapter.PaymentSubjectAdapter
import com.evrivex.order.payment.viewmodel.PaymentSubjectManger
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.dialog.InputDialog
import com.evrivex.order.ui.fragment.base.NoBackFragment
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.oneclick.AntiShake
import com.sunmi.widget.dialog.HintDialog

/**
 * 支付项目布局
 */
class PaymentSubjectFragment : NoBackFragment() {
    /**
     * Set in initBinding and cleared in onDestroyView; reading binding outside that window fails
     * on the non-null assertion.
     */
    private var _binding: PaymentSubjectLayoutBinding? = null
    private val binding get() = _binding!!
    private var paymentAdapter: PaymentSubjectAdapter = PaymentSubjectAdapter()

    private var inputDialog: InputDialog? = null

    // 添加自定义支付成功的回调
    var addNewPaymentTypeByUserBlock: (() -> Unit)? = null

    /**
     * Toggled by enablePay and disablePay; while true, taps are ignored, but long-press deletion
     * still works.
     */
    var payDisableFlag = false
    override fun initView() {
        val gridLayoutManager = GridLayoutManager(context, 2)
        binding.paymentSubjectRecycleView.layoutManager = gridLayoutManager
        binding.paymentSubjectRecycleView.adapter = paymentAdapter
        // Each cell gets a front_20px gap on its right and bottom sides only.
        binding.paymentSubjectRecycleView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.set(
                    0,
                    0,
                    resources.getDimensionPixelSize(R.dimen.front_20px),
                    resources.getDimensionPixelSize(R.dimen.front_20px)
                )
            }
        })
        // Items of type "3" fill both columns, e.g. a full-width row, and a position with no item
        // also spans 2.
        paymentAdapter.setSpanSizeLookup { gridLayoutManager, position ->
            val data = paymentAdapter.getItem(position) ?: return@setSpanSizeLookup 2
            if (data.type == "3") {
                return@setSpanSizeLookup 2
            }
            return@setSpanSizeLookup 1
        }

        paymentAdapter.setOnItemClickListener { adapter, _, position ->
            if (AntiShake.check("paymentAdapter")) {
                return@setOnItemClickListener
            }
            if (payDisableFlag) {
                return@setOnItemClickListener
            }
            val data = adapter.data[position] as PaymentSubjectModel
            if (data.isOtherPayment()) {
                // 1、弹出通过权鉴框确认是否有权限
                showAddPayModeDialog()
                return@setOnItemClickListener
            }
            // This runs after the other-payment branch, so adding a method stays possible even
            // when the callback would block a selection.
            if (checkOrderCompletedCallback?.invoke() == true) {
                return@setOnItemClickListener
            }
            callBack?.let { it(data) }
        }
        paymentAdapter.setOnItemLongClickListener { adapter, _, position ->
            val isCustomerAddedPayment = (adapter.data[position] as PaymentSubjectModel).isCustomerAddedPayment()
            if (isCustomerAddedPayment) {
                showDeletePayModeDialog(position)
            }
            // Returning true consumes the long press only for custom items, so other items fall
            // through.
            return@setOnItemLongClickListener isCustomerAddedPayment
        }
    }

    /**
     * Returning true stops the tapped payment from reaching callBack.
     */
    var checkOrderCompletedCallback: (() -> Boolean)? = null

    override fun initData() {
    }

    override fun initPresenter() {
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = PaymentSubjectLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getLayoutResource(): Int = R.layout.payment_subject_layout

    // 在onDestroyView中清理
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    // 刷新RecycleView
    fun loadPaymentSubjects(data: List<PaymentSubjectModel>) {
        paymentAdapter.setNewData(data)
    }

    var callBack: ((PaymentSubjectModel) -> Unit)? = null

    /**
     * Keeps a second InputDialog from opening while one is showing; the dialog's click listener
     * clears it.
     */
    private var showInputDialog = false
    private fun showAddPayModeDialog() {
        // The input dialog is built only inside the block handed to the GrantDialog's show call
        // for the CustomPayment permission.
        GrantDialog.Builder(context, *arrayOf(UserPermissionEnum.CustomPayment))
            .setHeader(ResourcesUtils.getString(R.string.add) + " " + UserPermissionEnum.CustomPayment.permissionName)
            .show {
                if (!showInputDialog) {
                    inputDialog = InputDialog()
                    inputDialog?.setTitle(getString(R.string.pay_add_pay_mode))
                    inputDialog?.setOnClickListener {
                        // InputDialog关闭了。
                        showInputDialog = false
                        // Only btn_two saves the input; any other button just closes the dialog.
                        if (it.id == R.id.btn_two) {
                            // 拿输入框的输入值
                            val inputString = inputDialog?.getInputString()
                            // A null input is skipped, but any non-null text, including empty, is
                            // passed to addCustomerPayment.
                            if (inputString != null) {
                                PaymentSubjectManger.addCustomerPayment(inputString)
                                addNewPaymentTypeByUserBlock?.invoke()
                            }
                        }
                        // 关闭Dialog
                        inputDialog?.dismissAllowingStateLoss()
                        setFullScreen()
                    }
                    showInputDialog = true
                    inputDialog?.show(childFragmentManager, "InputDialog1")
                }
            }
    }

    private fun showDeletePayModeDialog(position: Int) {
        // 计算得到当前下标是自定义数据的第几位
        var customerPaymentMethodOffset = 0
        for (model in paymentAdapter.data) {
            if (model.isCustomerAddedPayment()) {
                break
            }
            customerPaymentMethodOffset ++
        }
        val deletePosition = position - customerPaymentMethodOffset
        HintDialog.Builder()
            .setTitle(getString(R.string.pay_mode_delete_title))
            .setContent(getString(R.string.pay_mode_delete_content))
            .setNegativeButton(getString(R.string.cancel)) {
                it.dismiss()
            }
            .setPositiveButton(getString(R.string.confrim)) {
                // The adapter is not touched here; the list changes only when new data arrives
                // through loadPaymentSubjects.
                PaymentSubjectManger.removeCustomerPayment(deletePosition)
                addNewPaymentTypeByUserBlock?.invoke()
                it.dismiss()
                setFullScreen()
            }
            .build(context)
            .show()
    }

    // 解除UI禁用
    fun enablePay() {
        payDisableFlag = false
    }
    // 禁用付款选项点击
    fun disablePay() {
        payDisableFlag = true
    }
}
