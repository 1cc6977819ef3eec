/*
 * Long-press callback for a span; the boolean tells the caller whether the press was handled.
 */
package com.telrazo.news.richtext.spans;

import android.view.View;

public interface LongClickable {

    boolean onLongClick(View widget);

}
