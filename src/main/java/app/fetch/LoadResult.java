package app.fetch;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.InputStream;

/** What a loader gives for a model: its cache key and the fetcher of its data (Glide's LoadData). */
public class LoadResult extends ModelLoader.LoadData<InputStream> {
    public LoadResult(UrlModel key, DataFetcher<InputStream> fetcher) {
        super(key, fetcher);
    }
}
