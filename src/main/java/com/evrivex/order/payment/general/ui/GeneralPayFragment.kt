/*
 * Shows a grid of payment methods and hands each tap to GeneralPayViewModel, which runs the
 * payment and reports a PayResultInfo back through a callback. The host changes behaviour by
 * setting hook properties. Each setter stores the value and, once the fragment is added, also
 * pushes it to the view model, while onCreate copies every stored value across, so hooks set
 * before attachment still arrive. Arguments built by with() are read in onCreate and choose the
 * columns, title visibility, item layout and user-method support. A permission-gated input dialog
 * adds custom methods, and a long press removes them.
 */
package com.evrivex.order.payment.general.ui

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.databinding.LayoutGeneralPayBinding
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.payment.adapter.PaymentSubjectAdapter
import com.evrivex.order.payment.cal.PaymentRemainResponse
import com.evrivex.order.payment.general.model.PayResultInfo
import com.evrivex.order.payment.general.viewmodel.GeneralPayViewModel
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.dialog.InputDialog
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.oneclick.AntiShake
import com.sunmi.widget.dialog.HintDialog
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 支付的Fragment，里面加载的adapter可自定义。
 * 这里提供的一些属性，可通过自定义的属性修改任何需要修改的地方
 */

class GeneralPayFragment : BaseLayoutFragment<LayoutGeneralPayBinding>() {

    /**
     * Receives this fragment at the end of initData, after the payMethods collection has started,
     * so the host can configure it or call enablePay and disablePay from there.
     */
    var initDataWhenCreated:((GeneralPayFragment)->Unit)? = null


    /**
     * Runs after a custom payment method is added (only when the input text is non-null) and after
     * one is removed.
     */
    var addNewPaymentTypeByUserBlock: (() -> Unit)? = null

    var hookGrantPermissionContent: ((PaymentParamModel) -> String)? = null
        set(value) {
            field = value
            // The isAdded check keeps the setter from reaching the view model before the fragment
            // is attached; onCreate copies the stored value over in that case.
            if (isAdded) {
                vmPay.hooks.hookGrantPermissionContent = value
            }
        }



    /**
     * 在内置支付逻辑开始前执行的hook，可在这里拦截内置的支付逻辑
     */
    var hookBeforeInitPay: ((PaymentParamModel, PaymentRemainResponse, block: () -> Unit) -> Unit)? =
        null
        set(value) {
            field = value
            if (isAdded) {
                vmPay.hookBeforeInitPay = value
            }
        }




    /**
     * The factory may return null; the view model receives it as it is.
     */
    var createPayPresentationDialog: ((PaymentParamModel, PaymentRemainResponse) -> PayPresentationDialog?)? =
        null
        set(value) {
            field = value
            if (isAdded) {
                vmPay.createPayPresentationDialog = value
            }
        }

    /**
     * The second parameter is a completion callback taking a Boolean and an optional message,
     * which the hook is handed along with the result.
     */
    var hookAddPaymentRecord: ((PayResultInfo, (Boolean, String?) -> Unit) -> Unit)? = null
        set(value) {
            field = value
            if (isAdded) {
                vmPay.hooks.hookAddPaymentRecord = value
            }
        }
    var hookPrintTicket: ((PayResultInfo) -> Unit)? = null
        set(value) {
            field = value
            if (isAdded) {
                vmPay.hooks.hookPrintTicket = value
            }
        }
    var hookPrintManualAfterPay: ((PayResultInfo) -> Unit)? = null
        set(value) {
            field = value
            if (isAdded) {
                vmPay.hooks.hookPrintManualAfterPay = value
            }
        }


    /**
     * 支付完成后的回调
     * @return 是否需要关闭当前界面
     */
    var paymentComplete: ((PayResultInfo) -> Boolean)? = null

    /**
     * Passed to the view model as its default list; it is not shown by this class directly but
     * through the payMethods flow.
     */
    var defaultMethods: List<PaymentSubjectModel> = emptyList()
        set(value) {
            field = value
            if (isAdded) {
                vmPay.defaultMethods = value
            }
        }

    /**
     * Scoped to this fragment, so it survives configuration changes of this fragment but not its
     * removal.
     */
    private val vmPay: GeneralPayViewModel by viewModels()

    /**
     * 默认允许部分支付银行卡
     */
    var isAllowCardPartialPay = true
        set(value) {
            field = value
            if (isAdded) {
                vmPay.isAllowCardPartialPay = value
            }
        }


    /**
     * Lazy, so the adapter is first built in initView, after onCreate has read
     * layoutItemPaymentMethod from the arguments.
     */
    private val paymentAdapter: PaymentSubjectAdapter by lazy {
        PaymentSubjectAdapter(layoutItemPaymentMethod)
    }

    /**
     * Replacing the dialog dismisses the previous one, so assigning null in onDestroyView closes
     * any input dialog still open.
     */
    private var inputDialog: InputDialog? = null
        set(value) {
            field?.dismissAllowingStateLoss()
            field = value
        }
    /**
     * True while an input dialog opened by showAddPayModeDialog is expected on screen; it is
     * cleared by any click on that dialog.
     */
    private var showInputDialog = false
    private var supportUserMethod = false
    private var showColumns = 2
    private var isShowTitleChoose = true
    private var layoutItemPaymentMethod = R.layout.item_payment_subject

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the field initialisers stay in force; each one also serves as the
        // default when its key is absent.
        arguments?.apply {
            supportUserMethod = getBoolean("supportUserMethod", supportUserMethod)
            isShowTitleChoose = getBoolean("showTitleChoose", isShowTitleChoose)
            showColumns = getInt("showColumns", showColumns)
            layoutItemPaymentMethod = getInt("layoutItemPaymentMethod", layoutItemPaymentMethod)
        }
        // Pushes values set before attachment, when the setters skipped the view model.
        vmPay.defaultMethods = defaultMethods
        vmPay.isAllowCardPartialPay = isAllowCardPartialPay
        vmPay.hookBeforeInitPay = hookBeforeInitPay
        vmPay.createPayPresentationDialog = createPayPresentationDialog
        vmPay.hooks.hookGrantPermissionContent = hookGrantPermissionContent

        vmPay.hooks.hookGrantPermissionContent = hookGrantPermissionContent
        vmPay.hooks.hookAddPaymentRecord = hookAddPaymentRecord
        vmPay.hooks.hookPrintTicket = hookPrintTicket
        vmPay.hooks.hookPrintManualAfterPay = hookPrintManualAfterPay
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initAction()
        initData()
    }

    private fun initView() {
        // Paired with startScreensaver in onDestroyView, so the screensaver is held off only while
        // the view exists.
        SettingManger.stopScreensaver()

        binding.rvPaymentMethods.layoutManager = GridLayoutManager(context, showColumns)
        binding.rvPaymentMethods.adapter = paymentAdapter
        binding.rvPaymentMethods.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every item gets a front_20px gap on its right and bottom edges and none on the
                // left or top.
                outRect.set(
                    0,
                    0,
                    resources.getDimensionPixelSize(R.dimen.front_20px),
                    resources.getDimensionPixelSize(R.dimen.front_20px)
                )
            }
        })
        // 类型为"3"或没有类型的条目占满两列
        paymentAdapter.setSpanSizeLookup { _, position ->
            when (paymentAdapter.getItem(position)?.type) {
                // With the default two columns, such an item takes a whole row; other items take
                // half.
                null, "3" -> 2
                else -> 1
            }
        }
        binding.tvTitleChooseMethod.visibility = if (isShowTitleChoose) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        inputDialog = null
        SettingManger.startScreensaver()
        super.onDestroyView()
    }

    private fun initAction() {
        paymentAdapter.setOnItemClickListener { _, _, position ->
            if (AntiShake.check("paymentAdapter")) {
                return@setOnItemClickListener
            }

            // Taps are ignored while the view model flags payment as disabled; the completion
            // callback below re-enables it.
            if (vmPay.payDisableFlag.value) {
                return@setOnItemClickListener
            }
            val paymentBean: PaymentSubjectModel = paymentAdapter.data[position]
            if (paymentBean.isOtherPayment()) {
                showAddPayModeDialog()
            } else {
                // The callback receives the result. Only a true return from paymentComplete pops
                // the back stack; a false return or no callback keeps the screen open. enablePay
                // runs in both cases.
                vmPay.initPay(paymentBean) {
                    if (paymentComplete?.invoke(it) == true) {
                        lifecycleScope.launch {
                            // Launched in lifecycleScope rather than called directly from the
                            // payment callback.
                            parentFragmentManager.popBackStack()
                        }
                    }
                    enablePay()
                }
            }

        }
        // A long press on a built-in method does nothing and is not consumed.
        paymentAdapter.setOnItemLongClickListener { _, _, position ->
            val paymentBean: PaymentSubjectModel = paymentAdapter.data[position]
            if (paymentBean.isCustomerAddedPayment()) {
                showDeletePayModeDialog(position)
            }
            // Consumes the long press only when the delete dialog is shown.
            paymentBean.isCustomerAddedPayment()
        }
    }

    private fun initData() {
        vmPay.supportUserMethod = supportUserMethod
        // Collected in the view lifecycle scope, so collection stops in onDestroyView and restarts
        // with a new view.
        vmPay.payMethods.onEach {
            paymentAdapter.setNewData(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        initDataWhenCreated?.invoke(this)
        // Lets the view model pass views it wants shown to addBaseShowView.
        vmPay.hooks.hookAddShowDialog = {
            addBaseShowView(it)
        }
    }

    /**
     * Public so the host can re-enable taps, for example from initDataWhenCreated.
     */
    fun enablePay() {
        vmPay.enablePay()
    }

    fun disablePay() {
        vmPay.disablePay()
    }
    private fun showAddPayModeDialog() {
        // Requires the CustomPayment permission; the block given to show opens the input dialog.
        GrantDialog.Builder(
            context, *arrayOf(
                UserPermissionEnum.CustomPayment
            )
        ).setHeader(ResourcesUtils.getString(R.string.add) + " " + UserPermissionEnum.CustomPayment.permissionName)
            .show {
                // Stops a second input dialog from opening while one is shown; the flag is cleared
                // when any dialog button is clicked, and is ignored once the dialog is gone.
                if (showInputDialog && inputDialog?.isAdded == true) {
                    return@show
                }
                // Assigning through the setter dismisses any earlier input dialog first.
                inputDialog = InputDialog()
                inputDialog?.setTitle(getString(R.string.pay_add_pay_mode))
                inputDialog?.setOnClickListener { v: View ->
                    showInputDialog = false
                    when (v.id) {
                        // btn_two adds the typed name as a custom method; any other button only
                        // closes the dialog.
                        R.id.btn_two -> {
                            inputDialog?.inputString?.let {
                                vmPay.addCustomerPayment(it)
                                addNewPaymentTypeByUserBlock?.invoke()
                            }

                        }
                        else -> {
                        }
                    }
                    inputDialog?.dismissAllowingStateLoss()
                    // Restores full-screen mode after the dialog closes.
                    setFullScreen()
                }
                showInputDialog = true
                inputDialog?.show(this.childFragmentManager, "InputDialog1")
            }


    }

    private fun showDeletePayModeDialog(position: Int) {
        // 位置减去第一个自定义支付方式之前的条目数，得到在自定义支付方式中的下标
        var index = 0
        // Counts the entries before the first user-added one. Example: for [Cash, Card, CustomA,
        // CustomB], a long press on position 3 gives index 2, so removeCustomerPayment receives 1,
        // which is CustomB.
        for (item in paymentAdapter.data) {
            if (item.isCustomerAddedPayment()) {
                break
            } else {
                index++
            }
        }
        HintDialog.Builder()
            .setTitle(getString(R.string.pay_mode_delete_title))
            .setContent(getString(R.string.pay_mode_delete_content))
            .setNegativeButton(
                getString(R.string.cancel)
            ) { dialog: Dialog -> dialog.dismiss() }
            .setPositiveButton(
                getString(R.string.confrim)
            ) { dialog: Dialog ->
                vmPay.removeCustomerPayment(position - index)
                // Notifies the host after removal, the same block used after an add.
                addNewPaymentTypeByUserBlock?.invoke()
                dialog.dismiss()
                setFullScreen()
            }
            .build(context)
            .show()
    }

    companion object {
        /**
         * Here showTitleChoose defaults to false, while the field defaults to true, so fragments
         * built this way hide the title unless asked. initDataWhenCreated is set on the instance
         * and is not placed in the Bundle.
         */
        @JvmStatic
        fun with(
            showTitleChoose: Boolean = false,
            showColumns: Int = 2,
            supportUserMethod: Boolean = false,
            layoutItemPaymentMethod: Int = R.layout.item_payment_subject,
            initDataWhenCreated: ((GeneralPayFragment) -> Unit)? = null
        ): GeneralPayFragment {
            val mGeneralPayFragment = GeneralPayFragment()
            val bundle = Bundle()
            bundle.putInt("showColumns", showColumns)
            bundle.putBoolean("supportUserMethod", supportUserMethod)
            bundle.putBoolean("showTitleChoose", showTitleChoose)
            bundle.putInt("layoutItemPaymentMethod", layoutItemPaymentMethod)
            mGeneralPayFragment.arguments = bundle
            mGeneralPayFragment.initDataWhenCreated = initDataWhenCreated
            return mGeneralPayFragment
        }

    }
}
