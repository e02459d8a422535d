/*
 * A centred popup that lets the user set, for each of four weight units, how many decimal places
 * are used, one step at a time. On creation it registers with an activity-scoped event bus, binds
 * views and click handlers, asks the shop-info manager to load the stored settings, and then
 * renders them. The plus and minus handlers never write to the on-screen fields. Instead they save
 * a changed copy of one unit's entity together with the other three current entities. The fields
 * change only through updateView, which runs in onCreate and again on each
 * WeightConfigureChangeEvent.
 */
package com.evrivex.order.product.pop

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.evrivex.enginelib.business.bean.WeightConfigureBean
import com.evrivex.order.R
import com.evrivex.order.common.ext.onTextChange
import com.evrivex.order.event.WeightConfigureChangeEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.ShopInfoManger
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.lxj.xpopup.core.CenterPopupView

import me.yokeyword.eventbusactivityscope.EventBusActivityScope

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 克重精度
 */
class WeightAccuracyPop(context: Context, val backListener: () -> Unit) :
    CenterPopupView(context) {


    /**
     * Their texts are reassigned in beforeShow every time the popup is shown, not only when it is
     * created.
     */
    private lateinit var tvTitle: TextView;
    private lateinit var tvDesc: TextView;

    private lateinit var tvLb: TextView;
    private lateinit var tvOz: TextView;
    private lateinit var tvKg: TextView;
    private lateinit var tvG: TextView;

    /**
     * Each field holds one zero per decimal place, so its text length is what the plus and minus
     * guards treat as that unit's current accuracy.
     */
    private lateinit var textLb: TextView;
    private lateinit var textOz: TextView;
    private lateinit var textKg: TextView;
    private lateinit var textG: TextView;

    /**
     * Each prefix field shows "0" when its unit's accuracy is zero and "0." otherwise. For
     * example, accuracy 2 pairs "0." with "00", which reads as 0.00.
     */
    private lateinit var textLb1: TextView;
    private lateinit var textOz1: TextView;
    private lateinit var textKg1: TextView;
    private lateinit var textG1: TextView;

    /**
     * The text watchers swap these icons between enabled and disabled. The click listeners stay
     * attached either way, so each handler repeats the same length check before acting.
     */
    private lateinit var ivLbMinusBtn: ImageView;
    private lateinit var ivLbPlusBtn: ImageView;
    private lateinit var ivOzMinusBtn: ImageView;
    private lateinit var ivOzPlusBtn: ImageView;
    private lateinit var ivKgMinusBtn: ImageView;
    private lateinit var ivKgPlusBtn: ImageView;
    private lateinit var ivGMinusBtn: ImageView;
    private lateinit var ivGPlusBtn: ImageView;

    /**
     * The manager is resolved on first use and then shared by loading, saving and per-unit
     * lookups.
     */
    private val shopInfoManger: ShopInfoManger by lazy { GlobalDataManger.shopInfoManger }

    /**
     * initView must run before updateView, because updateView writes to the lateinit views and the
     * watchers must already be attached when the first texts arrive.
     */
    override fun onCreate() {
        super.onCreate()
        EventBusActivityScope.getDefault(
            activity
        ).register(this)
        initView()
        // updateView reads whatever weightEntityOf returns right after this load call.
        initData()
        updateView()
    }


    /**
     * Each show re-applies the title, description and unit label strings.
     */
    override fun beforeShow() {
        super.beforeShow()
        // onDismiss unregisters, so a popup shown again registers here once more.
        val bus = EventBusActivityScope.getDefault(activity)
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
        tvTitle.setText(R.string.back)
        tvDesc.setText(R.string.weight_accuracy)
        tvLb.setText(R.string.lb)
        tvOz.setText(R.string.oz)
        tvKg.setText(R.string.kg)
        tvG.setText(R.string.g)
    }

    private fun initView() {
        // The close button also runs backListener, while the back bar only dismisses.
        findViewById<ImageView>(R.id.closeDialog).setOnClickListener {
            this.dismiss()
            backListener.invoke()
        }
        findViewById<View>(R.id.flBackBar).setOnClickListener {
            this.dismiss()
        }
        tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvDesc = findViewById<TextView>(R.id.tvDesc)
        tvLb = findViewById<TextView>(R.id.tvLb)
        tvOz = findViewById<TextView>(R.id.tvOz)
        tvKg = findViewById<TextView>(R.id.tvKg)
        tvG = findViewById<TextView>(R.id.tvG)
        textLb = findViewById<TextView>(R.id.tvLbValue2)
        textOz = findViewById<TextView>(R.id.tvOzValue2)
        textKg = findViewById<TextView>(R.id.tvKgValue2)
        textG = findViewById<TextView>(R.id.tvGValue2)

        textLb1 = findViewById<TextView>(R.id.tvLbValue1)
        textOz1 = findViewById<TextView>(R.id.tvOzValue1)
        textKg1 = findViewById<TextView>(R.id.tvKgValue1)
        textG1 = findViewById<TextView>(R.id.tvGValue1)

        ivLbMinusBtn = findViewById<ImageView>(R.id.ivLbMinus)
        ivLbPlusBtn = findViewById<ImageView>(R.id.ivLbPlus)
        ivOzMinusBtn = findViewById<ImageView>(R.id.ivOzMinus)
        ivOzPlusBtn = findViewById<ImageView>(R.id.ivOzPlus)
        ivKgMinusBtn = findViewById<ImageView>(R.id.ivKgMinus)
        ivKgPlusBtn = findViewById<ImageView>(R.id.ivKgPlus)
        ivGMinusBtn = findViewById<ImageView>(R.id.ivGMinus)
        ivGPlusBtn = findViewById<ImageView>(R.id.ivGPlus)

        // A length of 0 disables the minus icon and shows the "0" prefix. A length at or above
        // maxAccuracy disables the plus icon. For example, with maxAccuracy 3 and text "000", plus
        // is disabled and minus is enabled.
        textLb.onTextChange {
            if (it.length <= 0) {
                textLb1.setText("0")
                ivLbMinusBtn.setImageResource(R.drawable.icon_minus_no_enable)
            } else {
                textLb1.setText("0.")
                ivLbMinusBtn.setImageResource(R.drawable.icon_minus_enable)
            }
            if (it.length >= lbWeightEntity.maxAccuracy) {
                ivLbPlusBtn.setImageResource(R.drawable.icon_plus_no_enable)
            } else {
                ivLbPlusBtn.setImageResource(R.drawable.icon_plus_enable)
            }
        }
        // The guard checks the displayed length rather than the entity's accuracy field; the two
        // match after each updateView.
        ivLbMinusBtn.setOnClickListener {
            if (textLb.length() <= 0) {
                ToastUtil.showToast(ResourcesUtils.getString(R.string.ban_reduced_hint));
                return@setOnClickListener
            }

            // Working on a copy leaves lbWeightEntity untouched until updateView reloads it.
            // coerceAtLeast(0) keeps the value from going below zero.
            lbWeightEntity.copy().apply {
                accuracy = (accuracy - 1).coerceAtLeast(0)
            }.also {
                // The list is always ordered lb, oz, kg, g, matching ids 1 to 4 in updateView.
                // Only the lb slot carries the changed copy.
                shopInfoManger.saveWeightAccuracy(
                    listOf(it, ozWeightEntity, kgWeightEntity, gWeightEntity)
                )
            }
        }
        // This rejects the step once the field already holds maxAccuracy zeros, so a saved value
        // never exceeds the maximum.
        ivLbPlusBtn.setOnClickListener {
            if (textLb.length() >= lbWeightEntity.maxAccuracy) {
                ToastUtil.showToast(ResourcesUtils.getString(R.string.ban_added_hint));
                return@setOnClickListener
            }

            lbWeightEntity.copy().apply {
                // The clamp repeats the guard's limit. For example, accuracy 2 with max 3 becomes
                // 3, and accuracy 3 is already stopped by the guard.
                accuracy = (accuracy + 1).coerceAtMost(lbWeightEntity.maxAccuracy)
            }.also {
                shopInfoManger.saveWeightAccuracy(
                    listOf(it, ozWeightEntity, kgWeightEntity, gWeightEntity)
                )
            }
        }

        // Same logic as the lb watcher, driven by ozWeightEntity.maxAccuracy.
        textOz.onTextChange {
            if (it.length <= 0) {
                textOz1.setText("0")
                ivOzMinusBtn.setImageResource(R.drawable.icon_minus_no_enable)
            } else {
                textOz1.setText("0.")
                ivOzMinusBtn.setImageResource(R.drawable.icon_minus_enable)
            }
            if (it.length >= ozWeightEntity.maxAccuracy) {
                ivOzPlusBtn.setImageResource(R.drawable.icon_plus_no_enable)
            } else {
                ivOzPlusBtn.setImageResource(R.drawable.icon_plus_enable)
            }
        }
        // Same as the lb minus handler, but the changed copy goes in the second slot of the saved
        // list.
        ivOzMinusBtn.setOnClickListener {
            if (textOz.length() <= 0) {
                ToastUtil.showToast(ResourcesUtils.getString(R.string.ban_reduced_hint));
                return@setOnClickListener
            }

            ozWeightEntity.copy().apply {
                accuracy = (accuracy - 1).coerceAtLeast(0)
            }.also {
                shopInfoManger.saveWeightAccuracy(
                    listOf(lbWeightEntity, it, kgWeightEntity, gWeightEntity)
                )
            }
        }
        // Same as the lb plus handler, with the oz copy in the second slot.
        ivOzPlusBtn.setOnClickListener {
            if (textOz.length() >= ozWeightEntity.maxAccuracy) {
                ToastUtil.showToast(ResourcesUtils.getString(R.string.ban_added_hint));
                return@setOnClickListener
            }

            ozWeightEntity.copy().apply {
                accuracy = (accuracy + 1).coerceAtMost(ozWeightEntity.maxAccuracy)
            }.also {
                shopInfoManger.saveWeightAccuracy(
                    listOf(lbWeightEntity, it, kgWeightEntity, gWeightEntity)
                )
            }
        }

        // Same logic as the lb watcher, driven by kgWeightEntity.maxAccuracy.
        textKg.onTextChange {
            if (it.length <= 0) {
                textKg1.setText("0")
                ivKgMinusBtn.setImageResource(R.drawable.icon_minus_no_enable)
            } else {
                textKg1.setText("0.")
                ivKgMinusBtn.setImageResource(R.drawable.icon_minus_enable)
            }
            if (it.length >= kgWeightEntity.maxAccuracy) {
                ivKgPlusBtn.setImageResource(R.drawable.icon_plus_no_enable)
            } else {
                ivKgPlusBtn.setImageResource(R.drawable.icon_plus_enable)
            }
        }
        // The kg copy replaces the third list slot. The other three entries are the entities
        // currently held.
        ivKgMinusBtn.setOnClickListener {
            if (textKg.length() <= 0) {
                ToastUtil.showToast(ResourcesUtils.getString(R.string.ban_reduced_hint));
                return@setOnClickListener
            }

            kgWeightEntity.copy().apply {
                accuracy = (accuracy - 1).coerceAtLeast(0)
            }.also {
                shopInfoManger.saveWeightAccuracy(
                    listOf(lbWeightEntity, ozWeightEntity, it, gWeightEntity)
                )
            }
        }
        // Same as the lb plus handler, with the kg copy in the third slot.
        ivKgPlusBtn.setOnClickListener {
            if (textKg.length() >= kgWeightEntity.maxAccuracy) {
                ToastUtil.showToast(ResourcesUtils.getString(R.string.ban_added_hint));
                return@setOnClickListener
            }

            kgWeightEntity.copy().apply {
                accuracy = (accuracy + 1).coerceAtMost(kgWeightEntity.maxAccuracy)
            }.also {
                shopInfoManger.saveWeightAccuracy(
                    listOf(lbWeightEntity, ozWeightEntity, it, gWeightEntity)
                )
            }
        }

        // Same logic as the lb watcher, driven by gWeightEntity.maxAccuracy.
        textG.onTextChange {
            if (it.length <= 0) {
                textG1.setText("0")
                ivGMinusBtn.setImageResource(R.drawable.icon_minus_no_enable)
            } else {
                textG1.setText("0.")
                ivGMinusBtn.setImageResource(R.drawable.icon_minus_enable)
            }
            if (it.length >= gWeightEntity.maxAccuracy) {
                ivGPlusBtn.setImageResource(R.drawable.icon_plus_no_enable)
            } else {
                ivGPlusBtn.setImageResource(R.drawable.icon_plus_enable)
            }
        }
        // The g copy replaces the fourth and last list slot.
        ivGMinusBtn.setOnClickListener {
            if (textG.length() <= 0) {
                ToastUtil.showToast(ResourcesUtils.getString(R.string.ban_reduced_hint));
                return@setOnClickListener
            }

            gWeightEntity.copy().apply {
                accuracy = (accuracy - 1).coerceAtLeast(0)
            }.also {
                shopInfoManger.saveWeightAccuracy(
                    listOf(lbWeightEntity, ozWeightEntity, kgWeightEntity, it)
                )
            }
        }
        // Same as the lb plus handler, with the g copy in the fourth slot.
        ivGPlusBtn.setOnClickListener {
            if (textG.length() >= gWeightEntity.maxAccuracy) {
                ToastUtil.showToast(ResourcesUtils.getString(R.string.ban_added_hint));
                return@setOnClickListener
            }

            gWeightEntity.copy().apply {
                accuracy = (accuracy + 1).coerceAtMost(gWeightEntity.maxAccuracy)
            }.also {
                shopInfoManger.saveWeightAccuracy(
                    listOf(lbWeightEntity, ozWeightEntity, kgWeightEntity, it)
                )
            }
        }
    }

    /**
     * This only triggers the load. Rendering happens separately in updateView.
     */
    private fun initData() {
        shopInfoManger.loadWeightAccuracy()
    }


    /**
     * Unregistering here pairs with the re-registration in beforeShow, so a hidden popup gets no
     * change events.
     */
    override fun onDismiss() {
        EventBusActivityScope.getDefault(
            activity
        ).unregister(this)
        super.onDismiss()
    }

    /**
     * These are placeholder entities until updateView replaces them. The handlers read them both
     * for limits and as the unchanged entries in each saved list.
     */
    private var lbWeightEntity = WeightConfigureBean();
    private var ozWeightEntity = WeightConfigureBean();
    private var kgWeightEntity = WeightConfigureBean();
    private var gWeightEntity = WeightConfigureBean()

    /**
     * Ids 1 to 4 map to lb, oz, kg and g. Each field gets accuracy zeros, for example accuracy 3
     * gives "000". The Kotlin repeat function requires a non-negative count. Setting the text is
     * what lets the watchers refresh the prefixes and icons.
     */
    private fun updateView() {

        lbWeightEntity = shopInfoManger.weightEntityOf(1)
        textLb.setText("0".repeat(lbWeightEntity.accuracy))
        ozWeightEntity = shopInfoManger.weightEntityOf(2)
        textOz.setText("0".repeat(ozWeightEntity.accuracy))

        kgWeightEntity = shopInfoManger.weightEntityOf(3)
        textKg.setText("0".repeat(kgWeightEntity.accuracy))

        gWeightEntity = shopInfoManger.weightEntityOf(4)
        textG.setText("0".repeat(gWeightEntity.accuracy))
    }

    /**
     * Delivery on the main thread matters because updateView writes directly to views. Each event
     * reloads all four units, not just the one that changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WeightConfigureChangeEvent) {
        updateView()
    }


    /**
     * The layout must contain every id looked up in initView, or findViewById fails when the views
     * are bound.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.pop_accuracy_weighing
    }


}
