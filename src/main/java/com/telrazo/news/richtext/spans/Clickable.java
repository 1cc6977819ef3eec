/*
 * Callback for a tap on a span, given the view that was touched.
 */
package com.telrazo.news.richtext.spans;

import android.view.View;

public interface Clickable {

    void onClick(View widget);

}
