/*
 * Shows the handheld-account settings screen: a QR code built from a default CodeInfo, and a
 * three-column grid of accounts loaded from the server. Each time the fragment becomes visible, or
 * refresh is tapped, the list is reloaded into accountList. The adapter gets either that list or,
 * with the online switch on, only the accounts whose status is "1". Tapping an item's more icon
 * opens a popup, then a confirm dialog, then a delete request that removes the account from both
 * lists. An adapter observer keeps the title count current, and one CompositeDisposable holds all
 * requests until the view is destroyed.
 */
package com.evrivex.order.setting

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.MainActivity
import com.evrivex.order.R
import com.evrivex.order.bean.CodeInfo
import com.evrivex.order.bean.HandheldAccount
import com.evrivex.order.bean.HandheldAccountList
import com.evrivex.order.databinding.FragmentSettingHandheldBinding
import com.evrivex.order.duty.dialog.DeleteDialog
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.Result
import com.evrivex.order.setting.adapter.HandheldAccountAdapter
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.ui.view.recyclerview.GridSpaceItemDecoration
import com.evrivex.order.utils.QRCodeUtil
import com.evrivex.order.utils.ToastUtil
import com.google.gson.Gson
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * @ClassName HandheldDeviceSettingFragment
 * @Description  手持设备设置管理
 */
class HandheldDeviceSettingFragment : BackFragment(), CompoundButton.OnCheckedChangeListener,
    View.OnClickListener {

    private var _binding: FragmentSettingHandheldBinding? = null
    /**
     * Throws if read before initBinding or after onDestroyView nulls _binding, so it may only be
     * used while the view exists.
     */
    private val binding get() = _binding!!

    protected override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentSettingHandheldBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Holds the full, unfiltered list from the last successful load; the adapter only ever shows
     * this list or a filtered copy, so the switch can refilter without a new request.
     */
    private val accountList: MutableList<HandheldAccount> = ArrayList()
    private lateinit var mAdapter: HandheldAccountAdapter
    private var mPopupWindow: PopupWindow? = null
    private var deleteHintDialog: DeleteDialog? = null
    /**
     * Collects every request subscription so onDestroyView can cancel them before the binding is
     * dropped.
     */
    private val disposables = CompositeDisposable()

    protected override fun initView() {
        // The QR image encodes the JSON of a freshly constructed CodeInfo, at 500 by 500.
        binding.code.setImageBitmap(
            QRCodeUtil.createQRCodeBitmap(
                Gson().toJson(CodeInfo()),
                500, 500
            )
        )
        mAdapter = HandheldAccountAdapter(mutableListOf())
        // Only a row's more icon reacts; the row position at tap time is carried through the popup
        // and dialog into deleteAccount.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_more -> {
                    showDeletePopupWindow(view, position)
                }
            }
        }
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(_mActivity, 3)
            addItemDecoration(GridSpaceItemDecoration(39, 3))
            setEmptyView(binding.emptyView)
            adapter = mAdapter
        }

        // Only onChanged is overridden, so the title follows whole-list updates such as
        // setNewData; deleteAccount therefore calls setTitle itself after removing a single row.
        adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                setTitle()
            }
        }
        mAdapter.registerAdapterDataObserver(adapterDataObserver!!)
    }

    private var adapterDataObserver: RecyclerView.AdapterDataObserver? = null
    override fun onDestroyView() {
        super.onDestroyView()
        // The observer is removed here because setTitle reads the binding, which is about to be
        // set to null.
        adapterDataObserver?.let { mAdapter.unregisterAdapterDataObserver(it) }
        // Calling clear rather than dispose keeps the container usable, so requests made after the
        // view is rebuilt are still tracked.
        disposables.clear()
        _binding = null
    }

    private fun setTitle() {
        val count = mAdapter.data.size
        if (count > 0) {
            // With 3 accounts the title reads the string followed by "( 3 )"; the online-mode
            // control is hidden while the adapter is empty.
            binding.title.text = getString(R.string.handheld_account_title) + "( $count" + " )"
            binding.onlineMode.visibility = View.VISIBLE
        } else {
            binding.title.text = getString(R.string.handheld_account_title)
            binding.onlineMode.visibility = View.GONE
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Reloads on every return to this screen, not only the first.
        getAccountListFromServer()
    }

    /**
     * @name getAccountListFromServer
     * @description 获取手持账户列表
     */
    private fun getAccountListFromServer() {
        showLoading()
        val requestModel = RequestModel.getInstance()
        requestModel.getAccountList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Result<HandheldAccountList>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
                override fun onNext(t: Result<HandheldAccountList>) {
                    // Any other code, or null data, leaves the current list untouched and shows no
                    // message; loading is hidden in onComplete or onError either way.
                    if (t.code == 1 && t.data != null) {
                        accountList.clear()
                        accountList.addAll(t.data.list)
                        // Example: with 5 accounts of which 2 have status "1", the grid shows 2
                        // rows with the switch on and all 5 with it off.
                        var showList = if (binding.switchOnline.isChecked) {
                            accountList.filter {
                                "1" == it.status
                            }
                        } else
                            accountList
                        mAdapter.setNewData(showList)
                    }
                }

                override fun onError(e: Throwable) {
                    hideLoading()
                    ToastUtil.showToast(e.message.toString())
                }

                override fun onComplete() {
                    hideLoading()
                }
            })

    }

    /**
     * @name showDeletePopupWindow
     * @description 显示删除账户弹窗
     */
    private fun showDeletePopupWindow(rootView: View, position: Int) {
        // A new content view is inflated on each call while the PopupWindow itself is reused, so
        // the click listener below always carries the current position.
        val contentView = View.inflate(_mActivity, R.layout.layout_popup_account_delete, null)
        if (mPopupWindow == null) {
            mPopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        mPopupWindow?.contentView = contentView
        mPopupWindow?.isOutsideTouchable = true
        //获取弹窗尺寸
        contentView.measure(0, 0)

        // Tapping anywhere in the popup opens the confirm dialog and closes the popup.
        contentView.setOnClickListener { view1: View? ->
            showDeleteAccountDialog(position)
            mPopupWindow?.dismiss()
        }

        //默认显示在图标的中心
        val xOffset = -(mPopupWindow!!.contentView.measuredWidth - rootView.measuredWidth) / 2
        // Measuring with 0, 0 asks for an unspecified size, which gives the popup's natural width;
        // xOffset then centres it under the icon, e.g. a popup 200 wide over an icon 40 wide gives
        // -(160)/2 = -80.
        mPopupWindow?.showAsDropDown(rootView, xOffset, 0)
        mPopupWindow?.setBackgroundDrawable(ColorDrawable())
    }

    /**
     * @name showDeleteAccountDialog
     * @description 删除账号弹窗
     */
    private fun showDeleteAccountDialog(position: Int) {
        // The dialog is created once and reused; its listener is replaced on each call, so
        // confirming deletes the position passed in this call.
        if (deleteHintDialog == null) {
            deleteHintDialog = DeleteDialog()
        }
        deleteHintDialog?.setActivity(_mActivity as MainActivity)
        deleteHintDialog?.setOnNoParamListener { deleteAccount(position) }
        deleteHintDialog?.dialog?.setOnDismissListener { setFullScreen() }
        // Keeps the same dialog instance from being shown a second time while it is already on
        // screen.
        if (deleteHintDialog?.dialog?.isShowing != true) {
            deleteHintDialog?.show(
                childFragmentManager,
                "delete"
            )
        }
    }

    /**
     * @name deleteAccount
     * @description 删除账号
     */
    private fun deleteAccount(position: Int) {
        showLoading()
        // The account is read before the request so that the later removal can match it by
        // identity rather than by a position that may have shifted.
        val account = mAdapter.data[position] as HandheldAccount
        val requestModel = RequestModel.getInstance()
        requestModel.deleteAccount(account.user_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Result<*>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
                override fun onNext(t: Result<*>) {
                    // Null data counts as failure even when code is 1; code -1 shows the server's
                    // own message instead of the generic one.
                    if (t.data != null) {
                        if (t.code == 1) {
                            ToastUtil.showToast(getString(R.string.account_delete_success))
                            // The row is found again by the account, as the shown list may have
                            // been filtered or reloaded since the menu opened.
                            mAdapter.data.indexOf(account).takeIf { it >= 0 }?.let { mAdapter.remove(it) }
                            // Removing the account from accountList as well keeps it from
                            // reappearing when the switch refilters.
                            accountList.remove(account)
                            setTitle()
                        } else if (t.code == -1) {
                            ToastUtil.showToast(t.msg)
                        } else ToastUtil.showToast(getString(R.string.account_delete_failed))
                    } else ToastUtil.showToast(getString(R.string.account_delete_failed))
                }

                override fun onError(e: Throwable) {
                    hideLoading()
                    ToastUtil.showToast(e.message.toString())
                }

                override fun onComplete() {
                    hideLoading()
                }
            })

    }

    /**
     * Left empty; this screen sends its requests directly through RequestModel.
     */
    override fun initPresenter() {
    }

    protected override fun getLayoutResource(): Int {
        return R.layout.fragment_setting_handheld
    }

    protected override fun initData() {
        // The back button is found by id rather than through a binding field; onClick looks it up
        // the same way to compare against it.
        binding.root.findViewById<RelativeLayout>(R.id.layout_back).setOnClickListener(this)
        binding.refresh.setOnClickListener(this);
        binding.switchOnline.setOnCheckedChangeListener(this)
    }

    override fun onClick(v: View?) {
        // The comparison is by reference against the view found by id; refresh triggers a full
        // reload from the server.
        if (v == binding.root.findViewById<View>(R.id.layout_back)) {
            pop()
        } else if (v == binding.refresh) {
            getAccountListFromServer()
        }
    }

    /**
     * Refilters the cached accountList locally and makes no request, so the list only gets new
     * server data on refresh or when the screen becomes visible again.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        var showList = if (binding.switchOnline.isChecked) {
            accountList.filter {
                "1" == it.status
            }
        } else
            accountList
        mAdapter.setNewData(showList)
    }
}
