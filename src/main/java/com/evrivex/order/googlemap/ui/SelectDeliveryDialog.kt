/*
 * Shows a dialog that loads shop users and lets one be picked from a three-column grid, then
 * passes that user to callbackConfirm. onCreate sets up the grid and buttons and then starts an
 * asynchronous load through UserManager. When the list arrives, an optional defaultUserId
 * preselects the matching user. Selection is kept in selectIndex and selectPerson, which the click
 * handler and the loader write and the adapter reads while binding to highlight one row.
 */
package com.evrivex.order.googlemap.ui

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.databinding.DialogSelectDeliveryPersonBinding
import com.evrivex.order.user.UserManager
import com.evrivex.order.utils.ResourcesUtils

import java.util.Locale

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectDeliveryDialog @JvmOverloads constructor(context: Context, private val defaultUserId: String? = null) : BaseDialog<DialogSelectDeliveryPersonBinding>(context) {
    private lateinit var personAdapter: PersonAdapter
    var callbackConfirm: ((ShopUserEntity) -> Unit)? = null
    private var selectPerson: ShopUserEntity? = null
    /**
     * Minus one means nothing is selected. The value is compared with adapter positions, so it
     * must stay an index into the adapter's current data.
     */
    private var selectIndex = -1
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        personAdapter = PersonAdapter()
        personAdapter.setOnItemClickListener { adapter, view, position ->
            selectIndex = position
            selectPerson = personAdapter.getItem(position)
            // Rebinding every row clears the highlight on the previously selected item as well as
            // setting it on the new one.
            personAdapter.notifyDataSetChanged()
        }
        binding.rvPersons.adapter = personAdapter
        // Three columns that scroll vertically.
        binding.rvPersons.layoutManager = GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false)
        binding.rvPersons.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView
            ) {
                // Each cell gets a bottom gap and equal left and right gaps, read from dimension
                // resources.
                outRect.bottom = ResourcesUtils.getDimen(R.dimen.front_10px)
                outRect.left = ResourcesUtils.getDimen(R.dimen.front_5px)
                outRect.right = ResourcesUtils.getDimen(R.dimen.front_5px)
            }
        })
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.btCancel.setOnClickListener {
            dismiss()
        }
        binding.btConfirm.setOnClickListener {
            // With no selection, Confirm does nothing and the dialog stays open.
            if (selectPerson == null) {
                return@setOnClickListener
            }
            callbackConfirm?.invoke(selectPerson!!)
            dismiss()
        }
    }

    private fun initData() {
        updateServers()
    }

    private fun updateServers() {
        lifecycleScope.launch {
            val list = getWaiters()
            // Preselect the default user once, if one was given
            if (!defaultUserId.isNullOrEmpty() && selectIndex < 0) {
                // indexOfFirst gives -1 when no account matches, which leaves selectIndex at -1
                // and selectPerson at null, so nothing is highlighted.
                selectIndex = list.indexOfFirst { it.accountId == defaultUserId }
                selectPerson = if (selectIndex >= 0) {
                    list[selectIndex]
                } else {
                    null
                }
            }
            withContext(Dispatchers.Main) {
                // The selection is set before the data is handed over, so the first bind already
                // highlights the default user.
                personAdapter.setNewData(list)
                personAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Turns the callback-based query into a suspend call. It resumes with UserManager.shopUserList
     * as read when the callback fires.
     */
    private suspend fun getWaiters(): List<ShopUserEntity> = suspendCoroutine { continuation ->
        UserManager.queryAllUser {
            continuation.resume(UserManager.shopUserList)
        }
    }

    inner class PersonAdapter : BaseQuickAdapter<ShopUserEntity, BaseViewHolder>(R.layout.item_select_delivery_person) {
        override fun convert(holder: BaseViewHolder, person: ShopUserEntity) {
            val iv = holder.getView<ImageView>(R.id.iv_avatar)
            // Drives the item's selected-state styling by comparing this row's position with
            // selectIndex.
            holder.itemView.isSelected = holder.adapterPosition == selectIndex
            // The avatar text is the name's first character upper-cased in the default locale, so
            // "anna" gives "A". A null or empty name gives an empty string.
            holder.setText(R.id.tv_avatar_name, if (!person.userName.isNullOrEmpty()) {
                (person.userName?.substring(0, 1)?.uppercase(Locale.getDefault()) ?: "")
            } else {
                ""
            })
            // Loads a circle-cropped avatar when a head image is set and hides the image view
            // otherwise.
            if (!person.headImg.isNullOrEmpty()) {
                Glide.with(this@SelectDeliveryDialog.context)
                    .load(person.headImg)
                    .centerCrop()
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .placeholder(R.drawable.icon_account_default)
                    .into(iv)
                iv.visibility = View.VISIBLE
            } else {
                iv.visibility = View.GONE
            }
            holder.setText(R.id.tv_name, person.userName)
            // Role names are joined with commas, so roles Waiter and Cashier give
            // "Waiter,Cashier".
            holder.setText(R.id.tv_desc, person.roleList?.map { role -> role.name }?.joinToString(","))
        }
    }
}
