/*
 * Lists accounts in a RecyclerView, one row per AccountInfo with avatar, name, mobile number and
 * an admin tag. One row at a time is highlighted: currentPosition marks it, and setCurrentPosition
 * moves it and rebinds every row. Row taps go to OnItemClickListener with the tapped position. The
 * adapter does not move the highlight on a tap, so the listener has to call setCurrentPosition for
 * that.
 */
package com.evrivex.order.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.evrivex.order.R;
import com.evrivex.order.bean.AccountInfo;

import java.util.List;

public class AuthRoleAdapter extends RecyclerView.Adapter<AuthRoleAdapter.MyHolder> {
    private final Context mContext;
    private List<AccountInfo> mList;

    /**
     * Index of the highlighted row. It starts at the first row and is not checked against the list
     * size.
     */
    private int currentPosition = 0;

    public AuthRoleAdapter(Context context, List<AccountInfo> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_role_list, viewGroup, false);
        return new MyHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {
        AccountInfo accountInfo = mList.get(i);

        // Every bind sets one of the two backgrounds, so a recycled holder never keeps another
        // row's highlight.
        if (i == currentPosition) {
            myHolder.mBackground.setBackgroundColor(0xFFEFF2FB);
        } else {
            myHolder.mBackground.setBackgroundColor(0xFFFFFF);
        }
        // Only a role equal to the string "1" shows the admin tag; any other value, or null, hides
        // it.
        if ("1".equals(accountInfo.role)) {
            myHolder.mAdmin.setVisibility(View.VISIBLE);
        } else {
            myHolder.mAdmin.setVisibility(View.GONE);
        }
        myHolder.mTvName.setText(accountInfo.username);
        myHolder.mTvPhone.setText(accountInfo.mobile);

        // An empty headImg falls back to the bundled default icon. Either source is center-cropped
        // and then cut to a circle.
        Glide.with(mContext).load(accountInfo.headImg.isEmpty() ? (Object) R.drawable.icon_account_default : (Object) accountInfo.headImg).centerCrop().
                apply(RequestOptions.bitmapTransform(new CircleCrop())).into(myHolder.mIcon);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so replaceData(null) just shows no rows.
        return mList == null ? 0 : mList.size();
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView mTvName;
        private final TextView mTvPhone;
        private final TextView mAdmin;
        private final RelativeLayout mBackground;
        private final ImageView mIcon;

        MyHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            mIcon = itemView.findViewById(R.id.icon);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvPhone = itemView.findViewById(R.id.tv_phone);
            mAdmin = itemView.findViewById(R.id.admin);
            mBackground = itemView.findViewById(R.id.background);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time rather than captured at bind. NO_POSITION, seen
            // while a row is being removed or not yet laid out, is skipped.
            int position = getAdapterPosition();
            if (mListener != null && position != RecyclerView.NO_POSITION) {
                mListener.onClick(itemView, position);
            }
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void replaceData(List<AccountInfo> mList) {
        this.mList = mList;
        this.notifyDataSetChanged();
    }

}
