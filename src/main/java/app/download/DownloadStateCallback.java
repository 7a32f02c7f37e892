package app.download;

import download.DownloadRequest;

/** Tells the manager's listeners when a download starts or resumes (running) and when it pauses. */
public final class DownloadStateCallback implements DownloadRequest.StateListener {
    private final DownloadManager manager;
    private final int id;

    public DownloadStateCallback(DownloadManager manager, int id) {
        this.manager = manager;
        this.id = id;
    }

    @Override
    public void onStartOrResume() {
        manager.notifyListeners(new RunningStatus(id, 0, -1));
    }

    @Override
    public void onPause() {
        manager.notifyListeners(new PausedStatus(id));
    }
}
