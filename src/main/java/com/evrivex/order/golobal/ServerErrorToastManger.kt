/*
 * Maps server error codes to localized toast texts for two modes, login and user/role check,
 * chosen by the model constant. In both modes codes 402, 403 and 404 use the same strings, and
 * only the user-check mode also maps 405.
 */
package com.evrivex.order.golobal

import com.evrivex.order.R
import com.evrivex.order.utils.ToastUtil

object ServerErrorToastManger {

    /**
     * 登录
     */
    const val LOGIN_MODEL = 1
    /**
     * 检验用户是否存在和角色是否存在
     */
    const val USER_CHECK = 2

    /**
     * 指定的模式里面 服务器返回的错误提示
     */
    fun showToast(model:Int, code:Int?, msg:String?){
        // A model other than the two constants shows no toast.
        when(model){
            LOGIN_MODEL->{
                showLoginModelToast(code, msg)
            }
            USER_CHECK->{
                showUserCheckModelToast(code, msg)
            }
        }
    }

    private fun showUserCheckModelToast(code:Int?, msg:String?) {
        val resourceId = if (code == 404) {
            R.string.user_does_not_exist
        } else if (code == 402) {
            R.string.user_does_not_join
        } else if (code == 403) {
            R.string.user_has_quit
        } else if (code == 405) { // 用户id角色未找到
            R.string.the_user_role_not_found
        } else {
            null
        }
        if (resourceId != null){
            ToastUtil.showToast(resourceId)
        }else{
            // Unmapped codes fall back to the server's message. A null msg is shown as the text
            // "null" through toString.
            ToastUtil.showToast(msg.toString())
        }
    }

    private fun showLoginModelToast(code:Int?, msg:String?) {
        val resourceId = if (code == 404) {
            R.string.user_does_not_exist
        } else if (code == 402) {
            R.string.user_does_not_join
        } else if (code == 403) {
            R.string.user_has_quit
        } else {
            null
        }
        if (resourceId != null){
            ToastUtil.showToast(resourceId)
        }else{
            // Same fallback as the user-check mode, including the "null" text for a missing
            // message.
            ToastUtil.showToast(msg.toString())
        }
    }

}
