package download;

import java.io.File;

import voice.VoiceDownloadCallback;

/** Downloads the files of voice messages (through the app's Downloader). */
public final class VoiceDownloader {
    public static final VoiceDownloader instance = new VoiceDownloader();
    private final Downloader downloader = new Downloader();

    public void download(String url, String path, VoiceDownloadCallback callback) {
        downloader.download(url, new File(path), callback::onProgress, callback::onDone, callback::onFailed);
    }
}
