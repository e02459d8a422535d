/*
 * Shows a default background image plus an image carousel of local files that advances on a timer.
 * setImageList keeps only paths naming existing, readable files and hides the carousel when none
 * remain, otherwise it configures the carousel. startPlay, stopPlay and release then delegate to
 * the carousel, and release calls its onDestroy.
 */
package com.evrivex.order.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.evrivex.order.R
import com.evrivex.order.databinding.ViewSubWallPageBinding
import java.io.File

/**
 * 副屏广告轮播页面
 */
class SubWallPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    FrameLayout(
        context,
        attrs
    ) {

    private var _binding: ViewSubWallPageBinding? = null
    private val binding get() = requireNotNull(_binding)
    /**
     * 3 * 1000 = 3000, passed to the carousel as its auto-play interval.
     */
    private val adDuration = 3 * 1000L

    init {
        _binding = ViewSubWallPageBinding.inflate(LayoutInflater.from(context), this, true)
        initView()
    }

    private fun initView() {
        // The default background is loaded once at construction, whatever image list comes later.
        Glide.with(context).load(R.drawable.presentatiom_default_bg).into(binding.ivBg)
    }

    fun setImageList(imageList: List<String>?) {
        // A null or empty list hides the carousel without changing its earlier paths or settings.
        if (imageList.isNullOrEmpty()) {
            binding.wallPageView.isVisible = false
            return
        }

        val wallPageView = binding.wallPageView
        // 过滤有效的文件路径
        val validFilePaths = imageList.filter { path ->
            val file = File(path)
            // A missing path, a directory or an unreadable file is dropped; if every path is
            // dropped, the carousel is hidden as above.
            file.exists() && file.isFile && file.canRead()
        }

        if (validFilePaths.isEmpty()) {
            wallPageView.isVisible = false
            return
        }

        wallPageView.isVisible = true
        wallPageView.setFilePaths(validFilePaths)
        // Swiping is turned off, and the interval is set after the paths are given.
        wallPageView.setSwipeEnabled(false) // 禁用滑动
        wallPageView.setAutoPlayInterval(adDuration)
    }

    fun startPlay() {
        binding.wallPageView.startAutoPlayWithRandomAnimation()
    }

    fun stopPlay() {
        binding.wallPageView.stopAutoPlay()
    }

    fun release() {
        binding.wallPageView.onDestroy()
    }
}
