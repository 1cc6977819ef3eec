// Stand-in for the image loader's display options (short-named builder).
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;

public final class DisplayImageOptions {

    final boolean cacheInMemory;
    final boolean cacheOnDisk;
    final boolean considerExif;
    final Bitmap.Config bitmapConfig;

    private DisplayImageOptions(Builder builder) {
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        considerExif = builder.considerExif;
        bitmapConfig = builder.bitmapConfig;
    }

    static DisplayImageOptions defaults() {
        return new Builder().d();
    }

    public static class Builder {
        private boolean cacheInMemory;
        private boolean cacheOnDisk;
        private boolean considerExif;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

        /** Keep loaded bitmaps in the memory cache. */
        public Builder b(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        /** Keep downloaded files in the disk cache. */
        public Builder c(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        /** Turn JPEG images upright by their EXIF orientation. */
        public Builder e(boolean considerExif) {
            this.considerExif = considerExif;
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            this.bitmapConfig = config;
            return this;
        }

        /** Builds the options. */
        public DisplayImageOptions d() {
            return new DisplayImageOptions(this);
        }
    }
}
