/*
 * Streams a response body into a file and reports progress. The file is written on OkHttp's worker
 * thread, because that is where parseNetworkResponse runs. Progress goes through OkHttpUtils'
 * main-thread Handler. Because the type parameter is Object, onResponse receives the saved File as
 * an Object.
 */
package com.telrazo.news.network.okhttp.callback;

import com.telrazo.news.network.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * 把响应体保存到destFileDir/destFileName，结果为保存后的文件；下载进度(0~1)在主线程回调inProgress
 */
public abstract class FileCallBack extends Callback<Object> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void inProgress(float progress);

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        return saveFile(response);
    }

    public File saveFile(Response response) throws IOException {
        File dir = new File(destFileDir);
        // Missing parent folders are created. FileOutputStream replaces any existing file of the
        // same name.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            // contentLength is -1 when the length is unknown. In that case no progress is posted
            // during the loop, only the final 1.0.
            final long total = response.body().contentLength();
            long sum = 0;
            byte[] buf = new byte[2048];
            int len;
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Requiring sum < total keeps 1.0 out of the loop. For example, with total 4096
                // and reads of 2048, the first read posts 0.5, the second read (sum 4096) posts
                // nothing, and 1.0 follows after the file is closed.
                if (total > 0 && sum < total) {
                    postProgress(sum * 1.0f / total);
                }
            }
            fos.flush();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
        // 文件写完并关闭后才报告100%
        postProgress(1.0f);
        return file;
    }

    /**
     * Posted on the same Handler as the result, and all before saveFile returns, so every progress
     * call, 1.0 included, reaches the main thread before onResponse.
     */
    private void postProgress(final float progress) {
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                inProgress(progress);
            }
        });
    }
}
