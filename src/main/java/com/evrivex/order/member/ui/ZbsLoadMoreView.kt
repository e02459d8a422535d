/*
 * A custom load-more footer for a list adapter. It supplies its own layout and the ids of the
 * loading, failed and ended views, and fills their texts from string resources.
 */
package com.evrivex.order.member.ui

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.evrivex.order.R

class ZbsLoadMoreView : LoadMoreView() {


    override fun getLayoutId(): Int {
        return R.layout.brvah_zbs_view_load_more
    }

    override fun getLoadingViewId(): Int {
        return R.id.load_more_loading_view
    }

    override fun getLoadFailViewId(): Int {
        return R.id.load_more_load_fail_view
    }

    override fun getLoadEndViewId(): Int {
        return R.id.load_more_load_end_view
    }

    /**
     * super.convert lets the base class choose which state view is shown. The three setText calls
     * then overwrite the labels on every bind. A null holder leaves them untouched.
     */
    override fun convert(holder: BaseViewHolder?) {
        super.convert(holder)

        holder?.setText(R.id.loading_text, R.string.brvah_loading)
        holder?.setText(R.id.tv_prompt, R.string.brvah_load_failed)
        holder?.setText(R.id.load_more_load_end_msg, R.string.brvah_load_end)
    }

}
