/*
 * Stand-in for OkGo's FileCallback (see OkGo.java): saves the body under the given name in the
 * app's download folder, reporting progress as it goes.
 */
package com.lzy.okgo.callback;

import android.os.Environment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileCallback extends AbsCallback<File> {
    private final String fileName;

    public FileCallback(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response, ProgressPoster poster) throws Exception {
        // OkGo's name-only FileCallback saves under a download folder at the external storage
        // root; this stub uses the app's own external downloads folder.
        File dir = OkGo.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        File file = new File(dir, fileName);
        Progress progress = new Progress();
        progress.totalSize = response.body().contentLength();
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                progress.currentSize += n;
                Progress step = new Progress();
                step.currentSize = progress.currentSize;
                step.totalSize = progress.totalSize;
                step.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
                poster.post(step);
            }
        }
        return file;
    }
}
