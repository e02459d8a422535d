/*
 * Animates a RecyclerView row's background colour when its item changes, in place of
 * DefaultItemAnimator's cross-fade. The pre- and post-layout records copy the row's ColorDrawable
 * colour into ColorTextInfo, and animateChange tweens from the old colour to the new one on the
 * same holder. mAnimatorMap tracks each running tween so that a second change can start from the
 * colour on screen, and so that isRunning, endAnimation and endAnimations can see it. A change
 * between two different holders falls back to the base class.
 */
package com.evrivex.order.table.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.order.table.adapter.TableAdapter;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TableItemAnimator extends DefaultItemAnimator {
    private static final String TAG = "MyDefaultItemAnimator";
    /**
     * Interpolates each ARGB channel separately, so the tween passes through real in-between
     * colours instead of counting through the packed int.
     */
    ArgbEvaluator mColorEvaluator = new ArgbEvaluator();
    /**
     * Holds one entry per holder whose colour change is running, from start until its end listener
     * removes it; the concurrent map lets that listener remove entries while endAnimations
     * iterates over values.
     */
    private final Map<RecyclerView.ViewHolder, AnimatorInfo> mAnimatorMap = new ConcurrentHashMap<>();

    /**
     * Holder info that also carries the row's background colour; because obtainHolderInfo returns
     * this type, the base record methods hand back instances of it.
     */
    private class ColorTextInfo extends RecyclerView.ItemAnimator.ItemHolderInfo {
        int color;
    }


    private class AnimatorInfo {
        /**
         * overallAnim is the set that gets cancelled or ended, and fadeToBlackAnim is read for its
         * current colour when a new change interrupts it.
         */
        Animator overallAnim;
        ObjectAnimator fadeToBlackAnim;
        ObjectAnimator fadeFromBlackAnim;

        public AnimatorInfo(Animator overallAnim, ObjectAnimator fadeToBlackAnim, ObjectAnimator fadeFromBlackAnim) {
            this.overallAnim = overallAnim;
            this.fadeToBlackAnim = fadeToBlackAnim;
            this.fadeFromBlackAnim = fadeFromBlackAnim;
        }
    }

    /**
     * Copies the background colour into holderInfo only when the background is a ColorDrawable;
     * for any other or a null background, color keeps its default of 0. The same object passed in
     * is returned.
     */
    private RecyclerView.ItemAnimator.ItemHolderInfo getItemHolderInfo(@NonNull TableAdapter.MyViewHolder viewHolder, ColorTextInfo holderInfo) {
        Logger.d("MyDefaultItemAnimatorgetItemHolderInfo: " + viewHolder.itemView);
        // 获取View的背景色
        Drawable background = viewHolder.itemView.getBackground();

        if (background instanceof ColorDrawable) {
            int color = ((ColorDrawable) background).getColor();
            holderInfo.color = color;
        }
        return holderInfo;
    }

    @Override
    public RecyclerView.ItemAnimator.ItemHolderInfo recordPreLayoutInformation(@NonNull RecyclerView.State state, @NonNull RecyclerView.ViewHolder viewHolder, int changeFlags, List<Object> payloads) {
        Log.d(TAG, "recordPreLayoutInformation: " + viewHolder.toString());
        // The cast holds because the base method fills an info object taken from obtainHolderInfo.
        ColorTextInfo holderInfo = (ColorTextInfo) super.recordPreLayoutInformation(state, viewHolder, changeFlags, payloads);
        return getItemHolderInfo((TableAdapter.MyViewHolder) viewHolder, holderInfo);
    }

    @Override
    public RecyclerView.ItemAnimator.ItemHolderInfo recordPostLayoutInformation(@NonNull RecyclerView.State state, @NonNull RecyclerView.ViewHolder viewHolder) {
        Log.e(TAG, "recordPostLayoutInformation: " + viewHolder);
        ColorTextInfo holderInfo = (ColorTextInfo) super.recordPostLayoutInformation(state, viewHolder);
        return getItemHolderInfo((TableAdapter.MyViewHolder) viewHolder, holderInfo);
    }

    @Override
    public RecyclerView.ItemAnimator.ItemHolderInfo obtainHolderInfo() {
        Log.e(TAG, "obtainHolderInfo: ");
        return new ColorTextInfo();
    }

    @Override
    public boolean animateChange(final RecyclerView.ViewHolder oldHolder,
                                 final RecyclerView.ViewHolder newHolder,
                                 RecyclerView.ItemAnimator.ItemHolderInfo preInfo,
                                 RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        Log.e(TAG, "animateChange: ");
        if (oldHolder != newHolder) {
            // Different holders: fall back to the default change animation.
            return super.animateChange(oldHolder, newHolder, preInfo, postInfo);
        }
        TableAdapter.MyViewHolder holder = (TableAdapter.MyViewHolder) newHolder;

        final ColorTextInfo preColorInfo = (ColorTextInfo) preInfo;
        final ColorTextInfo postColorInfo = (ColorTextInfo) postInfo;

        // If preColor equals postColor, the tween still runs and simply holds one colour for its
        // duration.
        final int preColor = preColorInfo.color;
        final int postColor = postColorInfo.color;



        // 背景色动画部分
        final View itemView = holder.itemView;
        // Non-null only while an earlier change on this holder is still running.
        AnimatorInfo animatorInfo = mAnimatorMap.get(newHolder);

        // 起始背景色，如果存在Animator，则使用当前的颜色，否则使用原始的颜色
        ObjectAnimator fadeToBlackAnim = ObjectAnimator.ofInt(itemView, "backgroundColor",
                (animatorInfo != null ? (Integer) animatorInfo.fadeToBlackAnim.getAnimatedValue() : preColor),
                postColor
        );
        fadeToBlackAnim.setEvaluator(mColorEvaluator);
        if (animatorInfo != null) {
            // 继续保持动画时间一致性
            fadeToBlackAnim.setCurrentPlayTime(0);
            // The running change stops here; its end listener reports it finished and drops its entry.
            animatorInfo.overallAnim.cancel();
        }


        // 保持目标背景色
        ObjectAnimator fadeFromBlackAnim = ObjectAnimator.ofInt(itemView, "backgroundColor",
                postColor, postColor
        );
        // 使用指定节点动画，色值变化为渐变
        fadeFromBlackAnim.setEvaluator(mColorEvaluator);

        if (animatorInfo != null) {
            fadeFromBlackAnim.setCurrentPlayTime(0);
        }

        // Plays the colour tween and then the hold, each at ValueAnimator's default duration,
        // since none is set.
        AnimatorSet animatorSet = new AnimatorSet();
        if (fadeToBlackAnim != null) {
            animatorSet.playSequentially(fadeToBlackAnim, fadeFromBlackAnim);
        } else {
            animatorSet.play(fadeFromBlackAnim);
        }

        // This outer set carries the end listener, and it is what mAnimatorMap stores and what
        // cancel or end acts on.
        AnimatorSet overallSet = new AnimatorSet();
        overallSet.playTogether(animatorSet);
        // 添加动画监听，在动画完成后移除保存的动画，否则无法进行多次动画
        overallSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reports this holder done and drops its entry so isRunning can turn false;
                // dispatchAnimationsFinished fires only once neither custom nor base animations
                // remain.
                dispatchAnimationFinished(newHolder);
                mAnimatorMap.remove(newHolder);
                if (!isRunning()) {
                    dispatchAnimationsFinished();
                }
            }
        });
        overallSet.start();

        AnimatorInfo newAnimatorInfo = new AnimatorInfo(
                overallSet,
                fadeToBlackAnim,
                fadeFromBlackAnim
        );
        // The put comes after the cancel, so the cancelled set's end listener, which removes this
        // holder's key, cannot drop the new entry.
        mAnimatorMap.put(newHolder, newAnimatorInfo);
        // Returning true, as the base animateChange does, asks RecyclerView to call
        // runPendingAnimations.
        return true;
    }

    @Override
    public boolean isRunning() {
        // Counts custom colour changes along with the base class's queued and running animations.
        return !mAnimatorMap.isEmpty() || super.isRunning();
    }

    /**
     * Ends the holder's colour change at its post-layout colour; its end listener reports it finished.
     */
    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        AnimatorInfo animatorInfo = mAnimatorMap.get(item);
        if (animatorInfo != null) {
            animatorInfo.overallAnim.end();
        }
        // Lets the base class end any default animation it holds for the same holder.
        super.endAnimation(item);
    }

    @Override
    public void endAnimations() {
        // end() moves each tween to its post-layout colour and fires its listener, which removes
        // the entry during this loop.
        for (AnimatorInfo animatorInfo : mAnimatorMap.values()) {
            animatorInfo.overallAnim.end();
        }
        super.endAnimations();
    }

    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
        // Returning true makes RecyclerView pass the same holder as both old and new to
        // animateChange, which selects the colour-tween path.
        return true;
    }
}
