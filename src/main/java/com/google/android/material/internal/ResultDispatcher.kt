/*
 * Routes callbacks from many interfaces to the object held in target, with kind choosing the
 * branch in onSuccess, i0, c, onMenuItemSelected, onMenuModeChange and onResult. Network results
 * are forwarded as a status and message to a callback in target, or open a red-envelope detail
 * screen. Paging callbacks bump a page counter and reload members, and the size and padding
 * getters report a collapsed button size. The swipe-menu handler deletes, pins or mutes a
 * conversation and hands follow-up results to KindDispatcher instances. l resolves a type variable
 * against a map stored in target.
 */
package com.google.android.material.internal

import android.content.ClipDescription
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter

import callback.ResultHandler as ResultAction
import appcompat.DelegateImpl
import appcompat.ToolbarBar
import com.chat.base.act.WKCropImageActivity
import com.chat.base.base.WKBaseActivity
import com.chat.base.config.AppConfig
import com.chat.base.entity.UserInfoEntity
import com.chat.base.glide.ChooseResult
import com.chat.base.net.entity.CommonResponse
import com.chat.login.ui.PerfectUserInfoActivity
import com.chat.redenvelop.BillDetailActivity
import com.chat.redenvelop.RedEnvelopeDetailActivity
import com.chat.redenvelop.model.EnvelopeDetail
import com.chat.uikit.R
import com.chat.uikit.enity.ChatConversationMsg
import com.chat.uikit.fragment.ChatFragment
import com.chat.uikit.group.ChooseVideoCallMembersActivity
import com.chat.uikit.group.DeleteGroupMemberActivity
import com.chat.uikit.group.GroupDetailActivity
import com.chat.uikit.group.SingleMuteActivity
import com.chat.uikit.group.TransferOwnerActivity
import com.google.android.exoplayer2.KindDispatcher
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.navigation.NavigationView
import com.google.common.collect.ImmutableMap
import com.lorvevan.wukongim.entity.WKUIConversationMsg
import com.yanzhenjie.recyclerview.SwipeMenuLayout

import app.media2.MediaHelper
import databinding.UserInfoBinding
import common.shared.SharedConstants as EndpointManager2
import android.view.View.OnClickListener as EventListener
import fonts.FontCallback
import app.scanholder.ScanModelHolder
import handlers.MultiAction
import callback.ResultHandler as StatusCallback
import invite.GroupInvite
import layout.SizeProvider
import listeners.ActionListener
import login.ServiceHandler
import net.ErrorListener
import net.RequestListener
import net.ResultListener
import picker.PickCallback
import swipe.MenuBridge
import swipe.MenuClickListener
import utils.DialogUtils as DialogHelper
import utils.ListUtils
import utils.ToastHelper

import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.util.ArrayList
import java.util.Arrays

/**
 * Mode kind fixes the runtime type expected in target for each callback. Pairing a mode with a target of
 * another type makes the casts below throw ClassCastException.
 */
open class ResultDispatcher : CollapsedFabSize, SizeProvider, MenuBuilder.Callback, MenuPresenter.Callback,
    ActionListener, MenuClickListener, RequestListener, ErrorListener,
    FontCallback, PickCallback, ResultListener, EventListener {

    // Selects which of the merged callbacks an instance performs.
    @JvmField
    val kind: Int

    /**
     * Public and mutable; each callback reads and casts it at call time, so it must hold the
     * expected object before that call, not only at construction.
     */
    @JvmField
    var target: Any? = null

    /**
     * Leaves target null, so only paths that never read target, such as the toast branch of i0,
     * can run on this instance.
     */
    constructor(i: Int) {
        kind = i
    }

    constructor(target: Any?, i: Int) {
        kind = i
        this.target = target
    }

    /**
     * Fixes kind 2 and stores the group's overlay as target.
     */
    constructor(parent: ViewGroup) {
        kind = 2
        target = parent.overlay
    }

    constructor(outUri: Uri, mimeType: ClipDescription, clipUri: Uri?) {
        kind = 10
        // From API 25 (N_MR1) InputContent wraps the content; earlier versions use the FriendVersionCallback
        // fallback with 12 and false.
        target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            android.view.inputmethod.InputContentInfo(outUri, mimeType, clipUri)
        } else {
            top.zibin.luban.io.FriendVersionCallback(outUri, mimeType, clipUri, 12, false)
        }
    }

    /**
     * Fixes kind 5 with an empty ImmutableMap as target, which is the map l reads. With no
     * entries, every lookup in l misses and goes to bound resolution.
     */
    constructor() {
        kind = 5
        target = ImmutableMap.of<Any, Any>()
    }

    private fun e(menu: MenuBuilder) {}

    private fun g() {}

    private fun h() {}

    private fun i() {}

    /**
     * Kinds 14 and 16 forward the CommonResponse status and msg unchanged. Kinds 18 and 19 report
     * code 200 with an empty message, and 19 ignores the response body and passes 0. Kinds 15 and
     * 20 forward a non-null user with code 200 and do nothing for null; 15 first sets the user's
     * type to 1.
     */
    override fun onSuccess(result: Any?) {
        when(kind){
            14 -> {
                val response = result as CommonResponse
                val status = response.status
                val msg = response.msg
                (target as StatusCallback).onResult(status, msg)
            }
            15 -> {
                val lastLoginUserInfo = result as UserInfoEntity?
                if (lastLoginUserInfo != null) {
                    lastLoginUserInfo.type = 1
                    (target as ServiceHandler).onUser(200, "", lastLoginUserInfo)
                }

            }
            16 -> {
                val response = result as CommonResponse
                val status = response.status
                val msg = response.msg
                (target as ResultAction).onResult(status, msg)
            }
            18 -> {
                // The list is passed as is, so a null result reaches onUsers as null together with
                // code 200.
                val users = result as MutableList<UserInfoEntity?>?
                (target as ServiceHandler).onUsers("", users, 200)
            }
            19 -> {
                val response = result as CommonResponse
                (target as ServiceHandler).onStatus(200, 0, "")
            }
            20 -> {
                val lastLoginUserInfo = result as UserInfoEntity?
                if (lastLoginUserInfo != null) {
                    (target as MultiAction).deliver(200, "", lastLoginUserInfo)
                }

            }
            else -> {
                // Any other mode treats the result as an EnvelopeDetail and opens its detail
                // screen from the BillDetailActivity held in target.
                val detail = result as EnvelopeDetail
                val redActivity = target as BillDetailActivity
                val intent = Intent(redActivity, RedEnvelopeDetailActivity::class.java)
                intent.putExtra("detail", detail)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                redActivity.startActivity(intent)
            }
        }
    }

    /**
     * The error counterpart of onSuccess: the same kinds deliver code and msg to the same targets.
     * They pass a null user, a null list or a status value of 0 where onSuccess passed data. Other
     * kinds only show msg as a type 2 toast.
     */
    override fun i0(code: Int, msg: String?) {
        when(kind){
            14 -> {
                (target as StatusCallback).onResult(code, msg)
            }
            15 -> {
                (target as ServiceHandler).onUser(code, msg, null)

            }
            16 -> {
                (target as ResultAction).onResult(code, msg)
            }
            18 -> {
                (target as ServiceHandler).onUsers(msg, null, code)
            }
            19 -> {
                (target as ServiceHandler).onStatus(code, 0, msg)
            }
            20 -> {
                (target as MultiAction).deliver(code, msg, null)

            }
            else -> {
                ToastHelper.INSTANCE.show(2, msg)
            }
        }
    }

    /**
     * Width and height both report collapsedSize, so the reported box is square; for example, a
     * collapsedSize of 56 gives 56 by 56.
     */
    override fun getHeight(): Int {
        return (target as ExtendedFloatingActionButton).collapsedSize
    }

    override fun getWidth(): Int {
        return (target as ExtendedFloatingActionButton).collapsedSize
    }

    /**
     * A new LayoutParams is built on each call from the current collapsed size, so later size
     * changes show up in the next call.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        return (target as ExtendedFloatingActionButton).let {
            ViewGroup.LayoutParams(
                it.collapsedSize, it.collapsedSize
            )
        }
    }


    /**
     * The page counter is incremented before loadMembers, so loading sees the new page number; for
     * example, page 1 becomes 2 and then loads. Kind 21 targets ChooseVideoCallMembersActivity, 22
     * targets DeleteGroupMemberActivity, and other kinds target TransferOwnerActivity.
     */
    override fun c() {
        when (kind) {
            21 -> {
                val activity = target as ChooseVideoCallMembersActivity
                activity.page += 1
                activity.loadMembers()
            }
            22 -> {
                val activity = target as DeleteGroupMemberActivity
                activity.page += 1
                activity.loadMembers()
            }
            else -> {
                val activity = target as TransferOwnerActivity
                activity.page += 1
                activity.loadMembers()
            }
        }

    }

    /**
     * The swipe menu closes first in every case. If the row has no conversation message, the
     * handler returns right after closing. Direction 2 asks for confirmation in a dialog whose
     * callback gets this dispatcher and the message; direction 0 toggles pinning and direction 1
     * toggles mute.
     */
    override fun a(menuBridge: MenuBridge, adapterPosition: Int) {
        (menuBridge.menuView as SwipeMenuLayout).smoothCloseMenu()
        val fragment = target as ChatFragment
        val conversationMsg: ChatConversationMsg =
            fragment.chatConversationAdapter.items[adapterPosition] as ChatConversationMsg
        val msgModel: WKUIConversationMsg = conversationMsg.uiConversationMsg ?: return
        val direction = menuBridge.direction
        if (direction == 2) {
            // 删除
            val activity = fragment.activity
            val title = fragment.getString(R.string.delete_chat)
            val content = fragment.getString(R.string.delete_conver_msg_tips)
            val cancel = fragment.getString(R.string.cancel)
            val confirm = fragment.getString(R.string.base_delete)
            androidx.camera.core.impl.utils.ResourceLookups.getColor(fragment.requireActivity(), R.color.red)
            DialogHelper.showDialog(
                activity,
                title,
                content,
                true,
                cancel, confirm,
                app.chat.callback.CallbackDispatcher(12, this, msgModel)
            )
        } else if (direction == 0) {
            // A missing channel counts as not pinned. top xor 1 flips the value, so a pinned
            // channel sends 0 and an unpinned one sends 1.
            val top = if (msgModel.wkChannel != null && msgModel.wkChannel.top == 1) 1 else 0
            ChatFragment.updateTop(
                fragment, msgModel.channelID, msgModel.channelType, top xor 1
            )
        } else if (direction == 1) {
            val mute = if (msgModel.wkChannel != null && msgModel.wkChannel.mute == 1) 1 else 0
            // Channel type 2 updates the group setting and reports through KindDispatcher(18);
            // every other type updates the user setting through KindDispatcher(19). Both of those
            // dispatchers only show a toast for a result other than 200.
            if (msgModel.channelType.toInt() == 2) {
                ScanModelHolder.instance.updateGroupSetting(
                    msgModel.channelID, "mute", mute xor 1,
                    KindDispatcher(18)
                )
            } else {
                ScanModelHolder.instance.updateUserSetting(msgModel.channelID, "mute", mute xor 1, KindDispatcher(19))
            }
        }
    }

    override fun k() {
    }

    /**
     * Start and end padding both return collapsedPadding, so the collapsed button is padded the
     * same on both sides.
     */
    override fun getPaddingEnd(): Int =
        (target as ExtendedFloatingActionButton).collapsedPadding


    /**
     * Only the first picked item is used, and an empty list or an empty path does nothing. The
     * path goes to WKCropImageActivity through the group screen's cropLauncher, so the crop result
     * returns to that launcher.
     */
    override fun d(result: ArrayList<*>) {
        if (ListUtils.isNotEmpty(result)) {
            val path = (result[0] as ChooseResult).path
            if (!TextUtils.isEmpty(path)) {
                val groupDetailActivity = target as GroupDetailActivity
                val cropIntent = Intent(
                    groupDetailActivity,
                    WKCropImageActivity::class.java
                )
                cropIntent.putExtra("path", path)
                groupDetailActivity.cropLauncher.launch(cropIntent)
            }
        }
    }

    override fun f(typeface: Typeface) {
        val parent = target as CollapsingTextTypefaces
        // The view is updated only when setExpandedTypeface reports a change.
        if (parent.setExpandedTypeface(typeface)) {
            parent.recalculate(false)
        }
    }


    override fun getPaddingStart(): Int = (target as ExtendedFloatingActionButton).collapsedPadding

    /**
     * A mapping in target wins. A variable with no bounds is returned as is, and when TypeVariableEquality.NATIVE holds and
     * resolving leaves the bounds unchanged, the variable is also returned instead of a new one.
     */
    fun l(
        variable: TypeVariable<*>,
        state: com.google.common.reflect.KnownTypeTable
    ): Type {
        val key = com.google.common.reflect.VariableKey(variable)
        // The lookup key wraps the variable in a VariableKey; a miss falls through to bound
        // resolution.
        val type = (target as ImmutableMap<*, *>)[key] as Type?
        return if (type == null) {
            val bounds = variable.bounds
            if (bounds.size == 0) {
                variable
            } else {
                // Each bound is resolved through a KnownTypeResolver built on state. When the
                // resolved array differs from the bounds, a new variable with the same declaration
                // and name but the resolved bounds is built.
                val types = com.google.common.reflect.KnownTypeResolver(state).resolveTypes(bounds)
                if (com.google.common.reflect.TypeVariableEquality.NATIVE && Arrays.equals(bounds, types)) {
                    variable
                } else {
                    com.google.common.reflect.TypeVariables.newTypeVariable(variable.genericDeclaration, variable
                            .name, types)
                }
            }
        } else {
            // A mapped type is resolved again against state rather than returned directly.
            com.google.common.reflect.KnownTypeResolver(state).resolveType(type)
        }
    }

    /**
     * Broadcasts the invite's content under the confirm_group_invite event; the clicked view
     * itself is ignored.
     */
    override fun onClick(view: View) {
        EndpointManager2.INSTANCE
            .invoke((target as GroupInvite).content, "confirm_group_invite")
    }

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        (target as DelegateImpl).closeMenu(menu)
    }
    /**
     * Never consumes the selection, since both paths return false. Kind 3 only reads the target's
     * class, and that cast still fails when target is not a NavigationView.
     */
    override fun onMenuItemSelected(
        menu: MenuBuilder,
        item: MenuItem
    ): Boolean {
        when(kind){
            3 -> {
                (target as NavigationView).javaClass
                return false
            }
            else -> {}
        }
        return false
    }

    /**
     * Kind 3 ignores the change. Otherwise, an overflow menu that is already showing is reported
     * as closed. If it is not showing, the window callback is asked to prepare panel 0 with a null
     * view, and only if it agrees is it told the menu opened.
     */
    override fun onMenuModeChange(root: MenuBuilder) {
        when (kind) {
            3 -> Unit
            else -> {
                val bar = target as ToolbarBar
                val toolbar = bar.toolbar
                val isOverflowMenuShowing: Boolean = toolbar.isOverflowMenuShowing()
                val winCallback = bar.callback
                if (isOverflowMenuShowing) {
                    winCallback.onPanelClosed(108, root)
                } else if (winCallback.onPreparePanel(
                        0,
                        null,
                        root
                    )
                ) {
                    winCallback.onMenuOpened(108, root)
                }
            }
        }
    }

    /**
     * A window without a callback is skipped, but the submenu is still reported as handled by
     * returning true.
     */
    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean {
        val cb: Window.Callback? =
            (target as DelegateImpl).window.callback
        cb?.onMenuOpened(108, subMenu)
        return true
    }

    /**
     * Kind 24 closes SingleMuteActivity on code 200 and otherwise shows msg as a toast. Other
     * kinds expect a TargetDispatcher wrapping a PerfectUserInfoActivity. On 200 the avatar image
     * is reloaded from the current uid's avatar url and the upload mask is hidden; any other code
     * shows msg as a toast.
     */
    override fun onResult(code: Int, msg: String?) {
        when(kind){
            24 -> {
                val singleMuteActivity = target as SingleMuteActivity
                if (code == 200) {
                    singleMuteActivity.finish()
                } else {
                    singleMuteActivity.showToast(msg)
                }
            }
            else -> {
                val holder = target as com.dianping.logan.TargetDispatcher
                if (code == 200) {
                    val activity = holder.target as PerfectUserInfoActivity
                    val uid = AppConfig.getUid()
                    val avatar: ShapeableImageView =
                        (PerfectUserInfoActivity.avatarBinding(activity) as UserInfoBinding).avatarLayout.image
                    MediaHelper.loadImageView(
                        activity,
                        AppConfig.getAvatarUrl(uid, 1.toByte()),
                        "", avatar
                    )
                    (PerfectUserInfoActivity.maskBinding(activity) as UserInfoBinding).uploadMask.setVisibility(View.GONE)
                } else {
                    val baseActivity: WKBaseActivity<*> = holder.target as PerfectUserInfoActivity
                    baseActivity.showToast(msg)
                }
            }
        }
    }
}
