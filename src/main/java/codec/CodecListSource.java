package codec;

import android.media.MediaCodecInfo;

/** The device's media codecs and their features. */
public interface CodecListSource {
    int getCodecCount();

    MediaCodecInfo getCodecInfoAt(int index);

    /** Whether secure decoders have to be asked for by name. */
    boolean q();

    boolean isFeatureSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

    boolean isFeatureRequired(String feature, MediaCodecInfo.CodecCapabilities capabilities);
}
