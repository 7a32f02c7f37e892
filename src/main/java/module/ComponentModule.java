package module;

import android.content.Context;

/** A Glide module: options and components it adds when Glide starts. */
public interface ComponentModule {
    void applyOptions();

    void registerComponents(Context context, com.bumptech.glide.GlideWrapper glide, com.bumptech.glide.Registry registry);
}
