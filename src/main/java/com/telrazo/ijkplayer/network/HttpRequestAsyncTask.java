package com.telrazo.ijkplayer.network;

import android.os.AsyncTask;

/**
 * Sends one request with the body given to execute() and hands the reply to the listener on the
 * main thread. A failed request is reported as "error".
 */
public class HttpRequestAsyncTask extends AsyncTask<String, Void, String> {
    public static final String ERROR = "error";

    private final String method;
    private final String url;
    private OnCompleteListener listener;

    public interface OnCompleteListener {
        void onComplete(String response);
    }

    public HttpRequestAsyncTask(String method, String url) {
        this.method = method;
        this.url = url;
    }

    /** May be set after execute(); the reply is delivered on the main thread afterwards. */
    public void setListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        String body = params != null && params.length > 0 ? params[0] : null;
        String response = HttpUtils.request(method, url, body);
        return response == null ? ERROR : response;
    }

    @Override
    protected void onPostExecute(String response) {
        if (listener != null && !isCancelled()) {
            listener.onComplete(response);
        }
    }
}
