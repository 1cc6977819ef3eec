// Stand-in for the image loader's loading listener (short names); callers override its events.
package com.nostra13.universalimageloader.core.e;

import android.graphics.Bitmap;
import android.view.View;

/** Each event is a no-op here; subclasses override what they need. Calls come on the main thread. */
public class d {

    /** Loading started. */
    public void a(String imageUri, View view) {
    }

    /** Loading failed. */
    public void a(String imageUri, View view, com.nostra13.universalimageloader.core.a.b failReason) {
    }

    /** Loading finished with the bitmap. */
    public void a(String imageUri, View view, Bitmap loadedImage) {
    }
}
