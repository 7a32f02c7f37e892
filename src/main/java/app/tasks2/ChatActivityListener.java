/*
 * Lets one class serve as several callback types for a ChatActivity; the kind fixed at
 * construction picks the branch that runs in onClick, onResult and invoke. Every handler reads or
 * writes state on the shared activity, such as header views, reminder id lists, the adapter's
 * items, pageState, loadingFlag and userLimit. Network handlers (boot info, send failure, read
 * report, invite lookup) pass data to the IM connection manager or start ChannelModel or
 * FriendModel requests. List handlers change adapter items and then post redraws to the message
 * list. The kind must suit the interface the instance is called through, because kinds no case
 * names fall to a default branch.
 */
package app.tasks2;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chat.base.base.WKBaseModel;
import com.chat.base.entity.PopupMenuItem;
import com.chat.base.entity.UserLimit;
import com.chat.base.entity.WKChannelState;
import com.chat.base.racing.models.BootInfo;
import com.chat.uikit.R;
import com.chat.uikit.chat.ChatActivity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.entity.WKMsgExtra;
import com.lorvevan.wukongim.entity.WKReminder;
import com.lorvevan.wukongim.interfaces.IInterceptResultCallback;
import com.lorvevan.wukongim.interfaces.IMessageSendFailIntercept;
import com.lorvevan.wukongim.protocol.WKSendMsg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.chat.base.common.ResultListener;
import com.chat.base.config.AppConfig;
import com.chat.base.views.ViewAnimatorListener;
import result.ResultHandler;
import app.callback.CallbackDispatcher;
import friend.FriendModel;
import group.FriendService;
import channel.ChannelModel;
import channel.ChannelService;
import action.ActionHandler;
import logging.Logger;
import utils.ScreenUtils;
import utils.ListUtils;
import helpers.MessageStore;
import utils.ToastHelper;
import app.callback3.AppCallbackHandler;
import ref.ActivityRef;
import app.func.Invoker;
import read.ReadReport;
import messages.MessageHelper;
import items.MessageItem;

public final class ChatActivityListener implements ResultHandler, IMessageSendFailIntercept, Invoker, PopupMenuItem.IClick, ResultListener, ActionHandler {
    /**
     * Chooses the branch in onClick, onResult and invoke; a kind no case names takes that method's
     * default branch, so onClick treats every kind but 11 as the task-reminder case.
     */
    public final int kind;
    public final ChatActivity activity;

    public ChatActivityListener(ChatActivity chatActivity, int kind) {
        this.kind = kind;
        this.activity = chatActivity;
    }

    /**
     * Applies new boot settings. If the boot info, its OSS info, the API URL or the TCP address is
     * missing, a failure toast is shown and nothing is saved. Otherwise the URL and boot info are
     * stored and the IM connection is dropped and reopened.
     */
    @Override
    public void onBootInfoReceived(BootInfo bootInfo) {
        ChatActivity chatActivity = this.activity;
        chatActivity.getClass();
        if (bootInfo == null || bootInfo.getOssInfo() == null) {
            ToastHelper.INSTANCE.show(2, chatActivity.getString(R.string.refres_net_failed));
            // The network button is re-enabled on each exit path, failure or success, so the user
            // can try again.
            chatActivity.binding.header.networkButton.setEnabled(true);
            return;
        }
        String apiUrl = bootInfo.getApiUrl();
        String tcpAddress = bootInfo.getTcpAddress();
        if (TextUtils.isEmpty(apiUrl) || TextUtils.isEmpty(tcpAddress)) {
            ToastHelper.INSTANCE.show(2, chatActivity.getString(R.string.refres_net_failed));
            chatActivity.binding.header.networkButton.setEnabled(true);
            return;
        }
        Log.d("TAG", "initListener: 竞速后的结果：" + apiUrl);
        // Settings are saved before the disconnect and reconnect pair, so the new connection is
        // opened only after they change.
        AppConfig.setApiUrl(apiUrl);
        AppConfig.saveBootInfo(bootInfo);
        chatActivity.binding.header.networkButton.setEnabled(true);
        // disconnect(false) followed by connection() forces a fresh connection instead of reusing
        // the current one.
        WKIM.getInstance().getConnectionManager().disconnect(false);
        WKIM.getInstance().getConnectionManager().connection();
        ToastHelper.INSTANCE.show(1, chatActivity.getString(R.string.refres_net_success));
    }

    /**
     * Only channel type 2 with an online_count above 0 changes the header. A null state, another
     * channel type or a count of 0 leaves the text as it was. For example, a count of 5 is
     * formatted into R.string.online_count.
     */
    @Override
    public void onChannelStateChanged(WKChannelState state) {
        ChatActivity chatActivity = this.activity;
        if (state != null) {
            if (chatActivity.channelType == 2) {
                if (state.online_count > 0) {
                    chatActivity.binding.header.onlineCountText.setText(String.format(chatActivity.getString(R.string.online_count), Integer.valueOf(state.online_count)));
                    return;
                }
                return;
            }
            return;
        }
        chatActivity.getClass();
    }

    /**
     * Marks every pending reminder of one type in the current channel as done: kind 11 uses type 1
     * and clears reminderIds, and any other kind uses type 2 and clears taskReminderIds. The local
     * list is cleared and the view refreshed before markDone is called, so the UI changes without
     * waiting for the server.
     */
    @Override
    public void onClick() {
        ChatActivity chatActivity = this.activity;
        switch (this.kind) {
            case 11:
                chatActivity.getClass();
                List<WKReminder> reminders = WKIM.getInstance().getReminderManager().getRemindersWithType(chatActivity.channelId, chatActivity.channelType, 1);
                ArrayList reminderIds = new ArrayList();
                Iterator<WKReminder> it = reminders.iterator();
                while (it.hasNext()) {
                    WKReminder reminder = it.next();
                    // Reminders with done != 0 are skipped, so only pending ids are sent; if none
                    // are pending, an empty list still goes to markDone.
                    if (reminder.done == 0) {
                        reminderIds.add(Long.valueOf(reminder.reminderID));
                    }
                }
                chatActivity.reminderIds.clear();
                chatActivity.refreshReminderView();
                ChannelModel.instance.markDone(reminderIds);
                return;
            default:
                chatActivity.getClass();
                List<WKReminder> taskReminders = WKIM.getInstance().getReminderManager().getRemindersWithType(chatActivity.channelId, chatActivity.channelType, 2);
                ArrayList taskIds = new ArrayList();
                Iterator<WKReminder> taskIt = taskReminders.iterator();
                while (taskIt.hasNext()) {
                    WKReminder task = taskIt.next();
                    if (task.done == 0) {
                        taskIds.add(Long.valueOf(task.reminderID));
                    }
                }
                chatActivity.taskReminderIds.clear();
                chatActivity.refreshTaskView();
                ChannelModel.instance.markDone(taskIds);
                return;
        }
    }

    /**
     * Any code other than 200 does nothing. Kinds 0 and 12, and kinds no case names, clear
     * loadingFlag only while pageState is 0. Kind 14 refreshes the presenter if there is one, and
     * kind 17 schedules two ActivityTask jobs.
     */
    @Override
    public void onResult(int code, String msg) {
        ChatActivity chatActivity = this.activity;
        switch (this.kind) {
            case 0:
                if (code == 200) {
                    if (chatActivity.pageState == 0) {
                        chatActivity.loadingFlag = false;
                        return;
                    }
                    return;
                }
                chatActivity.getClass();
                return;
            case 12:
                if (code == 200) {
                    if (chatActivity.pageState == 0) {
                        chatActivity.loadingFlag = false;
                        return;
                    }
                    return;
                }
                chatActivity.getClass();
                return;
            case 14:
                if (code == 200) {
                    Presenter presenter = chatActivity.presenter;
                    if (presenter != null) {
                        presenter.refresh();
                        return;
                    }
                    return;
                }
                chatActivity.getClass();
                return;
            case 17:
                chatActivity.getClass();
                if (code == 200) {
                    // Task 4 goes through runOnUiThread and task 5 is posted to the message list's
                    // queue, so task 5 runs through the view.
                    chatActivity.runOnUiThread(new ActivityTask(chatActivity, 4));
                    chatActivity.binding.messageList.post(new ActivityTask(chatActivity, 5));
                    return;
                }
                return;
            default:
                if (code == 200) {
                    if (chatActivity.pageState == 0) {
                        chatActivity.loadingFlag = false;
                        return;
                    }
                    return;
                }
                chatActivity.getClass();
                return;
        }
    }

    /**
     * Reports a failed send through ChannelService.sendFailed with the message's channel id,
     * channel type, client message number and payload. The intercept callback is wrapped in an
     * ActivityRef of kind 14 and passed to the request, so the request's outcome can reach it.
     */
    @Override
    public void messageSendFailed(WKSendMsg sendMsg, IInterceptResultCallback back) {
        ChatActivity chatActivity = this.activity;
        chatActivity.getClass();
        WKBaseModel channelModel = ChannelModel.instance;
        String channelId = sendMsg.channelId;
        byte channelType = sendMsg.channelType;
        String clientMsgNo = sendMsg.clientMsgNo;
        String payload = sendMsg.payload;
        ActivityRef activityRef = new ActivityRef(back, 14);
        com.alibaba.fastjson.JSONObject object = io.reactivex.rxjava3.internal.jdk8.MiscUtils.jsonOf("channel_id", channelId);
        object.put("channel_type", Byte.valueOf(channelType));
        object.put("client_msg_no", clientMsgNo);
        // A payload that is empty or does not parse as a JSON object is sent as an empty object,
        // so the request always has a payload field.
        if (!TextUtils.isEmpty(payload)) {
            try {
                object.put("payload", JSON.parseObject(payload));
            } catch (Exception e) {
                object.put("payload", new com.alibaba.fastjson.JSONObject());
            }
        } else {
            object.put("payload", new com.alibaba.fastjson.JSONObject());
        }
        channelModel.request(WKBaseModel.createService(ChannelService.class).sendFailed(object), activityRef);
    }

    /**
     * Each kind casts param to a different type without a check, so a param of the wrong type
     * throws ClassCastException. Kind 3 returns 1, and every other branch returns null.
     */
    @Override
    public Object invoke(Object param) {
        ChatActivity chatActivity = this.activity;
        switch (this.kind) {
            // Kind 2 closes the activity only when the channel passed in matches both the id and
            // the type of the one on screen.
            case 2:
                chatActivity.getClass();
                if (param != null) {
                    WKChannel channel = (WKChannel) param;
                    if (chatActivity.channelId.equals(channel.channelID) && channel.channelType == chatActivity.channelType) {
                        chatActivity.finish();
                    }
                    return null;
                }
                return null;
            case 3:
                // Kind 3 processes again each item whose message type is 1, re-handles it with the
                // activity and redraws that position; an empty item list is skipped.
                if (!ListUtils.isEmpty(chatActivity.chatAdapter.items)) {
                    int size = chatActivity.chatAdapter.items.size();
                    int index = 0;
                    while (index < size) {
                        if (chatActivity.chatAdapter.items.get(index).msg != null && chatActivity.chatAdapter.items.get(index).msg.type == 1) {
                            MessageHelper.process(chatActivity.chatAdapter.items.get(index).msg);
                            chatActivity.chatAdapter.items.get(index).handle(chatActivity, chatActivity.chatAdapter.items.get(index).msg);
                            chatActivity.chatAdapter.notifyItemChanged(index);
                        }
                        index++;
                    }
                }
                return 1;
            case 4:
                // Kind 4 does nothing unless the top banner is showing.
                if (chatActivity.topBannerVisible) {
                    // The flag is cleared before the margin is worked out, so the ternary below
                    // adds 0 and the top margin becomes 10dp.
                    chatActivity.topBannerVisible = false;
                    ((RelativeLayout.LayoutParams) chatActivity.binding.topBanner.getLayoutParams()).topMargin = ScreenUtils.dp2px(10.0F)
                            + (chatActivity.topBannerVisible ? chatActivity.topBannerOffset : 0);
                    chatActivity.binding.topBanner.setVisibility(View.GONE);
                    // Hides the banner, shows the collapsed tips and slides them up 53dp over
                    // 200ms; ViewAnimatorListener of kind 24 gets the animation's events.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(chatActivity.binding.collapsedTips, "translationY",
                            new float[]{0.0F, -ScreenUtils.dp2px(53.0F)});
                    animator.setDuration(200L);
                    animator.addListener(new ViewAnimatorListener(chatActivity, 24));
                    chatActivity.binding.collapsedTips.setVisibility(View.VISIBLE);
                    animator.start();
                }
                return null;
            case 5:
                chatActivity.getClass();
                // param must be a String.
                chatActivity.handleCommand((String) param);
                return null;
            // Kind 6 reads invite_no from the message's JSON content and asks for that invite in
            // the message's channel, with InviteCallback getting the result through a
            // CallbackDispatcher of kind 11. Content that is not valid JSON or has no invite_no
            // throws JSONException, which is printed, and no request is sent.
            case 6:
                chatActivity.getClass();
                WKMsg msg = (WKMsg) param;
                try {
                    String inviteNo = new JSONObject(msg.content).getString("invite_no");
                    FriendModel friendModel = FriendModel.instance;
                    String channelId = msg.channelID;
                    InviteCallback inviteCallback = new InviteCallback(chatActivity);
                    friendModel.getClass();
                    friendModel.request(WKBaseModel.createService(FriendService.class).getInvite(channelId, inviteNo), new CallbackDispatcher(inviteCallback, 11));
                    return null;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            // Kind 7 sends a read report with the channel id, the channel type and the message ids
            // as a JSON array; the reply goes to AppCallbackHandler of kind 16.
            case 7:
                chatActivity.getClass();
                ReadReport readReport = (ReadReport) param;
                ArrayList messageIds = readReport.messageIds;
                Log.d("MessageReadManager", "开始执行上报任务：上报的数量：" + messageIds.size() + ",上报的消息id：" + messageIds.toString());
                WKBaseModel channelModel = ChannelModel.instance;
                com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
                object.put("channel_id", readReport.channelId);
                object.put("channel_type", Integer.valueOf(readReport.channelType));
                JSONArray array = new JSONArray();
                // The unchecked cast expects messageIds to hold only strings.
                for (String messageId : (ArrayList<String>) messageIds) {
                    array.add(messageId);
                }
                object.put("message_ids", array);
                channelModel.request(WKBaseModel.createService(ChannelService.class).reportRead(object), new AppCallbackHandler(16));
                return null;
            case 8:
                chatActivity.getClass();
                // Kind 8 stores the new limit even when it is null, but only a non-null limit
                // triggers a refresh.
                UserLimit userLimit = (UserLimit) param;
                chatActivity.userLimit = userLimit;
                if (userLimit != null) {
                    Logger.log("SyncData", "initListener: 接收到用户权限变更：" + chatActivity.userLimit.toString());
                    chatActivity.refresh();
                }
                return null;
            // The default kind updates read marks when the channel passed in is the current one. A
            // message is marked read (readedCount set to 1) if its remote readedCount is 0 or less
            // and its messageSeq is at or below the channel's max read seq. For example, with a
            // max read seq of 40, seq 40 is marked and seq 41 is not.
            default:
                chatActivity.getClass();
                WKChannel channel = (WKChannel) param;
                WKChannel currentChannel = chatActivity.currentChannel();
                if (channel != null && !TextUtils.isEmpty(channel.channelID) && channel.channelID.equals(currentChannel.channelID) && channel.channelType == currentChannel.channelType) {
                    Log.d("MessageReadManager", "initListener: 准备刷新页面。。。。。。。");
                    long readSeq = MessageStore.instance.getMaxReadSeq(channel.channelID, channel.channelType);
                    ArrayList readPositions = new ArrayList();
                    List<MessageItem> list = chatActivity.chatAdapter.items;
                    if (list != null) {
                        for (int position = 0; position < list.size(); position++) {
                            WKMsg message = list.get(position).msg;
                            if (message != null) {
                                WKMsgExtra extra = message.remoteExtra;
                                // remoteExtra is used without a null check, so every non-null
                                // message in the list must have one.
                                if (extra.readedCount <= 0 && message.messageSeq <= readSeq) {
                                    extra.readedCount = 1;
                                    readPositions.add(Integer.valueOf(position));
                                    Log.d("MessageReadManager", "initListener: 更新状态的消息的位置：" + position);
                                }
                            }
                        }
                    }
                    // All changed positions are redrawn by one posted DispatchRunnable, and it is
                    // posted only if at least one position changed.
                    if (!readPositions.isEmpty()) {
                        chatActivity.binding.messageList.post(new DispatchRunnable(0, chatActivity, readPositions));
                    }
                    return null;
                }
                return null;
        }
    }
}
