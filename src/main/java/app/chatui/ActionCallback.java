package app.chatui;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.chat.base.msg.model.WKCardContent;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.chat.ChooseChatActivity;
import com.lorvevan.wukongim.entity.WKChannel;

import app.callbacks.MultiTaskHandler;
import app.scan2.DelegateHandler;
import choose.ChooseHolder;
import chooser.ChatChooseCallback;
import permissions.PermissionResultListener;
import request.RequestCallback;
import utils.ToastHelper;

/**
 * Callback of a chat toolbar item or request, by kind: 6 is the answer to a message report; a tap on
 * the toolbar's card (4) picks a person and sends their card, the album (5) asks the media
 * permissions and opens the picker, the voice (7) asks the recording permission.
 */
public class ActionCallback implements RequestCallback {
    public final int kind;
    private static int requests;

    public ActionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(int code, String msg) {
        if (kind == 6 && !TextUtils.isEmpty(msg)) ToastHelper.INSTANCE.show(code == 200 ? 1 : 2, msg);
    }

    /** The toolbar item was tapped in the chat. */
    public void onClick(ChatActivity chat) {
        if (kind == 5) {
            String[] media = Build.VERSION.SDK_INT >= 33 ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
                    : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            ask(chat, media, new MultiTaskHandler(11, null, chat));
        } else if (kind == 7) {
            ask(chat, new String[]{Manifest.permission.RECORD_AUDIO}, granted -> { });
        } else if (kind == 4) {
            // the person picked among the chats goes into this chat as a card
            ChooseHolder.state.resultHandler = new DelegateHandler((ChatChooseCallback) chats -> {
                WKChannel person = (WKChannel) chats.get(0);
                if (person.channelType != 1) return;
                chat.sendMessage(new WKCardContent(person.channelID, TextUtils.isEmpty(person.channelRemark) ? person.channelName : person.channelRemark));
            }, 0);
            chat.startActivity(new Intent(chat, ChooseChatActivity.class));
        }
    }

    /** Asks for the permissions as the system does; back hears whether all were granted. */
    private static void ask(ChatActivity chat, String[] permissions, PermissionResultListener back) {
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = chat.getActivityResultRegistry().register("toolbar_permission_" + (++requests),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    back.onResult(!result.isEmpty() && !result.containsValue(false));
                });
        launcher[0].launch(permissions);
    }
}
