/*
 * Lists shop users in an attached popup so one can be picked as the current waiter. onCreate binds
 * the adapter and starts an asynchronous user query whose result is handled on the main thread.
 * There the list is rebuilt, an optional "Online" entry is put first, and the click listener is
 * set. A click stores the model in UserManager, moves the highlight, calls callBack and closes the
 * popup.
 */
package com.evrivex.order.table.dialog

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.order.R
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.table.adapter.SelectWaiterAdapter
import com.evrivex.order.table.bean.WaiterViewModel
import com.evrivex.order.ui.pop.BaseAttachPopView
import com.evrivex.order.user.UserManager
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.oneclick.AntiShake
import com.evrivex.order.databinding.PopSelectWaiterBinding

class SelectWaiterPop(context: Context) : BaseAttachPopView<PopSelectWaiterBinding>(context) {

    var adapter = SelectWaiterAdapter()
    private val dataSource = mutableListOf<WaiterViewModel>()

    var callBack: ((WaiterViewModel) -> Unit)? = null

    /**
     * Read only when the query result arrives, so it takes effect if set before that moment.
     */
    var isOnlineOption = false

    override fun onCreate() {
        super.onCreate()
        binding.recycleView.layoutManager = LinearLayoutManager(context)
        binding.recycleView.adapter = adapter
        initData()
    }

    override fun beforeShow() {
        super.beforeShow()
        if (_binding == null) return
        binding.titleTextView.setText(R.string.server)
    }

    private fun initData() {
        UserManager.queryAllUser { throwable ->
            MainThreadExecutor.runOnMainThread {
                if (throwable != null) {
                    ToastUtil.showToast(throwable.message.toString())
                    return@runOnMainThread
                }
                dataSource.clear()
                // Sorting is numeric, so "10" comes after "2"; each accountId must parse as an
                // Int.
                UserManager.shopUserList.sortedBy { it.accountId.toInt() }.forEach {
                    dataSource.add(WaiterViewModel(it))
                }
                if (isOnlineOption) {
                    // Index 0 keeps the synthetic online user above all real users.
                    dataSource.add(
                        0,
                        WaiterViewModel(ShopUserEntity().apply {
                            merchantId = GlobalDataManger.getMerchantId()
                            accountId = "sys_online"
                            userName = "Online"
                        })
                    )
                }
                adapter.setNewData(dataSource)
                adapter.setOnItemClickListener { _, _, position ->
                    if (AntiShake.check("adapter")) return@setOnItemClickListener
                    val model = modelAtIndex(position) ?: return@setOnItemClickListener
                    UserManager.waiterViewMode = model
                    // A null shopUserEntity gives the string "null" here through toString.
                    adapter.curSelectWaiterAccountId = model.shopUserEntity?.accountId.toString()
                    adapter.notifyDataSetChanged()
                    callBack?.invoke(model)
                    dismiss()
                }
            }
        }
    }

    /**
     * Returns null for a position outside dataSource, so a stale click index does nothing.
     */
    private fun modelAtIndex(index: Int): WaiterViewModel? {
        return if (index in 0 until dataSource.size) {
            dataSource[index]
        } else null
    }

    /**
     * Only sets the highlighted id; a null id is stored as an empty string.
     */
    fun setCurWaiter(accountId: String?) {
        adapter.curSelectWaiterAccountId = accountId ?: ""
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_select_waiter
    }
}
