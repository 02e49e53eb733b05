package com.fennovel.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import com.fennovel.listener.MyConverterAdapterListener;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Creates the Retrofit services of the app on one shared OkHttpClient. When the system property
 * "api.redirect" holds a URL (such as http://127.0.0.1:8890), every request goes to that scheme,
 * host and port instead, keeping its path and query.
 */
public class Api {
    public static final String REDIRECT_PROPERTY = "api.redirect";

    private static volatile Api instance;

    private final Gson gson = new Gson();
    private MyConverterAdapterListener converterAdapterListener;
    private OkHttpClient okHttpClient;

    public static Api getInstance() {
        if (instance == null) {
            synchronized (Api.class) {
                if (instance == null) {
                    instance = new Api();
                }
            }
        }
        return instance;
    }

    /**
     * The shared client needs no context; kept so the set-up call reads as one chain.
     */
    public Api setContext(Context context) {
        return this;
    }

    public Builder getBuilder() {
        return new Builder(this);
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(redirect(chain.request())))
                    .build();
        }
        return okHttpClient;
    }

    /**
     * Points the request at the address in "api.redirect", if that property is set.
     */
    static Request redirect(Request request) {
        String target = System.getProperty(REDIRECT_PROPERTY);
        HttpUrl to = TextUtils.isEmpty(target) ? null : HttpUrl.parse(target);
        if (to == null) {
            return request;
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(to.scheme())
                .host(to.host())
                .port(to.port())
                .build();
        return request.newBuilder().url(url).build();
    }

    /**
     * Creates service for baseUrl. Responses go through the listener's converter (a plain Gson
     * read when none is set), and calls run on the io scheduler.
     */
    public <T> T create(String baseUrl, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getOkHttpClient())
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                                            Retrofit retrofit) {
                        return createConverter(gson.getAdapter(TypeToken.get(type)));
                    }
                })
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(service);
    }

    private <T> NetResponseBodyConverter<T> createConverter(TypeAdapter<T> adapter) {
        MyConverterAdapterListener listener = converterAdapterListener;
        return listener != null ? listener.createConverter(gson, adapter) : new NetResponseBodyConverter<>(gson, adapter);
    }

    /**
     * Sets up the shared Api.
     */
    public static class Builder {
        private final Api api;
        private MyConverterAdapterListener listener;

        Builder(Api api) {
            this.api = api;
        }

        public Builder setConverterAdapterListener(MyConverterAdapterListener listener) {
            this.listener = listener;
            return this;
        }

        public Api build() {
            api.converterAdapterListener = listener;
            return api;
        }
    }
}
