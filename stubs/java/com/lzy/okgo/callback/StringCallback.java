/* Stand-in for OkGo's StringCallback (see OkGo.java): the body as text. */
package com.lzy.okgo.callback;

public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(okhttp3.Response response, ProgressPoster poster) throws Exception {
        return response.body().string();
    }
}
