package rtsp;

import android.net.Uri;

import com.google.android.exoplayer2.ParserException;
import com.google.common.collect.ImmutableList;

/** Stand-in for ExoPlayer's RTP-Info parser (exoplayer-rtsp is not served): the track URIs, resolved. */
public final class RtpInfoParser {
    /**
     * Keeps only each entry's url, whereas ExoPlayer's RTP-Info parsing also reads seq and
     * rtptime.
     */
    public static ImmutableList<Uri> parse(Uri base, String header) throws ParserException {
        ImmutableList.Builder<Uri> uris = ImmutableList.builder();
        for (String entry : header.split(",")) {
            String url = null;
            for (String attr : entry.split(";")) {
                String a = attr.trim();
                if (a.startsWith("url=")) url = a.substring(4);
            }
            if (url == null) throw ParserException.createForMalformedManifest(entry, null);
            Uri u = Uri.parse(url);
            uris.add(u.isAbsolute() ? u : base.buildUpon().appendEncodedPath(url).build());
        }
        return uris.build();
    }
}
