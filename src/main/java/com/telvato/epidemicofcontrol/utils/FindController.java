/*
 * Sends POST requests through OkGo and hands each response body, with a caller-chosen id, to one
 * registered FindFragmentListener. Each request method builds a PostRequest from a form map, a
 * JSON body or files, then runs it with a MyStringDialogCallback whose okgonSuccess forwards the
 * body. The id lets one listener tell apart several requests it started. The listener is read when
 * a response arrives, not when the request is sent, so it must be set before responses come back
 * or they are dropped. Only baseNoDialog and the two file methods add a time header, and only the
 * file methods leave out the cache settings.
 */
package com.telvato.epidemicofcontrol.utils;

import android.content.Context;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FindController {

    /**
     * Single receiver for the results of every request method; while it is null, responses are
     * discarded without error.
     */
    private FindFragmentListener mFragmentListener;

    public interface FindFragmentListener {
        /**
         * Receives the raw response body and the id that was passed to the request method; the
         * fixed-address baseJson always passes 0 here.
         */
        void findSuccess(String response, int id);
    }

    private Context context;

    public FindController(Context context) {
        this.context = context;
    }

    /**
     * Form-encoded POST; a null map sends no parameters. The one-argument callback constructor
     * keeps the loading dialog on while the request runs.
     */
    public void base(Map<String, String> prams, String url, final int id) {
        PostRequest<String> request = OkGo.<String>post(url);
        if (prams != null){
            request.params(prams);
        }
        // The cache key is the URL alone, so calls to one URL with different parameters share a
        // single cache entry.
        request.cacheKey(url);
        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        request.execute(new MyStringDialogCallback(context) {
            @Override
            protected void okgonSuccess(String response) {
                    if (mFragmentListener != null) {
                        mFragmentListener.findSuccess(response, id);
                        Log.e("response",response);
                    }
            }
        });
    }

    public void baseJson(JSONObject json, String url, final int id) {
        //上传json
        String content = null;
        PostRequest<String> request = OkGo.<String>post(url);
        if (json != null){
            // String.valueOf gives the object's JSON text; when json is null, content stays null.
            content=String.valueOf(json);
        }
        request.headers("Content-Type", "application/json");
        request.upJson(content);

        request.cacheKey(url);
        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        request.execute(new MyStringDialogCallback(context) {
            @Override
            protected void okgonSuccess(String response) {
                        if (mFragmentListener != null) {
                            mFragmentListener.findSuccess(response, id);
                            Log.e("response",response);
                        }

            }
        });
    }


    /**
     * Posts to a fixed test address rather than a caller-given URL and always reports id 0, so a
     * listener can't tell this result from another request that also uses id 0.
     */
    public void baseJson(String json) {
        //上传json
        String url = "http://test-server.example/test888";
        PostRequest<String> request = OkGo.<String>post(url);
        request.headers("Content-Type", "application/json");
        request.upJson(json);
        request.cacheKey(url);
        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        request.execute(new MyStringDialogCallback(context) {
            @Override
            protected void okgonSuccess(String response) {
                        if (mFragmentListener != null) {
                            mFragmentListener.findSuccess(response, 0);
                            Log.e("response",response);
                        }
            }
        });
    }

    public void baseJson(String json,String url, final int id) {
        //上传json
        Log.e("json",json);
        PostRequest<String> request = OkGo.<String>post(url);
        request.headers("Content-Type", "application/json");
        request.upJson(json);
        request.cacheKey(url);
        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        request.execute(new MyStringDialogCallback(context) {
            @Override
            protected void okgonSuccess(String response) {
                if (mFragmentListener != null) {
                    mFragmentListener.findSuccess(response, id);
                    Log.e("response",response);
                }
            }
        });
    }


    public void baseNoDialog(Map<String, String> prams, String url, final int id) {
        // One timestamp string feeds both the time header and StringUtils.toParams, so both carry
        // the same value for this request.
        String currentTime = System.currentTimeMillis() + "";
        Map<String, String> params = StringUtils.toParams(prams, currentTime);
        PostRequest<String> request = OkGo.<String>post(url);
        request.headers("time", currentTime);
        if (params != null){
            request.params(params);
        }
        request.cacheKey(url);
        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        // Passing false keeps the loading dialog hidden; this method also skips the response log
        // line that the other single-request methods write.
        request.execute(new MyStringDialogCallback(context, false) {
            @Override
            protected void okgonSuccess(String response) {
                if (mFragmentListener != null) {
                    mFragmentListener.findSuccess(response, id);
                }
            }
        });
    }

    public void baseFile(Map<String, String> prams, String url, File file, String key, final int id) {
        String currentTime = System.currentTimeMillis() + "";
        Map<String, String> params = StringUtils.toParams(prams, currentTime);
        PostRequest<String> request = OkGo.<String>post(url);
        request.headers("time", currentTime);
        if (file != null){
            // The file goes under the caller's key; key is only read when a file is present.
            request.params(key,file);
        }
        // Multipart is forced even when file is null, so the text parameters are then sent as
        // multipart parts.
        request.isMultipart(true);
        request.params(params);
        request.execute(new MyStringDialogCallback(context) {
            @Override
            protected void okgonSuccess(String response) {
                if (mFragmentListener != null) {
                    mFragmentListener.findSuccess(response, id);
                }
            }
        });
    }

    public void baseFileList(Map<String, String> prams, String url, List<File> fileList, String key, final int id) {
        String currentTime = System.currentTimeMillis() + "";
        Map<String, String> params = StringUtils.toParams(prams, currentTime);
        PostRequest<String> request = OkGo.<String>post(url);
        request.headers("time", currentTime);
        // A null or empty list adds no file parameters; when files are present they all share one
        // key.
        if (fileList != null && fileList.size() > 0){
            request.addFileParams(key,fileList);
        }
        request.isMultipart(true);
        request.params(params);
        request.execute(new MyStringDialogCallback(context) {
            @Override
            protected void okgonSuccess(String response) {
                if (mFragmentListener != null) {
                    mFragmentListener.findSuccess(response, id);
                }
            }
        });
    }


    public FindFragmentListener getFragmentListener() {
        return mFragmentListener;
    }

    /**
     * Replaces any previous listener; requests already in flight report to whichever listener is
     * set when they finish.
     */
    public void setFragmentListener(FindFragmentListener fragmentListener) {
        mFragmentListener = fragmentListener;
    }

}
