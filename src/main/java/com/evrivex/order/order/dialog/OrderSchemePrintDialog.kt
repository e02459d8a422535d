/*
 * Lets the user pick which print schemes to run for an order and passes the chosen ones to a
 * caller-supplied callback. initData gathers order, kitchen, label and packer-only schemes from
 * NewPrintManger into OrderPrintSchemeItemModel rows. Row clicks toggle each model's selected flag
 * independently of the others. On print, the selected schemes are ordered; if any of them is a
 * kitchen, packer or label scheme, a GrantDialog for the ReprintKitchen permission is shown and
 * the callback and dismiss run inside the block passed to its show call, and otherwise they run at
 * once.
 */
package com.evrivex.order.order.dialog

import android.content.Context
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.databinding.OrderSchemePrintDialogBinding
import com.evrivex.order.order.adapter.OrderSchemePrintAdapter
import com.evrivex.order.order.viewmodel.OrderPrintSchemeItemModel
import com.evrivex.order.printer.NewPrintManger
import com.evrivex.order.printer.PrintSchemeTypeEnum
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.ui.view.MaxLinearLayoutManager
import com.evrivex.order.ui.view.recyclerview.LinearSpacesItemDecoration
import com.evrivex.order.utils.oneclick.AntiShake

/**
 Description: 打印方案选择
 */
class OrderSchemePrintDialog(
    val orderBean: OrderBean,
    context: Context
) :
    BaseCenterPopupView<OrderSchemePrintDialogBinding>(context) {

    /**
     * Receives the selected schemes after NewPrintManger.getRealPrintSchemeList has processed them
     * for orderBean; if it is null, printing only dismisses the dialog.
     */
    var schemePrintBlock: ((List<PrintSchemeEntity>) -> Unit)? = null

    private val schemePrintAdapter = OrderSchemePrintAdapter()

    override fun beforeShow() {
        super.beforeShow()
        // Returns early while _binding is null, so the texts are only set once the binding exists.
        if (_binding == null) return
        binding.topTip.setText(R.string.printer_selection)
        binding.btnPrint.setText(R.string.print_start)
    }

    override fun onCreate() {
        super.onCreate()
        initData()
        initAction()
    }

    override fun setupViews() {
        super.setupViews()
        binding.orderSchemeRecycleView.apply {
            // The front_780px dimension, in pixels, is passed to MaxLinearLayoutManager as its
            // height argument.
            val height: Int = resources.getDimensionPixelSize(R.dimen.front_780px)
            layoutManager = MaxLinearLayoutManager(context, height)
            adapter = schemePrintAdapter
            addItemDecoration(LinearSpacesItemDecoration(20))
        }
    }

    private fun initData() {
        val list: MutableList<PrintSchemeEntity> = mutableListOf()
        list.addAll(NewPrintManger.getOrderSchemeList(orderBean))
        list.addAll(NewPrintManger.getKitchenSchemeList(orderBean))
        list.addAll(NewPrintManger.getLabelSchemeList(orderBean))
        // The four groups are appended in this fixed order, which is also the order in which the
        // rows are shown.
        list.addAll(NewPrintManger.getOnlyShowPackerSchemeList(orderBean))
        // Only order schemes are preselected
        schemePrintAdapter.setNewData(list.map {
            OrderPrintSchemeItemModel(
                printSchemeEntity = it
            )
        }.onEach {
            // A model whose printSchemeEntity is null is never preselected.
            it.selected =
                it.printSchemeEntity != null && it.printSchemeEntity?.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER.value
        })

    }


    private fun initAction() {
        binding.closeDialog.setOnClickListener {
            dismiss()
        }

        // Each click flips only the tapped row, so any number of schemes, including none, can be
        // chosen.
        schemePrintAdapter.setOnItemClickListener { adapter, view, position ->
            schemePrintAdapter.data[position].let {
                it.selected = !it.selected
                schemePrintAdapter.notifyItemChanged(position)
            }

        }

        binding.btnPrint.setOnClickListener {
            if (AntiShake.check("print_confirm_button")) return@setOnClickListener

            val targetPrintersRelatedToKitchen = listOf(
                PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN.value,
                PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_PACKER.value,
                PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_LABEL.value,
            )

            // Schemes of type 1 and 5 are printed first
            val printSchemeEntityList =
                schemePrintAdapter.data.filter { it.selected }
                    .sortedBy {
                        // sortedBy with a Boolean key puts false before true and keeps the
                        // existing order among equal keys, so types 1 and 5 move to the front. For
                        // example, selected types [3, 1, 2, 5] give keys [true, false, true,
                        // false] and the result [1, 5, 3, 2]; mapNotNull then drops rows that have
                        // no entity.
                        it.printSchemeEntity?.type != 1
                                && it.printSchemeEntity?.type != 5
                    }.mapNotNull { it.printSchemeEntity }
            val tempList = printSchemeEntityList.map { it.type }
            // True when any selected type is kitchen, packer or label. With nothing selected this
            // is false, and the callback still runs with an empty input list.
            val isKitchenPrinters =
                targetPrintersRelatedToKitchen.intersect(tempList).any()
            if (isKitchenPrinters) {


                // The current activity from ActivtyInstance, not this popup's context, is used as
                // the context for the permission dialog.
                GrantDialog.Builder.newInstance(
                    ActivtyInstance.getInstance().current() as Context,
                    UserPermissionEnum.ReprintKitchen
                ).show {
                    schemePrintBlock?.invoke(
                        NewPrintManger.getRealPrintSchemeList(
                            orderBean,
                            printSchemeEntityList
                        )
                    )
                    // In this branch the scheme dialog stays open until the block passed to show
                    // runs.
                    dismiss()
                }

            } else {
                schemePrintBlock?.invoke(
                    NewPrintManger.getRealPrintSchemeList(
                        orderBean,
                        printSchemeEntityList
                    )
                )
                dismiss()
            }


        }

    }

    override fun getImplLayoutId(): Int = R.layout.order_scheme_print_dialog

}
