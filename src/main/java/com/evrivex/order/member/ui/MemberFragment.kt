/*
 * Shows a paged, searchable member list and opens a dialog to create or edit a member. Becoming
 * visible, pull-to-refresh, search input, load-more and a successful dialog save all lead to
 * onPullMembers, which builds a query from the search text and hands it to the presenter. Results
 * arrive through the MemberView callbacks below: onBeforeLoadMembers, onLoadMembers,
 * onAfterLoadedMembers and onLoadingError. members is the list given to the adapter in initData,
 * and onLoadMembers edits it in place before notifying the adapter. The presenter and the
 * activity-scoped event bus are attached in initPresenter and released in onDestroyView.
 */
package com.evrivex.order.member.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.databinding.FragmentMemberBinding
import com.evrivex.order.http.CommonPage
import com.evrivex.order.member.MemberContract
import com.evrivex.order.member.adapter.MemberAdapter
import com.evrivex.order.member.bean.MemberBean
import com.evrivex.order.member.bean.QueryMemberBean
import com.evrivex.order.member.dialog.MemberEditDialog
import com.evrivex.order.member.model.MemberModelImpl
import com.evrivex.order.member.present.MemberPresentImpl
import com.evrivex.order.member.viewmodel.MemberDetailViewModel
import com.evrivex.order.member.viewmodel.MemberGiftCardViewModel
import com.evrivex.order.utils.FunctionUtil
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.SoftInputUtils
import com.evrivex.order.utils.ToastUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

class MemberFragment : BaseFragment(), MemberContract.MemberView {
    /**
     * Assigned only in initBinding, so reading binding before the view is inflated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: FragmentMemberBinding

    val binding: FragmentMemberBinding
        get() = _binding

    /**
     * Resolved on first access from MemberPresentImpl.instance. initPresenter sets this fragment
     * as its view, and onDestroyView calls its onDestroy.
     */
    val present: MemberContract.MemberPresent<MemberModelImpl> by lazy { MemberPresentImpl.instance }
    /**
     * Holds every loaded page in order. A first page replaces the contents and later pages append
     * to it.
     */
    val members: MutableList<MemberBean> by lazy { mutableListOf<MemberBean>() }

    private lateinit var detailViewModel: MemberDetailViewModel
    private lateinit var memberAdapter: MemberAdapter

    override fun getLayoutResource(): Int = R.layout.fragment_member

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment and passed to every edit dialog, while each dialog gets a
        // fresh gift card view model.
        detailViewModel = MemberDetailViewModel.newInstance()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Reloads from the first page with the current search text each time the fragment becomes
        // visible, so edits made elsewhere show up on return.
        onPullMembers(true)
    }

    override fun updateViewsWithNewLanguage() {
        binding.run {
            etSearchInput.setHint(R.string.member_view_search_by_name_or_phone)
            btnCreate.setText(R.string.member_create)
            tvNotFound.setText(R.string.member_grid_body_not_found)
            flRoot.run {
                tvPhone.setText(R.string.member_grid_head_mobile)
                tvName.setText(R.string.name)
                tvGender.setText(R.string.member_grid_head_gender)
                tvBirthday.setText(R.string.member_grid_head_birthday)
                tvEmail.setText(R.string.member_grid_head_email)
                tvAddShop.setText(R.string.member_grid_head_shop)
                tvOrderCount.setText(R.string.member_grid_head_order_count)
                tvRegTime.setText(R.string.member_grid_head_reg_time)
                tvFirstOrderTime.setText(R.string.member_grid_head_first_order_time)
                tvLastOrderTime.setText(R.string.member_grid_head_last_order_time)
                tvPoints.setText(R.string.member_grid_head_points)
                tvOperation.setText(R.string.member_grid_head_operation)
            }
        }
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentMemberBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initPresenter() {
        present.setmView(this)
        // Uses the same _mActivity scope as the unregister call in onDestroyView, so the two calls
        // stay paired.
        EventBusActivityScope.getDefault(_mActivity).register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        present.onDestroy()
        EventBusActivityScope.getDefault(_mActivity).unregister(this)
    }

    override fun initView() {
        memberAdapter = MemberAdapter().apply {
            setLoadMoreView(ZbsLoadMoreView())
            disableLoadMoreIfNotFullPage(binding.rvMembers)
            // Inflated with a null parent. onLoadMembers later toggles this view's visibility
            // directly.
            setEmptyView(LayoutInflater.from(this@MemberFragment.context).inflate(R.layout.layout_member_not_data, null))
        }
        binding.run {
            rvMembers.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            rvMembers.addItemDecoration(object : RecyclerView.ItemDecoration() {})
            rvMembers.adapter = memberAdapter
        }
    }

    override fun initAction() {
        memberAdapter.run {
            setOnItemClickListener { _, view, position ->
                val bean = getItem(position)!!
                SoftInputUtils.hideSoftInput(requireContext(), binding.etSearchInput)
                // A negative chooseIndex means no row is highlighted yet. Otherwise the old row is
                // redrawn to clear its highlight before the new one is drawn. headerLayoutCount
                // turns data positions into adapter positions. For example, with one header and
                // chooseIndex 2, row 3 is refreshed.
                if (chooseIndex >= 0) {
                    notifyItemChanged(chooseIndex + headerLayoutCount)
                }
                chooseIndex = position
                notifyItemChanged(position + headerLayoutCount)
                when (view.id) {
                    // A click on btn_more only moves the highlight. Its popup comes from
                    // moreCallback instead.
                    R.id.btn_more -> {}
                    else -> onMemberReview(bean)
                }
            }
            // Calls onPullMembers without refresh, so the presenter is asked for the next page
            // rather than the first.
            setOnLoadMoreListener({ onPullMembers() }, binding.rvMembers)
            moreCallback = { v, member ->
                onMoreOptions(member, v)
            }
        }
        binding.run {
            swipeLayout.setOnRefreshListener { onPullMembers(true) }
            // Returning false hides the keyboard without consuming the touch, so scrolling and
            // item clicks still work.
            rvMembers.setOnTouchListener { view, _ ->
                context?.let { SoftInputUtils.hideSoftInput(it, view) }
                false
            }
            etSearchInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val textLength = s?.length ?: 0
                    ivSearchInputScale.visibility = if (textLength == 0) View.VISIBLE else View.GONE
                    ivSearchInputClear.visibility = if (textLength == 0) View.GONE else View.VISIBLE
                    // A search fires only when the field is cleared or holds at least four
                    // characters. "1234" triggers a reload, while "12" waits for more input or the
                    // search key.
                    if (textLength >= 4 || textLength == 0) {
                        FunctionUtil.debounce(400) { onPullMembers(true) }
                    }
                }
            })
            etSearchInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onPullMembers(true)
                }
                // Returns true for every action id, so this listener consumes all editor actions,
                // not only search.
                true
            }
            ivSearchInputScale.setOnClickListener { onPullMembers(true) }
            ivSearchInputClear.setOnClickListener { view ->
                context?.let { SoftInputUtils.hideSoftInput(it, view) }
                // Focus is cleared before the text is emptied. setText("") also runs
                // afterTextChanged with length 0, which schedules a debounced pull in addition to
                // the direct one on the next line.
                SoftInputUtils.clearEditTextFocus(binding.root)
                binding.etSearchInput.setText("")
                onPullMembers(true)
            }
            btnCreate.setOnClickListener { onMemberCreate() }
        }
    }

    override fun initData() {
        memberAdapter.setNewData(members)
    }

    fun onPullMembers(isRefresh: Boolean = false) {
        val searchKey = binding.etSearchInput.text.toString()
        // Passes the raw text, which can be empty or shorter than four characters when this is
        // reached from the search key or the scale icon.
        val query = QueryMemberBean(searchKey, null, 14)
        present.pullMembers(query, isRefresh)
    }

    override fun onBeforeLoadMembers(isRefresh: Boolean) {
        binding.run {
            // The grid header is shown before every load. onLoadMembers hides it again only when
            // the result is empty and no search text is set.
            flGridHead.visibility = View.VISIBLE
            if (isRefresh) {
                swipeLayout.isRefreshing = true
            }
        }
    }

    override fun onAfterLoadedMembers(isEnd: Boolean) {
        binding.run {
            swipeLayout.isRefreshing = false
            if (isEnd) {
                // loadMoreEnd marks the last page so no further load-more is requested, while
                // loadMoreComplete allows the next one.
                memberAdapter.loadMoreEnd()
            } else {
                memberAdapter.loadMoreComplete()
            }
        }
    }

    override fun onLoadMembers(data: CommonPage<MemberBean>) {
        val isSearchMember = binding.etSearchInput.text.toString().isNotEmpty()
        // Page 0 or 1 clears the earlier rows first. Page 3, for example, is appended to what is
        // already shown.
        if (data.pageNum <= 1) {
            members.clear()
        }
        val isEmpty = data.list.isNullOrEmpty()
        if (!isEmpty) {
            members.addAll(data.list!!)
            binding.run {
                rlTotal.visibility = View.VISIBLE
                tvNotFound.visibility = View.GONE
            }
        } else {
            // An empty result with search text keeps the header and shows the not-found text. With
            // no search text there are no members at all, so the header is hidden and the
            // adapter's empty view is shown.
            if (isSearchMember) {
                binding.run {
                    flGridHead.visibility = View.VISIBLE
                    memberAdapter.emptyView.visibility = View.GONE
                    tvNotFound.visibility = View.VISIBLE
                    rlTotal.visibility = View.GONE
                }
            } else {
                binding.run {
                    flGridHead.visibility = View.GONE
                    memberAdapter.emptyView.visibility = View.VISIBLE
                    tvNotFound.visibility = View.GONE
                    rlTotal.visibility = View.VISIBLE
                }
            }
        }
        // The total comes from data.total and is written even when the page's list is empty.
        binding.tvMemberTotal.text = String.format(ResourcesUtils.getString(R.string.member_grid_foot_total_format), data.total)
        memberAdapter.notifyDataSetChanged()
    }

    override fun onLoadingError(msg: String) {
        ToastUtil.showToast(msg)
    }

    ///新增会员
    private fun onMemberCreate() {
        context?.let {
            // A new dialog is built on each click and memberId is left unset, unlike in
            // onMemberModify. A successful save reloads from the first page.
            val editDialog = MemberEditDialog(it, detailViewModel, MemberGiftCardViewModel.newInstance(), childFragmentManager).apply {
                onSaveMemberSuccess = { onPullMembers(true) }
            }
            editDialog.show()
        }
    }

    //修改会员
    private fun onMemberModify(member: MemberBean) {
        context?.let {
            val editDialog = MemberEditDialog(it, detailViewModel, MemberGiftCardViewModel.newInstance(), childFragmentManager).apply {
                // The member's userId is passed to the dialog before it is shown.
                memberId = member.userId
                onSaveMemberSuccess = { onPullMembers(true) }
            }
            editDialog.show()
        }
    }

    ///更多
    private fun onMoreOptions(member: MemberBean, asView: View) {
        // Anchored to the tapped more button, with a single "edit" entry. Index 0 opens
        // onMemberModify for the member the callback was given.
        XPopup.Builder(context)
            .atView(asView)
            .popupAnimation(PopupAnimation.ScrollAlphaFromLeftTop)
            .hasShadowBg(false) // 去掉半透明背景
            .hasNavigationBar(false)
            .hasStatusBar(false)
            .offsetY(-30)
            .asAttachList(arrayOf(resources.getString(R.string.edit)),
                null
            ) { position, text ->
                when(position) {
                    0 -> onMemberModify(member)
                }
            }.show()
    }

    private fun onMemberReview(member: MemberBean) {

    }
}
