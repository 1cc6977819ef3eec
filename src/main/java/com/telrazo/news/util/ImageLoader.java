package com.telrazo.news.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads list pictures in the background: from memory, else from the file cache, else from the
 * network (then kept in both). The view shows the default picture until its own URL has loaded;
 * a view reused for another URL meanwhile keeps the later one.
 */
public class ImageLoader {

	/** 图片缓存目录 */
	public static final String ImageDir = "images";

	private static ImageLoader instance;

	private final String dirName;
	private final Map<String, Bitmap> memory = Collections.synchronizedMap(
			new LinkedHashMap<String, Bitmap>(32, 0.75f, true) {
				@Override
				protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
					return size() > 60;
				}
			});
	private final Map<ImageView, String> views = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private FileCache fileCache;
	private int defaultResId;

	protected ImageLoader(String dirName) {
		this.dirName = dirName;
	}

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader(ImageDir);
		}
		return instance;
	}

	/** Sets the file cache and the picture shown while loading. */
	public void init(Context context, int defaultResId) {
		if (fileCache == null) {
			fileCache = new FileCache(context, dirName);
		}
		this.defaultResId = defaultResId;
	}

	/** Shows url in view, scaled down to about width x height. */
	public void displayImage(final String url, final ImageView view, final int width, final int height) {
		views.put(view, url);
		Bitmap cached = memory.get(url);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		if (defaultResId != 0) {
			view.setImageResource(defaultResId);
		}
		executor.submit(new Runnable() {
			public void run() {
				final Bitmap bitmap = load(url, width, height);
				if (bitmap != null) {
					memory.put(url, bitmap);
				}
				handler.post(new Runnable() {
					public void run() {
						if (bitmap != null && url.equals(views.get(view))) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/** Empties the memory and the file cache. */
	public void clearCache() {
		memory.clear();
		if (fileCache != null) {
			fileCache.clear();
		}
	}

	private Bitmap load(String url, int width, int height) {
		try {
			File f = fileCache != null ? fileCache.getFile(url) : null;
			if (f == null || !f.exists()) {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(30000);
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					conn.disconnect();
					return null;
				}
				InputStream in = conn.getInputStream();
				if (f == null) {
					Bitmap b = BitmapFactory.decodeStream(in);
					in.close();
					conn.disconnect();
					return b;
				}
				// written beside the cache file and renamed once whole, so a cut download leaves no file
				File part = new File(f.getPath() + ".part");
				OutputStream out = new FileOutputStream(part);
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				out.close();
				in.close();
				conn.disconnect();
				part.renameTo(f);
			}
			return decode(f, width, height);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static Bitmap decode(File f, int width, int height) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getPath(), bounds);
		int scale = 1;
		while (width > 0 && height > 0 && bounds.outWidth / (scale * 2) >= width
				&& bounds.outHeight / (scale * 2) >= height) {
			scale *= 2;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = scale;
		return BitmapFactory.decodeFile(f.getPath(), opts);
	}
}
