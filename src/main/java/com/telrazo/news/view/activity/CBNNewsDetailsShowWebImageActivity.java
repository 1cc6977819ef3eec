/*
 * Shows a swipeable full-screen gallery of web images passed in as one comma-separated URL string,
 * and lets the user save an image to external storage. onCreate reads the extras, sets up the
 * ImageLoader and display options, then builds one pre-inflated page per URL and hands the pages
 * to ImagePagerAdapter. That order matters because the page builder needs both the URL array and
 * the loader. The current/total counter starts from the position extra, and the index bar is
 * hidden when the show-index extra is false. downloadImage fetches the image for a page index
 * through the loader, and saveBitmap writes a bitmap as a JPEG under savePath.
 */
package com.telrazo.news.view.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.base.common.ui.gestureimage.GestureImageView;
import com.base.common.ui.gestureimage.MyViewPager;
import com.melmetor.cbnanalysis.CBNAnalysis;
import com.talrezo.sdk.dplus.Dplus;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;
import com.telrazo.news.R;
import com.telrazo.news.utils.AdsOpenHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CBNNewsDetailsShowWebImageActivity extends Activity {
	/**
	 * Intent extra keys: the URL list as a single comma-separated string, whether to show the page
	 * counter, and the starting page index.
	 */
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IS_SHOW_INDEX = "is_show_index";
	public static final String EXTRA_POSITION = "position";
	private TextView totalCountText;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private MyViewPager viewPager;
	private ImagePagerAdapter adapter;
	private int imageCount;
	private LinearLayout indexContainer;
	private String[] imageUrls;
	int position;
	TextView currentIndexText;
	private boolean showIndex=true;

	/**
	 * Set in onCreate under external storage and ending in a slash, so a file name can be appended
	 * directly; it is static, so every instance shares the last value assigned.
	 */
	private static String savePath;
	/**
	 * Creates the directory if it is absent and writes the bitmap as a full-quality JPEG at
	 * savePath + bitName. If that file already exists, the same success toast is shown and nothing
	 * is written or broadcast. Stream errors reach the caller as IOException after the finally
	 * block has closed the stream.
	 */
	public void saveBitmap(Bitmap bitmap, String bitName) throws IOException {
		File file = new File(savePath);
		if (!file.exists()) {
			file.mkdir();
		}
		File fileName = new File(savePath + bitName);

		if (fileName.exists()) {
			Toast.makeText(this, getResources().getString(R.string.cbn_news_details_web_pis_download_success), Toast.LENGTH_SHORT).show();
			return;
		}
		BufferedOutputStream fos = new BufferedOutputStream(
				new FileOutputStream(fileName));

		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} finally {
			fos.close();
		}
		Intent intent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(fileName);
		intent.setData(uri);
		sendBroadcast(intent);// 这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了！，记得要传你更新的file哦
		Toast.makeText(this, getResources().getString(R.string.cbn_news_details_web_pis_download_success), Toast.LENGTH_SHORT).show();
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cbn_news_details_web_image_activity);
        readIntentExtras();
		// Must be set before saveBitmap runs, because saveBitmap builds its paths from savePath.
		try {
			savePath = Environment.getExternalStorageDirectory() + "/cbn_download_image/";
		}catch (Exception e){
			e.printStackTrace();
		}
		try {
            // 初始化ImageLoader
            imageLoader = ImageLoader.getInstance();
            // The memory cache is sized from the app's memory class via computeMemoryCacheSize,
            // and tasks are processed LIFO, so the most recently requested image is fetched first.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
            		.b(3)
            		.a(3)
            		.c(computeMemoryCacheSize(this))
            		.a()
                .a(new com.nostra13.universalimageloader.a.a.b.c())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .c();
            imageLoader.init(config);

            // 初始化显示图片
            displayOptions = new DisplayImageOptions.Builder()
                    .b(true)
                    .c(false)
                    .e(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).d();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs last because createPageViews reads imageUrls and calls imageLoader.displayImage.
        initViews();
    }

    /**
     * 获取上一个activity传入来的参数
     */
    private void readIntentExtras() {
        Intent intent = this.getIntent();
        String urls = intent.getStringExtra(EXTRA_IMAGE_URLS);
        // A missing position defaults to 0, the first image.
        position = intent.getIntExtra(EXTRA_POSITION, 0);
        try {
        	showIndex = intent.getBooleanExtra(EXTRA_IS_SHOW_INDEX, true);
		} catch (Exception e) {
			showIndex=true;
			e.printStackTrace();
		}
        // For example "a.jpg,b.jpg" yields two URLs and imageCount 2; String.split drops trailing
        // empty pieces, so "a.jpg,b.jpg," also yields 2.
        imageUrls = urls.split(",");
        imageCount = imageUrls.length;
    }

    /**
     * Returns one eighth of the app's memory class in bytes, dividing before scaling. A 64 MB
     * class gives 64/8 = 8, so 8 * 1024 * 1024 = 8388608 bytes, while a 20 MB class truncates to 2
     * MiB. Below API 5 it falls back to a fixed 2 MiB.
     */
    private static int computeMemoryCacheSize(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            int memoryClass = am.getMemoryClass();
            return memoryClass / 8 * 1024 * 1024;
        }
        return 2 * 1024 * 1024;
    }

    /**
     * Filled by createPageViews so that entry i is the image view on page i.
     */
    GestureImageView[] imageViews;

    private void initViews() {
    	try {
			currentIndexText = (TextView) findViewById(R.id.cbn_draws_current);
	        totalCountText = (TextView) findViewById(R.id.cbn_draws_all_count);
	        indexContainer = (LinearLayout) findViewById(R.id.cbn_web_image_number);
	        // The counter is 1-based: the int sum is computed before string concatenation, so
	        // position 2 displays "3".
	        currentIndexText.setText(position+1+"");
	        totalCountText.setText(imageCount+"");
	        viewPager = (MyViewPager) findViewById(R.id.web_image_viewpager);
	        viewPager.setPageMargin(20);
	        adapter = new ImagePagerAdapter(createPageViews());
	        viewPager.setAdapter(adapter);
	        // Set after the adapter is attached, so the pager can jump to the requested page.
	        viewPager.setCurrentItem(position);
	        viewPager.addOnPageChangeListener(new ImagePageChangeListener(this));
	        findViewById(R.id.download_pic).setOnClickListener(new SaveImageClickListener(this));
	        // Index bar visibility follows the show-index extra, which defaults to true.
	        if(!showIndex){
	        	indexContainer.setVisibility(View.GONE);
	        }else{
	        	indexContainer.setVisibility(View.VISIBLE);
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Inflates every page up front, one per URL, and starts loading each image immediately. Each
     * page's progress bar starts hidden and is passed to its ImageLoadingProgressListener. The
     * returned views and imageViews share indices, so page i shows imageUrls[i].
     */
    private List<View> createPageViews() {
        imageViews = new GestureImageView[imageCount];
        LayoutInflater inflate = LayoutInflater.from(this);
        List<View> viewList = new ArrayList<View>();
        for (int i = 0; i < imageCount; i++) {
			View view = inflate.inflate(R.layout.cbn_news_details_web_image_item, null);
			GestureImageView imageView = (GestureImageView) view.findViewById(R.id.image);
			ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
			progressBar.setVisibility(View.GONE);
			imageViews[i] = imageView;
			imageLoader.displayImage(imageUrls[i], imageView, displayOptions, new ImageLoadingProgressListener(this, progressBar));
			imageView.setOnClickListener(new CloseImageClickListener(this));
			viewList.add(view);
		}
        // Called only after the loop, so the pager receives the fully filled array.
        viewPager.a(imageViews);
        return viewList;
    }

    @Override
    protected void onResume() {
        super.onResume();
		if (this != null) {
			// Each analytics or ads call has its own try, so one failing call does not skip the
			// rest.
			try {
				MobclickAgent.onResume(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				Dplus.onResume(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
	        try{
		        CBNAnalysis.onResume(this);
	        } catch (Exception e){
		        e.printStackTrace();
	        }
	        try{
		        AdsOpenHelper.maybeShowAdsOpen(this);
	        } catch (Exception e){
		        e.printStackTrace();
	        }
		}
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this != null) {
            // The pause hooks mirror onResume in the same order, each isolated by its own try.
            try {
                MobclickAgent.onPause(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
	        try {
		        Dplus.onPause(this);
	        } catch (Exception e) {
		        e.printStackTrace();
	        }
	        try{
		        CBNAnalysis.onPause(this);
	        } catch (Exception e){
		        e.printStackTrace();
	        }
	        try{
		        AdsOpenHelper.recordAdsOpenTime(this);
	        } catch (Exception e){
		        e.printStackTrace();
	        }
        }
    }
	@Override
	protected void onDestroy() {
		// Releases references before super.onDestroy; any exception here is printed and teardown
		// continues.
		try {
			if (imageViews!=null) {
				imageViews = null;
			}
			imageLoader.d();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	/**
	 * Serves the prebuilt page views; nothing is inflated or recycled here. A page removed by
	 * destroyItem is re-added as the same view object when the pager needs it again.
	 */
	private class ImagePagerAdapter extends PagerAdapter {
		private List<View> list;
		public ImagePagerAdapter(List<View> imageViews) {
			this.list = imageViews;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		@Override
		public int getCount() {
			return list.size();
		}
		/**
		 * The view itself is the page key, which is why isViewFromObject can compare by identity.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(list.get(position), 0);
			return list.get(position);
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		/**
		 * Delegates to the PagerAdapter default, which reports every position as unchanged, so
		 * existing pages are kept on notifyDataSetChanged.
		 */
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
	}

    /**
     * Looks up the URL for page index pager and asks the loader to fetch it with an
     * ImageDownloadListener bound to this activity and that URL. An index outside imageUrls
     * throws, the catch prints it, and no load starts.
     */
    void downloadImage(int pager) {
    	try {
    		String string = imageUrls[pager];
    		imageLoader.loadImage(string, new ImageDownloadListener(this, string));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
