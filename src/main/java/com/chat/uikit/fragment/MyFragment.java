package com.chat.uikit.fragment;

import androidx.fragment.app.Fragment;

/** The "me" tab; its user info is synced by a periodic task (CallbackDispatcher as UserInfoListener). */
public class MyFragment extends Fragment {
}
