/*
 * Sends Android text-change callbacks to one of many screens, picked by the integer type fixed at
 * construction, with target holding the object that type expects. afterTextChanged does almost all
 * the work: each case casts target to its own class and then updates counters, button enabled and
 * alpha states, filtered adapter lists or search state from the new text. onTextChanged acts only
 * for type 2, where it shows or hides a SearchView clear button, and beforeTextChanged does
 * nothing for any type. Each cast happens inside its case, so pairing a type with the wrong target
 * class fails with a ClassCastException at the first edit, not at construction.
 */
package app.input;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import uikitbinding.GroupNoticeBinding;
import uikitbinding.GroupRemarkBinding;
import uikitbinding.SearchUserBinding;
import uikitbinding.UpdateGroupNameBinding;
import uikitbinding.UserInfoBinding;

import com.chat.base.views.EmojiPanelView;
import com.chat.login.entity.CountryCodeEntity;
import com.chat.login.ui.ChooseAreaCodeActivity;
import com.chat.login.ui.IDSettingActivity;
import com.chat.login.ui.InputLoginAuthVerifCodeActivity;
import com.chat.redenvelop.PayPwdActivity;
import com.chat.redenvelop.pop.PayPwdPop;
import com.chat.redenvelop.view.PayEditText;
import com.chat.uikit.chat.ChooseChatActivity;
import com.chat.uikit.enity.MailListEntity;
import com.chat.uikit.group.GroupNoticeActivity;
import com.chat.uikit.group.UpdateGroupNameActivity;
import com.chat.uikit.group.WKAllMembersActivity;
import com.chat.uikit.group.WKSetGroupRemarkActivity;
import com.chat.uikit.search.AddFriendsActivity;
import com.chat.uikit.search.MailListActivity;
import com.chat.uikit.search.SearchAllActivity;
import com.chat.uikit.search.SearchUserActivity;
import com.chat.uikit.user.DeregisterActivity;
import com.chat.uikit.user.SetUserRemarkActivity;
import com.chat.uikit.user.UpdateUserInfoActivity;
import com.google.android.material.search.SearchView;

import app.callback.ObjectDispatcher;
import app.callback2.Listener;
import com.chat.uikit.enity.ChatConversationMsg;
import databinding.InputLoginAuthVerifCodeBinding;
import groupadapter.MemberAdapter;
import textinput.EditTextWatcherState;
import utils.ListUtils;
import paykeyboard.PayKeyboardCallback;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One instance watches one field, and the type code alone selects the behaviour; any value not
 * matched below (for example 20 or -1) reaches the default chat-filter branch of afterTextChanged.
 */
public final class TextChangeListener implements TextWatcher {
    public final int type;
    /**
     * Declared as Object so one field can hold any of the screens; each case casts it to the one
     * class it needs.
     */
    public final Object target;

    /**
     * Arguments come target first and type second, the reverse of the field order.
     */
    public TextChangeListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Every case ends in its own return, so no case falls through into the next.
        switch (this.type) {
            case 0:
                ((TextInputHost) this.target).textListener.onTextChanged(editable.toString());
                return;
            case 1:
                EmojiPanelView emojiPanelView = (EmojiPanelView) this.target;
                // The cursor position is read before any edit so that trimming removes characters
                // just before it and leaves the text after the cursor in place.
                int selectionEnd = emojiPanelView.editText.getSelectionEnd();
                // Detaching first keeps editable.delete below from calling this same watcher again
                // in the middle of the loop; it is attached again only after trimming and the new
                // selection are settled.
                emojiPanelView.editText.removeTextChangedListener(this);
                // Trim before the cursor until the text weighs at most 150 (non-ASCII chars count twice)
                while (true) {
                    String text = editable.toString();
                    int weight = 0;
                    if (!TextUtils.isEmpty(text)) {
                        int length = text.length();
                        for (int index = 0; index < length; index++) {
                            char charAt = text.charAt(index);
                            // char is unsigned, so charAt <= 0 only matches the NUL character; NUL
                            // and every code unit from 127 up weigh 2, and the rest weigh 1.
                            if (charAt <= 0 || charAt >= 127) {
                                weight += 2;
                            } else {
                                weight++;
                            }
                        }
                    }
                    // Example: 76 CJK characters weigh 152; with the cursor at the end one pass
                    // deletes the last one, leaving 75 that weigh 150, and the loop stops. The
                    // loop also stops when the cursor reaches 0, so text after the cursor can stay
                    // over the limit.
                    if (weight <= 150 || selectionEnd <= 0) {
                        break;
                    }
                    int newEnd = selectionEnd - 1;
                    editable.delete(newEnd, selectionEnd);
                    selectionEnd = newEnd;
                }
                // The selection takes the reduced cursor, so the caret sits where the deleted
                // characters were.
                emojiPanelView.editText.setSelection(selectionEnd);
                emojiPanelView.editText.addTextChangedListener(this);
                // The send button follows the trimmed text: disabled and dimmed to 0.2 when empty,
                // enabled at full opacity otherwise.
                if (TextUtils.isEmpty(editable.toString())) {
                    emojiPanelView.sendButton.setEnabled(false);
                    emojiPanelView.sendButton.setAlpha(0.2f);
                    return;
                }
                emojiPanelView.sendButton.setEnabled(true);
                emojiPanelView.sendButton.setAlpha(1.0f);
                return;
            case 2:
                // Type 2 does nothing after the change; its clear-button update runs in
                // onTextChanged.
                return;
            case 3:
                GroupNoticeActivity groupNoticeActivity = (GroupNoticeActivity) this.target;
                GroupNoticeBinding noticeBinding = GroupNoticeActivity.getNoticeBinding(groupNoticeActivity);
                // The counter shows the current length over a fixed 400, for example "37/400";
                // nothing in this case limits the input.
                noticeBinding.countText.setText(editable.length() + "/" + 400);
                return;
            case 4:
                UpdateGroupNameActivity updateGroupNameActivity = (UpdateGroupNameActivity) this.target;
                UpdateGroupNameBinding nameBinding = UpdateGroupNameActivity.getNameBinding(updateGroupNameActivity);
                // How the count is worded is left to UpdateGroupNameActivity.formatLength.
                nameBinding.countText.setText(UpdateGroupNameActivity.formatLength(editable.length()));
                return;
            case 5:
                WKAllMembersActivity wKAllMembersActivity = (WKAllMembersActivity) this.target;
                String memberKeyword = editable.toString();
                // A new keyword resets paging to 1 so that loadMembers starts from the first page.
                // The adapter gets the same key and all of its rows are rebound before the new
                // load runs.
                wKAllMembersActivity.searchKey = memberKeyword;
                wKAllMembersActivity.page = 1;
                MemberAdapter memberAdapter = wKAllMembersActivity.adapter;
                memberAdapter.searchKey = wKAllMembersActivity.searchKey;
                memberAdapter.notifyItemRangeChanged(0, memberAdapter.getItemCount());
                wKAllMembersActivity.loadMembers();
                return;
            case 6:
                WKSetGroupRemarkActivity wKSetGroupRemarkActivity = (WKSetGroupRemarkActivity) this.target;
                // Without a channel there is no saved remark to compare against, so save stays
                // dimmed and disabled.
                if (wKSetGroupRemarkActivity.channel == null) {
                    GroupRemarkBinding noChannelDimBinding = WKSetGroupRemarkActivity.getNoChannelDimBinding(wKSetGroupRemarkActivity);
                    noChannelDimBinding.saveButton.setAlpha(0.2f);
                    GroupRemarkBinding noChannelDisableBinding = WKSetGroupRemarkActivity.getNoChannelDisableBinding(wKSetGroupRemarkActivity);
                    noChannelDisableBinding.saveButton.setEnabled(false);
                    return;
                } else if ((TextUtils.isEmpty(editable.toString()) && TextUtils.isEmpty(wKSetGroupRemarkActivity.channel.channelRemark)) || editable.toString().equals(wKSetGroupRemarkActivity.channel.channelRemark)) {
                    GroupRemarkBinding unchangedDimBinding = WKSetGroupRemarkActivity.getUnchangedDimBinding(wKSetGroupRemarkActivity);
                    unchangedDimBinding.saveButton.setAlpha(0.2f);
                    GroupRemarkBinding unchangedDisableBinding = WKSetGroupRemarkActivity.getUnchangedDisableBinding(wKSetGroupRemarkActivity);
                    unchangedDisableBinding.saveButton.setEnabled(false);
                    return;
                } else {
                    // Any differing text enables save, including clearing a remark that was not
                    // empty.
                    GroupRemarkBinding changedShowBinding = WKSetGroupRemarkActivity.getChangedShowBinding(wKSetGroupRemarkActivity);
                    changedShowBinding.saveButton.setAlpha(1.0f);
                    GroupRemarkBinding changedEnableBinding = WKSetGroupRemarkActivity.getChangedEnableBinding(wKSetGroupRemarkActivity);
                    changedEnableBinding.saveButton.setEnabled(true);
                    return;
                }
            case 7:
                String areaKeyword = editable.toString();
                ChooseAreaCodeActivity chooseAreaCodeActivity = (ChooseAreaCodeActivity) this.target;
                // An empty keyword restores the full country list instead of filtering it.
                if (TextUtils.isEmpty(areaKeyword)) {
                    chooseAreaCodeActivity.adapter.setList(chooseAreaCodeActivity.countryList);
                    return;
                }
                ArrayList areaResults = new ArrayList();
                int areaCount = chooseAreaCodeActivity.countryList.size();
                for (int index = 0; index < areaCount; index++) {
                    // An entry matches when its name or its pying contains the keyword, ignoring
                    // case (both sides are lowercased in the default locale); an empty field is
                    // skipped. For example, "CH" matches the name "China". Matches keep the order
                    // of countryList.
                    if ((!TextUtils.isEmpty(((CountryCodeEntity) chooseAreaCodeActivity.countryList.get(index)).name) && ((CountryCodeEntity) chooseAreaCodeActivity.countryList.get(index)).name.toLowerCase(Locale.getDefault()).contains(areaKeyword.toLowerCase(Locale.getDefault()))) || (!TextUtils.isEmpty(((CountryCodeEntity) chooseAreaCodeActivity.countryList.get(index)).pying) && ((CountryCodeEntity) chooseAreaCodeActivity.countryList.get(index)).pying.toLowerCase(Locale.getDefault()).contains(areaKeyword.toLowerCase(Locale.getDefault())))) {
                        areaResults.add((CountryCodeEntity) chooseAreaCodeActivity.countryList.get(index));
                    }
                }
                chooseAreaCodeActivity.adapter.setList(areaResults);
                return;
            case 8:
                ((IDSettingActivity) this.target).updateJoinState();
                return;
            case 9:
                // The confirm button is enabled for any non-empty code, dimmed and disabled when
                // empty; no length is checked here.
                if (TextUtils.isEmpty(editable.toString())) {
                    InputLoginAuthVerifCodeActivity inputLoginAuthVerifCodeActivity = (InputLoginAuthVerifCodeActivity) this.target;
                    InputLoginAuthVerifCodeBinding sendBinding = (InputLoginAuthVerifCodeBinding) inputLoginAuthVerifCodeActivity.wkVBinding;
                    sendBinding.sureBtn.setAlpha(0.2f);
                    InputLoginAuthVerifCodeBinding sureBinding = (InputLoginAuthVerifCodeBinding) inputLoginAuthVerifCodeActivity.wkVBinding;
                    sureBinding.sureBtn.setEnabled(false);
                    return;
                }
                InputLoginAuthVerifCodeActivity verifCodeActivity = (InputLoginAuthVerifCodeActivity) this.target;
                InputLoginAuthVerifCodeBinding codeBinding = (InputLoginAuthVerifCodeBinding) verifCodeActivity.wkVBinding;
                codeBinding.sureBtn.setAlpha(1.0f);
                InputLoginAuthVerifCodeBinding loadingBinding = (InputLoginAuthVerifCodeBinding) verifCodeActivity.wkVBinding;
                loadingBinding.sureBtn.setEnabled(true);
                return;
            case 10:
                ((PayPwdActivity) this.target).updateConfirmButton();
                return;
            case 11:
                EditTextWatcherState editTextWatcherState = (EditTextWatcherState) this.target;
                // The selection start is recorded only while watching is on, the field has focus
                // and suppressed is off; otherwise the state is left untouched.
                if (editTextWatcherState.watching) {
                    EditText editText = editTextWatcherState.editText;
                    if (editText.hasFocus() && !editTextWatcherState.suppressed) {
                        editTextWatcherState.selectionStart = editText.getSelectionStart();
                        return;
                    }
                    return;
                }
                return;
            case 12:
                // Type 12 hands the whole reaction to AddFriendsActivity.onSearchTextChanged.
                AddFriendsActivity.onSearchTextChanged((AddFriendsActivity) this.target);
                return;
            case 13:
                String mailKeyword = editable.toString();
                MailListActivity mailListActivity = (MailListActivity) this.target;
                // When mailList is empty nothing happens, so the adapter keeps whatever list it
                // already shows.
                if (!ListUtils.isEmpty(mailListActivity.mailList)) {
                    if (TextUtils.isEmpty(mailKeyword)) {
                        mailListActivity.adapter.setList(mailListActivity.mailList);
                        return;
                    }
                    ArrayList mailResults = new ArrayList();
                    int mailCount = mailListActivity.mailList.size();
                    for (int index = 0; index < mailCount; index++) {
                        // The if-branch is empty and the else adds the entry, so an entry is kept
                        // when its name or its phone contains the keyword, ignoring case. This is
                        // the same rule as the country filter, written in negated form.
                        if ((TextUtils.isEmpty(((MailListEntity) mailListActivity.mailList.get(index)).name) || !((MailListEntity) mailListActivity.mailList.get(index)).name.toLowerCase(Locale.getDefault()).contains(mailKeyword.toLowerCase(Locale.getDefault()))) && (TextUtils.isEmpty(((MailListEntity) mailListActivity.mailList.get(index)).phone) || !((MailListEntity) mailListActivity.mailList.get(index)).phone.toLowerCase(Locale.getDefault()).contains(mailKeyword.toLowerCase(Locale.getDefault())))) {
                        } else {
                            mailResults.add((MailListEntity) mailListActivity.mailList.get(index));
                        }
                    }
                    // The filtered list replaces the adapter's list even when nothing matched,
                    // leaving it empty.
                    mailListActivity.adapter.setList(mailResults);
                    return;
                }
                return;
            case 14:
                String searchText = editable.toString();
                if (TextUtils.isEmpty(searchText)) {
                    ((SearchAllActivity) this.target).clearResults();
                    return;
                }
                // Every non-empty change starts a new search with the full current text.
                SearchAllActivity.searchKeyword((SearchAllActivity) this.target, searchText);
                return;
            case 15:
                // The search button is enabled at full opacity for any non-empty text, and
                // disabled and dimmed to 0.2 otherwise.
                if (!TextUtils.isEmpty(editable.toString())) {
                    SearchUserActivity searchUserActivity = (SearchUserActivity) this.target;
                    SearchUserBinding enableBinding = SearchUserActivity.getEnableBinding(searchUserActivity);
                    enableBinding.searchButton.setEnabled(true);
                    SearchUserBinding showBinding = SearchUserActivity.getShowBinding(searchUserActivity);
                    showBinding.searchButton.setAlpha(1.0f);
                    return;
                }
                SearchUserActivity emptySearchUserActivity = (SearchUserActivity) this.target;
                SearchUserBinding disableBinding = SearchUserActivity.getDisableBinding(emptySearchUserActivity);
                disableBinding.searchButton.setEnabled(false);
                SearchUserBinding dimBinding = SearchUserActivity.getDimBinding(emptySearchUserActivity);
                dimBinding.searchButton.setAlpha(0.2f);
                return;
            case 16:
                // Type 16 leaves the reaction to DeregisterActivity.onInputChanged.
                DeregisterActivity.onInputChanged((DeregisterActivity) this.target);
                return;
            case 17:
                String remarkText = editable.toString();
                SetUserRemarkActivity setUserRemarkActivity = (SetUserRemarkActivity) this.target;
                // The right title view is hidden only when the text equals oldRemark; because
                // equals is called on the new text, a null oldRemark always counts as changed.
                if (remarkText.equals(setUserRemarkActivity.oldRemark)) {
                    setUserRemarkActivity.hideTitleRightView();
                    return;
                } else {
                    setUserRemarkActivity.showTitleRightView();
                    return;
                }
            case 18:
                String userInfoText = editable.toString();
                // Newlines are stripped and written back, and the cursor is moved to the end:
                // "ab\ncd" becomes "abcd" with the cursor at 4. setText runs this watcher again on
                // the cleaned text, and the rest of this pass also uses the cleaned string.
                if (userInfoText.contains("\n")) {
                    userInfoText = userInfoText.replace("\n", "");
                    UpdateUserInfoActivity updateUserInfoActivity = (UpdateUserInfoActivity) this.target;
                    UserInfoBinding textBinding = UpdateUserInfoActivity.getTextBinding(updateUserInfoActivity);
                    textBinding.contentEditText.setText(userInfoText);
                    UserInfoBinding selectionBinding = UpdateUserInfoActivity.getSelectionBinding(updateUserInfoActivity);
                    selectionBinding.contentEditText.setSelection(userInfoText.length());
                }
                // Empty text, or text equal to oldValue, hides the right title view; anything else
                // shows it.
                if (TextUtils.isEmpty(userInfoText) || userInfoText.equals(((UpdateUserInfoActivity) this.target).oldValue)) {
                    ((UpdateUserInfoActivity) this.target).hideTitleRightView();
                    return;
                }
                ((UpdateUserInfoActivity) this.target).showTitleRightView();
                return;
            case 19:
                PayEditText payEditText = (PayEditText) this.target;
                // Hand the password on once all 6 digits are entered
                if (!(payEditText.inputCallback == null || payEditText.passwordBuilder == null || payEditText.passwordBuilder.toString().length() != 6 || TextUtils.isEmpty(editable.toString()))) {
                    PayKeyboardCallback payKeyboardCallback = payEditText.inputCallback;
                    String password = payEditText.passwordBuilder.toString();
                    // The callback is cast to ObjectDispatcher and its target to PayPwdPop. The
                    // popup is dismissed before the listener gets the password, and with a null
                    // listener the password is dropped.
                    PayPwdPop payPwdPop = (PayPwdPop) ((ObjectDispatcher) payKeyboardCallback).target;
                    payPwdPop.dismiss();
                    Listener listener = payPwdPop.listener;
                    if (listener != null) {
                        listener.onPasswordEntered(password);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Default branch: filters the chat list for the ChooseChatActivity target.
                String chatKeyword = editable.toString();
                ChooseChatActivity chooseChatActivity = (ChooseChatActivity) this.target;
                if (TextUtils.isEmpty(chatKeyword)) {
                    // An empty keyword restores the full chat list.
                    chooseChatActivity.adapter.setList(chooseChatActivity.chatList);
                    return;
                }
                ArrayList chatResults = new ArrayList();
                int chatCount = chooseChatActivity.chatList.size();
                for (int index = 0; index < chatCount; index++) {
                    // A conversation matches when its channel's channelName or channelRemark
                    // contains the keyword, ignoring case; for example, "tea" matches the remark
                    // "Team".
                    if ((!TextUtils.isEmpty(((ChatConversationMsg) chooseChatActivity.chatList.get(index)).uiConversationMsg.getWkChannel().channelName) && ((ChatConversationMsg) chooseChatActivity.chatList.get(index)).uiConversationMsg.getWkChannel().channelName.toLowerCase(Locale.getDefault()).contains(chatKeyword.toLowerCase(Locale.getDefault()))) || (!TextUtils.isEmpty(((ChatConversationMsg) chooseChatActivity.chatList.get(index)).uiConversationMsg.getWkChannel().channelRemark) && ((ChatConversationMsg) chooseChatActivity.chatList.get(index)).uiConversationMsg.getWkChannel().channelRemark.toLowerCase(Locale.getDefault()).contains(chatKeyword.toLowerCase(Locale.getDefault())))) {
                        chatResults.add((ChatConversationMsg) chooseChatActivity.chatList.get(index));
                    }
                }
                chooseChatActivity.adapter.setList(chatResults);
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Every type, including 2, returns without doing anything.
        switch (this.type) {
            case 2:
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.type) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                ((SearchView) this.target).findViewById(com.google.android.material.R.id.open_search_view_clear_button).setVisibility(charSequence.length() > 0 ? 0 : 8);
                return;
            default:
                return;
        }
    }
}
