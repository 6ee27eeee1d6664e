/*
 * Stand-in for OkGo's Request (see OkGo.java): gathers the form fields, files, headers or JSON body,
 * sends them through OkHttp off the main thread, retrying as OkGo is set, and hands the answer to
 * the callback on the main thread.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, List<File>> files = new LinkedHashMap<>();
    protected final HttpHeaders headers = new HttpHeaders();
    protected boolean isMultipart;
    protected String json;

    protected Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> map) {
        if (map != null) params.putAll(map);
        return (R) this;
    }

    public R params(String key, File file) {
        List<File> one = new ArrayList<>();
        one.add(file);
        return addFileParams(key, one);
    }

    @SuppressWarnings("unchecked")
    public R addFileParams(String key, List<File> fileList) {
        if (!files.containsKey(key)) files.put(key, new ArrayList<File>());
        files.get(key).addAll(fileList);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R isMultipart(boolean multipart) {
        isMultipart = multipart;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** No cache is kept (see OkGo.setCacheMode): every request goes to the server. */
    @SuppressWarnings("unchecked")
    public R cacheKey(String key) {
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode mode) {
        return (R) this;
    }

    protected RequestBody body() {
        if (json != null) {
            return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        }
        if (isMultipart || !files.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) builder.addFormDataPart(e.getKey(), e.getValue());
            for (Map.Entry<String, List<File>> e : files.entrySet()) {
                for (File f : e.getValue()) {
                    // Every file goes as application/octet-stream here, while OkGo guesses each
                    // file's type from its name.
                    builder.addFormDataPart(e.getKey(), f.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), f));
                }
            }
            if (params.isEmpty() && files.isEmpty()) builder.addFormDataPart("", "");
            return builder.build();
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) builder.add(e.getKey(), e.getValue());
        return builder.build();
    }

    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onStart(this);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).post(body());
        for (Map.Entry<String, String> e : OkGo.getInstance().getCommonHeaders().entrySet()) builder.header(e.getKey(), e.getValue());
        for (Map.Entry<String, String> e : headers.entrySet()) builder.header(e.getKey(), e.getValue());
        final okhttp3.Request request = builder.build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                T body = null;
                Throwable error = null;
                for (int attempt = 0; attempt <= OkGo.getInstance().getRetryCount(); attempt++) {
                    try (okhttp3.Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
                        // Every non-2xx code fails here, while OkGo fails only 404 and codes from
                        // 500 up and converts the body of the rest.
                        if (!response.isSuccessful()) {
                            error = new IOException("network error! http response code is " + response.code());
                        } else {
                            body = callback.convertResponse(response, progress -> main.post(() -> callback.downloadProgress(progress)));
                            error = null;
                        }
                        break;
                    } catch (IOException e) {
                        error = e;
                    } catch (Exception e) {
                        error = e;
                        break;
                    }
                }
                final Response<T> result = new Response<>(body, error);
                final boolean ok = error == null;
                main.post(() -> {
                    if (ok) callback.onSuccess(result);
                    else callback.onError(result);
                    callback.onFinish();
                });
            }
        }).start();
    }
}
