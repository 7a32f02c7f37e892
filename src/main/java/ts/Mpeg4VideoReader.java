package ts;

import app.chat.handlers.TaskDispatcher;

/** MPEG-4 part 2 video (its user-data captions are not read: ExoPlayer keeps that reader to its package). */
public final class Mpeg4VideoReader extends EsReader {
    public Mpeg4VideoReader(TaskDispatcher userData) {
        super(new com.google.android.exoplayer2.extractor.ts.H263Reader());
    }
}
