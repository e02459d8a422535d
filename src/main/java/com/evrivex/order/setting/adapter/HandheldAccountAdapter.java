/*
 * Binds each handheld account to a row showing its name, last login time, a circular avatar and an
 * online or offline label. Only status "1" counts as online: the label is enabled and reads
 * online, and the more button is hidden. Every other status shows offline with the more button
 * visible.
 */
package com.evrivex.order.setting.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.order.R;
import com.evrivex.order.bean.HandheldAccount;
import com.evrivex.order.utils.ResourcesUtils;

import java.util.List;

public class HandheldAccountAdapter extends BaseQuickAdapter<HandheldAccount, BaseViewHolder> {


    public HandheldAccountAdapter(@Nullable List<HandheldAccount> data) {
        super(R.layout.item_handheld_account, data);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final HandheldAccount item) {
        helper.getView(R.id.tv_mode).setEnabled("1".equals(item.status));

        helper.setText(R.id.tv_account_name, item.user_name);
        helper.setText(R.id.tv_login_time, item.last_login_time);
        ImageView imageView = helper.getView(R.id.iv_more);
        if ("1".equals(item.status)) {
            imageView.setVisibility(View.GONE);
            helper.setText(R.id.tv_mode, ResourcesUtils.getString(R.string.online));
        } else {
            imageView.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_mode, ResourcesUtils.getString(R.string.offline));
        }
        // A null or empty icon uses the bundled default avatar instead of a URL.
        Object imageSrc = item.icon == null || item.icon.isEmpty() ? (Object) R.drawable.handheld_account_default : (Object) item
                .icon;
        ImageView ivAvatar = helper.getView(R.id.iv_account_icon);
        Glide.with(mContext).load(imageSrc)
                .centerCrop().apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivAvatar);

        // Registers iv_more for the base adapter's item-child click callback. Because the button
        // is hidden for online accounts, that callback only comes from offline rows.
        helper.addOnClickListener(R.id.iv_more);
    }


}
