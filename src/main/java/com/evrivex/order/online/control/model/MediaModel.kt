/*
 * Plays a spoken notice when a new order arrives. One lazily created audio player is shared by
 * every call. Each call picks the Chinese or English raw clip from the current language, sets it
 * as the data source, logs the order id and starts playback. The listener attached when the player
 * is created only logs whether playback finished or failed.
 */
package com.evrivex.order.online.control.model

import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.evrivex.order.R
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.common.util.media.AudioPlayerTools
import com.evrivex.order.online.control.event.EventNewOrder
import com.evrivex.order.utils.LanguageUtil

//铃声播报
object MediaModel {

    /**
     * Created on the first notification, so the listener is attached once and applies to every
     * later playback.
     */
    private val audioPlayer: AudioPlayerTools by lazy {
        AudioPlayerTools().apply {
            setOnPlayListener(object : AudioPlayerTools.OnAudioPlayListener {
                //播放完毕
                override fun onFinish() {
                    LogReport.i(
                        LogModuleEnum.ORDER.descriptionZh,
                        LogModuleEnum.ORDER.descriptionEn,
                        mapOf("语音播报" to "语音播报收到新的订单播放完成").toString(),
                        LogModuleEnum.ORDER
                    )
                }

                //播放中发生错误
                override fun onPlayingError(what: Int, extra: Int) {
                    // The two error codes are logged as received, at info level, with no retry.
                    LogReport.i(
                        LogModuleEnum.ORDER.descriptionZh,
                        LogModuleEnum.ORDER.descriptionEn,
                        mapOf("语音播报" to "语音播报收到新的订单播放错误:${what},${extra}").toString(),
                        LogModuleEnum.ORDER
                    )
                }
            })
        }
    }

    //新订单
    fun playNewOrderNotify(event: EventNewOrder) {
        //播放新订单内容
        val src =
            if (LanguageUtil.getInstance().isChines()) R.raw.new_order_broadcast_zh else R.raw.new_order_broadcast_en
        // The language is checked on each call, so a language switch changes the very next notice;
        // the source must be set before start.
        audioPlayer.setDataSource(BaseApplication.getAppContext(), src)
        LogReport.i(
            LogModuleEnum.ORDER.descriptionZh,
            LogModuleEnum.ORDER.descriptionEn,
            mapOf("语音播报" to "语音播报收到新的订单:${event.orderId}").toString(),
            LogModuleEnum.ORDER
        )
        // Playback starts only after the order id has been logged.
        audioPlayer.start()
    }

}
