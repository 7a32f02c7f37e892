package app.media

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.camera.core.impl.ForwardingBasePlayer
import app.chat.callback.CallbackDispatcher2
import app.dialog.ActionDialog
import app.login.LoginModel
import app.media2.MediaHelper
import app.provider.ChatItemProvider
import app.provider.ChatMessageProvider
import app.redpacket.RedPacketApi
import app.redpacket.RedPacketApiHolder
import utils.ToastHelper
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chat.base.base.WKBaseFragment
import com.chat.base.base.WKBaseModel
import com.chat.base.config.AppConfig
import com.chat.base.glide.preview.CustomPreviewFragment
import com.chat.base.msg.mediamixed.ActMediaMixed
import com.chat.base.views.CustomImageViewerPopup
import com.chat.login.R
import com.chat.login.ui.LoginAuthActivity
import com.chat.login.ui.WKWebLoginActivity
import com.chat.redenvelop.BillDetailActivity
import com.chat.redenvelop.RedEnvelopeRecordActivity as EnvelopeRecordsActivity
import com.chat.redenvelop.PayPwdActivity
import com.chat.redenvelop.WalletActivity
import com.chat.uikit.chat.ChatActivity
import com.chat.uikit.group.DeleteGroupMemberActivity
import com.chat.uikit.group.GroupManageActivity
import com.chat.uikit.group.GroupQrActivity
import com.chat.uikit.message.BackupRestoreMessageActivity
import com.google.android.exoplayer2.ExoPlayerWrapper
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.PasswordToggleEndIcon
import com.tencent.qcloud.tuikit.tuicallkit.view.component.function.AudioCallerWaitingAndAcceptedView
import com.tencent.qcloud.tuikit.tuicallkit.view.component.function.VideoCallerWaitingView
import com.tencent.qcloud.tuikit.tuicallkit.view.component.inviteuser.InviteUserButton
import com.tencent.qcloud.tuikit.tuicallkit.view.component.joiningroupcall.JoinInGroupCallView
import com.tencent.qcloud.tuikit.tuicallkit.view.component.videolayout.SingleCallVideoLayout
import na.AudioTrackAutoRow
import na.OverflowController
import na.SettingsRow
import na.TextTrackOffRow
import tracks.TrackParameters
import tracks.TrackParametersBuilder

/**
 * Shared click listener: [action] selects which handler is applied to [target].
 */
class ClickDispatcher (
    val target: Any,
    val action: Int
) : View.OnClickListener{
    /**
     * Each action number expects one target type, and a mismatched pair throws ClassCastException
     * on the cast. Any number not listed below, including negatives, falls to the last branch and
     * is cast to OverflowController.
     */
    override fun onClick(v: View?) {
        // The target and action are both fixed when the dispatcher is built, so a given instance
        // takes the same branch on every click. Only the clicked view v changes between calls, and
        // only some branches read it.
        when (action) {
            // The click is handed to a static onViewClick helper that takes the fragment as its
            // argument, and the clicked view is not passed along.
            0 -> CustomPreviewFragment.onViewClick(target as CustomPreviewFragment)
            // Unlike action 0, this branch passes the clicked view along with the fragment, and
            // the view may be null.
            1 -> WKBaseFragment.onViewClick(target as WKBaseFragment<*>, v)
            // Both arguments come from the pager's current position: saveImage receives that index and the
            // urls entry at the same index.
            2 -> (target as CustomImageViewerPopup).saveImage(target.pager.getCurrentItem(), target.urls.get(target.pager.getCurrentItem()))
            // requireDialog throws if the picker has no dialog yet. If the header toggle view is
            // not found, the safe call skips the simulated click.
            3 -> (target as MaterialDatePicker<*>).requireDialog().findViewById<View>(com.google.android.material.R.id.mtrl_picker_header_toggle)?.performClick()
            4 -> {
                // The end icon is only reached through the delegate, and the edit text is read
                // from it.
                val clearDelegate = target as com.google.android.material.textfield.ClearTextEndIcon
                val editText = clearDelegate.editText
                // Without an attached edit text nothing is cleared and updateIconVisibility is not called.
                if (editText != null) {
                    val text = editText.text
                    // Clearing the Editable empties the field in place rather than replacing its
                    // text, and the visibility update follows because the field is now empty.
                    text?.clear()
                    clearDelegate.updateIconVisibility()
                }
            }
            // The dropdown delegate decides for itself whether this click opens or closes the
            // menu.
            5 -> (target as com.google.android.material.textfield.DropdownMenuEndIcon).showHideDropdown()
            6 -> {
                val toggleDelegate = target as PasswordToggleEndIcon
                val editText = toggleDelegate.editText
                if (editText != null) {
                    // The cursor position is saved before the transformation method changes and
                    // restored afterwards. getSelectionEnd returns -1 when there is no selection,
                    // and the check at the restore step skips that case.
                    val selectionEnd = editText.selectionEnd
                    val current = toggleDelegate.editText
                    // Toggle between showing and hiding the password
                    if (current != null && current.transformationMethod is PasswordTransformationMethod) {
                        toggleDelegate.editText.transformationMethod = null
                    } else {
                        toggleDelegate.editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        toggleDelegate.editText.setSelection(selectionEnd)
                    }
                    // The icon state is refreshed after the transformation has switched, so the
                    // icon matches the new visible or hidden state.
                    toggleDelegate.refreshIconState()
                }
            }
            7 -> InviteUserButton.a(target as InviteUserButton, v)
            8 -> JoinInGroupCallView.a(target as JoinInGroupCallView, v)
            9 -> SingleCallVideoLayout.i(target as SingleCallVideoLayout, v)
            10 -> ActMediaMixed.onViewClick(target as ActMediaMixed)
            11 -> {
                // The provider's adapter must have a ChatActivity as its conversationContext,
                // otherwise the cast throws.
                var adapter = (target as ChatItemProvider).adapter
                (adapter.conversationContext as ChatActivity).onItemViewClick()
            }
            12 -> {
                var adapter = (target as ChatMessageProvider).adapter
                (adapter.conversationContext as ChatActivity).onItemViewClick()
            }
            13 -> GroupQrActivity.onViewClick(target as GroupQrActivity)
            14 -> AudioCallerWaitingAndAcceptedView.d(target as AudioCallerWaitingAndAcceptedView, v)
            15 -> VideoCallerWaitingView.a(target as VideoCallerWaitingView, v)
            16 -> {
                val activity = target as LoginAuthActivity
                // The request is sent with the activity's authCode, and its result comes back
                // through a CallbackDispatcher2 built from the activity and the number 26.
                LoginModel.instance.requestAuth(activity.authCode, CallbackDispatcher2(activity, 26))
            }
            17 -> {
                // The URL placed on the clipboard comes from the shared AppConfig instance, not
                // from the activity. The toast is shown only after setPrimaryClip returns.
                val clipboard = (target as WKWebLoginActivity).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = android.content.ClipData.newPlainText("Label", AppConfig.getInstance().web_url)
                clipboard!!.setPrimaryClip(clip)
                ToastHelper.INSTANCE.show(3, target.getString(R.string.copied))
            }
            18 -> {
                val dialog: ActionDialog = target as ActionDialog
                // The cast to a nullable type lets a missing listener skip the branch. A listener
                // of another type still throws ClassCastException.
                val helper = dialog.listener as MediaHelper?
                if (helper != null) {
                    // The helper's data must be the GroupManageActivity that opened the dialog,
                    // and it supplies both the context and the groupId.
                    val groupManageActivity: GroupManageActivity = helper.data as GroupManageActivity
                    val intent = Intent(groupManageActivity, DeleteGroupMemberActivity::class.java)
                    intent.putExtra("groupId", groupManageActivity.groupId)
                    // The extras "groupId" and "type" are the only values
                    // DeleteGroupMemberActivity receives from this click.
                    intent.putExtra("type", 1)
                    groupManageActivity.startActivity(intent)
                }
            }
            19 -> {
                val activity = target as BillDetailActivity
                // The shared client from RedPacketApiHolder sends the call, and the service
                // interface is created fresh for each click.
                val model: WKBaseModel = RedPacketApiHolder.client
                val referenceId = activity.bill.reference_id
                // The envelope detail for the bill's reference_id is delivered to a
                // ResultDispatcher built from the activity and the number 29.
                val callback = com.google.android.material.internal.ResultDispatcher(activity, 29)
                model.request(WKBaseModel.createService(RedPacketApi::class.java).getEnvelopeDetail(referenceId), callback)
            }
            // The records screen closes itself, and no result or intent is set.
            20 -> (target as EnvelopeRecordsActivity).finish()
            21 -> PayPwdActivity.onViewClick(target as PayPwdActivity)
            // The wallet screen closes the same way as action 20.
            22 -> (target as WalletActivity).finish()
            23 -> BackupRestoreMessageActivity.onViewClick(target as BackupRestoreMessageActivity)
            24 -> {
                // Retry loading more after a failed or completed load
                val loadMoreModule = target as l4.LoadMoreFooter
                val status = loadMoreModule.loadMoreStatus
                val adapter = loadMoreModule.adapter
                // Only the Fail and Complete states can start a retry. A click while the footer is
                // already Loading, or in any other state, does nothing.
                if (status == LoadMoreStatus.Fail || status == LoadMoreStatus.Complete) {
                    if (status != LoadMoreStatus.Loading) {
                        loadMoreModule.loadMoreStatus = LoadMoreStatus.Loading
                        // The footer row is redrawn so that it shows the Loading state before the
                        // load itself starts.
                        adapter.notifyItemChanged(loadMoreModule.footerPosition())
                        loadMoreModule.loadMoreStatus = LoadMoreStatus.Loading
                        val recyclerView = adapter.recyclerView
                        // With the adapter attached to a RecyclerView, the load is posted as an
                        // ActionRunnable, so it runs after the current click returns. Without one,
                        // the listener is called at once, and nothing happens if it is null.
                        if (recyclerView != null) {
                            recyclerView.post(com.lorvevan.wukongim.db.ActionRunnable(loadMoreModule, 17))
                        } else {
                            val loadMoreListener = loadMoreModule.loadMoreListener
                            loadMoreListener?.onLoadMore()
                        }
                    }
                }
            }
            // This branch forwards the click to the player's own settings button the same way
            // action 3 does, and the safe call skips the click if the view is missing.
            25 -> (target as StyledPlayerControlView).findViewById<View>(com.google.android.exoplayer2.ui.R.id.exo_settings)?.performClick()
            26 -> {
                val selectionListener = target as AudioTrackAutoRow
                val selectionView = selectionListener.panel
                val currentPlayer = selectionView.player
                // Proceeds only when supportsCommand(29) returns true for the player. Otherwise nothing changes
                // and the menu stays open.
                if (currentPlayer != null && (currentPlayer as ForwardingBasePlayer).supportsCommand(29)) {
                    // The current parameters are read from the player and copied into a builder,
                    // so only the type passed below changes and every other selection is kept.
                    val trackSelectionParameters = (selectionView.player as ExoPlayerWrapper).getTrackSelectionParameters()
                    val player = selectionView.player
                    val builder = TrackParametersBuilder(trackSelectionParameters)
                    // The overrides for type 1 are cleared and that type is then enabled. Both
                    // calls use the same type, so the effect is to return that type to automatic
                    // selection.
                    builder.clearOverridesOfType(1)
                    builder.enableTrackType(1)
                    (player as ExoPlayerWrapper).setTrackSelectionParameters(TrackParameters(builder))
                    // Entry 1 of the main settings list now shows the auto label from the
                    // ExoPlayer UI resources, and the popup then closes.
                    selectionView.main.subtexts[1] = selectionView.getResources().getString(com.google.android.exoplayer2.ui.R.string.exo_track_selection_auto)
                    selectionView.popup.dismiss()
                }
            }
            27 -> {
                val settingsRow = target as SettingsRow
                // The row's adapter position picks the sub-menu, so the order of rows in the
                // settings list must match the indices tested below.
                val itemIndex = settingsRow.adapterPosition

                val adapter = settingsRow.panel
                val anchorView = adapter.settingsButton
                // Positions 0 and 1 open a sub-list anchored at settingsButton, which must be non-null. Every
                // other position only dismisses the popup.
                if (itemIndex == 0) {
                    // Speed and audio-track choices each replace the popup's contents with their
                    // own adapter, shown at the same anchor. The !! operator throws if
                    // settingsButton is null.
                    adapter.displaySettingsWindow(adapter.speedAdapter, anchorView!!)
                } else if (itemIndex == 1) {
                    adapter.displaySettingsWindow(adapter.audioTrackAdapter, anchorView!!)
                } else {
                    adapter.popup.dismiss()
                }
            }
            28 -> {
                val listener = target as TextTrackOffRow
                val selectionView = listener.panel
                val currentPlayer = selectionView.player
                // Same supportsCommand(29) gate as action 26. Here the builder also sets ignoredTextSelectionFlags to -3 before the
                // parameters are applied.
                if (currentPlayer != null && (currentPlayer as ForwardingBasePlayer).supportsCommand(29)) {
                    // As in action 26, the existing parameters are copied first, so this branch
                    // changes only the text-related settings.
                    val trackSelectionParameters = (selectionView.player as ExoPlayerWrapper).getTrackSelectionParameters()
                    val player = selectionView.player
                    val builder = TrackParametersBuilder(trackSelectionParameters)
                    // The overrides for type 3 are cleared here, and no enableTrackType call
                    // follows as it does in action 26.
                    builder.clearOverridesOfType(3)
                    // The flag value is set on the inner builder that TrackParametersBuilder
                    // exposes, not on the wrapper itself.
                    builder.builder.setIgnoredTextSelectionFlags(-3)
                    (player as ExoPlayerWrapper).setTrackSelectionParameters(TrackParameters(builder))
                    // Unlike action 26, this branch does not update any subtext label before the
                    // popup closes.
                    selectionView.popup.dismiss()
                }
            }
            else -> {
                // This branch also catches any action number that has no branch of its own, so a
                // dispatcher built with a wrong number fails here with a ClassCastException.
                val overflowController = target as OverflowController
                // resetHideTimer() runs for every click in this branch, and v must be non-null. The show and
                // hide animations start only for their own view ids.
                overflowController.resetHideTimer()
                // A click on any other view id only restarts the hide timer, and no animation
                // starts.
                if (v!!.id == com.google.android.exoplayer2.ui.R.id.exo_overflow_show) {
                    overflowController.showAnimator.start()
                } else if (v.id == com.google.android.exoplayer2.ui.R.id.exo_overflow_hide) {
                    overflowController.hideAnimator.start()
                }
            }
        }
    }
}
