/*
 * Builds a new OkHttp client and Retrofit instance on each call, so a change to the selected host
 * is picked up by the next call.
 */
package com.velvaro.pereira.saemovel.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;
import com.velvaro.pereira.saemovel.BuildConfig;
import com.velvaro.pereira.saemovel.base.databasemodels.Host;
import com.velvaro.pereira.saemovel.utils.Utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client on the selected Host row's URL; only fields marked Expose travel, and
 * callbacks run on the main thread.
 */
public class BaseRetrofit {

    public static Retrofit getBaseRetrofit(Context context) {
        Host host = Utils.returnHost(context);
        // networkTimeout is a build-time string read as milliseconds and used for connect, read
        // and write alike; a non-numeric value throws NumberFormatException here.
        long timeout = Long.parseLong(BuildConfig.networkTimeout);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        // Retrofit rejects a base URL that is not a valid http or https URL, and a URL with a path
        // must end in a slash.
        return new Retrofit.Builder()
                .baseUrl(host.getHost())
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(
                        new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()))
                .build();
    }
}
