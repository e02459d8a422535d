/*
 * A dialog that counts down from SECOND_LEN seconds and then closes itself. It reports through
 * closeCallback whether the user closed it by tapping the background (true) or the countdown ran
 * out (false). The timer starts when the dialog is shown and stops on cancel, on a background tap
 * or at the end. setHintType chooses which message is shown beside the seconds.
 */
package com.evrivex.order.table.dialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialogContainInput
import com.evrivex.order.databinding.PopOrderSuccessCountdownBinding
import com.evrivex.order.utils.ResourcesUtils
import java.util.Timer
import java.util.TimerTask

class OrderSuccessCountdownPop(context: Context) :
    BaseDialogContainInput<PopOrderSuccessCountdownBinding>(context) {

    /**
     * Receives true when the background is tapped and false when the countdown ends.
     */
    var closeCallback: ((JUMP: Boolean) -> Unit)? = null

    private lateinit var tv_countdown: TextView

    private var timer: Timer? = null

    /**
     * 1 shows the return-to-table text; any other value shows the exiting-soon text.
     */
    private var type = 0

    companion object {
        val SECOND_LEN = 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreateNoBinding(savedInstanceState)
        setContentView(R.layout.pop_order_success_countdown)
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        setOnShowListener {
            beginTimer()
        }

        setOnCancelListener {
            endTimer()
        }

        tv_countdown = findViewById(R.id.tv_countdown)
    }

    override fun backGroundClicked() {
        endTimer()
        closeCallback?.invoke(true)
        dismiss()
    }

    /**
     * @param type 1:返回桌台页，其他:即将退出
     */
    fun setHintType(type:Int){
        this.type = type
    }

    private fun beginTimer() {
        // With SECOND_LEN 3, ticks at 0, 1, 2 and 3 s show 3, 2, 1 and 0; the tick at 4 s sees -1
        // and closes the dialog.
        var second = SECOND_LEN

        // Stops any earlier timer, so showing the dialog again never runs two countdowns.
        endTimer()
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                if (second < 0) {
                    endTimer()
                    closeCallback?.invoke(false)
                    dismiss()
                    return
                }

                showTime(second--)
            }
        }, 0, 1000)
    }


    private fun endTimer() {
        timer?.cancel()
        timer = null
    }

    private fun showTime(time: Int) {
        // TimerTask runs on the Timer's own thread, so the text change is posted to the view's
        // thread.
        tv_countdown.post {
            if (type == 1){
                tv_countdown.text = ResourcesUtils.getString(R.string.exiting_return_to_table_page) + " " + time + "s"
            }else{
                tv_countdown.text = ResourcesUtils.getString(R.string.exiting_soon) + " " + time + "s"
            }

        }
    }
}
