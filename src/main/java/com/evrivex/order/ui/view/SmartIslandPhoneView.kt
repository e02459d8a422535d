/*
 * Shows a caller's formatted phone number as a row that switches between a highlighted look and a
 * greyed look. The layout is inflated at construction, but the child views are looked up and
 * filled only when the row is attached, so the styling methods need that attach to have happened
 * first. active() highlights this row and greys every sibling row of the same type in the shared
 * parent. disactive() greys only this row.
 */
package com.evrivex.order.ui.view

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evrivex.order.R
import com.evrivex.order.event.CallerEvent
import com.evrivex.order.utils.CommonUtil
import com.evrivex.order.utils.ResourcesUtils

class SmartIslandPhoneView(context: Context, var caller:CallerEvent?) :
    LinearLayout(context) {
    lateinit var iv_active: IncomingCallView
    lateinit var iv_unactive: ImageView
    lateinit var tv_phone: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_smart_island_with_phone, this)
    }

    /**
     * Each re-attach looks the child views up again and resets the row to the greyed state.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initView()
        initAction()
        initData()
    }

    private fun initView() {
        iv_active = findViewById(R.id.iv_active)
        iv_unactive = findViewById(R.id.iv_unactive)
        tv_phone = findViewById(R.id.tv_phone)
    }

    private fun initAction() {
    }

    private fun noticeOnIncoming() {
    }

    private fun initData() {
        // A null caller or a null phone gives an empty string, which is still passed to the
        // formatter.
        val ph: String = caller?.phone ?: ""
        tv_phone.text = CommonUtil.formatPhoneNum(ph)

        //这个角色是未激活状态
        setDisactive()
    }

    private fun setActive() {
        iv_active.visibility = View.VISIBLE
        iv_unactive.visibility = View.GONE

        tv_phone.textSize = ResourcesUtils.getDimenSp(R.dimen.front_32sp)
        tv_phone.setTextColor(Color.WHITE)
    }

    private fun setDisactive() {
        iv_active.visibility = View.GONE
        iv_unactive.visibility = View.VISIBLE

        tv_phone.textSize = ResourcesUtils.getDimenSp(R.dimen.front_28sp)
        tv_phone.setTextColor(Color.parseColor("#999999"))
    }

    //这是最核心的方法。设置自己本身为激活状态，其他的状态为非激活状态
    private fun changeFocusState(focus: Boolean) {
        // The lateinit views exist only after attach, so styling a detached row would throw.
        if (parent != null && isAttachedToWindow) {
            val parentView = parent as? ViewGroup
            for (i in 0 until (parentView?.childCount ?: 0)) {
                val child = parentView?.getChildAt(i)
                val vv = child as? SmartIslandPhoneView
                if (vv == this) { // 对应当前view
                    if (focus) {
                        vv!!.setActive()
                    } else {
                        vv!!.setDisactive()
                    }
                } else {if(focus){ // 对应的其它子view
                    // Children that are not rows of this type cast to null and are skipped.
                    vv?.setDisactive()
                } }
            }
        }
    }

    fun active() {
        changeFocusState(true)
    }

    fun disactive() {
        changeFocusState(false)
    }

    //删除当前view
    fun removeSelf() {
        val p = parent as? ViewGroup
        p?.removeView(this)
    }

    /**
     * Counts every child of the parent, not only rows of this type, and returns 0 when the row has
     * no ViewGroup parent.
     */
    fun countOfParent(): Int {
        val p = parent as? ViewGroup
        return p?.childCount ?: 0
    }
}
