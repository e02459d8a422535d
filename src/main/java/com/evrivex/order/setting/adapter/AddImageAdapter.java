/*
 * Feeds an image grid: each path or URL in the list is loaded with Glide into a rounded thumbnail
 * with a delete button, and while fewer than six images exist an extra add tile follows them.
 * Delete taps are only reported through OnDeleteItemListener with the tapped position. The adapter
 * never changes the list itself, so the owner must remove the entry and refresh the grid.
 */
package com.evrivex.order.setting.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evrivex.order.R;
import com.evrivex.order.ui.view.OutlineProviderHelper;

import java.util.List;

public class AddImageAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mList;
    private OnDeleteItemListener mListener;

    public AddImageAdapter(Context context, List<String> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // Six cells at most. With 3 images this returns 4: three thumbnails plus the add tile at
        // position 3. With 6 or more it returns 6 with no add tile, and images past the sixth are
        // not shown.
        return mList.size() < 6 ? mList.size() + 1 : 6;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The add tile is the cell right after the last image, and it gets no delete listener
        // here.
        if (mList.size() < 6 && position == mList.size()) {
            return View.inflate(mContext, R.layout.item_add_image, null);
        }
        view = View.inflate(mContext, R.layout.item_show_image, null);
        ViewHolder holder = new ViewHolder(view);
        Glide.with(mContext).load(mList.get(position)).centerCrop().into(holder.mItemImage);
        holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.deleteItem(position);
                }
            }
        });
        return view;
    }

    /**
     * 内部类Viewholder
     */
    static class ViewHolder {

        ImageView mItemImage;
        ImageView mIvDelete;

        ViewHolder(View v) {
            mItemImage = v.findViewById(R.id.item_image);
            mIvDelete = v.findViewById(R.id.iv_delete);

            //开启裁剪并设置圆角
            mItemImage.setClipToOutline(true);
            mItemImage.setOutlineProvider(OutlineProviderHelper.getOutlineProvider(10));
        }
    }

    public interface OnDeleteItemListener {
        void deleteItem(int position);
    }

    public void setOnChangeItemListener(OnDeleteItemListener listener) {
        this.mListener = listener;
    }
}
