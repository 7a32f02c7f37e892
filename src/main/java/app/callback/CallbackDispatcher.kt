/*
 * Routes callbacks from many unrelated sources through one class, where the integer kind fixed at
 * construction decides how the held target is cast and used. onSuccess and onFail switch on kind
 * to do one of three things: forward a status and message to a listener, update a screen, or
 * persist synced data. For kind 13, each page of synced messages becomes WKMsg objects, and new
 * command messages go into the cmd table; the highest sequence is saved and the next page is
 * requested until an empty page arrives. For kind 15, prohibited words are inserted or updated in
 * prohibit_words. The other methods ignore kind and cast target straight to the type they need, so
 * a caller must pair each constructor with the callbacks whose casts match its target.
 */
package app.callback

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.text.TextUtils
import android.util.Log

import androidx.work.impl.WorkDatabase

import com.alibaba.fastjson.JSON
import com.chat.base.config.AppConfig
import com.chat.base.entity.UserInfoEntity
import com.chat.base.net.entity.CommonResponse
import com.chat.redenvelop.PayPwdActivity
import com.chat.redenvelop.SingleSendActivity
import com.chat.redenvelop.fragment.EnvelopeRecordsFragment
import com.chat.redenvelop.fragment.SendEnvelopeFragment
import com.chat.redenvelop.model.EnvelopeSentList
import com.chat.redenvelop.model.SendEnvelopeResult
import com.chat.uikit.enity.ProhibitWord
import com.chat.uikit.group.service.entity.GroupQr
import com.chat.uikit.group.service.entity.H5ConfirmUrl
import com.chat.uikit.message.SyncMsg
import com.chat.uikit.robot.entity.WKRobotInlineQueryResult
import com.chat.uikit.search.MailListActivity
import com.lxj.xpopup.impl.LoadingPopupView
import com.lorvevan.wukongim.entity.WKMsg
import com.lorvevan.wukongim.entity.WKSyncMsg

import app.chat.callback.ResultHandler
import app.chat.callback.ResultCallback
import keyboard.KeyboardClickListener
import app.chat.callback.CallbackDispatcher2
import robot.InviteResultListener
import robot.RobotQueryCallback
import request.RequestCallback
import group.GroupResultListener
import group.GroupActionListener
import group.GroupQrListener
import listener.ActionResultListener
import listener.UploadResultListener
import listener.StatusResultListener
import account.AccountResultListener
import sync.MessageSyncTask
import sync.ProhibitWordSync
import store.Managers
import store.SyncCmd
import cmd.CmdManager
import database.DatabaseManager
import prohibit.ProhibitWordDb
import common.shared.SharedConstants
import databinding.EnvelopeRecordsBinding
import maillist.ContactsLoadSource
import maillist.ContactsLoadObserver
import popup.PopupOptions
import photo.PhotoAttacher
import picker.PickerOptions
import text.StringUtils
import dialog.CancelListener
import graph.NeighborProvider
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.ArrayList
import java.util.Arrays
import java.util.Stack

import org.json.JSONException
import org.json.JSONObject

import utils.ToastHelper
import utils.ListUtils
import util.RequestListener

/**
 * Shared callback whose [kind] decides how [target] is used in each callback.
 */
class CallbackDispatcher : ResultHandler, ResultCallback, CancelListener, NeighborProvider,
	kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataLookup, RequestListener {
	/**
	 * Selects the branch in onSuccess and onFail. Branches exist for 1 to 15, 19 and 24, and every
	 * other value, including the 22, 28 and 29 set by the secondary constructors, reaches the else
	 * branch.
	 */
	@JvmField
	val kind: Int
	/**
	 * The object every callback casts and acts on. Its required type depends on which method is
	 * called and, for onSuccess and onFail, on kind.
	 */
	@JvmField
	val target: Any?

	constructor(target: Any?, kind: Int) {
		// General form: the caller must supply a kind whose branch casts target to the type
		// actually passed, or the callback throws ClassCastException.
		this.kind = kind
		this.target = target
	}

	/**
	 * Stores the database as target under kind 29.
	 */
	constructor(workDatabase: WorkDatabase) {
		this.kind = 29
		this.target = workDatabase
	}

	/**
	 * Kind 22 with an empty stack, which is the stack balance() pushes onto and pops from across
	 * calls.
	 */
	constructor() {
		this.kind = 22
		this.target = Stack<Any>()
	}

	/**
	 * Kind 28 with picker options built for this context and then restyled field by field.
	 */
	constructor(context: Context) {
		this.kind = 28
		this.target = PickerOptions(context, false)
		(target as PickerOptions).cyclic = true
		(target as PickerOptions).showLabel = true
		(target as PickerOptions).centerLabel = true
		(target as PickerOptions).backgroundColor = Color.WHITE
		(target as PickerOptions).textColor = -6710887
		(target as PickerOptions).dividerColor = -6710887
		// The root view may still be null at this point. When one exists it is invalidated so it
		// redraws with the colours just set.
		val rootView = (target as PickerOptions).rootView
		if (rootView != null) {
			rootView.invalidate()
		}
	}

	/**
	 * Assumes target is the MailListActivity and closes it when the dialog is cancelled.
	 */
	override fun onCancel() {
		(target as MailListActivity).finish()
	}

	/**
	 * Collects the class descriptors of the supertypes of [current], mapped through the builtins mapper.
	 */
	override fun getNeighbors(current: Any?): Iterable<*> {
		val supertypes = (current as ClassDescriptor).typeConstructor.supertypes
		val list = ArrayList<ClassDescriptor>()
		for (type in supertypes) {
			val classifier = type.constructor.declarationDescriptor
			var mapped: ClassDescriptor? = null
			// Takes the original declaration of the classifier, so the supertype's declared class
			// is looked up rather than the classifier as it appears in this supertype.
			val original = if (classifier != null) classifier.original else null
			val classDescriptor = if (original is ClassDescriptor) original else null
			if (classDescriptor != null) {
				// Falls back to the unmapped classifier when target returns null. Classifiers that
				// are not a ClassDescriptor are skipped.
				mapped = (target as kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaAnalogueMapper).getJavaAnalogue(classDescriptor)
				if (mapped == null) {
					mapped = classDescriptor
				}
			}
			if (mapped != null) {
				list.add(mapped)
			}
		}
		// Entries follow the order of the supertypes, and the list is empty when there are none.
		return list
	}

	override fun findClassData(classId: kotlin.reflect.jvm.internal.impl.name.BinaryClassId): kotlin.reflect.jvm.internal.impl.serialization.deserialization.FoundClassData? {
		// Returns the first non-null findClassData(classId) among the BuiltInsFragment fragments. The result is null when
		// none of them match.
		for (fragment in kotlin.reflect.jvm.internal.impl.descriptors.FragmentProviders.packageFragments(
			target as kotlin.reflect.jvm.internal.impl.descriptors.FragmentProvider, classId.packageName
		) as ArrayList<kotlin.reflect.jvm.internal.impl.descriptors.SourcePackageFragment>) {
			// Fragments of any other type in the same package are passed over, so only built-ins
			// class data can be found here.
			if (fragment is kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.BuiltInsFragment) {
				val classData = fragment.classDataFinder.findClassData(classId)
				if (classData != null) {
					return classData
				}
			}
		}
		return null
	}

	/**
	 * Pushes [piece] onto the stack, joining smaller neighbours so the rope stays balanced.
	 */
	fun balance(piece: kotlin.reflect.jvm.internal.impl.protobuf.ByteSequence) {
		// A piece that is already balanced is merged with the stack. A concatenated piece is split,
		// and its two halves are fed back in left to right.
		if (piece.isBalanced()) {
			// The search index locates the piece's size in the minimum-length table. An exact hit
			// keeps its index. A miss returns minus the insertion point minus one; adding one and
			// negating it again gives the index of the largest entry below the size. Example: if
			// entries 3 and 5 sit at indexes 3 and 4 and size is 4, the search returns -5, which
			// becomes -4 and then 3.
			val size = piece.size()
			val lengths = kotlin.reflect.jvm.internal.impl.protobuf.RopeByteSequence.minLengthByDepth
			var index = Arrays.binarySearch(lengths, size)
			if (index < 0) {
				index++
				index = -index - 1
			}
			// The entry one above is the smallest length a stack neighbour may have. A shorter top
			// must be merged before the piece can sit beside it.
			val minLength = lengths[index + 1]
			val stack = target as Stack<kotlin.reflect.jvm.internal.impl.protobuf.ByteSequence>
			if (!stack.isEmpty() && stack.peek().size() < minLength) {
				// Everything on top shorter than this length is folded into one left part. Each
				// popped piece goes in front, because deeper stack entries hold earlier bytes.
				val joinLength = lengths[index]
				var left: kotlin.reflect.jvm.internal.impl.protobuf.ByteSequence = stack.pop()
				while (!stack.isEmpty() && stack.peek().size() < joinLength) {
					val next = stack.pop()
					left = kotlin.reflect.jvm.internal.impl.protobuf.RopeByteSequence(next, left)
				}
				// The merged left part comes before the new piece. The loop then keeps absorbing
				// lower stack entries while they are too short to sit beside the growing result.
				var combined = kotlin.reflect.jvm.internal.impl.protobuf.RopeByteSequence(left, piece)
				while (!stack.isEmpty()) {
					var combinedIndex = Arrays.binarySearch(lengths, combined.totalLength)
					if (combinedIndex < 0) {
						combinedIndex++
						combinedIndex = -combinedIndex - 1
					}
					// This steps one slot above the largest entry not above combined.totalLength. The loop
					// ends once the top of the stack is at least that long.
					combinedIndex++
					val nextLength = lengths[combinedIndex]
					if (stack.peek().size() >= nextLength) {
						break
					}
					val next = stack.pop()
					combined = kotlin.reflect.jvm.internal.impl.protobuf.RopeByteSequence(next, combined)
				}
				// The whole merge ends as a single stack entry, and the return skips the plain
				// push below.
				stack.push(combined)
				return
			}
			// Reached when the stack is empty or its top is already long enough, so the piece is
			// pushed unchanged.
			stack.push(piece)
		} else {
			// Only balanced pieces and RopeByteSequence concatenations can be handled. Any other subclass throws.
			if (piece !is kotlin.reflect.jvm.internal.impl.protobuf.RopeByteSequence) {
				val typeName = piece.javaClass.toString()
				// Presizes the builder: 49 is the length of the fixed message text, which is added
				// to the class name length.
				val capacity = typeName.length + 49
				val message = StringUtils.build(StringBuilder(capacity), "Has a new type of ByteString been created? Found ", typeName)
				throw IllegalArgumentException(message)
			}
			// Left before right keeps the byte order of the stack. Recursion stops at balanced
			// pieces.
			balance(piece.left)
			balance(piece.right)
		}
	}

	/**
	 * Zooming in applies only while the current scale is below maxScale, but zooming out (factor
	 * below 1) always applies. The matrix is scaled about the focus point and then applyMatrix is
	 * called.
	 */
	fun onScale(scaleFactor: Float, focusX: Float, focusY: Float) {
		val attacher = target as PhotoAttacher
		if (attacher.getScale() < attacher.maxScale || scaleFactor < 1.0f) {
			attacher.scaleMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY)
			attacher.applyMatrix()
		}
	}

	/**
	 * Mirrors onSuccess for each kind. Most listener kinds receive the failure code and message
	 * exactly as given.
	 */
	override fun onFail(code: Int, errmsg: String?) {
		when (kind) {
			1 -> {
				ToastHelper.INSTANCE.show(errmsg)
				(target as SingleSendActivity).loadingPopup.dismiss()
				return
			}
			2 -> {
				(target as GroupResultListener).onResult(code, errmsg)
				return
			}
			3 -> {
				(target as GroupResultListener).onResult(code, errmsg)
				return
			}
			4 -> {
				(target as GroupActionListener).onResult(code, errmsg)
				return
			}
			5 -> {
				(target as ActionResultListener).onResult(code, errmsg)
				return
			}
			6 -> {
				(target as KeyboardClickListener).onResult(code, errmsg)
				return
			}
			7 -> {
				((target as top.zibin.luban.io.FriendVersionCallback).listener as UploadResultListener).onResult(code, errmsg)
				return
			}
			8 -> {
				(target as GroupQrListener).onQrResult(code, errmsg, 0, "", "")
				return
			}
			9 -> {
				(target as StatusResultListener).onResult(code, errmsg)
				return
			}
			10 -> {
				(target as AccountResultListener).onResult(code, errmsg)
				return
			}
			11 -> {
				(target as InviteResultListener).onResult(code, errmsg)
				return
			}
			12 -> {
				(target as CallbackDispatcher2).onResult(code, errmsg)
				return
			}
			13 -> {
				val sync = target as MessageSyncTask
				// The highest sequence seen so far is saved even though this page failed, unless
				// it is still 0. The sync is then marked finished.
				if (sync.maxMsgSeq != 0) {
					MessageSyncTask.saveSyncSeq(sync)
				}
				// Ending the sync here means no next page is requested after a failed page.
				Managers.cmdManager.syncFinished()
				return
			}
			14 -> {
				(target as RequestCallback).onResult(code, errmsg)
				return
			}
			// A failed prohibited-word sync does nothing, leaving the stored words as they were.
			15 -> {}
			// The robot query is answered with null, so its callback must accept a missing result.
			19 -> (target as RobotQueryCallback).onQueryResult(null)
			24 -> {
				Log.d("EnvelopeRecordsFragment", "onFail: finishLoadMore-----发出---------")
				// Shows the message and marks the load-more as failed, without resetting counts or
				// items.
				ToastHelper.INSTANCE.show(2, errmsg)
				(target as EnvelopeRecordsFragment).otherTypeAdapter.loadMoreModule.loadMoreFail()
				return
			}
			else -> {
				ToastHelper.INSTANCE.show(errmsg)
				(target as SendEnvelopeFragment).loadingPopup.dismiss()
				return
			}
		}
	}

	/**
	 * Shows a loading popup and loads the contacts once the permission is granted.
	 */
	override fun onResult(granted: Boolean) {
		// When permission is denied nothing happens, and no popup or load starts.
		if (granted) {
			val activity = target as MailListActivity
			val options = PopupOptions()
			options.dismissOnBackPressed = true
			options.dismissOnTouchOutside = true
			options.autoDismiss = true
			options.hasBlurBackground = false
			options.atView = null
			options.watchView = null
			options.borderRadius = 15.0f
			options.autoOpenSoftInput = false
			options.moveUpToKeyboard = true
			options.requestFocus = false
			options.autoFocusEditText = true
			options.offsetX = 0
			options.centerHorizontal = false
			options.lightStatusBar = false
			options.destroyOnDismiss = false
			val title = activity.getString(com.chat.uikit.R.string.loading)
			val view = LoadingPopupView(activity)
			view.setTitle(title)
			view.popupInfo = options
			view.show()
			val source = ContactsLoadSource(activity)
			// The contacts load is subscribed on the io scheduler, and its results are delivered
			// on the main thread to an observer that also receives the loading popup.
			ObservableCreate(source).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
				.subscribe(ContactsLoadObserver(activity, view))
		}
	}

	override fun onSuccess(response: Any?) {
		when (kind) {
			1 -> {
				val result = response as SendEnvelopeResult
				val activity = target as SingleSendActivity

				// The loading popup is dismissed before the activity finishes.
				activity.loadingPopup.dismiss()

				activity.finish()
				return
			}
			// Kinds 2 to 6, 10, 12 and 14 pass the server's own status and msg through unchanged,
			// so a non-200 status still arrives via onSuccess.
			2 -> {
				val commonResponse = response as CommonResponse
				val status = commonResponse.status
				val msg = commonResponse.msg
				(target as GroupResultListener).onResult(status, msg)
				return
			}
			3 -> {
				val commonResponse = response as CommonResponse
				val status = commonResponse.status
				val msg = commonResponse.msg
				(target as GroupResultListener).onResult(status, msg)
				return
			}
			4 -> {
				val commonResponse = response as CommonResponse
				val status = commonResponse.status
				val msg = commonResponse.msg
				(target as GroupActionListener).onResult(status, msg)
				return
			}
			5 -> {
				val commonResponse = response as CommonResponse
				val status = commonResponse.status
				val msg = commonResponse.msg
				(target as ActionResultListener).onResult(status, msg)
				return
			}
			6 -> {
				val commonResponse = response as CommonResponse
				val status = commonResponse.status
				val msg = commonResponse.msg
				(target as KeyboardClickListener).onResult(status, msg)
				return
			}
			7 -> {
				val commonResponse = response as CommonResponse
				((target as top.zibin.luban.io.FriendVersionCallback).listener as UploadResultListener).onResult(commonResponse.status, commonResponse.msg)
				return
			}
			8 -> {
				val groupQr = response as GroupQr
				val day = groupQr.day
				val qrcode = groupQr.qrcode
				val expire = groupQr.expire
				(target as GroupQrListener).onQrResult(200, "", day, qrcode, expire)
				return
			}
			9 -> {
				val msg = (response as CommonResponse).msg
				(target as StatusResultListener).onResult(200, msg)
				return
			}
			10 -> {
				val commonResponse = response as CommonResponse
				val status = commonResponse.status
				val msg = commonResponse.msg
				(target as AccountResultListener).onResult(status, msg)
				return
			}
			11 -> {
				val confirmUrl = response as H5ConfirmUrl
				(target as InviteResultListener).onResult(confirmUrl.url)
				return
			}
			12 -> {
				val commonResponse = response as CommonResponse
				val status = commonResponse.status
				val msg = commonResponse.msg
				(target as CallbackDispatcher2).onResult(status, msg)
				return
			}
			13 -> {
				val syncMsgs = response as List<*>
				// A non-empty page is converted and stored. Otherwise the sync is closed out in
				// the else branch.
				val hasMessages = ListUtils.isNotEmpty(syncMsgs)
				val cmdManager = Managers.cmdManager
				val syncTask = target as MessageSyncTask
				if (hasMessages) {
					val list = ArrayList<SyncCmd>()
					val count = syncMsgs.size
					var i = 0
					while (i < count) {
						val syncMsg = syncMsgs[i] as SyncMsg
						val wkMsg = WKMsg()
						val wkSyncMsg = WKSyncMsg()
						wkMsg.status = 1
						wkMsg.messageID = syncMsg.message_id
						wkMsg.messageSeq = syncMsg.message_seq
						wkMsg.clientMsgNO = syncMsg.client_msg_no
						wkMsg.fromUID = syncMsg.from_uid
						wkMsg.channelID = syncMsg.channel_id
						wkMsg.channelType = syncMsg.channel_type
						wkMsg.voiceStatus = syncMsg.voice_status
						wkMsg.timestamp = syncMsg.timestamp
						wkMsg.isDeleted = syncMsg.is_delete
						val remoteMsgExtra = wkMsg.remoteExtra
						remoteMsgExtra.unreadCount = syncMsg.unread_count
						remoteMsgExtra.readedCount = syncMsg.readed_count
						remoteMsgExtra.extraVersion = syncMsg.extra_version
						val payload = syncMsg.payload
						if (payload != null) {
							// The payload map is serialized back to JSON as the message content.
							// Its "type" entry, when present and non-null, sets the message type.
							wkMsg.content = JSON.toJSONString(payload)
						}
						if (payload != null && payload.containsKey("type")) {
							val type = syncMsg.payload["type"]
							if (type != null) {
								wkMsg.type = type as Int
							}
						}
						wkSyncMsg.wkMsg = wkMsg
						val header = syncMsg.header
						// The sync header flags are copied onto the wrapper together with the
						// message.
						wkSyncMsg.red_dot = header.red_dot
						wkSyncMsg.sync_once = header.sync_once
						wkSyncMsg.no_persist = header.no_persist
						val syncCmd = SyncCmd()
						// Type 99 messages are commands and are stored separately
						if (wkMsg.type == 99) {
							syncCmd.clientMsgNo = wkMsg.clientMsgNO
							syncCmd.createdAt = wkMsg.createdAt
							syncCmd.messageId = wkMsg.messageID
							syncCmd.messageSeq = wkMsg.messageSeq
							syncCmd.timestamp = wkMsg.timestamp
							// A JSON error is swallowed, and the command is still added with
							// whichever fields were set before the failure.
							try {
								val `object` = JSONObject(wkSyncMsg.wkMsg.content)
								if (`object`.has("cmd")) {
									syncCmd.cmd = `object`.optString("cmd")
								}
								if (`object`.has("sign")) {
									syncCmd.sign = `object`.optString("sign")
								}
								if (`object`.has("param")) {
									val param = `object`.optJSONObject("param")
									if (param != null) {
										// Missing routing fields are filled from the message.
										// Example: param {"x":1} on channel "g1" of type 2 becomes
										// {"x":1,"channel_id":"g1","channel_type":2}. channel_id
										// is added only when the message has one, but channel_type
										// is added whenever it is absent.
										if (!param.has("channel_id") && !TextUtils.isEmpty(wkSyncMsg.wkMsg.channelID)) {
											param.put("channel_id", wkSyncMsg.wkMsg.channelID)
										}
										if (!param.has("channel_type")) {
											param.put("channel_type", wkSyncMsg.wkMsg.channelType)
										}
										syncCmd.param = param.toString()
									}
								}
							} catch (e: JSONException) {
							}
							list.add(syncCmd)
						}
						// Every message, command or not, can raise maxMsgSeq, which becomes the
						// starting point of the next page request.
						val messageSeq = wkSyncMsg.wkMsg.messageSeq
						if (messageSeq > syncTask.maxMsgSeq) {
							syncTask.maxMsgSeq = messageSeq
						}
						++i
					}
					if (!ListUtils.isEmpty(list)) {
						// Store only the commands that are not saved yet
						try {
							val existing = ArrayList<SyncCmd>()
							val newValues = ArrayList<ContentValues>()
							val clientMsgNos = ArrayList<String>()
							val messageIds = ArrayList<String>()
							for (j in 0 until list.size) {
								clientMsgNos.add(list[j].clientMsgNo)
								messageIds.add(list[j].messageId)
							}
							// Stored rows are fetched by both keys, so a command counts as present
							// if either its client message number or its message id is already
							// saved.
							existing.addAll(CmdManager.queryByClientMsgNos(clientMsgNos))
							existing.addAll(CmdManager.queryByMessageIds(messageIds))
							val hasExisting = ListUtils.isNotEmpty(existing)
							// A command is skipped on the first stored row that matches either
							// key. Example: a stored row with the same messageId but a different
							// clientMsgNo still skips it.
							outer@ for (j in 0 until list.size) {
								if (hasExisting) {
									for (stored in existing) {
										if (!stored.clientMsgNo.equals(list[j].clientMsgNo)
											&& !stored.messageId.equals(list[j].messageId)) {
											continue
										}
										continue@outer
									}
								}
								newValues.add(CmdManager.toContentValues(list[j]))
							}
							(DatabaseManager.helper.dispatcher().secondary as SQLiteDatabase).beginTransaction()
							for (values in newValues) {
								(DatabaseManager.helper.dispatcher().secondary as SQLiteDatabase).insert("cmd", null, values)
							}
							(DatabaseManager.helper.dispatcher().secondary as SQLiteDatabase).setTransactionSuccessful()
						} catch (e: Exception) {
						} finally {
							// The transaction is ended only if one is open, which covers an
							// exception thrown before beginTransaction.
							val provider = DatabaseManager.helper
							if (provider.dispatcher().secondary as SQLiteDatabase? != null
								&& (provider.dispatcher().secondary as SQLiteDatabase).inTransaction()) {
								(provider.dispatcher().secondary as SQLiteDatabase).endTransaction()
							}
						}
					}
					// The sequence is saved before the next page is requested. Pages keep chaining
					// until an empty page saves the sequence and calls syncFinished.
					if (syncTask.maxMsgSeq != 0) {
						MessageSyncTask.saveSyncSeq(syncTask)
					}
					MessageSyncTask.syncNextPage(syncTask, syncTask.maxMsgSeq)
				} else {
					if (syncTask.maxMsgSeq != 0) {
						MessageSyncTask.saveSyncSeq(syncTask)
					}
					cmdManager.syncFinished()
				}
				return
			}
			14 -> {
				val commonResponse = response as CommonResponse
				val status = commonResponse.status
				val msg = commonResponse.msg
				(target as RequestCallback).onResult(status, msg)
				return
			}
			15 -> {
				val words = response as List<ProhibitWord>
				if (ListUtils.isNotEmpty(words)) {
					if (!words.isEmpty()) {
						val ids = ArrayList<Int>()
						for (word in words) {
							ids.add(word.id)
						}
						val builder = StringBuilder()
						for (id in ids) {
							if (!TextUtils.isEmpty(builder)) {
								builder.append(",")
							}
							builder.append(id)
						}
						// Builds an IN query from the numeric ids. For ids 3 and 7 it reads
						// "select * from prohibit_words where sid in (3,7)".
						val sql = String.format("%s%s", "select * from prohibit_words where sid in (", builder.append(")"))
						val storedWords = ArrayList<ProhibitWord>()
						val provider = DatabaseManager.helper
						// Without a dispatcher, storedWords stays empty and every word is treated
						// as new.
						if (provider.dispatcher() != null) {
							val cursor = (provider.dispatcher().secondary as SQLiteDatabase).rawQuery(sql, null)
							if (cursor != null) {
								cursor.moveToFirst()
								while (!cursor.isAfterLast) {
									storedWords.add(ProhibitWordDb.fromCursor(cursor))
									cursor.moveToNext()
								}
								cursor.close()
							}
						}
						val inserts = ArrayList<ContentValues>()
						val updates = ArrayList<ContentValues>()
						// A word whose id is already stored becomes an update, and any other word
						// becomes an insert.
						outer@ for (word in words) {
							if (!storedWords.isEmpty()) {
								for (storedWord in storedWords) {
									if (storedWord.id == word.id) {
										updates.add(ProhibitWordDb.toContentValues(word))
										continue@outer
									}
								}
							}
							inserts.add(ProhibitWordDb.toContentValues(word))
						}
						try {
							(DatabaseManager.helper.dispatcher().secondary as SQLiteDatabase).beginTransaction()
							if (inserts.size > 0) {
								for (values in inserts) {
									(DatabaseManager.helper.dispatcher().secondary as SQLiteDatabase).insert("prohibit_words", null, values)
								}
							}
							if (updates.size > 0) {
								for (values in updates) {
									// Updates are keyed by the "sid" value inside the content
									// values, which must therefore be an Int.
									val args = arrayOf((values.get("sid") as Int).toString())
									DatabaseManager.helper.dispatcher().updateRows("prohibit_words", values, "sid=?", args)
								}
							}
							(DatabaseManager.helper.dispatcher().secondary as SQLiteDatabase).setTransactionSuccessful()
						} catch (e: Exception) {
						} finally {
							// Exceptions are swallowed, and ending a transaction that was not
							// marked successful discards its inserts and updates.
							val provider = DatabaseManager.helper
							if ((provider.dispatcher().secondary as SQLiteDatabase).inTransaction()) {
								(provider.dispatcher().secondary as SQLiteDatabase).endTransaction()
							}
						}
					}
					// Runs only for a non-empty list. The in-memory words are cleared and
					// reloaded, then a refresh event is posted.
					val wordSync = target as ProhibitWordSync
					wordSync.words.clear()
					wordSync.refresh()
					SharedConstants.INSTANCE.post(1, "refresh_prohibit_word")
				}
				return
			}
			19 -> {
				val queryResult = response as WKRobotInlineQueryResult
				(target as RobotQueryCallback).onQueryResult(queryResult)
				return
			}
			24 -> {
				val envelopeSentList = response as EnvelopeSentList?
				val fragment = target as EnvelopeRecordsFragment
				if (envelopeSentList != null) {
					fragment.count = envelopeSentList.totalCount
					(fragment.wkVBinding as EnvelopeRecordsBinding).tvTotalCount
						.setText(fragment.getString(com.chat.redenvelop.R.string.red_envelop_send_num, envelopeSentList.totalCount))
					// The total is stored in hundredths and shown with two decimals, so 12345 is
					// displayed as "123.45".
					val amount = String.format("%.2f", envelopeSentList.totalAmount.toDouble() / 100.0)
					(fragment.wkVBinding as EnvelopeRecordsBinding).tvAmount.setText(amount)
					if (envelopeSentList.list != null) {
						// Page 1 replaces the adapter contents. Other values append the
						// page to what is already shown.
						if (fragment.page == 1) {
							fragment.otherTypeAdapter.items.clear()
						}
						fragment.otherTypeAdapter.addData(envelopeSentList.list)
						// A page with fewer than 20 entries ends load-more. A full page of 20 or
						// more completes it so that another page can be requested.
						if (envelopeSentList.list.isEmpty() || envelopeSentList.list.size < 20) {
							Log.d("EnvelopeRecordsFragment", "onSuccess: nomo-----发出00000---------")
							fragment.otherTypeAdapter.loadMoreModule.loadMoreEnd(false)
						} else {
							Log.d("EnvelopeRecordsFragment", "onSuccess: finishLoadMore-----发出---------")
							fragment.otherTypeAdapter.loadMoreModule.loadMoreComplete()
						}
					} else {
						Log.d("EnvelopeRecordsFragment", "onSuccess: nomo-----发出111111111---------")
						fragment.otherTypeAdapter.loadMoreModule.loadMoreEnd(false)
					}
				} else {
					// A null response still completes the load-more rather than ending or failing
					// it.
					Log.d("EnvelopeRecordsFragment", "onSuccess: finishLoadMore-----发出-result null---------")
					fragment.otherTypeAdapter.loadMoreModule.loadMoreComplete()
				}
				return
			}
			else -> {
				val result = response as SendEnvelopeResult

				(target as SendEnvelopeFragment).loadingPopup.dismiss()

				(target as SendEnvelopeFragment).requireActivity()
					.finish()
				return
			}
		}
	}

	/**
	 * Code 200 records in the saved user info that a new password is set, shows a success toast
	 * and closes the PayPwdActivity. Any other code only shows the message, and the activity stays
	 * open.
	 */
	override fun onResult(code: Int, msg: String?) {
		if (code == 200) {
			val entity: UserInfoEntity = AppConfig.getUserInfo()
			entity.password_new_set = true
			AppConfig.saveUserInfo(entity)
			val activity = target as PayPwdActivity
			ToastHelper.INSTANCE.show(1, activity.getString(com.chat.redenvelop.R.string.common_oper_success))
			activity.finish()
		} else {
			ToastHelper.INSTANCE.show(2, msg)
		}
	}

}
