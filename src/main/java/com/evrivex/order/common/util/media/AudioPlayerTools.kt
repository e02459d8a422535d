/*
 * Plays raw audio through one MediaPlayer. setDataSource resets the player and prepares it
 * synchronously, so start can follow at once. Completion and errors go to the last listener set.
 */
package com.evrivex.order.common.util.media

import android.content.Context
import android.media.MediaPlayer
import androidx.annotation.RawRes

/**
 * 音频播放：播放 raw 资源，播完或出错时通知监听
 */
class AudioPlayerTools {

    interface OnAudioPlayListener {
        //播放完毕
        fun onFinish()

        //播放中发生错误
        fun onPlayingError(what: Int, extra: Int)
    }

    private val player = MediaPlayer()
    private var listener: OnAudioPlayListener? = null

    init {
        player.setOnCompletionListener { listener?.onFinish() }
        player.setOnErrorListener { _, what, extra ->
            listener?.onPlayingError(what, extra)
            // Returning true marks the error as handled, so the completion listener is not also
            // called.
            true
        }
    }

    fun setOnPlayListener(listener: OnAudioPlayListener) {
        this.listener = listener
    }

    /** 换成新的音频，正在播放的会停下 */
    fun setDataSource(context: Context, @RawRes resId: Int) {
        player.reset()
        // use closes the descriptor once setDataSource has returned.
        context.resources.openRawResourceFd(resId).use {
            player.setDataSource(it.fileDescriptor, it.startOffset, it.length)
        }
        player.prepare()
    }

    fun start() {
        player.start()
    }

    /** 用完释放播放器，之后不能再用 */
    fun release() {
        player.release()
    }
}
