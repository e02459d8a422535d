/*
 * Builds the button row at the bottom of the table ordering menu. Each loadActions function
 * creates new button views through loadView on the given TableOrderMenuActionLinearLayout, styles
 * them, and wraps each in a ViewConfig carrying a weight and an optional margin. It then passes
 * the complete list to updateChildren in a single call. Every button is bound by addActionEvent to
 * one ACTION_* code, and a click calls the caller's single action lambda with that code, so the
 * caller branches on the integer. Nothing is stored between calls: each call makes fresh views and
 * listeners, and the Boolean parameters only decide which buttons exist or are enabled.
 */
package com.evrivex.order.table.ui

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.evrivex.order.R
import com.evrivex.order.common.ext.loadView
import com.evrivex.order.table.view.TableOrderMenuActionLinearLayout
import com.evrivex.order.table.view.TableOrderMenuActionLinearLayout.ViewConfig
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.oneclick.AntiShake

/**
 * A stateless holder with no fields other than the constants. The functions differ only in which
 * buttons they build, in what order, and with which flags. None of them returns the views it
 * creates, so the caller can only change the row by calling another (or the same) function again.
 */
object TableOrderMenuFragmentExt {

    /**
     * Click codes passed to the action lambda. All nine values are distinct, so a single when
     * block in the caller can route every button. A button's code is fixed when addActionEvent
     * runs, not read at click time.
     */
    const val ACTION_PLATE = 1
    const val ACTION_PAY = 2
    const val ACTION_SEND_ORDER = 3
    const val ACTION_CLEAR_ORDER = 4
    const val ACTION_SEND_ORDER_AND_PAY = 5

    /**
     * Codes for the print, split and cancel-split buttons, which only the print, pay and split
     * functions further down emit.
     */
    const val ACTION_PRINT = 6
    const val ACTION_SPLITE = 7
    const val ACTION_CANCEL_SPLITE = 8
    /**
     * Kept separate from ACTION_PAY even though both kinds of button show R.string.pay. The
     * pay-first functions emit 9 and the plate/pay functions emit 2, so the caller can tell which
     * layout the click came from.
     */
    const val ACTION_PAY_FIRST = 9

    /**
     * ACTION_PLATE +
     * ACTION_SEND_ORDER_AND_PAY +
     * ACTION_SEND_ORDER
     */
    fun loadActionsOfPlateAndSendPayAndSendOrder(
        linearLayout: TableOrderMenuActionLinearLayout,
        plateNumber: String,
        action: (actionType: Int) -> Unit
    ) {
        // The plate view is the whole inflated plate layout, not a TextView. Its click listener
        // sits on that root, while the number is written into the child tv_order_num_card.
        val viewFlPlate = linearLayout.loadView(R.layout.table_order_menu_action_plate_linear_layout).apply {
            // An empty plateNumber skips the assignment, so the child keeps whatever text the
            // layout itself defines. For example, "" leaves the default and "12" shows 12.
            if (!TextUtils.isEmpty(plateNumber)) {
                findViewById<TextView>(R.id.tv_order_num_card).text = plateNumber
            }
            addActionEvent(ACTION_PLATE, action)
        }
        // The cast assumes the root of table_order_menu_action_text_view is a TextView. If that
        // layout's root changes, every text button in this object throws ClassCastException here.
        val viewTvCheckAndOrder = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
            text = ResourcesUtils.getString(R.string.order_and_check)
            background = AppCompatResources.getDrawable(context, R.drawable.order_btn_bg_grey)
            // The listener is attached although the button is disabled two lines down. A disabled
            // view does not deliver taps to its OnClickListener, so ACTION_SEND_ORDER_AND_PAY
            // cannot fire from this button as built.
            addActionEvent(ACTION_SEND_ORDER_AND_PAY, action)
            setTextColor(Color.parseColor("#FFD2D2D2"))
            // Both action buttons in this overload are always disabled with grey text and a grey
            // background. The plate view is the only button here that responds to taps.
            isEnabled = false
        }
        val viewTvOrder = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
            text = ResourcesUtils.getString(R.string.ordering)
            background = AppCompatResources.getDrawable(context, R.drawable.order_btn_bg_grey)
            addActionEvent(ACTION_SEND_ORDER, action)
            setTextColor(Color.parseColor("#FFD2D2D2"))
            isEnabled = false
        }
        // Display order is plate, send-and-pay, then send, each with weight 1. Only the first
        // entry passes leftMargin = 0; the other two keep ViewConfig's default margin.
        var viewConfig = arrayListOf(
            ViewConfig(view = viewFlPlate, layoutWeight = 1f, leftMargin = 0),
            ViewConfig(view = viewTvCheckAndOrder, layoutWeight = 1f),
            ViewConfig(view = viewTvOrder, layoutWeight = 1f)
        )
        linearLayout.updateChildren(viewConfig)
    }
    /**
     * ACTION_PLATE +
     * ACTION_SEND_ORDER +
     * ACTION_SEND_ORDER_AND_PAY
     */
    fun loadActionsOfPlateAndSendPayAndSendOrder(
        linearLayout: TableOrderMenuActionLinearLayout,
        plateNumber: String,
        showSendOrder: Boolean,
        action: (actionType: Int) -> Unit
    ) {
        // This overload differs from the three-argument one: the send-and-pay button stays
        // enabled, and the send button is optional and enabled instead of always present but
        // disabled.
        val viewFlPlate = linearLayout.loadView(
            R.layout.table_order_menu_action_plate_linear_layout
        ).apply {
            if (!TextUtils.isEmpty(plateNumber)) {
                findViewById<TextView>(R.id.tv_order_num_card).text = plateNumber
            }
            addActionEvent(ACTION_PLATE, action)
        }
        val viewTvCheckAndOrder = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
            text = ResourcesUtils.getString(R.string.order_and_check)
            // No text colour is set here, so this button uses the text colour from the layout,
            // unlike the blue send button below, which forces white.
            background = AppCompatResources.getDrawable(context, R.drawable.btn_border_bg_grey)
            addActionEvent(ACTION_SEND_ORDER_AND_PAY, action)
        }
        var viewConfig = ArrayList<ViewConfig>().apply {
            add(ViewConfig(view = viewFlPlate, layoutWeight = 1f, leftMargin = 0))
            add(ViewConfig(view = viewTvCheckAndOrder, layoutWeight = 1f))
        }
        // With showSendOrder false the row has two entries (plate, send-and-pay); with true a
        // third, blue send button is appended at the end with the default margin.
        if (showSendOrder) {
            viewConfig.add(
                ViewConfig(view = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                    text = ResourcesUtils.getString(R.string.ordering)
                    background = AppCompatResources.getDrawable(context, R.drawable.order_btn_bg_blue)
                    addActionEvent(ACTION_SEND_ORDER, action)
                    setTextColor(Color.WHITE)
                }, layoutWeight = 1f)
            )
        }
        linearLayout.updateChildren(viewConfig)
    }

    /**
     * ACTION_SEND_ORDER
     */
    fun loadActionsOfSendOrder(
        linearLayout: TableOrderMenuActionLinearLayout,
        action: (actionType: Int) -> Unit
    ) {
        // A single full-row send button. It is the first entry, so it passes leftMargin = 0.
        linearLayout.updateChildren(
            ArrayList<ViewConfig>().apply {
                add(
                    ViewConfig(view = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                        text = ResourcesUtils.getString(R.string.ordering)
                        background = AppCompatResources.getDrawable(context, R.drawable.order_btn_bg_blue)
                        addActionEvent(ACTION_SEND_ORDER, action)
                        setTextColor(Color.WHITE)
                    }, layoutWeight = 1f, leftMargin = 0)
                )
            }
        )
    }

    /**
     * ACTION_SEND_ORDER_AND_PAY +
     * ACTION_SEND_ORDER
     */
    fun loadActionsOfOrderPayAndSendOrder(
        linearLayout: TableOrderMenuActionLinearLayout,
        action: (actionType: Int) -> Unit
    ) {
        // Two enabled buttons: a bordered send-and-pay button and a blue send button. They are
        // equal width because both have weight 1.
        linearLayout.updateChildren(
            ArrayList<ViewConfig>().apply {
                add(
                    ViewConfig(
                        view = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                            text = ResourcesUtils.getString(R.string.order_and_check)
                            background = AppCompatResources.getDrawable(context, R.drawable.btn_border_bg_grey)
                            addActionEvent(ACTION_SEND_ORDER_AND_PAY, action)
                        }, layoutWeight = 1f, leftMargin = 0
                    )
                )
                // The second entry leaves out leftMargin, so it keeps ViewConfig's default and is
                // set apart from the first button.
                add(
                    ViewConfig(view = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                        text = ResourcesUtils.getString(R.string.ordering)
                        background = AppCompatResources.getDrawable(context, R.drawable.order_btn_bg_blue)
                        addActionEvent(ACTION_SEND_ORDER, action)
                        setTextColor(Color.WHITE)
                    }, layoutWeight = 1f)
                )
            }
        )
    }

    /**
     * ACTION_PAY_FIRST +
     * ACTION_SEND_ORDER
     */
    fun loadActionsOfPayAndSendOrder(
        linearLayout: TableOrderMenuActionLinearLayout,
        action: (actionType: Int) -> Unit
    ) {
        // This pay button emits ACTION_PAY_FIRST, not ACTION_PAY, and is paired with an
        // always-enabled send button.
        linearLayout.updateChildren(
            ArrayList<ViewConfig>().apply {
                add(
                    ViewConfig(
                        view = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                            text = ResourcesUtils.getString(R.string.pay)
                            background = AppCompatResources.getDrawable(context, R.drawable.order_btn_bg_orange)
                            addActionEvent(ACTION_PAY_FIRST, action)
                            setTextColor(Color.WHITE)
                        }, layoutWeight = 1f, leftMargin = 0
                    )
                )
                add(
                    ViewConfig(view = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                        text = ResourcesUtils.getString(R.string.ordering)
                        background = AppCompatResources.getDrawable(context, R.drawable.order_btn_bg_blue)
                        addActionEvent(ACTION_SEND_ORDER, action)
                        setTextColor(Color.WHITE)
                    }, layoutWeight = 1f)
                )
            }
        )
    }

    /**
     * ACTION_PAY_FIRST +
     * ACTION_SEND_ORDER +
     * ACTION_CLEAR_ORDER
     */
    fun loadActionsOfPayFirstCanSendOrderTableOrder(
        linearLayout: TableOrderMenuActionLinearLayout,
        canPay: Boolean, canSendOrder: Boolean, action: (actionType: Int) -> Unit
    ) {
        // Display order is clear order, pay, then send. The clear button takes no flag and is
        // always enabled; pay and send follow canPay and canSendOrder.
        linearLayout.updateChildren(
            ArrayList<ViewConfig>().apply {
                add(
                    ViewConfig(view = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                        text = ResourcesUtils.getString(R.string.table_close1)
                        background = AppCompatResources.getDrawable(context, R.drawable.btn_border_bg_grey)
                        addActionEvent(ACTION_CLEAR_ORDER, action)
                    }, layoutWeight = 1f, leftMargin = 0)
                )
                add(
                    ViewConfig(
                        view = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                            text = ResourcesUtils.getString(R.string.pay)
                            background = AppCompatResources.getDrawable(context, R.drawable.order_btn_bg_orange)
                            addActionEvent(ACTION_PAY_FIRST, action)
                            // Takes its text colour from a colour resource instead of fixed white.
                            // How it looks when enabled or disabled depends on that resource and
                            // on order_btn_bg_orange.
                            setTextColor(ContextCompat.getColor(context, R.color.order_btn_text_color_orange))
                            // With canPay false the button is still shown and still has its
                            // listener, but taps on it are not delivered.
                            isEnabled = canPay
                        }, layoutWeight = 1f
                    )
                )
                add(
                    ViewConfig(view = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                        text = ResourcesUtils.getString(R.string.ordering)
                        background = AppCompatResources.getDrawable(context, R.drawable.pay_first_order_bg)
                        addActionEvent(ACTION_SEND_ORDER, action)
                        setTextColor(Color.WHITE)
                        // canSendOrder only toggles the enabled state. The text stays white
                        // whatever the flag, unlike loadActionsOfClearAndSend, which also greys
                        // the text.
                        isEnabled = canSendOrder
                    }, layoutWeight = 1f)
                )
            }
        )
    }

    /**
     * ACTION_PAY_FIRST +
     * ACTION_CLEAR_ORDER
     */
    fun loadActionsOfPayFirstCanNotSendOrderTableOrder(
        linearLayout: TableOrderMenuActionLinearLayout,
        canPay: Boolean,
        action: (actionType: Int) -> Unit
    ) {
        // Same as the previous function without the send button, giving two equal-weight entries:
        // clear order, then pay gated by canPay.
        linearLayout.updateChildren(
            ArrayList<ViewConfig>().apply {
                add(
                    ViewConfig(view = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                        text = ResourcesUtils.getString(R.string.table_close1)
                        background = AppCompatResources.getDrawable(context, R.drawable.btn_border_bg_grey)
                        addActionEvent(ACTION_CLEAR_ORDER, action)
                    }, layoutWeight = 1f, leftMargin = 0)
                )
                add(
                    ViewConfig(
                        view = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                            text = ResourcesUtils.getString(R.string.pay)
                            background = AppCompatResources.getDrawable(context, R.drawable.order_btn_bg_orange)
                            addActionEvent(ACTION_PAY_FIRST, action)
                            setTextColor(ContextCompat.getColor(context, R.color.order_btn_text_color_orange))
                            isEnabled = canPay
                        }, layoutWeight = 1f
                    )
                )
            }
        )
    }

    /**
     * ACTION_PLATE +
     * ACTION_PAY_FIRST +
     * ACTION_SEND_ORDER
     */
    fun loadActionsOfPayFirstCanSendOrder(
        linearLayout: TableOrderMenuActionLinearLayout,
        plateNumber: String,
        canPay: Boolean,
        canSendOrder: Boolean,
        action: (actionType: Int) -> Unit
    ) {
        // The same pay and send buttons as loadActionsOfPayFirstCanSendOrderTableOrder, but the
        // plate view takes the clear-order button's first slot.
        linearLayout.updateChildren(
            ArrayList<ViewConfig>().apply {
                add(
                    ViewConfig(
                        view = linearLayout.loadView(
                            R.layout.table_order_menu_action_plate_linear_layout
                        ).apply {
                            if (!TextUtils.isEmpty(plateNumber)) {
                                findViewById<TextView>(R.id.tv_order_num_card).text = plateNumber
                            }
                            addActionEvent(ACTION_PLATE, action)
                        }, layoutWeight = 1f, leftMargin = 0
                    )
                )
                add(
                    ViewConfig(
                        view = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                            text = ResourcesUtils.getString(R.string.pay)
                            background = AppCompatResources.getDrawable(context, R.drawable.order_btn_bg_orange)
                            addActionEvent(ACTION_PAY_FIRST, action)
                            setTextColor(ContextCompat.getColor(context, R.color.order_btn_text_color_orange))
                            // canPay and canSendOrder are independent, so for example canPay true
                            // with canSendOrder false shows an active pay button beside a disabled
                            // send button.
                            isEnabled = canPay
                        }, layoutWeight = 1f
                    )
                )

                add(
                    ViewConfig(view = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                        text = ResourcesUtils.getString(R.string.ordering)
                        background = AppCompatResources.getDrawable(context, R.drawable.pay_first_order_bg)
                        addActionEvent(ACTION_SEND_ORDER, action)
                        setTextColor(Color.WHITE)
                        isEnabled = canSendOrder
                    }, layoutWeight = 1f)
                )
            }
        )
    }

    /**
     * ACTION_PLATE +
     * ACTION_PAY_FIRST
     */
    fun loadActionsOfPayFirstCanNotSendOrder(
        linearLayout: TableOrderMenuActionLinearLayout,
        plateNumber: String,
        canPay: Boolean,
        action: (actionType: Int) -> Unit
    ) {
        // Two entries: plate, then a pay-first button gated by canPay.
        linearLayout.updateChildren(
            ArrayList<ViewConfig>().apply {
                add(
                    ViewConfig(
                        view = linearLayout.loadView(
                            R.layout.table_order_menu_action_plate_linear_layout
                        ).apply {
                            if (!TextUtils.isEmpty(plateNumber)) {
                                findViewById<TextView>(R.id.tv_order_num_card).text = plateNumber
                            }
                            addActionEvent(ACTION_PLATE, action)
                        }, layoutWeight = 1f, leftMargin = 0
                    )
                )
                add(
                    ViewConfig(
                        view = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                            text = ResourcesUtils.getString(R.string.pay)
                            background = AppCompatResources.getDrawable(context, R.drawable.order_btn_bg_orange)
                            addActionEvent(ACTION_PAY_FIRST, action)
                            // This pay button sets no text colour, so it keeps the layout's
                            // colour. The other pay-first buttons set order_btn_text_color_orange.
                            isEnabled = canPay
                        }, layoutWeight = 1f
                    )
                )
            }
        )
    }

    /**
     * ACTION_CLEAR_ORDER +
     * ACTION_SEND_ORDER
     */
    fun loadActionsOfClearAndSend(
        linearLayout: TableOrderMenuActionLinearLayout,
        canSendOrder: Boolean,
        action: (actionType: Int) -> Unit
    ) {
        // mutableListOf with a trailing comma builds the same two-element list that the ArrayList
        // form elsewhere would build.
        linearLayout.updateChildren(
            mutableListOf(
                ViewConfig(view = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                    text = ResourcesUtils.getString(R.string.table_close1)
                    background = AppCompatResources.getDrawable(context, R.drawable.btn_border_bg_grey)
                    addActionEvent(ACTION_CLEAR_ORDER, action)
                }, layoutWeight = 1f, leftMargin = 0),
                ViewConfig(view = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                    text = ResourcesUtils.getString(R.string.ordering)
                    background = AppCompatResources.getDrawable(context, R.drawable.pay_first_order_bg)
                    addActionEvent(ACTION_SEND_ORDER, action)
                    // Text colour follows the flag here: white when canSendOrder is true, the
                    // fixed colour #FFD2D2D2 when it is false. This matches the disabled state set
                    // on the next line.
                    setTextColor(if (canSendOrder) Color.WHITE else Color.parseColor("#FFD2D2D2"))
                    // The weights are 1 for clear and 2.25 for send. Of a total weight of 3.25,
                    // the send button holds 2.25 / 3.25, about 69%, and the clear button about
                    // 31%.
                    isEnabled = canSendOrder
                }, layoutWeight = 2.25f),
            )
        )
    }

    /**
     * ACTION_PLATE +
     * ACTION_PAY
     */
    fun loadActionsOfPlateAndPayAndSendOrder(
        linearLayout: TableOrderMenuActionLinearLayout,
        plateNumber: String,
        showSendOrder: Boolean,
        action: (actionType: Int) -> Unit
    ) {
        // The plate view here is built the same way as in every other plate function: the number
        // is written only when non-empty, and the whole plate layout emits ACTION_PLATE.
        val viewFlPlate = linearLayout.loadView(
            R.layout.table_order_menu_action_plate_linear_layout
        ).apply {
            if (!TextUtils.isEmpty(plateNumber)) {
                findViewById<TextView>(R.id.tv_order_num_card).text = plateNumber
            }
            addActionEvent(ACTION_PLATE, action)
        }
        val viewTvPay = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
            text = ResourcesUtils.getString(R.string.pay)
            background = AppCompatResources.getDrawable(context, R.drawable.order_btn_bg_orange)
            // This pay button emits ACTION_PAY, code 2, and is always enabled in this function.
            addActionEvent(ACTION_PAY, action)
            setTextColor(Color.WHITE)
        }
        val viewConfig = ArrayList<ViewConfig>().apply {
            add(ViewConfig(view = viewFlPlate, layoutWeight = 1f, leftMargin = 0))
            add(ViewConfig(view = viewTvPay, layoutWeight = 1f))
        }
        // showSendOrder false gives [plate, pay]; true gives [plate, pay, send], with the blue
        // send button appended last and keeping the default margin.
        if (showSendOrder) {
            viewConfig.add(
                ViewConfig(
                    view = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                        text = ResourcesUtils.getString(R.string.ordering)
                        background = AppCompatResources.getDrawable(context, R.drawable.order_btn_bg_blue)
                        addActionEvent(ACTION_SEND_ORDER, action)
                        setTextColor(Color.WHITE)
                    }, layoutWeight = 1f
                )
            )
        }
        linearLayout.updateChildren(viewConfig)
    }

    /**
     * ACTION_PLATE +
     * ACTION_PAY +
     * ACTION_SEND_ORDER
     */
    fun loadActionsOfPlateAndPayAndSend(
        linearLayout: TableOrderMenuActionLinearLayout,
        plateNumber: String,
        action: (actionType: Int) -> Unit
    ) {
        // Three entries, where the plate view is the only active one. Pay and send are both built
        // disabled with #FFD2D2D2 text.
        linearLayout.updateChildren(
            mutableListOf(
                ViewConfig(view = linearLayout.loadView(R.layout.table_order_menu_action_plate_linear_layout).apply {
                    if (!TextUtils.isEmpty(plateNumber)) {
                        findViewById<TextView>(R.id.tv_order_num_card).text = plateNumber
                    }
                    addActionEvent(ACTION_PLATE, action)
                }, layoutWeight = 1f, leftMargin = 0),
                ViewConfig(view = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                    text = ResourcesUtils.getString(R.string.pay)
                    // The pay button keeps the orange background while disabled. Whether it looks
                    // disabled therefore depends on that drawable reacting to the enabled state.
                    background = AppCompatResources.getDrawable(context, R.drawable.order_btn_bg_orange)
                    addActionEvent(ACTION_PAY, action)
                    setTextColor(Color.parseColor("#FFD2D2D2"))
                    isEnabled = false
                }, layoutWeight = 1f),
                ViewConfig(view = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                    text = ResourcesUtils.getString(R.string.ordering)
                    background = AppCompatResources.getDrawable(context, R.drawable.pay_first_order_bg)
                    addActionEvent(ACTION_SEND_ORDER, action)
                    setTextColor(Color.parseColor("#FFD2D2D2"))
                    isEnabled = false
                }, layoutWeight = 1f)
            )
        )
    }

    /**
     * ACTION_PLATE +
     * ACTION_PRINT +
     * ACTION_PAY
     */
    fun loadActionsOfPlateAndPrintAndPay(
        linearLayout: TableOrderMenuActionLinearLayout,
        plateNumber: String,
        action: (actionType: Int) -> Unit
    ) {
        // All three buttons are enabled: plate, a bordered print button emitting ACTION_PRINT, and
        // a white-on-orange pay button emitting ACTION_PAY.
        linearLayout.updateChildren(
            mutableListOf(
                ViewConfig(view = linearLayout.loadView(R.layout.table_order_menu_action_plate_linear_layout).apply {
                    if (!TextUtils.isEmpty(plateNumber)) {
                        findViewById<TextView>(R.id.tv_order_num_card).text = plateNumber
                    }
                    addActionEvent(ACTION_PLATE, action)
                }, layoutWeight = 1f, leftMargin = 0),
                ViewConfig(view = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                    // The print button's label comes from order_detail_pre_pay, and it emits
                    // ACTION_PRINT.
                    text = ResourcesUtils.getString(R.string.order_detail_pre_pay)
                    background = AppCompatResources.getDrawable(context, R.drawable.btn_border_bg_grey)
                    addActionEvent(ACTION_PRINT, action)
                }, layoutWeight = 1f),
                ViewConfig(view = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                    text = ResourcesUtils.getString(R.string.pay)
                    background = AppCompatResources.getDrawable(context, R.drawable.order_btn_bg_orange)
                    addActionEvent(ACTION_PAY, action)
                    setTextColor(Color.WHITE)
                }, layoutWeight = 1f)
            )
        )
    }

    /**
     * ACTION_SPLITE +
     * ACTION_PRINT +
     * ACTION_PAY
     */
    fun loadActionsOfSplitOrderAndPrintAndPay(
        linearLayout: TableOrderMenuActionLinearLayout,
        showSplit: Boolean,
        action: (actionType: Int) -> Unit
    ) {
        // The print button is built first and the split button is inserted in front of it
        // afterwards. Because of that, the margin of the print entry must be chosen from
        // showSplit.
        val viewConfig = ArrayList<ViewConfig>().apply {
            add(
                (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                    text = ResourcesUtils.getString(R.string.order_detail_pre_pay)
                    background = AppCompatResources.getDrawable(context, R.drawable.btn_border_bg_grey)
                    addActionEvent(ACTION_PRINT, action)
                }.let {
                    // The print entry keeps the default margin when a split button will sit before
                    // it, and uses leftMargin = 0 only when it is the first entry.
                    if (showSplit) ViewConfig(view = it, layoutWeight = 1f)
                    else ViewConfig(view = it, layoutWeight = 1f, leftMargin = 0)
                }
            )
            add(
                ViewConfig(
                    view = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                        // Uses R.string.to_pay_text rather than R.string.pay, though it emits the
                        // same ACTION_PAY code as the other pay buttons.
                        text = ResourcesUtils.getString(R.string.to_pay_text)
                        background = AppCompatResources.getDrawable(context, R.drawable.order_btn_bg_orange)
                        addActionEvent(ACTION_PAY, action)
                        setTextColor(Color.WHITE)
                    }, layoutWeight = 1f
                )
            )
        }
        // showSplit false gives [print (margin 0), pay]. With true, the split button is inserted
        // at index 0 with margin 0, giving [split, print, pay].
        if (showSplit) {
            viewConfig.add(
                0,
                ViewConfig(
                    view = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                        text = ResourcesUtils.getString(R.string.order_detail_split_order)
                        background = AppCompatResources.getDrawable(context, R.drawable.btn_border_bg_grey)
                        addActionEvent(ACTION_SPLITE, action)
                    }, layoutWeight = 1f, leftMargin = 0
                )
            )
        }
        linearLayout.updateChildren(viewConfig)
    }

    /**
     * ACTION_SPLITE +
     * ACTION_PRINT +
     * ACTION_PAY
     */
    fun loadActionsOfContinueSplitOrderAndPrintAndPay(
        linearLayout: TableOrderMenuActionLinearLayout,
        showSplit: Boolean,
        action: (actionType: Int) -> Unit
    ) {
        // Same structure and margin rule as loadActionsOfSplitOrderAndPrintAndPay. Only the split
        // button's label differs, taken from order_has_split_order_continue_split; it still emits
        // ACTION_SPLITE.
        val viewConfig = mutableListOf(
            (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                text = ResourcesUtils.getString(R.string.order_detail_pre_pay)
                background = AppCompatResources.getDrawable(context, R.drawable.btn_border_bg_grey)
                addActionEvent(ACTION_PRINT, action)
            }.let {
                // The same rule as above: leftMargin = 0 goes to whichever entry ends up first.
                if (showSplit) ViewConfig(view = it, layoutWeight = 1f)
                else ViewConfig(view = it, layoutWeight = 1f, leftMargin = 0)
            },
            ViewConfig(view = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                text = ResourcesUtils.getString(R.string.to_pay_text)
                background = AppCompatResources.getDrawable(context, R.drawable.order_btn_bg_orange)
                addActionEvent(ACTION_PAY, action)
                setTextColor(Color.WHITE)
            }, layoutWeight = 1f)
        )
        // Inserting at index 0 rather than appending is what puts the split button on the left of
        // print and pay.
        if (showSplit) {
            viewConfig.add(
                0,
                ViewConfig(
                    view = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                        text = ResourcesUtils.getString(R.string.order_has_split_order_continue_split)
                        background = AppCompatResources.getDrawable(context, R.drawable.btn_border_bg_grey)
                        addActionEvent(ACTION_SPLITE, action)
                    }, layoutWeight = 1f, leftMargin = 0
                )
            )
        }
        linearLayout.updateChildren(viewConfig)
    }

    /**
     * ACTION_SPLITE
     */
    fun loadActionsOfContinueSplit(
        linearLayout: TableOrderMenuActionLinearLayout,
        action: (actionType: Int) -> Unit
    ) {
        // A single full-row button that emits ACTION_SPLITE, labelled with the continue-split
        // text.
        linearLayout.updateChildren(
            mutableListOf(
                ViewConfig(view = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                    text = ResourcesUtils.getString(R.string.order_has_split_order_continue_split)
                    background = AppCompatResources.getDrawable(context, R.drawable.btn_border_bg_grey)
                    addActionEvent(ACTION_SPLITE, action)
                }, layoutWeight = 1f, leftMargin = 0)
            )
        )
    }

    /**
     * 返回、继续分单
     */
    fun loadActionsOfCancelSplitAndContinueSplit(
        linearLayout: TableOrderMenuActionLinearLayout,
        action: (actionType: Int) -> Unit
    ) {
        // Two equal-weight bordered buttons. The left one emits ACTION_CANCEL_SPLITE, code 8, and
        // the right one ACTION_SPLITE, code 7.
        linearLayout.updateChildren(
            mutableListOf(
                ViewConfig(view = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                    text = ResourcesUtils.getString(R.string.cancel_split_order)
                    background = AppCompatResources.getDrawable(context, R.drawable.btn_border_bg_grey)
                    addActionEvent(ACTION_CANCEL_SPLITE, action)
                }, layoutWeight = 1f, leftMargin = 0),
                ViewConfig(view = (linearLayout.loadView(R.layout.table_order_menu_action_text_view) as TextView).apply {
                    text = ResourcesUtils.getString(R.string.order_has_split_order_continue_split)
                    background = AppCompatResources.getDrawable(context, R.drawable.btn_border_bg_grey)
                    addActionEvent(ACTION_SPLITE, action)
                }, layoutWeight = 1f)
            )
        )
    }

    /**
     * The only place click listeners are attached. Calling it again on the same view replaces the
     * earlier listener, because setOnClickListener keeps only one listener.
     */
    private fun View.addActionEvent(actionType: Int, action: (actionType: Int) -> Unit) {
        setOnClickListener {
            // The check is keyed on the clicked view's id. When AntiShake.check returns true, the
            // click is dropped and the action lambda is not called, so whether two buttons share
            // that gate depends on the ids their layouts give them.
            if (AntiShake.check(it.id)) return@setOnClickListener
            // The code passed is the one captured when the listener was attached, not anything
            // read from the view at click time.
            action.invoke(actionType)
        }
    }
}
