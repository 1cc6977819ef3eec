// Stand-in for the image loader's configuration (short-named builder).
package com.nostra13.universalimageloader.core;

import android.content.Context;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public final class ImageLoaderConfiguration {

    final Context context;
    final int threadPoolSize;
    final int threadPriority;
    final int memoryCacheSize;
    final com.nostra13.universalimageloader.a.a.b.c fileNameGenerator;
    final QueueProcessingType processingType;

    private ImageLoaderConfiguration(Builder builder) {
        context = builder.context;
        threadPoolSize = builder.threadPoolSize;
        threadPriority = builder.threadPriority;
        memoryCacheSize = builder.memoryCacheSize;
        fileNameGenerator = builder.fileNameGenerator;
        processingType = builder.processingType;
    }

    public static class Builder {
        private final Context context;
        private int threadPoolSize = 3;
        private int threadPriority = Thread.NORM_PRIORITY - 2;
        private int memoryCacheSize = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        /**
         * The default names disk cache files by an MD5 digest here; the library's default uses the
         * URI's hash code.
         */
        private com.nostra13.universalimageloader.a.a.b.c fileNameGenerator = new com.nostra13.universalimageloader.a.a.b.c();
        private QueueProcessingType processingType = QueueProcessingType.FIFO;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /** Number of loading threads. */
        public Builder b(int threadPoolSize) {
            this.threadPoolSize = Math.max(1, threadPoolSize);
            return this;
        }

        /** Priority of the loading threads (1 to 10). */
        public Builder a(int threadPriority) {
            this.threadPriority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, threadPriority));
            return this;
        }

        /** Memory cache size in bytes. */
        public Builder c(int memoryCacheSize) {
            // Sizes of zero or less are raised to 1 here; the library throws
            // IllegalArgumentException for them.
            this.memoryCacheSize = Math.max(1, memoryCacheSize);
            return this;
        }

        /**
         * Keeps one size of each image in memory. Images are kept at their decoded size only, so
         * this always holds.
         */
        public Builder a() {
            return this;
        }

        /** Names the disk cache files. */
        public Builder a(com.nostra13.universalimageloader.a.a.b.c fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public Builder tasksProcessingOrder(QueueProcessingType type) {
            this.processingType = type;
            return this;
        }

        /** Builds the configuration. */
        public ImageLoaderConfiguration c() {
            return new ImageLoaderConfiguration(this);
        }
    }
}
