/*
 * Turns the media a user picked into a request for the chat held by the handler's target, carrying
 * the shared picker state along, and passes it to a DelegateHandler of kind 8.
 */
package dispatch;

import com.bumptech.glide.manager.MultiRoleHelper;
import com.chat.base.glide.ChooseResult;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.MultiTaskHandler;
import app.media.bridge.ChooseResultCallback;
import app.scan2.DelegateHandler;
import choose.ChooseHolder;

/** Picker results by kind; 11 sends the media picked in a chat (target of the handler) into it. */
public final class DispatchCallback implements ChooseResultCallback {
    public final MultiTaskHandler handler;
    public final int kind;

    public DispatchCallback(MultiTaskHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void onResult(List<ChooseResult> list) {
        MultiRoleHelper request = new MultiRoleHelper(handler.target);
        request.state = ChooseHolder.state;
        // The handler gets its own copy of the list, so later changes to the picker's list do not
        // reach it.
        new DelegateHandler(request, 8).onChosen(new ArrayList<>(list));
    }
}
