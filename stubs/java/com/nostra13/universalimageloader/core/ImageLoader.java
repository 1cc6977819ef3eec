// Stand-in for the image loader: loads URLs into ImageViews on background threads, with caches.
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * init must come first. Listener events and the setting of the bitmap happen on the main thread;
 * a view that was given another URI meanwhile keeps its newer image.
 */
public class ImageLoader {

    private static volatile ImageLoader instance;

    private ImageLoaderConfiguration configuration;
    private ThreadPoolExecutor executor;
    private LruCache<String, Bitmap> memoryCache;
    private final Map<ImageView, String> viewUris = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    protected ImageLoader() {
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /** Sets the configuration; a second init is ignored until d() has run. */
    public synchronized void init(ImageLoaderConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("ImageLoader configuration can not be initialized with null");
        }
        if (this.configuration != null) {
            return;
        }
        this.configuration = configuration;
        memoryCache = new LruCache<String, Bitmap>(configuration.memoryCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        final int priority = configuration.threadPriority;
        BlockingQueue<Runnable> queue = configuration.processingType == QueueProcessingType.LIFO
                ? new LifoQueue() : new LinkedBlockingQueue<Runnable>();
        executor = new ThreadPoolExecutor(configuration.threadPoolSize, configuration.threadPoolSize,
                0L, TimeUnit.MILLISECONDS, queue, new ThreadFactory() {
                    private int count;

                    @Override
                    public synchronized Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "image-loader-" + (++count));
                        t.setDaemon(true);
                        t.setPriority(priority);
                        return t;
                    }
                });
    }

    private synchronized ImageLoaderConfiguration checkConfiguration() {
        if (configuration == null) {
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }
        return configuration;
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
                             com.nostra13.universalimageloader.core.e.d listener) {
        if (imageView == null) {
            throw new IllegalArgumentException("Wrong arguments were passed to displayImage() method (ImageView reference must not be null)");
        }
        start(uri, imageView, options, listener);
    }

    public void loadImage(String uri, com.nostra13.universalimageloader.core.e.d listener) {
        start(uri, null, null, listener);
    }

    /** Stops all loading, drops the caches in memory and needs a new init before further use. */
    public synchronized void d() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        // The library's destroy leaves the memory cache as it is; here it is emptied.
        if (memoryCache != null) {
            memoryCache.evictAll();
            memoryCache = null;
        }
        viewUris.clear();
        configuration = null;
    }

    private void start(final String uri, final ImageView view, DisplayImageOptions options,
                       final com.nostra13.universalimageloader.core.e.d listener) {
        final ImageLoaderConfiguration config = checkConfiguration();
        final DisplayImageOptions opts = options != null ? options : DisplayImageOptions.defaults();
        if (view != null) {
            viewUris.put(view, String.valueOf(uri));
        }
        if (listener != null) {
            listener.a(uri, view);
        }
        // An empty URI is reported as a failure here; the library instead clears the view's image
        // and reports completion with a null bitmap.
        if (uri == null || uri.isEmpty()) {
            deliverFailure(uri, view, listener, new IOException("Empty image URI"));
            return;
        }
        LruCache<String, Bitmap> cache = memoryCache;
        Bitmap cached = opts.cacheInMemory && cache != null ? cache.get(uri) : null;
        // A memory cache hit is still posted to the main thread here, while the library sets the
        // image and calls the listener at once on the calling thread.
        if (cached != null && !cached.isRecycled()) {
            deliver(uri, view, listener, cached);
            return;
        }
        ThreadPoolExecutor pool;
        synchronized (this) {
            pool = executor;
        }
        if (pool == null) {
            return;
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = decode(read(uri, opts, config), opts);
                    LruCache<String, Bitmap> cache = memoryCache;
                    if (opts.cacheInMemory && cache != null) {
                        cache.put(uri, bitmap);
                    }
                    deliver(uri, view, listener, bitmap);
                } catch (Throwable e) {
                    deliverFailure(uri, view, listener, e);
                }
            }
        });
    }

    private void deliver(final String uri, final ImageView view,
                         final com.nostra13.universalimageloader.core.e.d listener, final Bitmap bitmap) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    // When the view has been given another URI, the listener hears nothing here,
                    // while the library calls its cancel callback.
                    if (!String.valueOf(uri).equals(viewUris.get(view))) {
                        return;
                    }
                    viewUris.remove(view);
                    view.setImageBitmap(bitmap);
                }
                if (listener != null) {
                    listener.a(uri, view, bitmap);
                }
            }
        });
    }

    private void deliverFailure(final String uri, final ImageView view,
                                final com.nostra13.universalimageloader.core.e.d listener, final Throwable cause) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    if (!String.valueOf(uri).equals(viewUris.get(view))) {
                        return;
                    }
                    viewUris.remove(view);
                }
                if (listener != null) {
                    listener.a(uri, view, new com.nostra13.universalimageloader.core.a.b(cause));
                }
            }
        });
    }

    private static byte[] read(String uri, DisplayImageOptions opts, ImageLoaderConfiguration config)
            throws IOException {
        File cacheFile = null;
        if (opts.cacheOnDisk) {
            File dir = new File(config.context.getCacheDir(), "uil-images");
            cacheFile = new File(dir, config.fileNameGenerator.a(uri));
            if (cacheFile.isFile()) {
                return Files.readAllBytes(cacheFile.toPath());
            }
        }
        byte[] data;
        // A bare path starting with a slash is read as a file here, and schemes that java.net.URL
        // does not know, such as content or assets, fail; the library needs a scheme such as file
        // and handles those others.
        if (uri.startsWith("/")) {
            data = Files.readAllBytes(new File(uri).toPath());
        } else {
            URLConnection connection = new URL(uri).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(20000);
            if (connection instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) connection).getResponseCode();
                // Here only codes of 400 and up fail; the library fails any response other than
                // 200.
                if (code >= 400) {
                    ((HttpURLConnection) connection).disconnect();
                    throw new IOException("HTTP " + code + " for " + uri);
                }
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                data = bytes.toByteArray();
            } finally {
                in.close();
            }
        }
        if (cacheFile != null) {
            cacheFile.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(cacheFile);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        }
        return data;
    }

    private static Bitmap decode(byte[] data, DisplayImageOptions opts) throws IOException {
        // Images are decoded at full size here; the library by default samples them down to the
        // target view's size.
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = opts.bitmapConfig;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
        if (bitmap == null) {
            throw new IOException("Image can't be decoded");
        }
        if (opts.considerExif) {
            int degrees = 0;
            try {
                int orientation = new ExifInterface(new ByteArrayInputStream(data))
                        .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                // Only the three rotations are applied here; the library also mirrors images for
                // the flipped orientations.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    degrees = 90;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    degrees = 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    degrees = 270;
                }
            } catch (IOException | RuntimeException e) {
                degrees = 0;
            }
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        return bitmap;
    }

    /** Takes the newest task first. */
    private static class LifoQueue extends LinkedBlockingDeque<Runnable> {
        @Override
        public boolean offer(Runnable runnable) {
            return offerFirst(runnable);
        }
    }
}
