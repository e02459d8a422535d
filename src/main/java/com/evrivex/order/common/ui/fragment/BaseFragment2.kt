/*
 * Base fragment that records pop-ups, dialogs, popup windows and dialog fragments passed to the
 * addBaseShowView overloads, and dismisses all of them when its view is destroyed before resetting
 * the window's soft-input mode. It also forwards loading indicators to the host activity. It can
 * route back presses to an overridable hook for as long as the view lives.
 */
package com.evrivex.order.common.ui.fragment

import android.app.Dialog
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import com.evrivex.order.base.BaseActivity
import com.lxj.xpopup.core.BasePopupView
import java.util.ArrayList

open class BaseFragment2 : BaseBackFragment() {

    /**
     * Entries are never removed when an item is dismissed on its own. They stay until
     * onDestroyView, which calls dismiss on every entry, duplicates included.
     */
    private val baseShowPopList: ArrayList<BasePopupView> = ArrayList()
    private val baseShowDialogList: ArrayList<Dialog> = ArrayList()
    private val baseShowPWList: ArrayList<PopupWindow> = ArrayList()
    private val baseShowFragmentList: ArrayList<DialogFragment> = ArrayList()

    fun addBaseShowView(basePopupView: BasePopupView) {
        baseShowPopList.add(basePopupView)
    }

    fun addBaseShowView(dialog: Dialog) {
        baseShowDialogList.add(dialog)
    }

    protected fun addBaseShowView(pop: PopupWindow) {
        baseShowPWList.add(pop)
    }

    protected fun addBaseShowView(dialog: DialogFragment) {
        baseShowFragmentList.add(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Tracked items are dismissed in a fixed order: dialog fragments, XPopup views, popup
        // windows, then plain dialogs, with each list cleared after its pass.
        baseShowFragmentList.forEach {
            it.dismiss()
        }
        baseShowFragmentList.clear()

        baseShowPopList.forEach {
            it.dismiss()
        }
        baseShowPopList.clear()

        baseShowPWList.forEach {
            it.dismiss()
        }
        baseShowPWList.clear()

        baseShowDialogList.forEach {
            it.dismiss()
        }
        baseShowDialogList.clear()

        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * Casts the host to BaseActivity, so a host of any other type throws ClassCastException.
     */
    fun showLoading() {
        (_mActivity as BaseActivity).showLoading()
    }

    fun hideLoading() {
        (_mActivity as BaseActivity).hideLoading()
        hideSoftInput()
    }

    /** Called for a back press once [enableBackPress] has been called. */
    open fun onBackPress() {
    }

    /** Routes the activity's back presses to [onBackPress] while this fragment's view lives. */
    fun enableBackPress() {
        // Because the callback is tied to viewLifecycleOwner, it is removed with the view, and
        // this may be called only once the view exists. Each call adds another enabled callback.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = onBackPress()
            })
    }
}
