/*
 * Fetches the list of firmware versions from the server. getVersion builds a GET URL from
 * Constants.SERVER_URL with a version path segment and a timestamp query parameter. It runs the
 * blocking OkHttp call on the RxJava io scheduler and turns the JSON body into a list of
 * VersionBean with Gson.
 */
package com.lorririx.nc2600.data.net;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorririx.nc2600.app.Constants;
import com.lorririx.nc2600.bean.VersionBean;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the firmware server for the versions it has for a device, as a JSON list.
 */
public class NetDataSourceImpl implements NetDataSource {
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    @NonNull
    @Override
    public Observable<List<VersionBean>> getVersion(final String timestamp) {
        // fromCallable defers the request until subscription, so each subscriber triggers its own
        // call, and an exception thrown inside reaches the subscriber as onError.
        return Observable.fromCallable(new Callable<List<VersionBean>>() {
            @Override
            public List<VersionBean> call() throws Exception {
                HttpUrl url = HttpUrl.get(Constants.SERVER_URL).newBuilder()
                        .addPathSegment("version")
                        .addQueryParameter("timestamp", timestamp)
                        .build();
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    // The TypeToken keeps the List element type, which a plain class literal would
                    // lose to erasure.
                    return gson.fromJson(response.body().string(), new TypeToken<List<VersionBean>>() {
                    }.getType());
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
