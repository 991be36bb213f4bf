package com.quaratia.WorldWideCard.http;

import android.content.Context;
import android.text.TextUtils;

import com.quaratia.WorldWideCard.App;
import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.http.api.AppApi;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The one AppApi; its base URL is the app_api_host setting, else AppApi.HTTP_SERVER. */
public class RetrofitClient {

    private static AppApi api;

    public static synchronized AppApi http() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(AppApi.class);
        }
        return api;
    }

    private static String baseUrl() {
        Context context = App.getContext();
        String host = context == null ? null : context.getString(R.string.app_api_host);
        return TextUtils.isEmpty(host) ? AppApi.HTTP_SERVER + "/" : host;
    }
}
