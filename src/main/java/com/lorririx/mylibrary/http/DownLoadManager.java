/*
 * fromCallable defers the blocking OkHttp call until subscription, and each subscription makes its
 * own request on the io scheduler.
 */
package com.lorririx.mylibrary.http;

import java.io.IOException;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files over HTTP on the io scheduler.
 */
public class DownLoadManager {
    /**
     * One client serves every download, so its connection pool is shared.
     */
    private static final DownLoadManager INSTANCE = new DownLoadManager();
    private final OkHttpClient client = new OkHttpClient();

    public static DownLoadManager getInstance() {
        return INSTANCE;
    }

    /**
     * The body of the file at url; an HTTP error status fails the stream.
     */
    public Observable<ResponseBody> load(final String url) {
        return Observable.fromCallable(new Callable<ResponseBody>() {
            @Override
            public ResponseBody call() throws Exception {
                Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                if (!response.isSuccessful()) {
                    // Closed before throwing so the failed response's connection is released.
                    response.close();
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                // The body is still open; whoever subscribes must read and close it.
                return response.body();
            }
        }).subscribeOn(Schedulers.io());
    }
}
