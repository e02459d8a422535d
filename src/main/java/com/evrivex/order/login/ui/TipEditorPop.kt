/*
 * Edits the tip list of one order type in a centered popup and reports back through callBack on
 * save. The title comes from orderType, the rows are shown by TipEditorAdapter, and Save validates
 * the adapter's data before calling back. The callback receives the tipSettingsBeanVO instance
 * given to the constructor. Closing by save or by the close icon hides the soft keyboard.
 */
package com.evrivex.order.login.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.clientlib.GsonUtil
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.R
import com.evrivex.order.bean.TipSettingsBean
import com.evrivex.order.bean.TipSettingsBeanVO
import com.evrivex.order.databinding.PopEditTipBinding
import com.evrivex.order.login.adapter.TipEditorAdapter
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.SoftInputUtils
import com.evrivex.order.utils.ToastUtil
import java.math.BigDecimal

/**
 * 编辑tip
 */
class TipEditorPop(
    context: Context,
    private val tipSettingsBeanVO: TipSettingsBeanVO,
    private val callBack: (TipSettingsBeanVO) -> Unit
) : BaseCenterPopupView<PopEditTipBinding>(context) {

    /**
     * Created on first use in onCreate; its data is the list that Save validates.
     */
    private val editorAdapter: TipEditorAdapter by lazy { TipEditorAdapter() }

    override fun onCreate() {
        super.onCreate()

        with(binding) {
            // orderType 1 picks the pickup title, 2 the dine-in title, and any other value,
            // including null, the delivery title.
            fun getTitleName(item: TipSettingsBeanVO?): Int {
                return when (item?.orderType) {
                    1 -> R.string.pickup_tip_edit//自取
                    2 -> R.string.dinner_tip_edit//堂食
                    else -> R.string.delivery_tip_edit
                }
            }

            tvTitle.text = ResourcesUtils.getString(getTitleName(tipSettingsBeanVO))
            rvTip.layoutManager = LinearLayoutManager(context)
            rvTip.adapter = editorAdapter

            editorAdapter.setNewData(tipSettingsBeanVO.tipList)

            // Checks only percentage rows, skipping no-tip and custom ones, and stops at the first
            // problem with one toast and false. For example names "10", "15", "10" fail on the
            // third as a duplicate, while "0", "-5" or "abc" fail as not positive.
            fun checkEditor(tipList: List<TipSettingsBean>): Boolean {
                val tipNames = mutableMapOf<String, Int>()
                tipList.forEach {
                    // 不是No tip，也不是自定义
                    if (!it.isNoTip && !it.isCustom) {
                        val percentageName = it.name
                        if (percentageName.isNullOrEmpty()) {
                            ToastUtil.showToast(R.string.tip_percentage_is_empty)
                            return false
                        }
                        val percentageBigDecimal = percentageName.toBigDecimalOrNull()
                        if(percentageBigDecimal == null || percentageBigDecimal <= BigDecimal("0")) {
                            ToastUtil.showToast(R.string.tip_percentage_is_zero)
                            return false
                        }

                        // Duplicates are matched on the raw name string, so "10" and "10.0" pass
                        // as different entries even though they are the same number.
                        if (tipNames[it.name] == null) {
                            // The name was checked non-empty above, so the non-null assertion
                            // cannot throw here.
                            tipNames[it.name!!] = 1
                        } else {
                            ToastUtil.showToast(R.string.tip_percentage_dupulicate)
                            return false
                        }
                    }
                }
                return true
            }

            btnSave.setOnClickListener {
                val saveRes = editorAdapter.data
                LogUtil.d("TTTTT","saveRes: ${GsonUtil.jsonToString(saveRes)}")
                // A failed check leaves the popup open so the entry can be corrected.
                if (!checkEditor(saveRes)) return@setOnClickListener
                callBack.invoke(tipSettingsBeanVO)
                dismiss()
            }

            ivClose.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        LogUtil.d("TTTTT", "onDismiss")
        // Runs whichever way the popup closed, so the keyboard is hidden after both save and
        // close.
        SoftInputUtils.hideSoftInput(context)

    }

    override fun getImplLayoutId() = R.layout.pop_edit_tip
}
