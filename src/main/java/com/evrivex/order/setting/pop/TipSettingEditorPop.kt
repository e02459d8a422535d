/*
 * Centered popup that edits the tip settings of one order type. The title names the dining method
 * derived from orderType, and a RecyclerView driven by TipSettingEditorAdapter shows
 * tipSettingsBeanVO.tipList. Save logs the adapter's current data as JSON, hands tipSettingsBeanVO
 * to callBack and dismisses; close only dismisses. The soft keyboard is hidden whenever the pop is
 * dismissed.
 */
package com.evrivex.order.setting.pop

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evrivex.clientlib.GsonUtil
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.R
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.bean.TipSettingsBeanVO
import com.evrivex.order.manager.DiningMethodsNameManager
import com.evrivex.order.setting.adapter.TipSettingEditorAdapter
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.SoftInputUtils
import com.lxj.xpopup.core.CenterPopupView

class TipSettingEditorPop(
    context: Context,
    private val tipSettingsBeanVO: TipSettingsBeanVO,
    private val callBack: (TipSettingsBeanVO) -> Unit,
) :
    CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.pop_edit_tip

    private val editorAdapter by lazy { TipSettingEditorAdapter() }

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tv_title).text = getTitleName(tipSettingsBeanVO)
        findViewById<RecyclerView>(R.id.rv_tip).apply {
            layoutManager = LinearLayoutManager(this@TipSettingEditorPop.context)
            adapter = editorAdapter
            editorAdapter.setNewData(tipSettingsBeanVO.tipList)
        }

        findViewById<AppCompatButton>(R.id.btn_save).setOnClickListener {
            val saveRes = editorAdapter.data
            LogUtil.d("TTTTT", "saveRes: ${GsonUtil.jsonToString(saveRes)}")
            // The callback receives the same tipSettingsBeanVO instance the pop was built with,
            // not a new object.
            callBack.invoke(tipSettingsBeanVO)
            dismiss()
        }

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        LogUtil.d("TTTTT", "onDismiss")
        // Hiding the soft input here covers both save and the close icon, so no keyboard is left
        // open after the pop closes.
        SoftInputUtils.hideSoftInput(context)
    }

    private fun getTitleName(item: TipSettingsBeanVO?): String {
        // order type 1 is pickup, 2 is dine-in, anything else is delivery
        val channelMethod= when(item?.orderType){
            1->ChannelMethod.Pickup
            2->ChannelMethod.Dinein
            else->ChannelMethod.Delivery
        }
        // The place_tip_edit string is formatted with the dining method's display name from
        // DiningMethodsNameManager. That name is looked up from the channel type and its default
        // name.
        return ResourcesUtils.getString(
            R.string.place_tip_edit,
            DiningMethodsNameManager.getPosOrderDiningMethodsName(context,channelMethod.type, channelMethod.getName())
        )

    }
}
