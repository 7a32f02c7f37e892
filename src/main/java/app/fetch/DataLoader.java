package app.fetch;

import app.glide.option.LoadOptions;

/** Loads the data of a model of a size with options (Glide's ModelLoader). */
public interface DataLoader extends Service {
    LoadResult buildLoadData(Object model, int width, int height, LoadOptions options);

    boolean handles(Object model);
}
