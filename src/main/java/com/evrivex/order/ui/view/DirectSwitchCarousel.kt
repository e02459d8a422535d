/*
 * Shows a looping list of images from URLs, files, resources or URI strings by swapping two
 * full-size ImageViews inside a FrameLayout: one is on screen and the other, hidden, receives the
 * next image. An animated switch is posted 100 ms later on a main-thread Handler. It then loads
 * the target into the hidden view through Glide and runs one SwitchAnimationType effect. When the
 * outgoing view's animation ends, the switch is committed by flipping isShowingA and setting
 * currentPosition. Auto-play re-posts a runnable every interval, and horizontal swipes ask for the
 * next or previous image. Replacing the list bumps a generation counter so that delayed load
 * callbacks for the old list are skipped.
 */
package com.evrivex.order.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.util.Random

/**
 * The constructor overloads allow creation from XML (Context plus AttributeSet) or from code.
 * attrs only goes to FrameLayout; no custom attributes are read here.
 */
class DirectSwitchCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // 基础配置
    private var autoPlayInterval: Long = 5000
    /**
     * Duration in milliseconds of each effect, 300 by default. A default animated switch takes
     * about 480 ms before currentPosition changes: 100 ms request delay, then 80 ms load wait,
     * then this value.
     */
    private var switchAnimationDuration: Long = 300
    /**
     * Effect used by swipes, by directSwitchTo's default path and by auto-play when random mode is
     * off. Defaults to FADE.
     */
    private var currentAnimationType: SwitchAnimationType = SwitchAnimationType.FADE
    /**
     * When true, each autoPlayRunnable tick picks its effect through getRandom. Swipes still use
     * currentAnimationType.
     */
    private var useRandomAnimation: Boolean = false
    /**
     * Set through setSwipeEnabled. When true, the touch listener consumes events without
     * switching.
     */
    private var disableSwipe: Boolean = false
    /**
     * 0 means no placeholder. loadImageInto adds placeholder, error and fallback drawables only
     * when this is non-zero.
     */
    private var placeholderResId = 0
    private var imageQuality: Bitmap.CompressFormat? = null
    /**
     * Kept within 0..100 by setImageCompression.
     */
    private var compressQuality: Int = 85

    // 两个ImageView交替显示，用于切换动画
    private lateinit var imageViewA: ImageView
    /**
     * Both views are created once in initView and stay children for the view's lifetime. Only
     * their roles swap; views are never added or removed.
     */
    private lateinit var imageViewB: ImageView
    /**
     * True while imageViewA is the shown view. It flips when an animated switch finishes, and
     * resetPosition sets it back to true.
     */
    private var isShowingA = true

    // 数据与状态
    private val imageSources = mutableListOf<ImageSource>()
    /**
     * Index of the image on screen, not of one being switched to. Animated switches assign it only
     * in their end action, so next and previous are computed from the old index while an animation
     * runs.
     */
    var currentPosition = 0
        private set

    // 自动播放与动画
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Shared by both auto-play runnables. Each tick checks it, so a tick that runs after it is
     * cleared does nothing and does not re-post itself.
     */
    private var isAutoPlaying = false
    /**
     * The switch that switchToWithAnimation posted and that is still waiting its 100 ms. It is
     * kept so that a newer request or a list change can remove it, which makes the latest request
     * win.
     */
    private var pendingSwitchRunnable: Runnable? = null
    /**
     * Incremented only by resetPosition. loadImageInto captures it and skips its delayed callback
     * if the value has changed, so an effect queued for the old list never starts on the new one.
     */
    private var switchGeneration = 0
    /**
     * Set by onPause when auto-play was running and consumed by onResume. stopAutoPlay clears it,
     * so a later resume does not undo an explicit stop.
     */
    private var resumeAutoPlayOnResume = false

    // 触摸相关
    private var touchDownX = 0f
    /**
     * Swipe threshold in pixels, set in initView from 60 dp. For example, it is 120 px at a
     * density of 2.0.
     */
    private var minSwipeDistancePx = 0f

    // 图片优化
    private var maxImageWidth: Int = 0
    /**
     * 0 means no size cap. The bounds are filled with twice the screen size on first attach, or
     * set through setMaxImageSize. Glide requests use them only when both are above 0.
     */
    private var maxImageHeight: Int = 0

    // 动画类型枚举
    enum class SwitchAnimationType {
        NONE,
        FADE,
        SLIDE_LEFT,
        SLIDE_RIGHT,
        SLIDE_UP,
        SLIDE_DOWN,
        ZOOM_IN,
        ZOOM_OUT,
        ROTATE,
        FLIP_HORIZONTAL,
        FLIP_VERTICAL,
        CROSS_FADE,
        SCALE_FADE;

        companion object {
            /**
             * Picks uniformly among the 12 constants other than NONE, so a random tick always
             * animates. A new Random is created on each call.
             */
            fun getRandom(): SwitchAnimationType {
                val values = values().filter { it != NONE }
                return values[Random().nextInt(values.size)]
            }
        }
    }

    /**
     * Replaces the list and shows its first entry at once through resetPosition, which drops any
     * pending or running switch. A running auto-play loop is left running and continues from index
     * 0.
     */
    fun setImageUrls(urls: List<String>) {
        imageSources.clear()
        imageSources.addAll(urls.map { ImageSource.Url(it) })
        resetPosition()
    }

    /**
     * Same flow as setImageUrls; each path is loaded later as a java.io.File.
     */
    fun setFilePaths(filePaths: List<String>) {
        imageSources.clear()
        imageSources.addAll(filePaths.map { ImageSource.File(it) })
        resetPosition()
    }

    /**
     * Describes where an image comes from. preloadImage and loadImageInto each map every case to
     * the matching Glide load call. Uri holds text, which is parsed with android.net.Uri.parse at
     * load time.
     */
    sealed class ImageSource {
        data class Url(val url: String) : ImageSource()
        data class Resource(val resId: Int) : ImageSource()
        data class File(val path: String) : ImageSource()
        data class Uri(val uri: String) : ImageSource()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Bounds are computed here only when neither was set, so values from setMaxImageSize
        // survive attaching. setMaxImageSize(800, 0) also survives, but it leaves the size cap off
        // because one side is 0.
        if (maxImageWidth == 0 && maxImageHeight == 0) {
            initImageOptimization()
        }
    }

    /**
     * Caps decoded images at twice the screen size, for example 2160 x 4800 for a 1080 x 2400
     * display. Without a WindowManager it returns unchanged. If defaultDisplay is null, the
     * metrics stay 0, so both bounds become 0 and no cap applies.
     */
    private fun initImageOptimization() {
        val windowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay?.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels

        maxImageWidth = screenWidth * 2
        maxImageHeight = screenHeight * 2
    }

    /**
     * Called once from init. B starts GONE, so only A shows. Because B is added second, it draws
     * above A whenever both are visible during a switch.
     */
    private fun initView() {
        imageViewA = ImageView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
        }

        imageViewB = ImageView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
            visibility = View.GONE
        }

        addView(imageViewA)
        addView(imageViewB)

        minSwipeDistancePx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            60f,
            context.resources.displayMetrics
        )
        // As the view's own OnTouchListener, swipeTouchListener sees each event before
        // onTouchEvent does.
        setOnTouchListener(swipeTouchListener)
    }

    /**
     * Both helpers depend only on isShowingA. Each effect captures the pair before its delayed
     * load, so the views keep their roles even though the flag flips later.
     */
    private fun currentImageView(): ImageView = if (isShowingA) imageViewA else imageViewB

    private fun nextImageView(): ImageView = if (isShowingA) imageViewB else imageViewA

    /**
     * Defaults to an instant switch; with animate = true it takes directSwitchTo's delayed
     * animated path. Wraps from the last index to 0, for example size 4, position 3 goes to 0.
     */
    fun switchToNext(animate: Boolean = false) {
        if (imageSources.isEmpty()) return
        val nextPosition = (currentPosition + 1) % imageSources.size
        directSwitchTo(nextPosition, animate)
    }

    /**
     * Always animated, with the given effect or currentAnimationType. Swipes and autoPlayRunnable
     * use this path.
     */
    fun switchToNextWithAnimation(
        animationType: SwitchAnimationType = currentAnimationType
    ) {
        if (imageSources.isEmpty()) return
        val nextPosition = (currentPosition + 1) % imageSources.size
        switchToWithAnimation(nextPosition, animationType)
    }

    /**
     * Wraps from 0 to the last index, for example size 4, position 0 goes to 3.
     */
    fun switchToPrevious(animate: Boolean = false) {
        if (imageSources.isEmpty()) return
        val prevPosition = if (currentPosition == 0) imageSources.size - 1 else currentPosition - 1
        directSwitchTo(prevPosition, animate)
    }

    fun switchToPreviousWithAnimation(
        animationType: SwitchAnimationType = currentAnimationType
    ) {
        if (imageSources.isEmpty()) return
        val prevPosition = if (currentPosition == 0) imageSources.size - 1 else currentPosition - 1
        switchToWithAnimation(prevPosition, animationType)
    }

    /**
     * Schedules an animated switch instead of running it. An earlier pending switch is removed,
     * the target is preloaded, and the effect starts 100 ms later. Requests for the shown index or
     * an out-of-range index are ignored.
     */
    fun switchToWithAnimation(
        position: Int,
        animationType: SwitchAnimationType
    ) {
        if (position !in imageSources.indices) return
        if (position == currentPosition) return

        cancelPendingSwitch()
        preloadImage(imageSources.getOrNull(position))

        // 延迟100ms执行切换，期间预加载目标图片
        val runnable = Runnable {
            // The runnable has now run, so it is no longer pending and has nothing for
            // cancelPendingSwitch to remove.
            pendingSwitchRunnable = null
            // The list can be replaced or the view detached during the delay, so the index and
            // attachment are checked again before animating. A switch still showing the hidden
            // view is left to finish.
            if (!isAttachedToWindow || position !in imageSources.indices ||
                nextImageView().visibility == View.VISIBLE
            ) return@Runnable

            // Each effect loads into the hidden view and commits the position when its animation
            // ends. NONE instead swaps the image on the shown view immediately.
            when (animationType) {
                SwitchAnimationType.NONE -> directSwitchTo(position, animate = false, smooth = false)
                SwitchAnimationType.FADE -> fadeSwitchTo(position)
                SwitchAnimationType.SLIDE_LEFT -> slideLeftTo(position)
                SwitchAnimationType.SLIDE_RIGHT -> slideRightTo(position)
                SwitchAnimationType.SLIDE_UP -> slideUpTo(position)
                SwitchAnimationType.SLIDE_DOWN -> slideDownTo(position)
                SwitchAnimationType.ZOOM_IN -> zoomInTo(position)
                SwitchAnimationType.ZOOM_OUT -> zoomOutTo(position)
                SwitchAnimationType.ROTATE -> rotateTo(position)
                SwitchAnimationType.FLIP_HORIZONTAL -> flipHorizontalTo(position)
                SwitchAnimationType.FLIP_VERTICAL -> flipVerticalTo(position)
                SwitchAnimationType.CROSS_FADE -> crossFadeTo(position)
                SwitchAnimationType.SCALE_FADE -> scaleFadeTo(position)
            }
        }
        pendingSwitchRunnable = runnable
        // The handler runs on the main looper, so the switch and all view changes happen on the UI
        // thread.
        handler.postDelayed(runnable, 100)
    }

    /**
     * Removes only a switch still in its 100 ms wait. An animation already running is not
     * affected.
     */
    private fun cancelPendingSwitch() {
        pendingSwitchRunnable?.let {
            handler.removeCallbacks(it)
        }
        pendingSwitchRunnable = null
    }

    /**
     * With the default arguments this goes to the animated path; only animate = false or smooth =
     * false swaps immediately. The immediate path loads into the shown view, so the old image
     * stays until Glide replaces it, and the hidden view is hidden and reset.
     */
    fun directSwitchTo(
        position: Int,
        animate: Boolean = true,
        smooth: Boolean = true
    ) {
        if (position !in imageSources.indices) return
        if (position == currentPosition) return

        // Runs on both paths, before the animated path returns.
        preloadAdjacentImages(position)

        if (smooth && animate) {
            switchToWithAnimation(position, currentAnimationType)
            return
        }

        // Set before the load starts because nothing animates here.
        currentPosition = position
        loadImageInto(currentImageView(), imageSources.getOrNull(position))
        nextImageView().visibility = View.GONE
        currentImageView().visibility = View.VISIBLE
        currentImageView().alpha = 1f
        resetViewTransforms(nextImageView())
    }

    /**
     * Preloads the target and both wrap-around neighbours. For example, size 5 at position 0
     * preloads 0, 4 and 1. With a single image, all three are the same entry.
     */
    private fun preloadAdjacentImages(currentPos: Int) {
        if (imageSources.isEmpty()) return
        preloadImage(imageSources.getOrNull(currentPos))
        val prevPos = if (currentPos == 0) imageSources.size - 1 else currentPos - 1
        preloadImage(imageSources.getOrNull(prevPos))
        val nextPos = if (currentPos == imageSources.size - 1) 0 else currentPos + 1
        preloadImage(imageSources.getOrNull(nextPos))
    }

    /**
     * Has Glide fetch and decode the image without a target, under the same size cap as
     * loadImageInto. DiskCacheStrategy.ALL stores the data on disk, so later loads of the same
     * source need not fetch it again.
     */
    private fun preloadImage(imageSource: ImageSource?) {
        if (imageSource == null) return

        val requestBuilder = when (imageSource) {
            is ImageSource.Url -> Glide.with(context).load(imageSource.url)
            is ImageSource.Resource -> Glide.with(context).load(imageSource.resId)
            is ImageSource.File -> Glide.with(context).load(java.io.File(imageSource.path))
            is ImageSource.Uri -> Glide.with(context).load(android.net.Uri.parse(imageSource.uri))
        }

        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)

        if (maxImageWidth > 0 && maxImageHeight > 0) {
            options.override(maxImageWidth, maxImageHeight)
        }

        requestBuilder
            .apply(options)
            .preload()
    }

    /**
     * Returns a view to neutral values so the next effect that uses it starts clean. Alpha is
     * included, so a view faded to 0 and hidden comes back opaque.
     */
    private fun resetViewTransforms(view: View) {
        view.apply {
            translationX = 0f
            translationY = 0f
            scaleX = 1f
            scaleY = 1f
            rotationX = 0f
            rotationY = 0f
            alpha = 1f
        }
    }

    /**
     * Public and immediate. Unlike switchToWithAnimation, it has no 100 ms delay and no check for
     * a switch already running. The new image loads into the hidden view, which fades in while the
     * shown view fades out, and the roles swap when the fade-out ends.
     */
    fun fadeSwitchTo(position: Int, duration: Long = switchAnimationDuration) {
        if (position !in imageSources.indices) return

        val outView = currentImageView()
        val inView = nextImageView()

        loadImageInto(inView, imageSources.getOrNull(position)) {
            // The view is made visible at alpha 0, so it is part of the layout but cannot be seen
            // before the fade begins.
            inView.visibility = View.VISIBLE
            inView.alpha = 0f

            outView.animate()
                .alpha(0f)
                .setDuration(duration)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    // Only the outgoing view is reset here. The incoming view was only faded back
                    // to 1, so its other values are left as they were.
                    outView.visibility = View.GONE
                    resetViewTransforms(outView)
                    isShowingA = !isShowingA
                    currentPosition = position
                }
                .start()

            inView.animate()
                .alpha(1f)
                .setDuration(duration)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }
    }

    /**
     * Gives the same effect as fadeSwitchTo at the configured duration.
     */
    fun crossFadeTo(position: Int) {
        fadeSwitchTo(position, switchAnimationDuration)
    }

    /**
     * The new image enters from the right edge while the old one moves left by one view width and
     * fades. width is read at call time, so before layout, when it is 0, the new image appears in
     * place while the old one fades.
     */
    private fun slideLeftTo(position: Int) {
        if (position !in imageSources.indices) return

        val screenWidth = width.toFloat()

        val currentView = currentImageView()
        val nextView = nextImageView()

        loadImageInto(nextView, imageSources.getOrNull(position)) {
            nextView.visibility = View.VISIBLE
            nextView.alpha = 1f
            nextView.translationX = screenWidth

            currentView.animate()
                .translationX(-screenWidth)
                .alpha(0f)
                .setDuration(switchAnimationDuration)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    // Runs once per switch, from the outgoing view's end action.
                    finishSwitchAnimation(currentView, nextView, position)
                }
                .start()

            nextView.animate()
                .translationX(0f)
                .setDuration(switchAnimationDuration)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }
    }

    /**
     * Mirror of slideLeftTo: the new image enters from the left and the old one leaves to the
     * right.
     */
    private fun slideRightTo(position: Int) {
        if (position !in imageSources.indices) return

        val screenWidth = width.toFloat()

        val currentView = currentImageView()
        val nextView = nextImageView()

        loadImageInto(nextView, imageSources.getOrNull(position)) {
            nextView.visibility = View.VISIBLE
            nextView.alpha = 1f
            nextView.translationX = -screenWidth

            currentView.animate()
                .translationX(screenWidth)
                .alpha(0f)
                .setDuration(switchAnimationDuration)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    finishSwitchAnimation(currentView, nextView, position)
                }
                .start()

            nextView.animate()
                .translationX(0f)
                .setDuration(switchAnimationDuration)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }
    }

    /**
     * Vertical form using height: the new image enters from below and the old one leaves upward.
     */
    private fun slideUpTo(position: Int) {
        if (position !in imageSources.indices) return

        val screenHeight = height.toFloat()

        val currentView = currentImageView()
        val nextView = nextImageView()

        loadImageInto(nextView, imageSources.getOrNull(position)) {
            nextView.visibility = View.VISIBLE
            nextView.alpha = 1f
            nextView.translationY = screenHeight

            currentView.animate()
                .translationY(-screenHeight)
                .alpha(0f)
                .setDuration(switchAnimationDuration)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    finishSwitchAnimation(currentView, nextView, position)
                }
                .start()

            nextView.animate()
                .translationY(0f)
                .setDuration(switchAnimationDuration)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }
    }

    /**
     * The new image enters from above and the old one leaves downward.
     */
    private fun slideDownTo(position: Int) {
        if (position !in imageSources.indices) return

        val screenHeight = height.toFloat()

        val currentView = currentImageView()
        val nextView = nextImageView()

        loadImageInto(nextView, imageSources.getOrNull(position)) {
            nextView.visibility = View.VISIBLE
            nextView.alpha = 1f
            nextView.translationY = -screenHeight

            currentView.animate()
                .translationY(screenHeight)
                .alpha(0f)
                .setDuration(switchAnimationDuration)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    finishSwitchAnimation(currentView, nextView, position)
                }
                .start()

            nextView.animate()
                .translationY(0f)
                .setDuration(switchAnimationDuration)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }
    }

    /**
     * The new image grows from scale 0 and overshoots past 1 before settling. The old one grows to
     * 1.5 while fading.
     */
    private fun zoomInTo(position: Int) {
        if (position !in imageSources.indices) return

        val currentView = currentImageView()
        val nextView = nextImageView()

        loadImageInto(nextView, imageSources.getOrNull(position)) {
            nextView.visibility = View.VISIBLE
            nextView.scaleX = 0f
            nextView.scaleY = 0f
            nextView.alpha = 1f

            currentView.animate()
                .scaleX(1.5f)
                .scaleY(1.5f)
                .alpha(0f)
                .setDuration(switchAnimationDuration)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    finishSwitchAnimation(currentView, nextView, position)
                }
                .start()

            nextView.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(switchAnimationDuration)
                .setInterpolator(OvershootInterpolator())
                .start()
        }
    }

    /**
     * Reverse of zoomInTo: the new image shrinks from 1.5 to 1, and the old one shrinks to 0 while
     * fading.
     */
    private fun zoomOutTo(position: Int) {
        if (position !in imageSources.indices) return

        val currentView = currentImageView()
        val nextView = nextImageView()

        loadImageInto(nextView, imageSources.getOrNull(position)) {
            nextView.visibility = View.VISIBLE
            nextView.scaleX = 1.5f
            nextView.scaleY = 1.5f
            nextView.alpha = 1f

            currentView.animate()
                .scaleX(0f)
                .scaleY(0f)
                .alpha(0f)
                .setDuration(switchAnimationDuration)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    finishSwitchAnimation(currentView, nextView, position)
                }
                .start()

            nextView.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(switchAnimationDuration)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }
    }

    /**
     * Turns around the vertical axis: the new image goes from 90° to 0° and the old one from 0° to
     * -90°. The new view is already at alpha 1, so only rotation animates on it.
     */
    private fun rotateTo(position: Int) {
        if (position !in imageSources.indices) return

        val currentView = currentImageView()
        val nextView = nextImageView()

        loadImageInto(nextView, imageSources.getOrNull(position)) {
            nextView.visibility = View.VISIBLE
            nextView.rotationY = 90f
            nextView.alpha = 1f

            currentView.animate()
                .rotationY(-90f)
                .alpha(0f)
                .setDuration(switchAnimationDuration)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    finishSwitchAnimation(currentView, nextView, position)
                }
                .start()

            nextView.animate()
                .rotationY(0f)
                .alpha(1f)
                .setDuration(switchAnimationDuration)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }
    }

    /**
     * Uses the same axis as rotateTo in the opposite direction: the new image starts at -90° and
     * the old one turns to 90°.
     */
    private fun flipHorizontalTo(position: Int) {
        if (position !in imageSources.indices) return

        val currentView = currentImageView()
        val nextView = nextImageView()

        loadImageInto(nextView, imageSources.getOrNull(position)) {
            nextView.visibility = View.VISIBLE
            nextView.rotationY = -90f
            nextView.alpha = 1f

            currentView.animate()
                .rotationY(90f)
                .alpha(0f)
                .setDuration(switchAnimationDuration)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    finishSwitchAnimation(currentView, nextView, position)
                }
                .start()

            nextView.animate()
                .rotationY(0f)
                .alpha(1f)
                .setDuration(switchAnimationDuration)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }
    }

    /**
     * Same as flipHorizontalTo but around the horizontal axis, using rotationX.
     */
    private fun flipVerticalTo(position: Int) {
        if (position !in imageSources.indices) return

        val currentView = currentImageView()
        val nextView = nextImageView()

        loadImageInto(nextView, imageSources.getOrNull(position)) {
            nextView.visibility = View.VISIBLE
            nextView.rotationX = -90f
            nextView.alpha = 1f

            currentView.animate()
                .rotationX(90f)
                .alpha(0f)
                .setDuration(switchAnimationDuration)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    finishSwitchAnimation(currentView, nextView, position)
                }
                .start()

            nextView.animate()
                .rotationX(0f)
                .alpha(1f)
                .setDuration(switchAnimationDuration)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }
    }

    /**
     * The new image scales from 0.8 to 1 with an overshoot, and the old one scales to 1.2 while
     * fading.
     */
    private fun scaleFadeTo(position: Int) {
        if (position !in imageSources.indices) return

        val currentView = currentImageView()
        val nextView = nextImageView()

        loadImageInto(nextView, imageSources.getOrNull(position)) {
            nextView.visibility = View.VISIBLE
            nextView.scaleX = 0.8f
            nextView.scaleY = 0.8f
            nextView.alpha = 1f

            currentView.animate()
                .scaleX(1.2f)
                .scaleY(1.2f)
                .alpha(0f)
                .setDuration(switchAnimationDuration)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    finishSwitchAnimation(currentView, nextView, position)
                }
                .start()

            nextView.animate()
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setDuration(switchAnimationDuration)
                .setInterpolator(OvershootInterpolator())
                .start()
        }
    }

    /**
     * Commits an animated switch. The outgoing view is hidden, both views are reset so the next
     * effect starts from neutral values, and flipping isShowingA makes the incoming view current.
     */
    private fun finishSwitchAnimation(
        currentView: View,
        nextView: View,
        position: Int
    ) {
        currentView.visibility = View.GONE
        resetViewTransforms(currentView)
        resetViewTransforms(nextView)
        isShowingA = !isShowingA
        currentPosition = position
    }

    /**
     * Starts the Glide load into imageView with center crop, full disk caching, the size cap and
     * the placeholder. Any callback runs 80 ms later, tied to elapsed time rather than to the load
     * finishing. A null source runs the callback at once.
     */
    private fun loadImageInto(
        imageView: ImageView,
        source: ImageSource?,
        callback: (() -> Unit)? = null
    ) {
        if (source == null) {
            callback?.invoke()
            return
        }

        val requestManager = when (source) {
            is ImageSource.Url -> Glide.with(context).load(source.url)
            is ImageSource.Resource -> Glide.with(context).load(source.resId)
            is ImageSource.File -> Glide.with(context).load(java.io.File(source.path))
            is ImageSource.Uri -> Glide.with(context).load(android.net.Uri.parse(source.uri))
        }

        val requestOptions = RequestOptions()
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)

        if (maxImageWidth > 0 && maxImageHeight > 0) {
            requestOptions.override(maxImageWidth, maxImageHeight)
        }

        // A single resource serves while loading, when loading fails and when the model is null.
        if (placeholderResId != 0) {
            requestOptions
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .fallback(placeholderResId)
        }

        requestManager
            .apply(requestOptions)
            .into(imageView)

        // 稍作延迟再回调，给图片加载留出时间
        callback?.let {
            // Captured now and compared when the delay ends, so a callback queued before
            // resetPosition ran is skipped. A detached view also skips it.
            val generation = switchGeneration
            imageView.postDelayed({
                if (imageView.isAttachedToWindow && generation == switchGeneration) {
                    it()
                }
            }, 80)
        }
    }

    /**
     * Needs at least two images. If a loop is already running, the call does nothing and keeps
     * that loop's schedule. Otherwise the first switch comes one interval after the call.
     */
    fun startAutoPlay() {
        if (imageSources.size <= 1) return
        if (!isAutoPlaying) {
            isAutoPlaying = true
            // Removing first guarantees a single queued tick.
            handler.removeCallbacks(autoPlayRunnable)
            handler.postDelayed(autoPlayRunnable, autoPlayInterval)
        }
    }

    /**
     * Sets the effect and turns random mode off even when a loop is already running, so the change
     * applies from the loop's next tick.
     */
    fun startAutoPlay(animationType: SwitchAnimationType) {
        if (imageSources.size <= 1) return
        currentAnimationType = animationType
        useRandomAnimation = false
        if (!isAutoPlaying) {
            isAutoPlaying = true
            handler.removeCallbacks(autoPlayRunnable)
            handler.postDelayed(autoPlayRunnable, autoPlayInterval)
        }
    }

    /**
     * Turns random mode on for a loop already running or for the one started here.
     */
    fun startAutoPlayWithRandomAnimation() {
        if (imageSources.size <= 1) return
        useRandomAnimation = true
        if (!isAutoPlaying) {
            isAutoPlaying = true
            handler.removeCallbacks(autoPlayRunnable)
            handler.postDelayed(autoPlayRunnable, autoPlayInterval)
        }
    }

    /**
     * Runs a separate loop that calls fadeSwitchTo directly, without the 100 ms delay or the
     * running-switch check. The first fade is posted without a delay, so it starts on the next
     * main-loop pass rather than one interval later.
     */
    fun startAutoPlayWithFade() {
        if (imageSources.size <= 1) return
        if (!isAutoPlaying) {
            isAutoPlaying = true
            handler.post(fadeAutoPlayRunnable)
        }
    }

    /**
     * Stops both loops but leaves resumeAutoPlayOnResume and any switch already scheduled
     * untouched.
     */
    fun pauseAutoPlay() {
        isAutoPlaying = false
        handler.removeCallbacks(autoPlayRunnable)
        handler.removeCallbacks(fadeAutoPlayRunnable)
    }

    fun stopAutoPlay() {
        resumeAutoPlayOnResume = false
        pauseAutoPlay()
    }

    /**
     * A running loop is restarted through startAutoPlay, so the new interval counts from this
     * call.
     */
    fun setAutoPlayInterval(interval: Long) {
        autoPlayInterval = interval
        if (isAutoPlaying) {
            pauseAutoPlay()
            startAutoPlay()
        }
    }

    /**
     * Affects only loads started after this call.
     */
    fun setPlaceholder(resourceId: Int) {
        placeholderResId = resourceId
    }

    /**
     * Read when each effect starts, so a switch already running keeps its old duration.
     */
    fun setSwitchAnimationDuration(duration: Long) {
        switchAnimationDuration = duration
    }

    fun setSwipeEnabled(enabled: Boolean) {
        disableSwipe = !enabled
    }

    /**
     * Setting an effect turns random mode off. Reading returns the fixed effect even while random
     * mode is on.
     */
    var animationType: SwitchAnimationType
        get() = currentAnimationType
        set(value) {
            currentAnimationType = value
            useRandomAnimation = false
        }

    fun setRandomAnimation(enabled: Boolean) {
        useRandomAnimation = enabled
    }

    fun isRandomAnimation(): Boolean {
        return useRandomAnimation
    }

    val itemCount: Int
        get() = imageSources.size

    /**
     * Values are used as given. Passing 0 for either side turns the size cap off for all later
     * loads and preloads.
     */
    fun setMaxImageSize(width: Int, height: Int) {
        maxImageWidth = width
        maxImageHeight = height
    }

    /**
     * quality is clamped, for example 120 becomes 100 and -5 becomes 0.
     */
    fun setImageCompression(format: Bitmap.CompressFormat?, quality: Int = 85) {
        imageQuality = format
        compressQuality = quality.coerceIn(0, 100)
    }

    /**
     * Overwrites any size set through setMaxImageSize with twice the current screen size.
     */
    fun enableAutoImageOptimization() {
        initImageOptimization()
    }

    /**
     * Same flow as setImageUrls, with drawable resource ids.
     */
    fun setResourceIds(resourceIds: List<Int>) {
        imageSources.clear()
        imageSources.addAll(resourceIds.map { ImageSource.Resource(it) })
        resetPosition()
    }

    /**
     * With an empty list the position is reset to 0 and any pending or running switch is dropped;
     * both views keep whatever they last showed.
     */
    private fun resetPosition() {
        currentPosition = 0
        cancelPendingSwitch()
        // Invalidates every delayed loadImageInto callback queued for the previous list.
        switchGeneration++
        imageViewA.animate().cancel()
        // ViewPropertyAnimator.cancel does not run withEndAction actions. A cancelled switch
        // therefore never reaches finishSwitchAnimation, and cannot flip isShowingA or overwrite
        // currentPosition after this reset.
        imageViewB.animate().cancel()
        if (imageSources.isNotEmpty()) {
            // A becomes the shown view again whichever view was current, and the first image loads
            // into it without a callback.
            isShowingA = true
            imageViewB.visibility = View.GONE
            loadImageInto(imageViewA, imageSources.firstOrNull())
            imageViewA.visibility = View.VISIBLE
            imageViewA.alpha = 1f
            resetViewTransforms(imageViewA)
            resetViewTransforms(imageViewB)
        }
    }

    /**
     * Each tick asks for the next index and re-posts itself whether or not that switch is
     * accepted, so ticks stay one interval apart. A tick landing while the hidden view is still
     * visible from an earlier switch is dropped by switchToWithAnimation's runnable.
     */
    private val autoPlayRunnable = object : Runnable {
        override fun run() {
            if (isAutoPlaying && imageSources.isNotEmpty()) {
                val type = if (useRandomAnimation) {
                    SwitchAnimationType.getRandom()
                } else {
                    currentAnimationType
                }
                switchToNextWithAnimation(type)
                handler.postDelayed(this, autoPlayInterval)
            }
        }
    }

    /**
     * Computes the next index itself and calls fadeSwitchTo directly, so ticks here skip both the
     * delay and the running-switch check.
     */
    private val fadeAutoPlayRunnable = object : Runnable {
        override fun run() {
            if (isAutoPlaying && imageSources.isNotEmpty()) {
                val nextPosition = (currentPosition + 1) % imageSources.size
                fadeSwitchTo(nextPosition)
                handler.postDelayed(this, autoPlayInterval)
            }
        }
    }

    internal fun getImageSource(position: Int): ImageSource? {
        return imageSources.getOrNull(position)
    }

    /**
     * Restarts through startAutoPlay, the autoPlayRunnable loop, and keeps the current effect and
     * random settings.
     */
    fun onResume() {
        if (resumeAutoPlayOnResume) {
            resumeAutoPlayOnResume = false
            startAutoPlay()
        }
    }

    /**
     * The OR keeps the flag when onPause runs twice: the second call sees isAutoPlaying false but
     * keeps the earlier true.
     */
    fun onPause() {
        resumeAutoPlayOnResume = resumeAutoPlayOnResume || isAutoPlaying
        pauseAutoPlay()
    }

    /**
     * Clears every callback and message on this handler, including a waiting switch and both
     * loops. Callbacks queued through imageView.postDelayed go through the view's own posting
     * mechanism rather than this handler, so this call does not remove them.
     */
    fun onDestroy() {
        stopAutoPlay()
        cancelPendingSwitch()
        handler.removeCallbacksAndMessages(null)
    }

    private val swipeTouchListener = View.OnTouchListener { _, event ->
        if (disableSwipe) {
            // While swiping is off, every event is consumed here, so none reaches the view's own
            // onTouchEvent.
            return@OnTouchListener true
        }

        // With zero or one image there is nothing to switch to, so events pass on to the view's
        // normal handling.
        if (imageSources.size <= 1) {
            return@OnTouchListener false
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                // Claims the gesture when the view itself would not, so the release arrives here.
                return@OnTouchListener !isClickable && !isLongClickable
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Only horizontal distance counts. With a 120 px threshold, moving from x = 400 to
                // x = 250 gives a delta of -150 and goes to the next image, while a delta of -100
                // does nothing. A cancelled gesture is measured the same way as a release.
                val deltaX = event.x - touchDownX

                if (deltaX < -minSwipeDistancePx) {
                    switchToNextWithAnimation()
                    return@OnTouchListener true
                } else if (deltaX > minSwipeDistancePx) {
                    switchToPreviousWithAnimation()
                    return@OnTouchListener true
                }
            }
        }
        // Movement events and short gestures are not consumed here.
        return@OnTouchListener false
    }

    // 须在swipeTouchListener初始化之后执行，否则注册的触摸监听为null
    init {
        initView()
    }
}
