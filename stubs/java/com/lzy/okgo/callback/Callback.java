/* Stand-in for OkGo's Callback (see OkGo.java). Every method but convertResponse runs on the main thread. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void downloadProgress(Progress progress);

    /** Runs on the network thread; reports download progress through the given poster. */
    T convertResponse(okhttp3.Response response, ProgressPoster poster) throws Exception;

    interface ProgressPoster {
        void post(Progress progress);
    }
}
