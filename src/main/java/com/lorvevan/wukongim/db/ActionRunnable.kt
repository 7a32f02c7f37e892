/*
 * Runs one of many small deferred actions against a single target object, choosing the action by
 * the integer kind given at construction. Each branch casts target to the type its kind expects
 * and then acts on it, so a mismatched pair fails with a cast exception when run, not when built.
 * The instance keeps only those two values, so it can be posted to a handler or executor and run
 * later. Any kind without its own branch falls to the last case, which clears the active flag on a
 * StateOwner's state.
 */
package com.lorvevan.wukongim.db

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Handler
import android.text.TextUtils
import android.util.Xml
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.constraintlayout.motion.widget.FieldHolder

import com.chat.base.config.AppConfig2

import com.chat.base.ui.components.AnimatedTextView
import com.chat.login.ui.InputLoginAuthVerifCodeActivity
import com.chat.login.ui.WKLoginActivity
import com.chat.login.ui.WKRegisterActivity
import com.chat.uikit.fragment.ChatFragment
import com.chat.uikit.group.ChooseVideoCallMembersActivity
import com.chat.uikit.group.DeleteGroupMemberActivity
import com.dianping.logan.TargetDispatcher
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.hjq.permissions.fragment.impl.support.PermissionFragmentSupport
import com.lxj.xpopup.impl.InputConfirmPopupView
import com.tencent.qcloud.tuikit.tuicallkit.view.component.floatwindow.FloatWindowView
import com.tencent.qcloud.tuikit.tuicallkit.view.component.hint.CallHintView
import com.lorvevan.tsdd.demo.TSApplication
import com.lorvevan.wukongim.interfaces.IAllConversations
import com.lorvevan.wukongim.interfaces.IGetOrSyncHistoryMsgBack
import com.lorvevan.wukongim.manager.BaseManager
import com.lorvevan.wukongim.manager.ConversationManager
import com.lorvevan.wukongim.message.timer.HeartbeatManager
import com.lorvevan.wukongim.message.timer.NetworkChecker

import emoji.EmojiCache
import emoji.EmojiEntry
import emoji.EmojiHolder
import emoji.EmojiXmlHandler

import graphics.DrawableUtils

import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.regex.Pattern

import lifecycle.ActivityUtils

import com.chad.library.adapter.base.listener.OnLoadMoreListener as CompletionListener

import endpoint.MenuClick
import endpoint.EndpointMenu as MenuEntry

import l4.LoadMoreFooter as ListenerNotifier

import permission.PermissionFragmentRemover

import com.lxj.xpopup.core.BasePopupView as BasePopupDialog
import popup.CallbackRunner
import android.app.Dialog as DataSource2
import popup.DialogLayoutHelper
import popup.PopupHolder

import org.xml.sax.SAXException

import common.shared.SharedConstants

import registry.RedEnvelopeRegistry as ServiceRegistry

import state.StateOwner

import sync.CountdownTask

import task.PendingTask

import theme.ThemeColors

import utils.CrashHandler
import utils.ListUtils
import utils.ScreenUtils

/**
 * target is nullable only so that kind 25 can carry a null Runnable; every other branch uses a
 * non-null cast, which throws when target is null.
 */
class ActionRunnable(val target: Any?, val kind: Int) : Runnable {
  override fun run() {

    // Branches are not in numeric order, and the order carries no meaning because exactly one
    // value matches.
    when(kind){
      21->{
        val textView = target as AnimatedTextView
        // Applies text that was held back together with its saved animation flag, then clears
        // both, so running the same action again does nothing until new pending text is set.
        val text = textView.pendingText
        if (text != null) {
          textView.setText(text, textView.pendingAnimated)
          textView.pendingText = null
          textView.pendingAnimated = false
        }
      }
      20->{
        val helper = target as DialogLayoutHelper
        // Content width is the smaller of 356dp and the screen width less 56dp, plus the
        // background's left and right padding; e.g. on a 1080px screen where 56dp is 168px and
        // 356dp is 1068px, the content gets min(1068, 912) = 912px plus padding.
        val widthPixels = ScreenUtils.displayMetrics.widthPixels
        val dialog = helper.dialog
        dialog.screenWidth = widthPixels
        val screenLimit = widthPixels - ScreenUtils.dp2px(56.0f)
        val maxWidth = ScreenUtils.dp2px(356.0f)
        val window: Window? = dialog.window
        val params = WindowManager.LayoutParams()
        // Copying the current attributes first keeps every other window setting, so only width
        // changes; window!! throws if the dialog has no window.
        params.copyFrom(window!!.attributes)
        val min = Math.min(maxWidth, screenLimit)
        val padding: Rect = dialog.backgroundPadding
        params.width = min + padding.left + padding.right
        // A failure while applying the attributes is swallowed, and the dialog keeps its previous
        // width.
        try {
          window.attributes = params
        } catch (e: Throwable) {
        }
      }
      19->{
        val dialog: Dialog = target as DataSource2
        // The dialog is shown only when it is not already showing, and an exception from show is
        // swallowed.
        if (!dialog.isShowing) {
          try {
            dialog.show()
          } catch (e: Exception) {
          }
        }
      }
      18->{
        val remover = target as PermissionFragmentRemover
        val fragment: PermissionFragmentSupport = remover.fragment
        // The fragment is removed only while it is added, not already being removed, and its
        // activity is usable; otherwise nothing changes.
        if (fragment.isAdded && !fragment.isRemoving && !ActivityUtils.isActivityUnavailable(fragment.activity)) {
          // removed is set before the manager lookup, so it becomes true even when no manager
          // exists and nothing is committed.
          remover.removed = true
          val fragmentManager = fragment.fragmentManager
          if (fragmentManager != null) {
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(fragment)
            // Allowing state loss lets the removal go through after the activity has saved its
            // state, but the removal is then not part of that saved state.
            transaction.commitAllowingStateLoss()
          }
        }
      }
      17->{
        val notifier = target as ListenerNotifier
        // When no listener is set, the action does nothing.
        val listener: CompletionListener? = notifier.loadMoreListener
        listener?.onLoadMore()
      }
      16->{
        val self = target as InputConfirmPopupView
        // Backgrounds are built only once the input field has a measured width; at width zero the
        // action does nothing.
        if (self.et_input!!.measuredWidth > 0) {
          val normalBackground: BitmapDrawable = DrawableUtils.createBitmapDrawable(
              self.context, self.et_input!!.measuredWidth,
              Color.parseColor("#888888")
          )
          val focusedBackground: BitmapDrawable = DrawableUtils.createBitmapDrawable(
              self.context, self.et_input!!.measuredWidth, ThemeColors.primaryColor
          )
          val view: View = self.et_input!!
          val drawable = StateListDrawable()
          // The focused entry must come before the empty state set, because a StateListDrawable
          // uses the first entry that matches and the empty set matches every state.
          drawable.addState(intArrayOf(android.R.attr.state_focused), focusedBackground)
          drawable.addState(intArrayOf(), normalBackground)
          view.background = drawable
        }
      }
      15->{
        CallHintView.c(target as CallHintView)
      }
      14->{
        val task = target as CountdownTask
        // The decrement and the check run under the task's lock, so concurrent runs are each
        // counted once. With pendingCount 2, the first run leaves 1, the second reaches 0 and
        // completes, and a third would reach -1 and fail. A cancelled task is left untouched.
        synchronized(task.lock) {
          if (!task.cancelled) {
            task.pendingCount -= 1L
            val remaining = task.pendingCount
            if (remaining <= 0L) {
              // A negative count means more completions than expected
              if (remaining < 0L) {
                task.fail(IllegalStateException())
              } else {
                task.complete()
              }
            }
          }
        }
      }
      13->{
        val registry: ServiceRegistry = SharedConstants.INSTANCE
        val activity: Activity = target as WKRegisterActivity
        // Every login menu entry's click is called in list order before the activity finishes, and
        // entries whose click is null are skipped; with an empty list, only finish runs.
        val list = registry.getList<Any>(activity.application, "login_menus")
        if (ListUtils.isNotEmpty(list)) {
          for (entry in list as ArrayList<MenuEntry>) {
            val click = entry.click as MenuClick?
            click?.onClick()
          }
        }
        activity.finish()
      }
      12->{
        val registry: ServiceRegistry = SharedConstants.INSTANCE
        val activity = target as WKLoginActivity
        // Same steps as kind 13, but for the login activity.
        val list = registry.getList<Any>(activity.application, "login_menus")
        if (ListUtils.isNotEmpty(list)) {
          for (entry in list as ArrayList<MenuEntry>) {
            val click = entry.click as MenuClick?
            click?.onClick()
          }
        }
        activity.finish()
      }
      11->{
        val activity: Activity = target as InputLoginAuthVerifCodeActivity
        // -1 is Activity.RESULT_OK, so the caller receives an OK result.
        activity.setResult(-1)
        activity.finish()
      }
      10->{
        val handler = target as TargetDispatcher
        (handler.target as DeleteGroupMemberActivity).refreshView()
      }
      9->{
        val handler = target as TargetDispatcher
        (handler.target as ChooseVideoCallMembersActivity).refreshView()
      }
      8->{
        (target as ChooseVideoCallMembersActivity).finish()
      }

      7->{
        (target as PendingTask).execute()
      }
      6->{
        FloatWindowView.c(target as FloatWindowView)
      }
      5->{
        val fragment = target as ChatFragment
        // The loaded state is shown only when the page is visible and its data is loaded; any
        // other combination shows the default state.
        if (fragment.isPageVisible && fragment.isDataLoaded) {
          fragment.stateView.show(fragment.loadedState)
        } else {
          fragment.stateView.show(fragment.defaultState)
        }
      }
      4->{
        NetworkChecker.checkNetwork(target as NetworkChecker)
      }
      3->{
        HeartbeatManager.sendHeartbeat(target as HeartbeatManager)
      }

      2->{
        ConversationManager.deliverConversations(target as IAllConversations)
      }

      1->{
        (target as BaseManager.ICheckThreadBack).onMainThread()
      }
      0->{
        (target as IGetOrSyncHistoryMsgBack).onSyncing()
      }
      22->{
        (target as BasePopupDialog).dismiss()
      }
      23->{
        val popup = (target as PopupHolder).popup as BasePopupDialog
        try {
          // Only Exception is caught here and in kind 24, so Errors still propagate to the caller.
          popup.destroy()
        } catch (e: Exception) {
        }
      }
      24->{
        val runner = target as CallbackRunner
        try {
          runner.callback.call()
        } catch (e: Exception) {
        }
      }
      25->{
        // A null runnable makes this a no-op.
        val runnable = target as Runnable?
        runnable?.run()
      }
      26->{
        val application: Context = target as TSApplication
        val emojiManager: FieldHolder = EmojiHolder.manager
        val context = AppConfig2.getInstance().context()
        val handler = EmojiXmlHandler(emojiManager)
        var stream: InputStream? = null
        // Parses the emoji XML from the assets into the manager through the handler. Read or parse
        // failures are printed, and setup goes on. The stream is closed on every path once it has
        // been opened.
        try {
          stream = context.assets.open("emoji/emoji.xml")
          Xml.parse(stream, Xml.Encoding.UTF_8, handler)
        } catch (e: IOException) {
          e.printStackTrace()
        } catch (e: SAXException) {
          e.printStackTrace()
        } finally {
          if (stream != null) {
            try {
              stream.close()
            } catch (e: IOException) {
              e.printStackTrace()
            }
          }
        }
        // Build an alternation pattern of all emoji texts, e.g. "(a|b|c)"
        if (TextUtils.isEmpty(emojiManager.patternText as String?)) {
          // A | goes before each entry except the first, which is detected by the builder still
          // ending with the opening bracket; with no entries, the text is "()". Pattern text that
          // is already set is kept as it is.
          val builder = StringBuilder("(")
          val entries = emojiManager.entries as ArrayList<*>
          val size = entries.size
          for (i in 0 until size) {
            if (!builder.toString().endsWith("(")) {
              builder.append("|")
            }
            builder.append((entries[i] as EmojiEntry).text)
          }
          emojiManager.patternText = builder.append(")").toString()
        }
        // The pattern is compiled on every run, from either the built text or the text already
        // present.
        emojiManager.value = Pattern.compile(emojiManager.patternText as String)
        emojiManager.cache = EmojiCache(1024)
        try {
          // A failure to load the native library is printed rather than rethrown, so startup
          // continues.
          System.loadLibrary("rlottie")
        } catch (e: Throwable) {
          e.printStackTrace()
        }
        application.applicationContext
        val density = application.applicationContext.resources.displayMetrics.density
        // The handler is bound to the application's main looper, so work posted through it runs on
        // the main thread.
        androidx.camera.core.StaticHelpers.mainHandler = Handler(application.applicationContext.mainLooper)
        val crashHandler = CrashHandler.instance
        // The weak reference lets the crash handler reach the application without keeping it
        // alive.
        crashHandler.contextRef = WeakReference(application)
        // The previous default handler is saved before this one replaces it, so the crash handler
        // can still reach it.
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
      }
      27->{
        (target as DefaultTimeBar).d(false)
      }
      28->{
        (target as StyledPlayerControlView).o()
      }
      else ->{
        (target as StateOwner).state.active = false
      }
    }

  }

}
