/*
 * Bundles several unrelated callback interfaces into one class, with behaviour picked by the type
 * code fixed at construction. Most interface methods switch on that code. Config and user-limit
 * results update stored app state and post named events. create rebuilds track-group and ad
 * records from a Bundle. onBootInfo switches the API address and reconnects the messaging
 * connection, and onApplyInsets pads a view. invoke runs one of many small chat, sound, message
 * and toolbar actions. Only the type is held here; all other state lives in the shared singletons
 * these methods read and write.
 */
package app.chat.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.InsetsWrapper;

import com.chat.base.base.WKBaseModel;
import com.chat.base.common.UserLimitCallback;
import com.chat.base.config.AppConfig;
import com.chat.base.entity.UserLimit;
import com.chat.base.entity.UserLimitInfo;
import com.chat.base.entity.WKAPPConfig;
import com.chat.base.racing.models.BootInfo;
import com.chat.login.ui.IDSettingActivity;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.setting.WKLanguageActivity;
import com.chat.uikit.view.voice.LineWaveVoiceView;
import com.chat.uikit.view.voice.RecordAudioView;
import com.google.common.collect.ImmutableList;
import com.iaoa.ztnic.R;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKMsg;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdGroupInfo;
import app.ads.AdPlaybackInfo;
import app.bus.EventChannel;
import app.callback.CallbackDispatcher;
import conversation.ConversationContext;
import app.chatui.ActionCallback;
import app.chatui.BadgeUpdater;
import app.chatui.ChatLauncher;
import app.chatui.ChatUiState;
import com.chat.base.config.AppConfig2;
import app.drm.DrmSessionSource;
import app.func.Invoker;
import graphics.InsetValues;
import keyboard.KeyboardClickListener;
import app.chat.handlers.TaskDispatcher;
import app.module.EnabledResult;
import app.module.ModulePopupBuilder;
import app.module.RedEnvelopeManager;
import app.module.ToolbarMenu;
import app.module.TransferData;
import app.module.TransferRecord;
import app.msg.MessageModel;
import app.msg.MessageService;
import app.notice.NoticeDispatcher;
import app.boot.BootInfoCallback;
import app.record.RecordTask;
import app.sound.AppSounds;
import app.sound.SoundLoadListener;
import app.theme.ThemePalette;
import app.voice.VoiceRecorderHolder;
import app.widget.PopupBuilder;
import common.shared.ConfigCallback;
import common.shared.SharedConstants;
import mediasource.MediaTrackGroup;

public final class MultiTaskHandler implements com.google.android.exoplayer2.BundleCreator, DrmSessionSource, BootInfoCallback,
        androidx.core.view.InsetsListener, ConfigCallback, UserLimitCallback, Invoker {

    /**
     * Selects the branch each callback takes and is fixed for the object's lifetime; codes a
     * switch does not list fall to its default branch.
     */
    public final int type;

    public MultiTaskHandler(int type) {
        this.type = type;
    }

    /**
     * Type 11 and every other type run identical steps. The new config replaces the shared
     * red-envelope config, an update_config event is posted with no payload, and whether the code
     * equalled 200 is logged. The config is stored and posted even when the code is not 200.
     */
    @Override
    public void onConfigUpdated(int code, String msg, WKAPPConfig wkappConfig) {
        boolean isSuccess = false;
        EventChannel eventBus = SharedConstants.INSTANCE;
        switch (this.type) {

            case 11: {
                RedEnvelopeManager.INSTANCE.appConfig = wkappConfig;
                eventBus.post(null, "update_config");
                StringBuilder message = new StringBuilder("onNext: 定时任务获取app配置是否成功：");
                // isSuccess starts false and only turns true for code 200, so a code of 500 logs
                // false.
                isSuccess = code == 200 ? true : isSuccess;
                Log.d("SyncData", message.append(isSuccess).toString());
                break;
            }

            default: {
                RedEnvelopeManager.INSTANCE.appConfig = wkappConfig;
                eventBus.post(null, "update_config");
                StringBuilder message = new StringBuilder("onNext: 定时任务获取app配置是否成功：");
                isSuccess = code == 200 ? true : isSuccess;
                Log.d("SyncData", message.append(isSuccess).toString());
                break;
            }

        }
    }

    /**
     * Rebuilds one of four record kinds from a Bundle, chosen by type. Each missing list or array
     * is replaced with an empty one rather than left null.
     */
    @Override
    public com.google.android.exoplayer2.Bundleable create(android.os.Bundle bundle) {
        switch (this.type) {

            // Type 0 builds a track group from its format list and id. A missing format list gives
            // an empty group, and a missing id gives the empty string.
            case 0: {
                List immutableList;
                java.util.ArrayList parcelables = bundle.getParcelableArrayList(MediaTrackGroup.FIELD_FORMATS);
                if (parcelables == null) {
                    immutableList = com.google.common.collect.ImmutableList.of();
                } else {
                    immutableList = com.google.android.exoplayer2.util.BundleableUtil.fromBundleList(
                            com.google.android.exoplayer2.FormatWrapper.CREATOR, parcelables);
                }

                java.lang.String id = bundle.getString(MediaTrackGroup.FIELD_ID, "");
                return new MediaTrackGroup(id, (com.google.android.exoplayer2.FormatWrapper[]) immutableList.toArray(new com.google.android.exoplayer2.FormatWrapper[0]));
            }

            // Type 1 builds an array of track groups, each decoded with the track-group creator.
            // When there is no list at all, the no-argument constructor is used.
            case 1: {
                java.util.ArrayList list = bundle.getParcelableArrayList(MediaTrackGroupArray.FIELD_TRACK_GROUPS);
                if (list == null) {
                    return new MediaTrackGroupArray();
                }
                List groups = com.google.android.exoplayer2.util.BundleableUtil.fromBundleList(MediaTrackGroup.CREATOR, list);
                return new MediaTrackGroupArray((MediaTrackGroup[]) groups.toArray(new MediaTrackGroup[0]));
            }

            // Type 5 builds the ad playback state. Each ad group bundle is decoded in order, so
            // index i of the stored list becomes adGroups[i]. Absent values fall back to 0 for the
            // resume position, TIME_UNSET for the content duration and 0 removed groups.
            case 5: {
                AdGroupInfo[] adGroups;
                java.util.ArrayList parcelables = bundle.getParcelableArrayList(AdPlaybackInfo.FIELD_AD_GROUPS);
                if (parcelables == null) {
                    adGroups = new AdGroupInfo[0];
                } else {
                    adGroups = new AdGroupInfo[parcelables.size()];
                    for (int i = 0; i < parcelables.size(); i++) {
                        adGroups[i] = (AdGroupInfo) AdGroupInfo.CREATOR.create((android.os.Bundle) parcelables.get(i));
                    }
                }

                return new AdPlaybackInfo(adGroups, bundle.getLong(AdPlaybackInfo.FIELD_AD_RESUME_POSITION_US, 0L),
                        bundle.getLong(AdPlaybackInfo.FIELD_CONTENT_DURATION_US, com.google.android.exoplayer2.C.TIME_UNSET),
                        bundle.getInt(AdPlaybackInfo.FIELD_REMOVED_AD_GROUP_COUNT, 0));
            }

            // Every other type decodes a single ad group. Bundle getLong, getInt and getBoolean
            // without a default give 0 or false for absent keys. The three arrays are set to empty
            // below, so the constructor never receives null for them.
            default: {
                long timeUs;
                long contentResumeOffsetUs;
                boolean isServerSideInserted;
                timeUs = bundle.getLong(AdGroupInfo.FIELD_TIME_US);
                int count = bundle.getInt(AdGroupInfo.FIELD_COUNT);
                int originalCount = bundle.getInt(AdGroupInfo.FIELD_ORIGINAL_COUNT);
                java.util.ArrayList parcelables = bundle.getParcelableArrayList(AdGroupInfo.FIELD_URIS);
                int[] states = bundle.getIntArray(AdGroupInfo.FIELD_STATES);
                long[] durationsUs = bundle.getLongArray(AdGroupInfo.FIELD_DURATIONS_US);
                contentResumeOffsetUs = bundle.getLong(AdGroupInfo.FIELD_CONTENT_RESUME_OFFSET_US);
                isServerSideInserted = bundle.getBoolean(AdGroupInfo.FIELD_IS_SERVER_SIDE_INSERTED);
                AdGroupInfo adGroup;
                if (states == null) {
                    states = new int[0];
                }

                android.net.Uri[] uris;
                if (parcelables == null) {
                    uris = new android.net.Uri[0];
                } else {
                    // toArray with a zero-length Uri array lets the list allocate a correctly
                    // typed array of its own size.
                    uris = (android.net.Uri[]) parcelables.toArray(new android.net.Uri[0]);
                }

                if (durationsUs == null) {
                    durationsUs = new long[0];
                }

                adGroup = new AdGroupInfo(timeUs, count, originalCount, states, uris, durationsUs, contentResumeOffsetUs, isServerSideInserted);
                return adGroup;
            }

        }
    }

    /**
     * Applies a raced boot result only when OSS info is present and both the API URL and the TCP
     * address are non-empty; otherwise nothing changes. On success the URL and the full boot info
     * are saved first, and only then is the messaging connection dropped and reopened.
     */
    @Override
    public void onBootInfo(BootInfo bootInfo) {
        if (bootInfo != null && bootInfo.getOssInfo() != null) {
            java.lang.String apiUrl = bootInfo.getApiUrl();
            java.lang.String tcpAddress = bootInfo.getTcpAddress();
            if (!TextUtils.isEmpty(apiUrl) && !TextUtils.isEmpty(tcpAddress)) {
                Log.d("TAG", "initListener: 竞速后的结果：" + apiUrl);
                AppConfig.setApiUrl(apiUrl);
                AppConfig.saveBootInfo(bootInfo);
                // false is passed through to disconnect, and the connection() call right after it
                // opens a fresh connection once the new settings are stored.
                WKIM.getInstance().getConnectionManager().disconnect(false);
                WKIM.getInstance().getConnectionManager().connection();
            }
        }
    }

    /**
     * Type 12 and every other type share this logic. A non-200 code or a null body only logs.
     * Otherwise three fields of the body are merged into the locally stored limit info, which is
     * then saved and broadcast.
     */
    @Override
    public void onUserLimitInfo(int code, UserLimitInfo responseObj) {
        EventChannel eventBus = SharedConstants.INSTANCE;
        switch (this.type) {

            case 12: {
                if (code != 200) {
                    android.util.Log.d("SyncData", "onNext: 定时任务获取获取用户信息失败");
                } else if (responseObj != null) {
                    // The fields are copied into the stored object rather than replacing it, so
                    // any other fields it holds survive the merge.
                    UserLimitInfo userLimitInfoLocal = AppConfig.getUserLimitInfo();
                    UserLimit userLimit = responseObj.limit;
                    userLimitInfoLocal.limit = userLimit;
                    userLimitInfoLocal.account_count = responseObj.account_count;
                    userLimitInfoLocal.password_new_set = responseObj.password_new_set;
                    AppConfig.setUserLimitInfo(userLimitInfoLocal);
                    // The account-count event fires whenever a 200 body arrives, even if its limit
                    // is null.
                    eventBus.post(userLimitInfoLocal, "update_user_account_count");
                    userLimit = userLimitInfoLocal.limit;
                    // Only a non-null limit is posted: once under a generic topic and once for
                    // each of four screens. It also sets the global group-notice flag. A
                    // groupActivityRemind of 1 turns the flag on, and any other value, such as 0
                    // or 2, turns it off.
                    if (userLimit != null) {
                        eventBus.post(userLimit, "update_user_limit");
                        eventBus.post(userLimitInfoLocal.limit, "update_user_limit_for_chat");
                        eventBus.post(userLimitInfoLocal.limit, "update_user_limit_for_detail");
                        eventBus.post(userLimitInfoLocal.limit, "update_user_limit_for_conversation");
                        eventBus.post(userLimitInfoLocal.limit, "update_user_limit_for_contacts");
                        WKIM.getInstance().isShowGroupNotice = userLimitInfoLocal.limit.groupActivityRemind.intValue() == 1;
                        android.util.Log.d("SyncData", "发送用户权限更新事件：" + userLimitInfoLocal.limit.groupActivityRemind);
                    }
                } else {
                    android.util.Log.d("SyncData", "onNext: 定时任务获取获取用户信息失败userLimit = null");
                }
                break;
            }

            // Same steps as type 12.
            default: {
                if (code != 200) {
                    android.util.Log.d("SyncData", "onNext: 定时任务获取获取用户信息失败");
                } else if (responseObj != null) {
                    UserLimitInfo userLimitInfoLocal = AppConfig.getUserLimitInfo();
                    UserLimit userLimit = responseObj.limit;
                    userLimitInfoLocal.limit = userLimit;
                    userLimitInfoLocal.account_count = responseObj.account_count;
                    userLimitInfoLocal.password_new_set = responseObj.password_new_set;
                    AppConfig.setUserLimitInfo(userLimitInfoLocal);
                    eventBus.post(userLimitInfoLocal, "update_user_account_count");
                    userLimit = userLimitInfoLocal.limit;
                    if (userLimit != null) {
                        eventBus.post(userLimit, "update_user_limit");
                        eventBus.post(userLimitInfoLocal.limit, "update_user_limit_for_chat");
                        eventBus.post(userLimitInfoLocal.limit, "update_user_limit_for_detail");
                        eventBus.post(userLimitInfoLocal.limit, "update_user_limit_for_conversation");
                        eventBus.post(userLimitInfoLocal.limit, "update_user_limit_for_contacts");
                        WKIM.getInstance().isShowGroupNotice = userLimitInfoLocal.limit.groupActivityRemind.intValue() == 1;
                        android.util.Log.d("SyncData", "发送用户权限更新事件：" + userLimitInfoLocal.limit.groupActivityRemind);
                    }
                } else {
                    android.util.Log.d("SyncData", "onNext: 定时任务获取获取用户信息失败userLimit = null");
                }
                break;
            }

        }
    }

    /**
     * Pads the view by the left, top, right and bottom edges of the insets fetched for type 7,
     * replacing any earlier padding. The insets are returned unchanged.
     */
    @Override
    public InsetsWrapper onApplyInsets(android.view.View view, InsetsWrapper insets) {
        InsetValues edges = insets.impl.getInsets(7);
        int left = edges.left;
        int right = edges.right;
        int bottom = edges.bottom;
        view.setPadding(left, edges.top, right, bottom);
        return insets;
    }

    /**
     * Runs one small action chosen by type, with obj as its input. The class obj must have depends
     * on the type, so the wrong kind throws ClassCastException. Several types return null, while
     * 18, 22, 27 and any unlisted code return an enabled result of true.
     */
    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        switch (this.type) {

            // Type 9 plays the new-message sound. It builds the shared SoundPool on first use,
            // with at most three streams playing at once.
            case 9: {
                com.google.android.exoplayer2.MessageSound soundPlayer = AppSounds.soundPlayer;
                try {
                    if (soundPlayer.soundPool == null) {
                        SoundPool localSoundPool = new SoundPool(3, 1, 0);
                        soundPlayer.soundPool = localSoundPool;
                        localSoundPool.setOnLoadCompleteListener(new SoundLoadListener(0));
                    }
                    // The loading flag stops a second load from being queued while one is pending.
                    // SoundPool.load hands back a sound id straight away.
                    if (soundPlayer.soundId == 0 && !soundPlayer.loading) {
                        soundPlayer.loading = true;
                        soundPlayer.soundId = ((SoundPool) soundPlayer.soundPool).load(AppConfig2.getInstance().context(), R.raw.newmsg, 1);
                    }
                    int soundId = soundPlayer.soundId;
                    // Plays at full left and right volume, priority 1, no loop and normal rate.
                    if (soundId != 0) {
                        ((SoundPool) soundPlayer.soundPool).play(soundId, 1.0F, 1.0F, 1, 0, 1.0F);
                    }
                } catch (java.lang.Exception e) {

                }
                // Any exception while setting up or playing the sound is caught and dropped, so
                // the caller always receives null.
                return null;
            }

            // Type 10 opens the language screen from the ID-setting screen, with a from extra of
            // IDSetting; a null obj does nothing.
            case 10: {
                if (obj != null) {
                    IDSettingActivity activity = (IDSettingActivity) obj;
                    Intent intent = new Intent(activity, WKLanguageActivity.class);
                    intent.putExtra("from", "IDSetting");
                    activity.startActivity(intent);
                }
                return null;
            }

            // Type 13 is also set by the ChatLauncher constructor. It opens the chat launcher with
            // the stored launch target, and obj must be a Context.
            case 13: {
                ChatLauncher.open((android.content.Context) obj, AppConfig.getLaunchTarget());
                return null;
            }

            // Type 16 resets the badge count to 0. The getClass call only forces a null check on
            // the UI state singleton.
            case 16: {
                ChatUiState uiState = ChatUiState.INSTANCE;
                uiState.getClass();
                BadgeUpdater.update(0);
                return null;
            }

            // Type 17 builds the card toolbar entry, with the same icon for both states and no
            // attached view.
            case 17: {
                ConversationContext host = (ConversationContext) obj;
                int icon = com.chat.uikit.R.drawable.ic_chat_toolbar_card;
                ActionCallback callback = new ActionCallback(4);
                return new ToolbarMenu("wk_chat_toolbar_card", icon, icon, (android.view.View) null, callback);
            }

            case 18: {
                return new EnabledResult(true);
            }

            // Type 19 builds the voice toolbar entry. The host must be a ChatActivity, because it
            // also serves as the Context for inflation and strings. The shared recorder gets a
            // ticker only the first time, but its view references are replaced on every call with
            // those of a newly inflated layout.
            case 19: {
                ConversationContext host = (ConversationContext) obj;
                androidx.camera.camera2.internal.VoiceRecorder recorder = VoiceRecorderHolder.recorder;
                if (recorder.ticker == null) {
                    recorder.ticker = new RecordTask(recorder, 7);
                }
                java.lang.String[] tips = new java.lang.String[2];
                android.content.Context context = (ChatActivity) host;
                android.view.View contentView = LayoutInflater.from(context)
                        .inflate(com.chat.uikit.R.layout.frag_recording_voice_layout, (android.view.ViewGroup) null);
                recorder.recordButton = (RecordAudioView) contentView.findViewById(com.chat.uikit.R.id.ivRecording);
                recorder.tipView = (android.widget.TextView) contentView.findViewById(com.chat.uikit.R.id.record_tips);
                recorder.cancelLayout = (android.widget.LinearLayout) contentView.findViewById(com.chat.uikit.R.id.pp_layout_cancel);
                LineWaveVoiceView lineWaveVoiceView = (LineWaveVoiceView) contentView.findViewById(com.chat.uikit.R.id.waveVoiceView);
                recorder.waveView = lineWaveVoiceView;
                android.graphics.Paint paint = ThemePalette.paint;
                lineWaveVoiceView.setTextColor(-16743170);
                ((LineWaveVoiceView) recorder.waveView).setLineColor(-16743170);
                ((RecordAudioView) recorder.recordButton).setRecordAudioListener(new TaskDispatcher(recorder, 15, host, false));
                // Tip 0 and tip 1 hold the two prompt strings, read from the host when the entry
                // is built.
                tips[0] = context.getString(com.chat.uikit.R.string.press_talk);
                tips[1] = context.getString(com.chat.uikit.R.string.hold_to_record);
                recorder.tips = tips;
                int icon = com.chat.uikit.R.drawable.ic_chat_toolbar_voice;
                ActionCallback callback = new ActionCallback(7);
                // Unlike the card entry, this entry carries the inflated layout as its content
                // view.
                return new ToolbarMenu("wk_chat_toolbar_voice", icon, icon, contentView, callback);
            }

            // Type 20 returns a popup builder whose click listener is bound to the given
            // Application.
            case 20: {
                Application application = (Application) obj;
                KeyboardClickListener clickListener = new KeyboardClickListener(application, 28);
                PopupBuilder popupBuilder = new ModulePopupBuilder();
                popupBuilder.listener = clickListener;
                return popupBuilder;
            }

            // Type 21 dispatches only a TransferRecord with a non-empty id; anything else,
            // including null, is ignored.
            case 21: {
                if (obj instanceof TransferRecord) {
                    TransferRecord transferRecord = (TransferRecord) obj;
                    if (!TextUtils.isEmpty(transferRecord.id)) {
                        NoticeDispatcher eventBus = NoticeDispatcher.INSTANCE;
                        eventBus.dispatch(transferRecord);
                    }
                }
                return null;
            }

            case 22: {
                return new EnabledResult(true);
            }

            // Type 23 submits the message id, reason and channel of a TransferData through the
            // message service, with the result routed to a dispatcher wrapping an ActionCallback
            // of type 6. Null input sends nothing.
            case 23: {
                TransferData transferData = (TransferData) obj;
                if (transferData != null) {
                    WKBaseModel baseModel = MessageModel.INSTANCE;
                    ActionCallback callback = new ActionCallback(6);
                    baseModel.getClass();
                    baseModel.request(
                            WKBaseModel.createService(MessageService.class).submit(transferData.messageId, transferData.reason, transferData.channelId, transferData.channelType),
                            new CallbackDispatcher(callback, 14));
                }
                return null;
            }

            // Type 24 removes one message by wrapping it in a single-element list, since
            // removeMessages takes a list.
            case 24: {
                WKMsg message = (WKMsg) obj;
                if (message != null) {
                    java.util.ArrayList messages = new java.util.ArrayList();
                    messages.add(message);
                    MessageModel baseModel = MessageModel.INSTANCE;
                    baseModel.removeMessages(messages);
                }
                return null;
            }

            // Type 25 clears a whole channel by its id and channel type; null input is ignored.
            case 25: {
                if (obj != null) {
                    WKChannel channel = (WKChannel) obj;
                    MessageModel baseModel = MessageModel.INSTANCE;
                    baseModel.clearChannel(channel.channelID, channel.channelType);
                }
                return null;
            }

            // Type 26 takes a client message number, looks the message up locally and removes it
            // only if it is found. Input that is not a String is ignored.
            case 26: {
                if (obj instanceof java.lang.String) {
                    java.lang.String clientMsgNo = (java.lang.String) obj;
                    WKMsg message = WKIM.getInstance().getMsgManager().getWithClientMsgNO(clientMsgNo);
                    if (message != null) {
                        java.util.ArrayList messages = new java.util.ArrayList();
                        messages.add(message);
                        MessageModel baseModel = MessageModel.INSTANCE;
                        baseModel.removeMessages(messages);
                    }
                }
                return null;
            }

            case 27: {
                return new EnabledResult(true);
            }

            case 28: {
                return null;
            }

            default: {
                return new EnabledResult(true);
            }

        }
    }

    /**
     * There is nothing to release, since instances hold only their type code.
     */
    @Override
    public void release() {
    }

    /**
     * The launcher argument is not stored; this constructor only fixes the type to 13.
     */
    public MultiTaskHandler(ChatLauncher launcher) {
        this.type = 13;
    }
}
