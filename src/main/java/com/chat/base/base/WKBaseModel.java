/*
 * Keeps one shared Retrofit instance, rebuilt whenever the API base URL changes, and its HTTP
 * client sends the stored login token in a "token" header. request subscribes on the IO scheduler
 * and delivers answers on the main thread. It turns errors into a status code and message for the
 * listener.
 */
package com.chat.base.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.chat.base.config.AppConfig;

import callback.ResultCallback;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * Base of the REST models: builds Retrofit services against the API base URL (AppConfig.apiBaseUrl)
 * and runs a request, handing its answer to a listener on the main thread.
 */
public class WKBaseModel {
    private static Retrofit retrofit;
    private static String retrofitBase;

    /**
     * Synchronized, so callers racing on first use share one build. Comparing against retrofitBase
     * makes a new setApiUrl value apply at the next createService call. Services created earlier
     * keep the old base.
     */
    private static synchronized Retrofit retrofit() {
        String base = AppConfig.apiBaseUrl;
        if (retrofit == null || !base.equals(retrofitBase)) {
            // The interceptor reads the token on every request, so a new login takes effect
            // without a rebuild.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("token", AppConfig.getToken()).build()))
                    .build();
            // Retrofit rejects a base URL that does not end in '/'. retrofitBase is set only after
            // a successful build, so a failed build is retried on the next call.
            retrofit = new Retrofit.Builder().baseUrl(base).client(client)
                    .addConverterFactory(new Retrofit2ConverterFactory())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build();
            retrofitBase = base;
        }
        return retrofit;
    }

    public static <T> T createService(Class<T> service) {
        return retrofit().create(service);
    }

    public <T> void request(Observable<T> observable, ResultCallback listener) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, e -> fail(e, listener));
    }

    private static void fail(Throwable e, ResultCallback listener) {
        if (!(e instanceof HttpException)) {
            // Failures that are not HTTP responses, such as a lost connection, report code 0 with
            // the exception's message.
            listener.onFail(0, e.getMessage());
            return;
        }
        HttpException http = (HttpException) e;
        String msg = http.message();
        int code = http.code();
        String text = null;
        try {
            // A missing error body or a non-JSON body throws into the catch. For example, a 400
            // whose body is {"msg":"bad","status":110} yields onFail(110, "bad", text).
            text = http.response().errorBody().string();
            JSONObject body = JSON.parseObject(text);
            if (body != null && body.containsKey("msg")) msg = body.getString("msg");
            // the app's own status (e.g. 110, the device check) is in the answer's body
            if (body != null && body.containsKey("status")) code = body.getIntValue("status");
        } catch (Exception ignored) {
            // not JSON: keep the HTTP status and message
        }
        listener.onFail(code, msg, text);
    }
}
