package app.scan2;

import com.google.zxing.Result;

/** A code the analyzer read in a camera frame. */
public final class ScanResult {
    public final Result result;

    public ScanResult(Result result) {
        this.result = result;
    }
}
