package com.telrazo.ijkplayer.banner;

import android.content.Context;
import android.view.View;

/**
 * Binds one banner page: a(Context) makes the page view, a(Context, position, data) fills it.
 */
public interface Holder<T> {
    View a(Context context);

    void a(Context context, int position, T data);
}
