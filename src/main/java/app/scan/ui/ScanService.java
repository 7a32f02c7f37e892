package app.scan.ui;

import com.chat.scan.entity.ScanResult;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Url;

/** What a scanned business QR code stands for, asked of the app's server by the code's URL. */
public interface ScanService {
    @GET
    Observable<ScanResult> fetch(@Url String url);
}
