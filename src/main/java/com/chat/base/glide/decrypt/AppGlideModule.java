package com.chat.base.glide.decrypt;

import app.quirk.QuirkSettingsLoader;

/** The app's Glide module; it reads no modules from the manifest. */
public class AppGlideModule extends QuirkSettingsLoader {
}
