/*
 * A lazily created singleton wraps one OkHttpClient and sends form POSTs asynchronously. post
 * reports onRequestBefore, builds the form and the URL, and enqueues the call. On OkHttp's thread
 * it then reports one of onFailure, onError or onSuccess, each routed through runOnMain. The JSON
 * target type is read by reflection from the callback's class, so the callback's class should fix
 * BaseCallback's type argument, or Object is used.
 */
package com.fensazo.ypbjq.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 表单 POST 请求：JSON 结果用 Gson 解析成回调的泛型类型，所有回调都在主线程。
 * 设置了系统属性 "server.url"（如 http://127.0.0.1:8088）时，请求改发到该地址，路径不变。
 */
public class HttpUtilsNew {
    private static volatile HttpUtilsNew instance;

    private final OkHttpClient client;
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpUtilsNew() {
        // A connect slower than 15 s, or a read or write slower than 30 s, fails the call with an
        // IOException, which arrives as onFailure.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static HttpUtilsNew getInstance() {
        if (instance == null) {
            synchronized (HttpUtilsNew.class) {
                if (instance == null) {
                    instance = new HttpUtilsNew();
                }
            }
        }
        return instance;
    }

    /**
     * @param url      请求地址
     * @param params   表单参数，值为 null 的不发送
     * @param callback 回调，泛型参数为 JSON 要解析成的类型
     * @param tag      请求的 tag，空串表示不设置
     */
    public <T> void post(String url, Map<String, String> params, final BaseCallback<T> callback, String tag) {
        // Reported before the URL is checked, so callers see it even when the request is rejected
        // right after.
        runOnMain(callback::onRequestBefore);

        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        final Request.Builder builder = new Request.Builder();
        try {
            // A malformed url or server.url makes OkHttp throw IllegalArgumentException here; it
            // is reported as onFailure with a null request, and nothing is sent.
            builder.url(resolveUrl(url));
        } catch (IllegalArgumentException e) {
            runOnMain(() -> callback.onFailure(null, e));
            return;
        }
        builder.post(body.build());
        if (!TextUtils.isEmpty(tag)) {
            builder.tag(tag);
        }
        final Request request = builder.build();
        final Type type = resultType(callback);

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnMain(() -> callback.onFailure(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A status outside 200–299 becomes onError with the status code and no exception;
                // the body is not read.
                if (!response.isSuccessful()) {
                    response.close();
                    runOnMain(() -> callback.onError(response, response.code(), null));
                    return;
                }
                try {
                    String json = response.body() == null ? "" : response.body().string();
                    // When T is String, the raw body text is passed on unparsed; otherwise Gson
                    // parses it, and invalid JSON or a failed body read lands in the catch as
                    // onError carrying the exception.
                    final T result = type == String.class ? (T) json : gson.<T>fromJson(json, type);
                    runOnMain(() -> callback.onSuccess(response, result));
                } catch (Exception e) {
                    runOnMain(() -> callback.onError(response, response.code(), e));
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * 有 "server.url" 时换成该地址加原路径与参数，否则原样返回
     */
    private static String resolveUrl(String url) {
        String server = System.getProperty("server.url");
        if (TextUtils.isEmpty(server)) {
            return url;
        }
        HttpUrl original = HttpUrl.get(url);
        String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        String query = original.encodedQuery();
        return base + original.encodedPath() + (query == null ? "" : "?" + query);
    }

    /**
     * 回调类 BaseCallback<T> 中的 T；取不到时为 Object
     */
    private static Type resultType(Object callback) {
        Class<?> c = callback.getClass();
        // Walks up from the callback's class until a superclass is declared as BaseCallback<X>, so
        // an anonymous new BaseCallback<Foo>() {} yields Foo; a class with no such parameterized
        // superclass gets Object.class.
        while (c != null && c != Object.class) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == BaseCallback.class) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            c = c.getSuperclass();
        }
        return Object.class;
    }

    private void runOnMain(Runnable runnable) {
        // Runs the callback at once when already on the main thread and otherwise queues it on the
        // main Handler, so callers never switch threads themselves.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
