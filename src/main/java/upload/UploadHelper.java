package upload;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.chat.base.config.AppConfig;
import com.chat.base.net.entity.CommonResponse;

import java.io.File;

import callback.ResultCallback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Uploads a file as a multipart form field to the app's server; the answer reaches the callback on the main thread. */
public final class UploadHelper {
    public static final UploadHelper instance = new UploadHelper();
    private final OkHttpClient client = new OkHttpClient();

    /**
     * POSTs filePath under field to url (with the user's token). The callback gets the server's
     * CommonResponse, or the failure (HTTP status, 0 without an answer). type and tag name the upload only.
     */
    public void uploadFile(String url, String filePath, String field, int type, String tag, Object callback) {
        ResultCallback listener = (ResultCallback) callback;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File file = new File(filePath);
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart(field, file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")))
                    .build();
            Request request = new Request.Builder().url(url).header("token", AppConfig.getToken()).post(body).build();
            try (Response response = client.newCall(request).execute()) {
                String text = response.body() == null ? "" : response.body().string();
                CommonResponse answer = text.isEmpty() ? new CommonResponse() : JSON.parseObject(text, CommonResponse.class);
                if (response.isSuccessful()) {
                    if (answer.status == 0) answer.status = response.code();
                    main.post(() -> listener.onSuccess(answer));
                } else {
                    main.post(() -> listener.onFail(response.code(), answer.msg));
                }
            } catch (Exception e) {
                main.post(() -> listener.onFail(0, e.getMessage()));
            }
        }, "upload").start();
    }
}
