package com.hjq.permissions.fragment.impl.support;

import androidx.fragment.app.Fragment;

/** Stand-in for XXPermissions' support fragment that asks for permissions (XXPermissions is not served). */
public class PermissionFragmentSupport extends Fragment {
}
