/*
 * View helpers. dip2px converts dp to pixels using the system display density. The setImageToView
 * overloads fill an ImageView from a URL or a resource id, and setImageToView2 fills it from a
 * file path.
 */
package com.telvato.epidemicofcontrol.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lzy.okgo.OkGo;

import java.io.InputStream;

public class UiUtils {
    public static int dip2px(int dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** Fetches the picture off the main thread and shows it; a failed fetch leaves the view as it is. */
    public static void setImageToView(Context context, final String url, final ImageView imageView) {
        // A null or blank URL returns at once and keeps the current image.
        if (StringUtils.isTrimEmpty(url)) return;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes both the response and its stream, even when decoding
                // throws.
                try (okhttp3.Response response = OkGo.getInstance().getOkHttpClient()
                        .newCall(new okhttp3.Request.Builder().url(url).build()).execute();
                     InputStream in = response.body().byteStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // Views may be changed only on the main thread, so the bitmap is posted
                    // through the main-looper Handler. A null decode leaves the view unchanged.
                    if (bitmap != null) main.post(() -> imageView.setImageBitmap(bitmap));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void setImageToView(Context context, int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }

    public static void setImageToView2(Context context, String path, ImageView imageView) {
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
