/*
 * Renders account avatars as child views of a wrapping linear layout rather than a list view, with
 * one inflated item per AccountInfo. The constructor fills the layout from the list, then installs
 * a layout transition for later changes. add and remove change only the child views, while reset
 * rebuilds every child from the list given at construction. Each holder reports clicks by its
 * view's current index among the children, and setPosition plays a scale animation on one child.
 */
package com.evrivex.order.login.adapter;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrivex.order.R;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.ui.view.CircleTransform;
import com.evrivex.order.ui.view.WarpLinearLayout;

import java.util.List;

public class AccountTestAdapter {

    public interface OnItemClickListener {

        void onClick(boolean isLongClick, int position);
    }

    private final WarpLinearLayout linearLayout;
    private final List<AccountInfo> accountInfos;

    public AccountTestAdapter(WarpLinearLayout view,List<AccountInfo> data) {
        linearLayout = view;
        accountInfos = data;

        // Clearing the transition first means the initial reset adds every item without transition
        // animations; the new transition only applies to later add and remove calls.
        linearLayout.setLayoutTransition(null);
        reset();

        if (linearLayout.getLayoutTransition() == null) {
            linearLayout.setLayoutTransition(new LayoutTransition());

            // 入场动画时长修改
            LayoutTransition transition = linearLayout.getLayoutTransition();
            // The same alpha animator from 1 to 1 is reused for all three transition types, so
            // children stay fully opaque and no fade is shown; its duration is the transition's
            // default appearing duration.
            ObjectAnimator animator = ObjectAnimator.ofFloat(null, "alpha", 1f, 1f)
                    .setDuration(transition.getDuration(LayoutTransition.APPEARING));
            // 入场动画
            transition.setAnimator(LayoutTransition.APPEARING, animator);
            // 添加view时其余view的变化
            transition.setAnimator(LayoutTransition.CHANGE_APPEARING, animator);
            // view自身变化的动画
            transition.setAnimator(LayoutTransition.CHANGING, animator);
        }
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }


    public void setPosition(int position) {
        // getChildAt returns null for an index past the last child, so position 5 with three
        // children does nothing, and neither does any negative position.
        if (position < 0 || linearLayout.getChildAt(position) == null) return;
        showAnimation(linearLayout.getChildAt(position));
    }

    public void reset() {
        linearLayout.removeAllViews();
        for (int i = 0; i < accountInfos.size(); i++) {
            add(i, accountInfos.get(i));
        }
    }

    /**
     * index must lie between 0 and the current child count; the list passed to the constructor is
     * not changed here.
     */
    public void add(int index, AccountInfo info) {
        linearLayout.addView(onCreateViewHolder(linearLayout, info), index);
    }

    public void remove(int index) {
        linearLayout.removeViewAt(index);
    }

    private View onCreateViewHolder(ViewGroup parent, AccountInfo info) {
        View view = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.item_account, parent, false);
        onBindViewHolder(new MyHolder(view), info);
        return view;
    }

    private void onBindViewHolder(MyHolder holder, AccountInfo info) {
        holder.mName.setText(info.username);
        holder.mLock.setVisibility(info.isShowPassword?View.VISIBLE:View.GONE);
        RequestOptions circleTransform = RequestOptions.bitmapTransform(new CircleTransform(3, Color.WHITE));
        Glide.with(linearLayout.getContext())
                .load(TextUtils.isEmpty(info.headImg)? R.drawable.account_default_large :info.headImg)
                .centerCrop()
                .apply(circleTransform)
                .into(holder.mIcon);

    }

    private void showAnimation(View view) {
        Animation scale = AnimationUtils.loadAnimation(linearLayout.getContext(), R.anim.icon_scale);
        view.startAnimation(scale);
    }


    class MyHolder {
        private final RelativeLayout account;
        private final TextView mName;
        private final ImageView mIcon;
        private final ImageView mLock;


        public MyHolder(View v) {
            mIcon = v.findViewById(R.id.tv_account_icon);
            mName = v.findViewById(R.id.tv_account_name);
            mLock = v.findViewById(R.id.iv_lock);
            account = v.findViewById(R.id.rl_account);

            // The index is looked up at click time, so positions stay correct after children are
            // added or removed.
            mIcon.setOnClickListener(v1 -> onItemClick(false,linearLayout.indexOfChild(v)));

            mIcon.setOnLongClickListener(v12 ->  {
                onItemClick(true,linearLayout.indexOfChild(v));
                // Returning false leaves the long press unconsumed.
                return false;
            });
        }

        private void onItemClick(boolean isLongClick,int pos) {
            if (mListener != null) {

                mListener.onClick(isLongClick,pos);
            }
        }
    }

}
