package app.glide.option;

import com.bumptech.glide.load.Option;

/** An option of a load, with its default (Glide's memory Option). */
public final class LoadOption {
    public final Option<Object> option;

    private LoadOption(Option<Object> option) {
        this.option = option;
    }

    public static LoadOption of(Object defaultValue, String key) {
        return new LoadOption(Option.memory(key, defaultValue));
    }
}
