/*
 * Static helpers that run view animations: a morph that scales and slides one view onto another's
 * bounds while cross-fading the two, a three-step pulse, scale and flip animations loaded from
 * resources, a fade swap, and an expand/collapse that animates a view's layout height. Several of
 * them take pivots, scale ratios or heights from the views' current measurements, so those views
 * need to be laid out first. End callbacks fix the final visibility or reset transforms, so
 * callers see the settled state only once the animation finishes. Durations are supplied by the
 * caller in milliseconds, except the height animation, which is fixed at 300 ms.
 */
package com.evrivex.order.utils;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.evrivex.order.R;
import com.orhanobut.logger.Logger;

public class AnimUtil {

    /**
     * Morphs viewtoshow into viewWait over time ms. viewtoshow scales from 1 toward the size ratio
     * and moves by the difference in X and Y while fading out. viewWait plays the inverse: it
     * starts at viewtoshow's relative size and offset and settles at its own identity transform
     * while fading in. Example: a 100x50 view at x=0 morphing into a 200x100 view at x=300 scales
     * to 2 and moves 300 px, while the target starts at scale 0.5 and translation -300. A zero
     * width or height gives infinite or NaN scales. viewtoshow's layout params must be
     * FrameLayout.LayoutParams or the cast throws.
     */
    public static void viewToOtherView(View viewtoshow, View viewWait, long time, final Animator.AnimatorListener animatorListener) {
        FrameLayout.LayoutParams showViewLayoutParams = (FrameLayout.LayoutParams) viewtoshow.getLayoutParams();
        ViewGroup.LayoutParams waitViewLayoutParams = viewWait.getLayoutParams();
        Logger.d("viewToOtherView: " + viewtoshow.getX() + " " + viewWait.getX() + "  " + viewtoshow.getWidth() + "  " + viewWait.getWidth());
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator showXAnimator = ObjectAnimator.ofFloat(viewtoshow, "scaleX", 1f, 1f * viewWait.getWidth() / viewtoshow.getWidth());
        ObjectAnimator showYAnimator = ObjectAnimator.ofFloat(viewtoshow, "scaleY", 1f, viewWait.getHeight() * 1f / viewtoshow.getHeight());
        ObjectAnimator showTranslationXAnimator = ObjectAnimator.ofFloat(viewtoshow, "translationX", 0, viewWait.getX() - viewtoshow.getX());
        ObjectAnimator showTranslationYAnimator = ObjectAnimator.ofFloat(viewtoshow, "translationY", 0, viewWait.getY() - viewtoshow.getY());
        ObjectAnimator hideAplActor = ObjectAnimator.ofFloat(viewtoshow, "alpha", 1f, 0);

        ObjectAnimator showAnimatorwaitXAnimator = ObjectAnimator.ofFloat(viewWait, "scaleX", viewtoshow.getWidth() * 1f / viewWait.getWidth(), 1f);
        ObjectAnimator showAnimatorwaitYAnimator = ObjectAnimator.ofFloat(viewWait, "scaleY", viewtoshow.getHeight() * 1f / viewWait.getHeight(), 1f);
        ObjectAnimator showTranslationAnimatorwaitXAnimator = ObjectAnimator.ofFloat(viewWait, "translationX", -(viewWait.getX() - viewtoshow.getX()), 0);
        ObjectAnimator showTranslationAnimatorwaitYAnimator = ObjectAnimator.ofFloat(viewWait, "translationY", -(viewWait.getY() - viewtoshow.getY()), 0);
        ObjectAnimator showAplAlphaAnimator = ObjectAnimator.ofFloat(viewWait, "alpha", 0f, 1f);
        // A duration set on the AnimatorSet overrides each child's own duration, so all ten
        // animators run in lockstep.
        animatorSet.setDuration(time);
        animatorSet.playTogether(showTranslationXAnimator, showTranslationYAnimator, showXAnimator, showYAnimator
                , hideAplActor, showAnimatorwaitXAnimator, showAnimatorwaitYAnimator, showTranslationAnimatorwaitXAnimator, showTranslationAnimatorwaitYAnimator, showAplAlphaAnimator);
        // Wraps the caller's listener, which may be null; each callback is forwarded only when
        // that listener is non-null.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (animatorListener != null) {
                    animatorListener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // After the morph, viewtoshow is hidden and both views get their translation and
                // scale reset to identity. Alpha keeps its animated value: 0 on viewtoshow and 1
                // on viewWait. The caller's onAnimationEnd runs only after this reset.
                viewtoshow.setVisibility(View.GONE);
                viewtoshow.setTranslationX(0);
                viewtoshow.setTranslationY(0);
                viewtoshow.setScaleX(1);
                viewtoshow.setScaleY(1);
                viewWait.setTranslationX(0);
                viewWait.setTranslationY(0);
                viewWait.setScaleX(1);
                viewWait.setScaleY(1);
                if (animatorListener != null) {
                    animatorListener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (animatorListener != null) {
                    animatorListener.onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (animatorListener != null) {
                    animatorListener.onAnimationRepeat(animation);
                }
            }
        });
        // Both views are made visible before starting so the cross-fade can be seen; viewtoshow
        // stays visible until the end callback hides it.
        viewtoshow.setVisibility(View.VISIBLE);
        viewWait.setVisibility(View.VISIBLE);

        animatorSet.start();
    }

    /**
     * Pulses the view about its centre in three chained steps, each lasting a third of time: 1.0
     * to 1.06, 1.06 to 0.9, then 0.9 to 1.0. Example: time=900 gives 300 ms per step, and integer
     * division makes any time below 3 produce zero-length steps. The pivot comes from the view's
     * current size, so a view that has not been laid out pulses about its top-left corner.
     */
    public static void showScaleBigToNomalAnimation(View view, long time) {

        ScaleAnimation turnToBigAnimation = new ScaleAnimation(1.0f, 1.06f, 1.0f, 1.06f,view.getWidth()/2,view.getHeight()/2);
        ScaleAnimation turnToMiniAnimation = new ScaleAnimation(1.06f, 0.9f, 1.06f, 0.9f,view.getWidth()/2,view.getHeight()/2);
        ScaleAnimation turnToNomalAnimation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f,view.getWidth()/2,view.getHeight()/2);
        turnToBigAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The steps are chained in end callbacks; starting the next animation replaces the
                // finished one on the view.
                view.startAnimation(turnToMiniAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        turnToMiniAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(turnToNomalAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        turnToBigAnimation.setDuration(time / 3);
        turnToMiniAnimation.setDuration(time / 3);
        turnToNomalAnimation.setDuration(time / 3);
        view.startAnimation(turnToBigAnimation);

    }

    /**
     * Plays the scale animation defined in the app's anim resources; its steps and timing live in
     * that XML, not here.
     */
    public static void showScaleBigToNomalAnimation(View view) {

        // The cast requires the resource's root element to be a single scale; any other root, such
        // as a set, throws ClassCastException.
        ScaleAnimation turnToBigAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(view.getContext(), R.anim.scale);
        view.startAnimation(turnToBigAnimation);

    }

    /**
     * Cross-fades two views over animatorTime ms with their property animators, ending with
     * viewNeedHide at alpha 0 and viewNeedShow at alpha 1. Visibility is left unchanged, so a view
     * that is GONE stays hidden.
     */
    public static void FadingAnimatorViewShow(final View viewNeedShow, final View viewNeedHide, long animatorTime) {
        viewNeedHide.animate()
                .alpha(1)
                .alpha(0)
                .setDuration(animatorTime)
                .start();
        viewNeedShow.animate()
                .alpha(0)
                .alpha(1)
                .setDuration(animatorTime)
                .start();
    }

    /**
     * Flips between two stacked card views using the out and in animator sets from resources. When
     * auto_FlipBack is true, cardFront turns out and cardBack turns in; when false, the roles are
     * reversed. Both sets start together and both views are visible during the flip. When the
     * in-set ends, only the view it targeted stays visible and the other becomes GONE.
     */
    public static void FlipAnimatorXViewShow(Context context, final View cardFront, final View cardBack, boolean auto_FlipBack) {
        final AnimatorSet mSetRightOut = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.flip_anim_out);
        final AnimatorSet mSetLeftIn = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.flip_anim_in);
        // 设置镜头距离图像的距离
        float scale = context.getResources().getDisplayMetrics().density * 16000;
        // Both faces get the same distance so they rotate with matching perspective; at density
        // 2.0 the distance is 32000.
        cardFront.setCameraDistance(scale);
        cardBack.setCameraDistance(scale);

        // Only the in-set has a listener, so final visibility is decided when the in-set ends,
        // whatever the state of the out-set.
        mSetLeftIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (auto_FlipBack) {
                    cardBack.setVisibility(View.VISIBLE);
                    cardFront.setVisibility(View.GONE);
                } else {
                    cardFront.setVisibility(View.VISIBLE);
                    cardBack.setVisibility(View.GONE);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // In either branch the two sets are started back to back, so they run in parallel.
        if (auto_FlipBack) {
            mSetRightOut.setTarget(cardFront);
            mSetLeftIn.setTarget(cardBack);

            mSetRightOut.start();
            mSetLeftIn.start();

        } else {
            mSetRightOut.setTarget(cardBack);
            mSetLeftIn.setTarget(cardFront);

            mSetRightOut.start();
            mSetLeftIn.start();
        }
        // Applied after starting, so both faces show while the sets run; the in-set's end callback
        // later hides one of them.
        cardBack.setVisibility(View.VISIBLE);
        cardFront.setVisibility(View.VISIBLE);
    }

    /**
     * Expands or collapses targetView by animating its layout height over 300 ms. When isJudge is
     * true, the view is measured with unspecified constraints to get its natural height and grows
     * from 0 to that height. Otherwise it shrinks from its current laid-out height to 0 and ends
     * GONE.
     */
    public static void startTranslateAnimator(View targetView, boolean isJudge) {
        if (isJudge) {
            //设置view可以测量尺寸
            targetView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Unspecified specs let the view report its full content height even while it is
            // collapsed or GONE.
            createAnimator(targetView, 0, targetView.getMeasuredHeight(), true);
        } else {
            //隐藏布局
            createAnimator(targetView, targetView.getHeight(), 0, false);
        }
    }

    /**
     * The first int is the starting height and the second the final height, in pixels. isJudge
     * decides whether the view is shown at the start or hidden at the end. After an expand, the
     * height stays at the fixed measured pixel value rather than WRAP_CONTENT, and after a
     * collapse it stays 0 until the next expand writes a new value.
     */
    private static void createAnimator(final View targetView, int end, int start, final boolean isJudge) {
        /**
         * 动画
         */
        ValueAnimator valueAnimator = ValueAnimator.ofInt(end, start);
        /**
         * 回调
         */
        valueAnimator.addUpdateListener(animation -> {
            // Each frame writes the current height into the existing layout params and reassigns
            // them, which requests a new layout; the view must already have layout params.
            int animatedValue = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
            layoutParams.height = animatedValue;
            targetView.setLayoutParams(layoutParams);
        });
        /**
         * 监听
         */
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Showing at the start makes the growth visible from height 0, and hiding only at
                // the end keeps a collapsing view on screen until it reaches 0.
                if (isJudge) {
                    targetView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!isJudge) {
                    targetView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }
}
