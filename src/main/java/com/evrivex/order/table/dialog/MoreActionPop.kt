/*
 * Shows an attached popup that lists actions in a two-column grid. initActions fills the adapter.
 * Tapping an enabled item passes its type string to actionBlock and closes the popup, while taps
 * on disabled items are ignored and the popup stays open. The close button dismisses without
 * calling actionBlock.
 */
package com.evrivex.order.table.dialog

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

import com.evrivex.order.R
import com.evrivex.order.databinding.PopMoreActionBinding
import com.evrivex.order.order.state.ActionItemModel
import com.evrivex.order.table.adapter.MoreActionAdapter
import com.evrivex.order.ui.pop.BaseAttachPopView
import com.evrivex.order.ui.view.recyclerview.GridSpacingItemDecoration

class MoreActionPop(context: Context) : BaseAttachPopView<PopMoreActionBinding>(context) {

    /**
     * Receives the type of the tapped enabled item and is called before the popup dismisses.
     */
    var actionBlock : ((String) -> Unit)? = null

    var makeSureItemClickedEnableBlock : ((ActionItemModel) -> Boolean)? = null

    /**
     * Created together with the popup, so initActions can fill it before onCreate attaches it to
     * the list.
     */
    private val actionAdapter = MoreActionAdapter()

    override fun getImplLayoutId(): Int {
        return R.layout.pop_more_action
    }

    override fun beforeShow() {
        super.beforeShow()
        // Guards the title update for the case where _binding has not been created yet.
        if (_binding == null) {
            return
        }
        binding.tvMore.setText(R.string.table_table_most_people)
    }

    override fun onCreate() {
        super.onCreate()
        binding.closeDialog.setOnClickListener { dismiss() }
        // The span count of 2 matches the first argument passed to GridSpacingItemDecoration
        // below.
        binding.moreActionRecycleView.layoutManager = GridLayoutManager(context,2)
        binding.moreActionRecycleView.adapter = actionAdapter
        binding.moreActionRecycleView.addItemDecoration(GridSpacingItemDecoration(2,20))
        // getItem may give null for a position, and then the tap does nothing.
        actionAdapter.setOnItemClickListener { _ , _, position ->
            actionAdapter.getItem(position)?.let {
                if(it.enable){
                    actionBlock?.invoke(it.type)
                    dismiss()
                }
            }

        }
    }

    /**
     * Replaces the whole action list with the given actions.
     */
    fun initActions(actions : List<ActionItemModel>){
        actionAdapter.setNewData(actions)
    }
}
