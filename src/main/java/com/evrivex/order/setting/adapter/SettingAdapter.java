/*
 * Shows the settings menu as rows with a title, an icon and an optional top-right tip. Taps and
 * long presses go to two separate listeners with the row view and position. The row whose title
 * matches the sync_data string gets a 3000 ms long-press delay through CustomLongClickKt. That row
 * is found by its visible title text, not by its position.
 */
package com.evrivex.order.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.loglib.util.LogUtils;
import com.evrivex.order.R;
import com.evrivex.order.SettingMenu;

import java.util.List;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.MyHolder> {
    private final Context mContext;
    private List<SettingMenu> mList;
    private OnItemClickListener mListener;
    private OnSettingItemLongClickListener mLongListener;

    public SettingAdapter(Context context, List<SettingMenu> menus) {
        this.mContext = context;
        this.mList = menus;
    }

    /**
     * Replaces the menu list and redraws all rows. The list must not be null, because getItemCount
     * reads its size directly.
     */
    public void setmList(List<SettingMenu> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public List<SettingMenu> getmList() {
        return mList;
    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_setting, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int position) {
        SettingMenu settingMenu = mList.get(position);
        myHolder.mTitle.setText(settingMenu.getTitle());

        // Compares the title just set with the sync_data string, so the match follows the text of
        // the current language.
        if (mContext.getString(R.string.sync_data).contentEquals(myHolder.mTitle.getText())) {
            CustomLongClickKt.enableCustomLongPressDelay(myHolder.itemView, 3000L);
            LogUtils.log("enableCustomLongPressDelay 3000" + myHolder.mTitle.getText());
        } else {
            // Holders are recycled, so any row that is not the sync row has a touch listener left
            // from an earlier binding removed.
            myHolder.itemView.setOnTouchListener(null);
            LogUtils.log("clear enableCustomLongPressDelay 3000" + myHolder.mTitle.getText());
        }

        myHolder.mIcon.setImageResource(settingMenu.getIcon());
        // Both branches set visibility, so a recycled holder does not keep a previous row's tip.
        if (settingMenu.isShowRightTopTip()) {
            myHolder.mRightTopTip.setVisibility(View.VISIBLE);
        } else {
            myHolder.mRightTopTip.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // mList must be non-null here; no null check is made.
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setOnItemLongClickListener(OnSettingItemLongClickListener mLongListener) {
        this.mLongListener = mLongListener;
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private final TextView mTitle;
        private final ImageView mIcon;
        private final AppCompatTextView mRightTopTip;

        public MyHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            mTitle = itemView.findViewById(R.id.title);
            mIcon = itemView.findViewById(R.id.icon);
            mRightTopTip = itemView.findViewById(R.id.top_right_tip_text_view);
        }

        @Override
        public void onClick(View v) {
            int index = getAdapterPosition();
            if (mListener != null && index != RecyclerView.NO_POSITION) {
                mListener.onClick(itemView, index);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press so no click follows. With no listener set, or
            // no valid position, false lets the event continue.
            int index = getAdapterPosition();
            if (mLongListener != null && index != RecyclerView.NO_POSITION) {
                mLongListener.onLongClick(itemView, index);
                return true;
            }
            return false;
        }
    }

    /**
     * Receives the whole row view and its adapter position.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    /**
     * Called only while the row has a valid adapter position.
     */
    public interface OnSettingItemLongClickListener {
        void onLongClick(View view, int position);
    }
}
