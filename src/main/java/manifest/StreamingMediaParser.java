package manifest;

import android.net.Uri;

import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/** Reads a streaming manifest (DASH MPD) from a pull parser; relative URLs resolve against baseUri. */
public final class StreamingMediaParser extends DashManifestParser {
    private final String baseUri;

    public StreamingMediaParser(String baseUri) {
        this.baseUri = baseUri;
    }

    public StreamingManifest parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.nextTag();
        return new StreamingManifest(parseMediaPresentationDescription(parser, Uri.parse(baseUri)));
    }
}
