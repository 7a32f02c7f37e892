package app.glide.option;

import com.bumptech.glide.load.Options;

/** The options of a load (Glide's Options). */
public final class LoadOptions {
    public final Options options = new Options();

    /** The value set, or the option's default. */
    public Object get(LoadOption option) {
        return options.get(option.option);
    }
}
