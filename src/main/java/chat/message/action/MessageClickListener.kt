/*
 * Handles taps on a chat message row, with presenterType choosing between opening a red envelope
 * and playing a voice message. The red-envelope path validates the content, marks the handler as
 * requesting, and asks RedPacketApi for the envelope detail with a RedEnvelopeOpenCallback that
 * receives the views. The voice path plays a cached or local file, pauses the current one, or
 * starts a download whose callback gets the cache path and views. Views and content arrive loosely
 * typed and are cast on click, so each presenterType needs matching objects.
 */
package chat.message.action

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.redpacket.RedPacketApi
import app.redpacket.RedPacketApiHolder
import chatitem.ChatMessage
import chatitem.MessageItemProvider
import com.chat.base.base.WKBaseModel
import com.chat.base.config.AppConfig
import com.chat.base.msgitem.WKChatIteMsgFromType
import com.chat.redenvelop.R
import com.chat.redenvelop.model.RedEnvelopContent
import com.chat.uikit.view.CircleProgress
import com.lorvevan.wukongim.msgmodel.WKMessageContent
import com.lorvevan.wukongim.msgmodel.WKVoiceContent
import download.VoiceDownloader
import io.reactivex.rxjava3.internal.jdk8.MiscUtils
import java.io.File
import playback.Session
import utils.ToastHelper
import voice.VoiceDownloadCallback
import voice.VoiceMessagePresenter

/**
 * presenter, content and the three views must match presenterType: type 0 needs image views and a
 * TextView, while other types need a CircleProgress and a WKChatIteMsgFromType row.
 */
internal class MessageClickListener(
    private val presenter: MessageItemProvider,
    private val message: ChatMessage,
    private val content: WKMessageContent,
    private val iconView: View,
    private val spinnerView: View,
    private val contentView: Any,
    private val presenterType: Int
) : View.OnClickListener {

    // Type 0 opens a red envelope; any other type plays a voice message.
    override fun onClick(view: View) {
        when (presenterType) {
            TYPE_RED_ENVELOPE -> {
                val handler = presenter as RedEnvelopeContentHandler
                val current = message
                val openUrl = content as RedEnvelopContent?
                val loading = spinnerView as ImageView
                val icon = iconView as ImageView
                val detailView = contentView as TextView
                // A request already in flight ignores further taps, because requesting is set to
                // true before the request is sent.
                if (handler.requesting) return
                // Missing envelope content, packet, message or wrapped message shows a
                // parameter-error toast, and no request is made.
                if (openUrl == null || openUrl.packet == null || current == null || current.wkMsg == null) {
                    ToastHelper.INSTANCE.show(handler.getMessageContext().getString(R.string.param_data_error))
                    return
                }
                handler.requesting = true
                val packetId = openUrl.packet.packet_id
                RedPacketApiHolder.client.request(
                    WKBaseModel.createService(RedPacketApi::class.java).getEnvelopeDetail(packetId),
                    RedEnvelopeOpenCallback(handler, loading, current, openUrl, icon, detailView)
                )
            }
            else -> handleVoice()
        }
    }

    private fun handleVoice() {
        val msg = message.wkMsg
        val clientMsgNo = msg.clientMsgNO
        presenter as VoiceMessagePresenter
        // playingMsgNo is set before any branch, so the presenter tracks this message even when
        // the download path is taken.
        presenter.playingMsgNo = clientMsgNo
        val voiceContent = content as WKVoiceContent
        val playButton = iconView as CircleProgress
        val waveformView = spinnerView
        val row = contentView as WKChatIteMsgFromType

        if (TextUtils.isEmpty(voiceContent.localPath)) {
            presenter.reset()
            val dir = AppConfig.voiceCacheDir + msg.channelType + "/" + msg.channelID + "/"
            top.zibin.luban.io.FriendVersionCallback.makeDirs(dir)
            // The cache path is voiceCacheDir + channelType/channelID/clientMsgNO.amr; for example
            // channel type 1, channel "abc" and message 42 give "<voiceCacheDir>1/abc/42.amr".
            val vCachePath = dir + message.wkMsg.clientMsgNO + SUFFIX_AMR

            // When MiscUtils.fileExists accepts the cache path, the file is played without downloading.
            if (MiscUtils.fileExists(vCachePath)) {
                playButton.reset()
                Session.player.play(vCachePath, msg.clientMsgNO)
                VoiceMessagePresenter.startPlayAnimation(waveformView, row, message)
                return
            }
            // The play button shows state 1 during the download, and the callback receives the
            // cache path to play afterwards.
            playButton.setState(1)
            VoiceDownloader.instance.download(AppConfig.getShowUrl(voiceContent.url), vCachePath, VoiceDownloadCallback(playButton, vCachePath, voiceContent, message, presenter, waveformView, row))
            return
        }

        val mediaPlayer = Session.player
        val localPlayer = mediaPlayer.mediaPlayer

        // If this message is already playing, a tap pauses it and stops progress updates; if
        // another message is playing, the presenter is reset and playback switches to this one.
        if (localPlayer != null && localPlayer.isPlaying) {
            if (mediaPlayer.currentMsgNo == msg.clientMsgNO) {
                if (mediaPlayer.mediaPlayer != null) {
                    mediaPlayer.handler.removeCallbacks(mediaPlayer.progressUpdater)
                    localPlayer.pause()
                }
                playButton.reset()
            } else {
                presenter.reset()
                VoiceMessagePresenter.startPlayAnimation(waveformView, row, message)
                mediaPlayer.play(voiceContent.localPath, msg.clientMsgNO)
            }
        } else if (File(voiceContent.localPath).exists()) {
            VoiceMessagePresenter.startPlayAnimation(waveformView, row, message)
            mediaPlayer.play(voiceContent.localPath, msg.clientMsgNO)
        } else {
            presenter.reset()
        }
    }

    companion object {
        private const val SUFFIX_AMR = ".amr"
        const val TYPE_RED_ENVELOPE: Int = 0
    }
}
