/*
 * Centered popup offering two robots: tapping either one reports 1 or 2 through callBack and then
 * closes the popup. The close icon dismisses it without invoking the callback.
 */
package com.evrivex.order.order.dialog

import android.content.Context

import com.bumptech.glide.Glide
import com.evrivex.order.R
import com.evrivex.order.databinding.DialogRobotSelectBinding
import com.evrivex.order.mvp.presenter.RobotPresenter
import com.evrivex.order.ui.pop.BaseCenterPopupView

class RobotSelectDialog(context: Context) :
    BaseCenterPopupView<DialogRobotSelectBinding>(context) {

    private var robotPresent: RobotPresenter? = null

    var callBack: ((Int) -> Unit)? = null

    override fun onCreate() {
        super.onCreate()
        robotPresent = RobotPresenter()
        initView()
    }

    fun initView() {
        binding.close.setOnClickListener {
            dismiss()
        }
        binding.llRobot1.setOnClickListener {
            chooseRobot(1)
        }
        binding.llRobot2.setOnClickListener {
            chooseRobot(2)
        }
        // Both entries load the same drawable through Glide, scoped to this view.
        Glide.with(this).load(R.drawable.robot).into(binding.ivRobot1)
        Glide.with(this).load(R.drawable.robot).into(binding.ivRobot2)
    }

    /**
     * The callback runs before dismiss, so the receiver sees the popup still showing.
     */
    fun chooseRobot(number: Int) {
        callBack?.invoke(number)
        dismiss()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_robot_select


}
