/*
 * Serves as one View.OnClickListener for five unrelated click sites. kind picks the branch, and
 * owner and the three args are cast to the types that branch needs. The branches cover a
 * join-group-call view, player track selection, an app update download, click throttling, and
 * image preview with a forward action for chat images and pinned messages. The casts are checked
 * only when a click happens, so a listener built with the wrong types fails then with a
 * ClassCastException and not at construction.
 */
package com.tencent.qcloud.tuikit.tuicallkit.view.component.joiningroupcall

import adapter.ForwardImageListener
import adapter.ForwardPinnedImageListener
import adapter.ImageMessageAdapter
import adapter.PinnedMessageAdapter
import android.app.AlertDialog
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.camera.core.impl.ForwardingBasePlayer
import androidx.fragment.app.PlainFragment
import com.bumptech.glide.ClickThrottle
import com.chad.library.adapter.base.DataListAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.base.config.AppConfig
import com.chat.base.entity.AppVersion
import com.chat.base.entity.ImagePopupBottomSheetItem
import com.chat.uikit.R
import com.chat.uikit.enity.WKPinnedMsg
import com.google.android.exoplayer2.ExoPlayerWrapper
import com.google.android.exoplayer2.Player
import com.google.common.collect.ImmutableList
import com.tencent.cloud.tuikit.engine.call.TUICallDefine
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.lorvevan.wukongim.msgmodel.WKImageContent
import playerui.TrackInfo
import playerui.TrackListAdapter
import mediasource.MediaTrackGroup
import tracks.TrackOverride
import tracks.TrackParameters
import tracks.TrackParametersBuilder
import update.VersionUpdater
import utils.DialogUtils

/**
 * Click listener shared by several views; [kind] selects which action runs.
 */
class ActionClickListener(
    val kind: Int,
    val owner: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?
) : View.OnClickListener {

    /**
     * This constructor takes arg2 before arg1 and kind last, and passes each one to the primary
     * constructor under its own name.
     */
    constructor(owner: DataListAdapter<*, *>?, arg2: String?, arg1: Any?, arg3: Any?, kind: Int) : this(kind, owner, arg1, arg2, arg3)
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Kind 0 casts its values and hands them, with the clicked view, to
                // JoinInGroupCallView.b.
                val view = owner as JoinInGroupCallView?
                val _roomId = arg1 as TUICommonDefine.RoomId?
                val userId = arg2 as String?
                val mediaType = arg3 as TUICallDefine.MediaType?
                JoinInGroupCallView.b(view, _roomId, userId, mediaType, v)
            }

            // Kind 1 works only when the player supports command 29; otherwise the click does
            // nothing. It selects the single track at track.index within the given group, enables
            // that track type, applies the new parameters, updates the adapter's label and closes
            // the settings window.
            1 -> {
                val adapter = owner as TrackListAdapter
                val player = arg1 as ForwardingBasePlayer
                if (player.supportsCommand(29)) {
                    val _player = player as ExoPlayerWrapper
                    val currentParameters = _player.getTrackSelectionParameters()
                    val builder = TrackParametersBuilder(currentParameters)
                    val track = arg3 as TrackInfo
                    val trackGroups = ImmutableList.of(track.index)
                    val selectionOverride = TrackOverride(arg2 as MediaTrackGroup, trackGroups)
                    val group = selectionOverride.trackGroup
                    // Clearing the overrides of this type first leaves one override per track
                    // type, so no earlier pick from another group of the same type stays active.
                    builder.clearOverridesOfType(group.type)
                    builder.overrides.put(group, selectionOverride)
                    builder.enableTrackType(track.group.trackGroup.type)
                    _player.setTrackSelectionParameters(TrackParameters(builder))
                    adapter.onTrackSelected(track.name)
                    adapter.controlView.settingsWindow.dismiss()
                }
            }

            // Kind 2 is the update download. For a forced update (is_force == 1), a progress bar
            // from 0 to 100 is shown and no dialog is dismissed. For any other value, the
            // AlertDialog in arg2 is dismissed first. Both paths download from the same version
            // and URL.
            2 -> {
                val versionUpdater = owner as VersionUpdater
                val appVersion = arg1 as AppVersion
                // as? gives null when arg3 is not a PlainFragment, and that null goes to
                // startDownload.
                val fManager = arg3 as? PlainFragment
                if (appVersion.is_force == 1) {
                    (versionUpdater.progressBar as ProgressBar).max = 100
                    (versionUpdater.progressBar as ProgressBar).visibility = View.VISIBLE
                    versionUpdater.startDownload(
                        fManager, appVersion.app_version, AppConfig.getShowUrl(appVersion.download_url)
                    )
                } else {
                    val dialog = arg2 as AlertDialog
                    dialog.dismiss()
                    versionUpdater.startDownload(
                        fManager, appVersion.app_version, AppConfig.getShowUrl(appVersion.download_url)
                    )
                }
            }

            // Kind 3 throttles clicks with a default of 1000 ms and single-click set to true when
            // arg1 or arg2 is null.
            3 -> {
                val view = owner as View?
                val delay = arg1 as Int?
                val millis = delay ?: 1000
                val singleClick = arg2 as Boolean?
                val userSingleClick = singleClick ?: true
                val listener = arg3 as View.OnClickListener?
                ClickThrottle.throttle(view, millis, userSingleClick, listener)
            }

            // Kind 4 opens a preview of the one image at index 0 and offers a single forward item
            // bound to the original message content.
            4 -> {
                val holder = arg1 as BaseViewHolder
                val url = arg2 as String?
                val msg = arg3 as WKImageContent?
                val adapter = owner as ImageMessageAdapter
                val imageView =
                    holder.getView<ImageView>(R.id.imageView)
                val imageViews: MutableList<View> = ArrayList()
                imageViews.add(imageView)
                val paths: MutableList<String?> = ArrayList()
                paths.add(url)
                val context = adapter.context
                val items: MutableList<ImagePopupBottomSheetItem> = ArrayList()
                val forwardText: String = context.getString(R.string.forward)
                val icon = ImagePopupBottomSheetItem(
                    forwardText, R.mipmap.msg_forward,
                    ForwardImageListener(msg, adapter)
                )
                items.add(icon)
                DialogUtils.showImagePopup(adapter.context, null, paths, imageViews, imageView, 0, items, null, null)
            }

            else -> {
                // Any kind other than 0 to 4 ends here as a pinned-message image. A new
                // WKImageContent is built from the payload's URL, size and local path so that the
                // forward action has message content to send.
                val url = arg2 as String?
                val message = arg1 as WKPinnedMsg.MessagesDTO
                val holder = arg3 as BaseViewHolder
                val adapter = owner as PinnedMessageAdapter
                val messageContent = WKImageContent()
                messageContent.url = url
                messageContent.width = message.payload.width
                messageContent.height = message.payload.height
                messageContent.localPath = message.payload.localPath
                val context = adapter.context
                val imageView =
                    holder.getView<ImageView>(R.id.imageView)
                val imageViews: MutableList<View> = ArrayList()
                imageViews.add(imageView)
                val paths: MutableList<String?> = ArrayList()
                paths.add(url)
                val items: MutableList<ImagePopupBottomSheetItem> = ArrayList()
                val forwardText = context.getString(R.string.forward)
                val icon = ImagePopupBottomSheetItem(
                    forwardText, R.mipmap.msg_forward,
                    ForwardPinnedImageListener(
                        messageContent, context
                    )
                )
                items.add(icon)
                DialogUtils.showImagePopup(context, null, paths, imageViews, imageView, 0, items, null, null)
            }
        }
    }
}
