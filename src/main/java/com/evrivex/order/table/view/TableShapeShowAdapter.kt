/*
 * PagerAdapter that shows a list of pre-built page views, where each page object is the view
 * itself.
 */
package com.evrivex.order.table.view

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

class TableShapeShowAdapter(var pagesView: List<View>) :
    PagerAdapter() {

    override fun getCount(): Int {
        return pagesView.size
    }

    /**
     * instantiateItem returns the view as the page key, so equality with the view is the match
     * test.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    /**
     * POSITION_NONE makes the ViewPager drop and re-instantiate every page on
     * notifyDataSetChanged, which lets reloadData swap in a whole new list.
     */
    override fun getItemPosition(item: Any): Int {
        return POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence {
        return ""
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val baseView = pagesView[position]
        container.addView(baseView)
        return baseView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    fun reloadData(newPages: List<View>) {
        pagesView = newPages
        notifyDataSetChanged()
    }
}
