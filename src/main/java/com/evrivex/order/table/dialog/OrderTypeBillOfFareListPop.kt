/*
 * Shows a dialog that loads top-level menus from the content server and lists them as radio rows,
 * with one extra row that has an empty id placed at the end, so the user can pick a default menu
 * for an order type. onCreate builds the list, starts the fetch and attaches the listeners, in
 * that order. The current choice is kept in chooseMenuId and chooseMenuName, and the adapter reads
 * chooseMenuId each time it binds a row to decide which radio is checked. On confirm, an entity
 * with type 1 goes through two server calls before commitBlock runs, while any other type passes
 * the choice to commitBlock straight away.
 */
package com.evrivex.order.table.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.RadioButton
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.entity.OrderTypeEntity
import com.evrivex.enginelib.entity.TopMenuEntity
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.databinding.ViewOrderTypeBillOfFareListPopBinding
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 选择菜单Dialog
 */
class OrderTypeBillOfFareListPop(
    context: Context,
    val orderTypeEntity: OrderTypeEntity
) : BaseDialog<ViewOrderTypeBillOfFareListPopBinding>(
    context,
    R.style.common_dialog
) {

    /**
     * Receives the name first and then the id, which is the reverse of the parameter order in
     * setChooseData.
     */
    var commitBlock: ((chooseMenuName: String, chooseMenuId: String) -> Unit)? = null
    private val adapterBillOfFare = OrderTypeBillOfFareListAdapter()
    private val dataMenuList = mutableListOf<OrderTypeBillOfFareBean>()

    /**
     * An empty id stands for the trailing row, whose itemId is also "", so a fresh dialog shows
     * that row as checked.
     */
    private var chooseMenuName: String = ""
    private var chooseMenuId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        binding.apply {
            tvTitle.setText(R.string.order_type_default_menu)
            btnCancel.setText(R.string.cancel)
            btnConfirm.setText(R.string.confirm)

            rvOptions.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = adapterBillOfFare
            }
        }
    }

    /**
     * Sets the starting choice; if the id matches no fetched itemId, no row is checked until the
     * user taps one.
     */
    fun setChooseData(chooseMenuId: String,chooseMenuName:String) {
        this.chooseMenuId = chooseMenuId
        this.chooseMenuName = chooseMenuName
    }

    private fun initData() {
        // Only the adapter update is posted to the main thread; the list itself is cleared and
        // refilled on whatever thread runs this callback.
        getTopMenuList { dataList ->
            dataMenuList.clear()
            dataMenuList.addAll(dataList)
            MainThreadExecutor.runOnMainThread {
                // Item clicks index dataMenuList by adapter position, so this list and the
                // adapter's rows must stay in the same order.
                adapterBillOfFare.setNewData(dataMenuList)
            }
        }
    }

    private fun initListener() {
        binding.apply {
            close.setOnClickListener { dismiss() }
            btnCancel.setOnClickListener { dismiss() }
            adapterBillOfFare.setOnItemClickListener { _, _, position ->
                chooseMenuId = dataMenuList[position].itemId
                // Picking the trailing row gives an empty id, so the name is forced to "" rather
                // than the row's label; for example, the caller receives ("", "").
                chooseMenuName = if (TextUtils.isEmpty(chooseMenuId)) {
                    ""
                } else {
                    dataMenuList[position].itemName
                }
                // A full refresh is needed so the radio that was checked before is bound again as
                // unchecked.
                adapterBillOfFare.notifyDataSetChanged()
            }


            btnConfirm.setOnClickListener {
                // For type 1 the choice is saved on the server first, and commitBlock and dismiss
                // run only after both calls succeed.
                if (orderTypeEntity.type == 1) {
                    onNetWorkEditChannel {
                        commitBlock?.invoke(chooseMenuName,chooseMenuId)
                        this@OrderTypeBillOfFareListPop.dismiss()
                    }
                } else {
                    commitBlock?.invoke(chooseMenuName,chooseMenuId)
                    this@OrderTypeBillOfFareListPop.dismiss()
                }

            }
        }
    }

    private fun getTopMenuList(block: (List<OrderTypeBillOfFareBean>) -> Unit) {
        val map = hashMapOf<String, String>()
        map["type"] = "0"
        SendToContentServer.sendData(
            "category/query/topMenu",
            map,
            object : NetCallback<ResponseProtocol<List<TopMenuEntity>>> {
                override fun onResult(response: ResponseProtocol<List<TopMenuEntity>>) {
                    if (response.code == 1) {
                        val list = mutableListOf<OrderTypeBillOfFareBean>()
                        response.data?.forEach {
                            if (it != null) {
                                list.add(
                                    OrderTypeBillOfFareBean(
                                        itemName = it.name,
                                        itemId = it.categoryId
                                    )
                                )
                            }
                        }
                        // This row is added after the server rows, so it is always last; even an
                        // empty response leaves the user one row to pick.
                        list.add(
                            OrderTypeBillOfFareBean(
                                ResourcesUtils.getString(R.string.order_type_no_default_menu),
                                ""
                            )
                        )
                        block(list)
                        // The loading indicator is hidden here even though this method never shows
                        // it.
                        hideNormalLoading()
                    } else {
                        hideNormalLoading()
                        ToastUtil.showToast(response.msg ?: "获取菜单失败")
                    }
                }

                override fun onFail(e: Throwable) {
                    hideNormalLoading()
                    ToastUtil.showToast(e.message ?: "获取菜单失败")
                }

                override fun onComplete() {}
            })
    }

    /**
     * Sends the selected menu id with the entity's fields. On success it writes the choice into
     * the shared orderTypeEntity before the second call, so the caller's object changes even if
     * that call later fails.
     */
    private fun onNetWorkEditChannel(callbackBlock: (orderTypeEntity: OrderTypeEntity) -> Unit) {
        val map = mutableMapOf<String, Any>()
        map["isDefault"] = orderTypeEntity.isDefault
        map["merchantId"] = orderTypeEntity.merchantId
        map["typeName"] = orderTypeEntity.name
        map["chooseMenuId"] = chooseMenuId
        showNormalLoading()
        // The request runs on the io scheduler and its result is handled on the main thread.
        RequestModel.getInstance().editChannel(orderTypeEntity.id.toInt(), map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess()) {
                    orderTypeEntity.chooseMenuName = chooseMenuName
                    orderTypeEntity.chooseMenuId = chooseMenuId
                    // The loading indicator stays visible here, because the next call shows it and
                    // hides it itself.
                    onCreateOrChangeOrderType(orderTypeEntity, callbackBlock)
                } else {
                    it?.msg?.let { msg ->
                        showToast(msg)
                    }
                    hideNormalLoading()
                }
            }, {
                it?.message?.let { it1 ->
                    showToast(it1)
                }
                hideNormalLoading()
            })

    }

    /**
     * Saves the updated entity. Result code 1 runs callbackBlock and dismisses the dialog; any
     * other code only hides the loading indicator and shows no message.
     */
    private fun onCreateOrChangeOrderType(
        orderTypeEntity: OrderTypeEntity,
        callbackBlock: (orderTypeEntity: OrderTypeEntity) -> Unit
    ) {
        showNormalLoading()
        SendToContentServer.updateShopOrderType(orderTypeEntity, object : NetCallback<ResponseProtocol<String?>> {
            override fun onResult(data: ResponseProtocol<String?>) {
                MainThreadExecutor.runOnMainThread {
                    hideNormalLoading()
                    if (data.code == 1) {
                        callbackBlock.invoke(orderTypeEntity)
                        this@OrderTypeBillOfFareListPop.dismiss()
                    }
                }
            }

            override fun onFail(e: Throwable) {
                // Failure clears the loading indicator and shows the error; the callback is not
                // run.
                MainThreadExecutor.runOnMainThread { hideNormalLoading() }
                // showToast posts to the main thread itself, so it is safe to call from this
                // callback.
                e.message?.let { showToast(it) }
            }

            override fun onComplete() {
                // Unlike the other handlers, this one hides the loading indicator without posting
                // to the main thread.
                hideNormalLoading()
            }
        })
    }

    private fun showToast(msg: String) {
        MainThreadExecutor.runOnMainThread {
            ToastUtil.showToast(msg)
        }

    }


    /**
     * This is an inner class so that binding can read the dialog's chooseMenuId.
     */
    inner class OrderTypeBillOfFareListAdapter :
        BaseQuickAdapter<OrderTypeBillOfFareBean, BaseViewHolder>(R.layout.adapter_placing_an_order_options) {
        override fun convert(viewHolder: BaseViewHolder, dataItem: OrderTypeBillOfFareBean) {
            val view = viewHolder.getView<RadioButton>(R.id.rb)
            view.text = dataItem.itemName

            // Rows are checked by id equality, so two rows with the same id would both show as
            // checked.
            if (chooseMenuId == dataItem.itemId) {
                view.isChecked = true
            } else {
                view.isChecked = false
            }
        }
    }

}
