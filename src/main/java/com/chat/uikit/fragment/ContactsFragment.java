package com.chat.uikit.fragment;

import androidx.fragment.app.Fragment;

import com.chat.uikit.contacts.ContactsScreens;
import com.lorvevan.wukongim.entity.WKChannel;

import io.reactivex.rxjava3.core.ObservableEmitter;

/** The contacts tab. */
public class ContactsFragment extends Fragment {
    /** Hands the channel, as the IM store now knows it, to the stream. */
    public static void emitChannel(ContactsFragment fragment, WKChannel channel, ObservableEmitter emitter) {
        emitter.onNext(ContactsScreens.current(channel));
        emitter.onComplete();
    }
}
