/*
 * Runs a live screen with three tabs, TV, broadcast audio and a text feed, switched by header taps
 * that onClick dispatches to setLiveTV, setLiveGB and setLiveTxt. The broadcast path runs through
 * several steps. playGB checks the network and the wifi-only setting. GetGBServer's background
 * step parsePlaylistFile reads a segment playlist into playlistItems. playPlaylistItems then
 * builds and prepares a MediaPlayer, onPrepared marks it ready, and the play button starts it. The
 * text feed keeps its mode in the field type and its paging in page, and getLiveTxtListService's
 * task either fills txtList directly or hands rows to liveTxtHandler. Ad tasks load images into
 * their views and store target and click URLs in fields that onClick reads on a tap, while
 * gbLoadOver and gbIsPlay coordinate playback across the task, the player callbacks, the lifecycle
 * methods and the click handler.
 */
package com.telrazo.news.myactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.activity.BaseActivity;
import com.telrazo.news.base.LiveTxtAdapter;
import com.telrazo.news.bean.CbnLive;
import com.telrazo.news.bean.CbnNews;
import com.telrazo.news.bean.YcmAd;
import com.telrazo.news.net.service.GetLiveTxtListService;
import com.telrazo.news.net.service.GetNewsListService;
import com.telrazo.news.net.task.SendADImpressionkService;
import com.telrazo.news.net.util.HttpClientUtil;
import com.telrazo.news.util.CBNUtil;
import com.telrazo.news.util.SharedPreferencesHelper;
import com.telrazo.news.util.Util;
import com.telrazo.news.util.my.CbnFunctionUtil;
import com.telrazo.news.util.my.GloableParams;
import com.telrazo.news.util.my.PromptManager;
import com.telrazo.news.view.CustomListView;
import com.telrazo.news.view.smart.SmartImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 
 * 新活动直播页面
 */
public class LiveActivity extends BaseActivity implements View.OnClickListener, MediaPlayer.OnPreparedListener
{

	/**
	 * Tab headers for TV, broadcast and text; each routes its tap to onClick, which switches the
	 * visible section.
	 */
	private RelativeLayout rlTv, rlGb, rlTxt;

	/**
	 * txtColor* are the tab labels, tinted blue for the selected tab; color* are the bars under
	 * them, given a blue or transparent background.
	 */
	private TextView txtColorTv, txtColorGb, txtColorTxt, colorTv, colorGb, colorTxt;

	private TextView gbPlay, gbPause;

	private ProgressBar progressBar;

	/**
	 * Filled from the display metrics in initView; width drives the header image heights and the
	 * bottom ad heights.
	 */
	private int width, height;

	private ImageView tvHead, gbHead;

	/**
	 * Category passed to the text list service: setLiveTxt resets it to "0" and the four category
	 * buttons set "1" to "4".
	 */
	private String txtType = "0";

	private CustomListView mListView;

	private LiveTxtAdapter mAdapter;

	/**
	 * Next page to ask for on load-more: an initial load or a refresh sets it to 2, and each
	 * load-more adds one in the handler, so the first load-more asks for page 2 and leaves it at
	 * 3.
	 */
	private int page = 1;

	private String pagesize = "4";

	private Button btn;

	/**
	 * Backing list handed to the adapter; category switches clear it, refresh replaces it and
	 * load-more appends to it.
	 */
	private List<CbnLive> txtList;

	private boolean on = true;

	/**
	 * Reset to 0 by every playPlaylistItems call, so only the first playlist entry is ever played.
	 */
	int currentPlaylistItemNumber = 0;

	/**
	 * Only one header bitmap is meant to be live at a time: setLiveGB recycles this one and
	 * setLiveTV recycles mGbBitmap, and onDestroy recycles whichever remains.
	 */
	Bitmap mTvBitmap = null;

	Bitmap mGbBitmap = null;

	/**
	 * Created by playPlaylistItems and released and nulled by gbPlayerOver; null means no
	 * broadcast player exists.
	 */
	private MediaPlayer mediaPlayer;

	/**
	 * Written by playGB, GetGBServer, onPrepared and onPause, and read by the play button case in
	 * onClick to pick between starting and showing a dialog.
	 */
	int gbLoadOver = 0;

	/**
	 * Stays true across a completion-triggered reload, so onPrepared starts the next player
	 * without another tap.
	 */
	boolean gbIsPlay = false; // 广播播放状态

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The layout must be set before initView, which looks every view up by id.
		setContentView(R.layout.cbn_live_activity);
		mContext = this;
		initView();

	}

	/**
	 * Prepares the TV tab content and wires the header, text category and broadcast buttons to
	 * onClick.
	 */
	private void initView()
	{
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels; // 屏幕宽度（像素）
		height = metric.heightPixels; // 屏幕高度（像素）

		// 直播VIEW操作

		try
		{
			// On OutOfMemoryError the catch decodes the default image so tvHead still gets a
			// bitmap; the four play icons then keep their layout backgrounds.
			mTvBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cbn_tv);
			Bitmap resBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cbn_vidio_play_small);

			findViewById(R.id.cbn_video_item1_play1).setBackgroundDrawable(new BitmapDrawable(resBitmap));

			findViewById(R.id.cbn_video_item1_play2).setBackgroundDrawable(new BitmapDrawable(resBitmap));

			findViewById(R.id.cbn_video_item1_play3).setBackgroundDrawable(new BitmapDrawable(resBitmap));

			findViewById(R.id.cbn_video_item1_play4).setBackgroundDrawable(new BitmapDrawable(resBitmap));
		} catch (OutOfMemoryError e)
		{
			mTvBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cbn_default);
			// 回收内存操作
			System.gc();
		}
		// Started before the views below are looked up; its onPostExecute runs on the UI thread
		// only after initView returns, so setBottomVideos finds them.
		new GetVideosFromServer().execute("");
		addYcmAdTv();

		// Created here so that category clicks and setLiveTxt can clear it before any text fetch.
		txtList = new LinkedList<CbnLive>();

		// 顶部

		rlTv = (RelativeLayout) findViewById(R.id.cbn_live_head_rl_tv);
		rlGb = (RelativeLayout) findViewById(R.id.cbn_live_head_rl_gb);
		rlTxt = (RelativeLayout) findViewById(R.id.cbn_live_head_rl_txt);

		colorTv = (TextView) findViewById(R.id.cbn_live_head_tv_botom);
		colorGb = (TextView) findViewById(R.id.cbn_live_head_gb_botom);
		colorTxt = (TextView) findViewById(R.id.cbn_live_head_txt_botom);

		txtColorTv = (TextView) findViewById(R.id.cbn_live_head_tv);
		txtColorGb = (TextView) findViewById(R.id.cbn_live_head_gb);
		txtColorTxt = (TextView) findViewById(R.id.cbn_live_head_txt);

		progressBar = (ProgressBar) findViewById(R.id.cbn_live_txt_pb_circle);

		// The activity itself is the listener; onClick tells the views apart by id.
		rlTv.setOnClickListener(this);
		rlGb.setOnClickListener(this);
		rlTxt.setOnClickListener(this);

		findViewById(R.id.cbn_live_head_backBtn).setOnClickListener(this);

		// 直播TV图片

		tvHead = (ImageView) findViewById(R.id.cbn_live_tv_img_top);

		tvHead.setBackgroundDrawable(new BitmapDrawable(mTvBitmap));

		tvHead.setOnClickListener(this);

		// 直播GB图片

		gbHead = (ImageView) findViewById(R.id.cbn_live_gb_img_top);

		// 直播TXT

		findViewById(R.id.cbn_live_txt_type1).setOnClickListener(this); // 快讯快报

		findViewById(R.id.cbn_live_txt_type2).setOnClickListener(this); // 记者专访

		findViewById(R.id.cbn_live_txt_type3).setOnClickListener(this); // 现场播报

		findViewById(R.id.cbn_live_txt_type4).setOnClickListener(this); // 专家观点

		// 播客

		gbPlay = (TextView) findViewById(R.id.cbn_live_gb_play);

		gbPause = (TextView) findViewById(R.id.cbn_live_gb_pause);

		gbPlay.setOnClickListener(this);
		gbPause.setOnClickListener(this);

		android.view.ViewGroup.LayoutParams linearParams = tvHead.getLayoutParams();

		// Scales the header to a 1440:1512 shape from the screen width, e.g. a 1080 px wide screen
		// gives 1080 * 1512 / 1440 = 1134 px.
		linearParams.height = width * 1512 / 1440;

		tvHead.setLayoutParams(linearParams);

		android.view.ViewGroup.LayoutParams linearParams2 = gbHead.getLayoutParams();

		linearParams2.height = width * 1512 / 1440;

		gbHead.setLayoutParams(linearParams2);

	}

	/**
	 * 获取文字直播新闻列表
	 */
	public void getTxtData(int type)
	{
		// The task reads the mode from this field when it runs and again when it finishes, not
		// from a copy taken here; 0 is an initial load, 1 a pull refresh, 2 a load-more.
		this.type = type;
		getLiveTxtListService(pagesize);

	}
	
	/**
	 * 直播-电视
	 */
	public void setLiveTV()
	{
		// Drops the broadcast header bitmap before decoding the TV one, so the two large images
		// are not held together.
		if (mGbBitmap != null)
		{
			mGbBitmap.recycle();
			mGbBitmap = null;
			System.gc();
		}
		// Falls back to the default image on OutOfMemoryError, as in initView; TV ads are
		// requested again on every visit to this tab.
		try
		{
			mTvBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cbn_tv);
		} catch (OutOfMemoryError e)
		{
			mTvBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cbn_default);
			System.gc();
		}

		tvHead.setBackgroundDrawable(new BitmapDrawable(mTvBitmap));
		// 添加广告图
		addYcmAdTv();

	}

	/**
	 * 直播-广播
	 */
	public void setLiveGB()
	{
		// Recycles the TV header first, then decodes the broadcast header and the play and pause
		// button images, falling back to the default header image if memory runs out.
		if (mTvBitmap != null)
		{
			mTvBitmap.recycle();
			mTvBitmap = null;
			System.gc();
		}
		try
		{
			mGbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cbn_gb);
			Bitmap pb = BitmapFactory.decodeResource(getResources(), R.drawable.cbn_live_play);
			Bitmap puasM = BitmapFactory.decodeResource(getResources(), R.drawable.cbn_live_pause);
			findViewById(R.id.cbn_live_gb_play).setBackgroundDrawable(new BitmapDrawable(pb));

			findViewById(R.id.cbn_live_gb_pause).setBackgroundDrawable(new BitmapDrawable(puasM));
		} catch (OutOfMemoryError e)
		{
			System.gc();
			mGbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cbn_default);
		}

		gbHead.setBackgroundDrawable(new BitmapDrawable(mGbBitmap));
		// 获取相关新闻
		new GetRelativeNewsFromServer().execute("");
		addYcmAdGb();
		// Related news and ads load independently of the stream, so they show even when playGB
		// refuses to play.
		playGB();
	}

	public void playGB()
	{
		// Decides whether to fetch the stream: no network shows a dialog, and with the wifi-only
		// setting on, only network type 1 (treated as wifi, as the dialog text shows) starts
		// GetGBServer.
		SharedPreferencesHelper config = new SharedPreferencesHelper(LiveActivity.this, "userconfig");
		if (Util.isNetworkAvailable(this))
		{
			// The setting defaults to true when absent, so a fresh install takes the wifi-only
			// path.
			if (config.getBoolean("forbidwatch", true))
			{
				// 是否为wifi状态
				if (Util.getNetworkType(this) == 1)
				{
					new GetGBServer().execute("");
				} else
				{
					// 0 makes a later tap on play show the wifi-only dialog rather than the
					// loading one.
					gbLoadOver = 0;
					// The dialog's button only dismisses it; nothing is retried.
					new AlertDialog.Builder(this).setTitle("提示").setMessage("当前设置为wifi状态下才可收听广播")
							.setNegativeButton("退出", new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface arg0, int arg1)
								{
								}
							}).create().show();
				}
			} else
			{
				new GetGBServer().execute("");
			}
		} else
		{
			// With no network gbLoadOver is left as it was.
			new AlertDialog.Builder(this).setTitle("提示").setMessage("当前网络不可用")
					.setNegativeButton("退出", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface arg0, int arg1)
						{
						}
					}).create().show();
		}
	}

	/**
	 * Fetches and parses the playlist off the UI thread, then builds the player on the UI thread
	 * in onPostExecute.
	 */
	private class GetGBServer extends AsyncTask<String, Integer, Integer>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Runs on the UI thread before the background step, so play taps during the fetch show
			// the loading dialog.
			gbLoadOver = 1;
		}

		@Override
		protected Integer doInBackground(String... params)
		{
			// gbLoadOver is the play button's state. 0 means not started or refused by the
			// wifi-only check, 1 means loading, 2 means the stream is prepared (set in
			// onPrepared), and 3 means the playlist could not be had. onClick shows a different
			// dialog for each value other than 2.
			return parsePlaylistFile();
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			// A successful fetch does not store 2 here; the value stays 1 until onPrepared
			// confirms the player is ready, while a failure stores 3.
			if (result != 2)
			{
				gbLoadOver = result;
			}
			// A screen destroyed meanwhile gets no new player.
			if (!isDestroyed())
			{
				// Also runs after a failure, but playlistItems is then empty and no player is
				// built.
				playPlaylistItems();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Plays the first playlist entry by building a fresh MediaPlayer for it and preparing it
	 * asynchronously.
	 */
	private void playPlaylistItems()
	{

		int playItemNum = 0;
		currentPlaylistItemNumber = 0;
		if (playlistItems.size() > currentPlaylistItemNumber)
		{
			playItemNum = currentPlaylistItemNumber;
			// The cast is needed because playlistItems is a raw Vector.
			String location = ((PlaylistFile) playlistItems.get(playItemNum)).getFilePath();
			try
			{
				if (mediaPlayer != null)
				{
					// Releases the earlier player, since repeated playGB calls would otherwise
					// leave old instances behind.
					mediaPlayer.release();
				}
				mediaPlayer = new MediaPlayer();
				// When a stream ends, playGB runs again, fetching a new playlist and building a
				// new player, so listening continues.
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
				{

					@Override
					public void onCompletion(MediaPlayer mp)
					{
						System.out.println("----");
						playGB();
					}
				});
				mediaPlayer.setDataSource(location);
				// Here this is the activity, which implements OnPreparedListener.
				mediaPlayer.setOnPreparedListener(this);
				// Returns at once; onPrepared follows when the stream is ready. If any call in
				// this block throws, gbLoadOver stays 1 and play keeps showing the loading dialog.
				mediaPlayer.prepareAsync();
			} catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			} catch (IllegalStateException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}

		}
	}

	/**
	 * Marks the stream ready and starts it only if the user has asked to play, or playback was
	 * running before a completion reload.
	 */
	@Override
	public void onPrepared(MediaPlayer mp)
	{
		gbLoadOver = 2;
		if (gbIsPlay)
		{
			mediaPlayer.start();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Stops the stream but keeps the instance, prepared again with play showing, so that play
		// starts it when the screen is back. Release happens in gbPlayerOver, called from
		// onDestroy and on tab switches.
		if (mediaPlayer != null)
		{
			mediaPlayer.stop();
			gbIsPlay = false;
			gbPause.setVisibility(View.GONE);
			gbPlay.setVisibility(View.VISIBLE);
			// Back to 1 so play shows the loading dialog until onPrepared sets 2 again.
			gbLoadOver = 1;
			mediaPlayer.prepareAsync();
		}
	}

	@Override
	protected void onDestroy()
	{
		// 调用父类的方法
		super.onDestroy();
		// Releases the player before recycling bitmaps; GetGBServer checks isDestroyed so a task
		// finishing later builds no new player.
		gbPlayerOver();
		if (mGbBitmap != null)
		{
			mGbBitmap.recycle();
		}
		if (mTvBitmap != null)
		{
			mTvBitmap.recycle();
		}
	}

	private void gbPlayerOver()
	{
		// Nulling the field lets onPause and the tab cases tell that no player exists.
		if (mediaPlayer != null)
		{
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Raw Vector of PlaylistFile, replaced on the background thread by parsePlaylistFile and read
	 * on the UI thread by playPlaylistItems after onPostExecute.
	 */
	private Vector playlistItems;

	/**
	 * Runs on the background thread and rebuilds playlistItems from scratch. It returns 2 when the
	 * playlist was read, and 3 when the request throws or answers a non-200 status, which leaves
	 * playlistItems empty.
	 */
	private int parsePlaylistFile()
	{
		// Starts as failure, so any exception or non-200 status returns 3.
		int loadOver = 3;

		// A new Vector each call drops entries from an earlier fetch.
		playlistItems = new Vector();
		HttpClient httpClient = new DefaultHttpClient();
		// The request path is whatever readM3U8 returns, e.g. a tail of "chunklist_x.m3u8" gives
		// .../live/977/chunklist_x.m3u8; an empty result targets the directory itself.
		HttpGet getRequest = new HttpGet("http://stream.example:1935/live/977/" + readM3U8());
		try
		{
			// Execute HTTP Get Request
			HttpResponse httpResponse = httpClient.execute(getRequest);

			// Check status
			if (httpResponse.getStatusLine().getStatusCode() == 200)
			{
				// Http request good - get contents as stream
				InputStream input = httpResponse.getEntity().getContent();
				BufferedReader br = new BufferedReader(new InputStreamReader(input));

				String nextLine = "";
				// Lines beginning with "#" are playlist tags and empty lines are skipped; every
				// other line is a segment address.
				while ((nextLine = br.readLine()) != null)
				{
					Log.v("PLAYLISTLINE", "ORIG:" + nextLine);
					if (nextLine.startsWith("#"))
					{
						// this is a directive - ignore
					} else if (nextLine.length() > 0)
					{
						String filePath = "";
						if (nextLine.startsWith("http://"))
						{
							// absolute uri
							filePath = nextLine;

						} else
						{
							// This is a relative URI - use the past url as a
							// base
							filePath = getRequest.getURI().resolve(nextLine).toString();
						}

						// Create a playlist item from this entry
						PlaylistFile pli = new PlaylistFile(filePath);
						playlistItems.add(pli); // Add to list
					}
				}
				// Set even when the body held no segment lines; playPlaylistItems then builds no
				// player and gbLoadOver stays 1.
				loadOver = 2;
			} else
			{
				// Http request failed - handle or report upwards
				Log.v("HTTP ERROR", httpResponse.getStatusLine().getReasonPhrase());
			}
		} catch (ClientProtocolException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return loadOver;
	}

	/**
	 * Holds one resolved segment URL taken from the playlist.
	 */
	public class PlaylistFile
	{
		String filePath;

		public PlaylistFile(String _filePath)
		{
			filePath = _filePath;
		}

		public void setFilePath(String _filePath)
		{
			filePath = _filePath;

		}

		public String getFilePath()
		{
			return filePath;
		}
	}

	// 异步读取服务器添加相关新闻

	private class GetRelativeNewsFromServer extends AsyncTask<String, Integer, LinkedList<CbnNews>>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected LinkedList<CbnNews> doInBackground(String... params)
		{

			// Runs off the UI thread; the two arguments are passed to the service as they are.
			GetNewsListService newsListService = new GetNewsListService();

			LinkedList<CbnNews> tempNews = (LinkedList<CbnNews>) newsListService.getLiveServiceGBRelNews("rootlist", "247");

			return tempNews;
		}

		@Override
		protected void onPostExecute(LinkedList<CbnNews> result)
		{
			super.onPostExecute(result);
			// A null or empty result leaves the four related-news slots as the layout has them.
			if (result != null && result.size() > 0)
			{
				setBottomNews(result);
			}
		}
	}

	// 异步读取服务器添加底部视频新闻

	private class GetVideosFromServer extends AsyncTask<String, Integer, LinkedList<CbnNews>>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected LinkedList<CbnNews> doInBackground(String... params)
		{
			GetNewsListService newsListService = new GetNewsListService();

			LinkedList<CbnNews> newsList = new LinkedList<CbnNews>();

			newsList = (LinkedList<CbnNews>) newsListService.getLiveServiceVideos("channellist", "287");

			return newsList;
		}

		@Override
		protected void onPostExecute(LinkedList<CbnNews> result)
		{
			super.onPostExecute(result);
			// An empty list still reaches setBottomVideos, which then wires the four slots but
			// shows none of them.
			if (result != null)
			{
				// 底部视频处理
				setBottomVideos(result);
			}

		}
	}

	/**
	 * Downloads the master playlist and joins its lines with no separator, then keeps the text
	 * from the first "chunklist_" on. This yields just the chunklist name when that name is the
	 * last line. Without a match it returns the whole text, or "" if the download failed.
	 */
	private String readM3U8()
	{
		String myUrl = "http://stream.example:1935/live/977/playlist.m3u8";
		String result = "";
		URL url = null;
		int downcounter = 0;
		BufferedReader in = null;
		try
		{
			// Called from parsePlaylistFile on the background thread, so the blocking read does
			// not stall the UI.
			url = new URL(myUrl);
			in = new BufferedReader(new InputStreamReader(url.openStream()));
			String inputLine = null;
			while ((inputLine = in.readLine()) != null)
			{
				downcounter++;
				if (inputLine != null)
				{
					result += inputLine;
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				if (null != in)
				{
					in.close();
				}
			} catch (Exception ex)
			{
			}
		}
		// 截取从chunklist_开始的播放列表地址
		if (result.contains("chunklist_"))
		{

			// Because lines were joined, anything after the chunklist name would stay attached to
			// it.
			result = result.substring(result.indexOf("chunklist_"));

		}
		return result;

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		System.err.println("-------------");
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 直播-文字直播
	 */
	public void setLiveTxt()
	{
		// Decodes the four category buttons and the section background; on OutOfMemoryError only
		// the section background falls back to the default image.
		try
		{
			Bitmap tb1 = BitmapFactory.decodeResource(getResources(), R.drawable.cbn_live_txt1);
			Bitmap tb2 = BitmapFactory.decodeResource(getResources(), R.drawable.cbn_live_txt2);
			Bitmap tb3 = BitmapFactory.decodeResource(getResources(), R.drawable.cbn_live_txt3);
			Bitmap tb4 = BitmapFactory.decodeResource(getResources(), R.drawable.cbn_live_txt4);

			findViewById(R.id.cbn_live_txt_type1).setBackgroundDrawable(new BitmapDrawable(tb1));

			findViewById(R.id.cbn_live_txt_type2).setBackgroundDrawable(new BitmapDrawable(tb2));

			findViewById(R.id.cbn_live_txt_type3).setBackgroundDrawable(new BitmapDrawable(tb3));

			findViewById(R.id.cbn_live_txt_type4).setBackgroundDrawable(new BitmapDrawable(tb4));

			Bitmap tb0 = BitmapFactory.decodeResource(getResources(), R.drawable.cbn_live_txt0);

			findViewById(R.id.cbn_live_ll_txt0).setBackgroundDrawable(new BitmapDrawable(tb0));

		} catch (OutOfMemoryError e)
		{

			mTvBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cbn_default);

			Bitmap tb1 = BitmapFactory.decodeResource(getResources(), R.drawable.cbn_default);

			findViewById(R.id.cbn_live_ll_txt0).setBackgroundDrawable(new BitmapDrawable(tb1));

			System.gc();
		}
		// Entering the text tab always starts from category "0" with an empty list.
		txtType = "0";

		txtList.clear();

		mListView = (CustomListView) findViewById(R.id.cbn_live_txt_list);

		// Pull-down runs mode 1 and the list's load-more runs mode 2; both go through getTxtData.
		mListView.setOnRefreshListener(new CustomListView.OnRefreshListener()
		{

			@Override
			public void onRefresh()
			{
				getTxtData(1);
			}
		});

		mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener()
		{
			@Override
			public void onLoadMore()
			{

				getTxtData(2);

			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
			{

				// The click position is shifted down by one before indexing txtList, so row 1
				// opens txtList[0].
				Intent intent = new Intent(LiveActivity.this, LiveTxtDetailActivity.class);

				intent.putExtra("content", txtList.get(position - 1).getLiveContent());

				intent.putExtra("type", txtList.get(position - 1).getLiveType());

				// Turns a value like "yyyy-MM-ddTHH:mm:ss" into "yyyy-MM-dd HH:mm:ss" for the
				// detail screen.
				intent.putExtra("time", txtList.get(position - 1).getLiveDate().replace('T', ' '));

				intent.putExtra("id", txtList.get(position - 1).getLiveID());

				startActivity(intent);

			}
		});

		// 开始获取数据
		getTxtData(0);

		// The adapter is set after the fetch starts; the task's onPostExecute runs on the UI
		// thread only after this method returns, so mAdapter exists by then.
		mAdapter = new LiveTxtAdapter(this, txtList);

		mListView.setAdapter(mAdapter);

	}

	/**
	 * 播客底部相关新闻
	 * 
	 * @param btmRelNewsList
	 */
	private void setBottomNews(final LinkedList<CbnNews> btmRelNewsList)
	{
		// Fills up to four related-news slots in list order, e.g. two items show slots 1 and 2 and
		// leave slots 3 and 4 as the layout has them.
		RelativeLayout rlContent1 = (RelativeLayout) findViewById(R.id.cbn_live_gb_rel1);
		RelativeLayout rlContent2 = (RelativeLayout) findViewById(R.id.cbn_live_gb_rel2);
		RelativeLayout rlContent3 = (RelativeLayout) findViewById(R.id.cbn_live_gb_rel3);
		RelativeLayout rlContent4 = (RelativeLayout) findViewById(R.id.cbn_live_gb_rel4);

		TextView tvTitle1 = (TextView) findViewById(R.id.cbn_live_gb_rel_title1);
		TextView tvTitle2 = (TextView) findViewById(R.id.cbn_live_gb_rel_title2);
		TextView tvTitle3 = (TextView) findViewById(R.id.cbn_live_gb_rel_title3);
		TextView tvTitle4 = (TextView) findViewById(R.id.cbn_live_gb_rel_title4);

		// All four slots get click handlers, each passing its index and the whole list to
		// CbnFunctionUtil.doJump.
		findViewById(R.id.cbn_live_gb_rel1).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				CbnFunctionUtil.doJump(LiveActivity.this, "10", 0, btmRelNewsList, 11);
			}
		});
		findViewById(R.id.cbn_live_gb_rel2).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				CbnFunctionUtil.doJump(LiveActivity.this, "10", 1, btmRelNewsList, 11);
			}
		});
		findViewById(R.id.cbn_live_gb_rel3).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				CbnFunctionUtil.doJump(LiveActivity.this, "10", 2, btmRelNewsList, 11);
			}
		});
		findViewById(R.id.cbn_live_gb_rel4).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				CbnFunctionUtil.doJump(LiveActivity.this, "10", 3, btmRelNewsList, 11);
			}
		});

		if (btmRelNewsList.size() > 0)
		{
			rlContent1.setVisibility(View.VISIBLE);
			tvTitle1.setText(btmRelNewsList.get(0).getNewsTitle());
		}
		if (btmRelNewsList.size() > 1)
		{
			rlContent2.setVisibility(View.VISIBLE);
			tvTitle2.setText(btmRelNewsList.get(1).getNewsTitle());
		}
		if (btmRelNewsList.size() > 2)
		{
			rlContent3.setVisibility(View.VISIBLE);
			tvTitle3.setText(btmRelNewsList.get(2).getNewsTitle());
		}
		if (btmRelNewsList.size() > 3)
		{
			rlContent4.setVisibility(View.VISIBLE);
			tvTitle4.setText(btmRelNewsList.get(3).getNewsTitle());
		}
	}

	/**
	 * Fills up to four video slots with title and thumbnail, same pattern as setBottomNews.
	 */
	private void setBottomVideos(final LinkedList<CbnNews> newsList)
	{

		RelativeLayout rlContent1 = (RelativeLayout) findViewById(R.id.cbn_video_item1);
		RelativeLayout rlContent2 = (RelativeLayout) findViewById(R.id.cbn_video_item2);
		RelativeLayout rlContent3 = (RelativeLayout) findViewById(R.id.cbn_video_item3);
		RelativeLayout rlContent4 = (RelativeLayout) findViewById(R.id.cbn_video_item4);

		TextView tvTitle1 = (TextView) findViewById(R.id.cbn_video_item_title1);
		TextView tvTitle2 = (TextView) findViewById(R.id.cbn_video_item_title2);
		TextView tvTitle3 = (TextView) findViewById(R.id.cbn_video_item_title3);
		TextView tvTitle4 = (TextView) findViewById(R.id.cbn_video_item_title4);

		SmartImageView siv1 = (SmartImageView) findViewById(R.id.cbn_video_item1_img1);

		SmartImageView siv2 = (SmartImageView) findViewById(R.id.cbn_video_item1_img2);

		SmartImageView siv3 = (SmartImageView) findViewById(R.id.cbn_video_item1_img3);

		SmartImageView siv4 = (SmartImageView) findViewById(R.id.cbn_video_item1_img4);

		// Each slot opens the video detail for its entry's id, with "12" as the type extra.
		rlContent1.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(LiveActivity.this, VideoDetailActivity.class);

				intent.putExtra("nid", newsList.get(0).getNewsID());

				intent.putExtra("ntype", "12");

				// This screen is finished, so going back from the video detail does not return to
				// it.
				finish();

				startActivity(intent); // 打开

				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

			}
		});

		rlContent2.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(LiveActivity.this, VideoDetailActivity.class);

				intent.putExtra("nid", newsList.get(1).getNewsID());

				intent.putExtra("ntype", "12");

				finish();

				startActivity(intent); // 打开

				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

			}
		});

		rlContent3.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(LiveActivity.this, VideoDetailActivity.class);

				intent.putExtra("nid", newsList.get(2).getNewsID());

				intent.putExtra("ntype", "12");

				finish();

				startActivity(intent); // 打开

				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

			}
		});

		rlContent4.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(LiveActivity.this, VideoDetailActivity.class);

				intent.putExtra("nid", newsList.get(3).getNewsID());

				intent.putExtra("ntype", "12");

				finish();

				startActivity(intent); // 打开

				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

			}
		});

		if (newsList.size() > 0)
		{
			rlContent1.setVisibility(View.VISIBLE);
			tvTitle1.setText(newsList.get(0).getNewsTitle());

			// The thumbnail address is a fixed prefix plus the entry's getNewsThumb value.
			siv1.setImageUrl("http://images.example/uppics/thumbs/" + newsList.get(0).getNewsThumb());

		}
		if (newsList.size() > 1)
		{
			rlContent2.setVisibility(View.VISIBLE);
			tvTitle2.setText(newsList.get(1).getNewsTitle());
			siv2.setImageUrl("http://images.example/uppics/thumbs/" + newsList.get(1).getNewsThumb());
		}
		if (newsList.size() > 2)
		{
			rlContent3.setVisibility(View.VISIBLE);
			tvTitle3.setText(newsList.get(2).getNewsTitle());

			siv3.setImageUrl("http://images.example/uppics/thumbs/" + newsList.get(2).getNewsThumb());
		}
		if (newsList.size() > 3)
		{
			rlContent4.setVisibility(View.VISIBLE);
			tvTitle4.setText(newsList.get(3).getNewsTitle());

			siv4.setImageUrl("http://images.example/uppics/thumbs/" + newsList.get(3).getNewsThumb());
		}
	}

	@Override
	protected void onStop()
	{
		// 调用父类的方法
		super.onStop();
	}
	
	
	
	
	/**
	 * Mode of the latest getTxtData call, read by the running task in doInBackground and
	 * onPostExecute.
	 */
	private int type;

	/**
	 * Starts a background fetch of text rows for txtType and routes them by mode; rows reach the
	 * screen only through onPostExecute and liveTxtHandler.
	 */
	private List<CbnLive> getLiveTxtListService(final String pageSize)
	{
		MyHttpTask<String, List<CbnLive>> task = new MyHttpTask<String, List<CbnLive>>(type)
		{

			@Override
			protected List<CbnLive> doInBackground(String... arg0)
			{
				List<CbnLive> liveListTxt = new LinkedList<CbnLive>();
				GetLiveTxtListService listService = new GetLiveTxtListService();

				// Only load-more asks for the stored page; initial loads and refreshes ask for
				// page "1".
				if (LiveActivity.this.type == 2)
				{
					liveListTxt = listService.getServiceLiveTxt(pageSize, page + "", txtType);
				} else
				{
					liveListTxt = listService.getServiceLiveTxt(pageSize, "1", txtType);
				}
				return liveListTxt;
			}

			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();

			}

			@Override
			protected void onPostExecute(List<CbnLive> liveTxtList)
			{
				super.onPostExecute(liveTxtList);
				// Hidden whether or not the fetch returned rows.
				progressBar.setVisibility(View.GONE);
				if (liveTxtList != null)
				{
					switch (LiveActivity.this.type)
					{
						// 初始化
					case 0:
						// Mode 0 appends, relying on callers having cleared txtList first.
						txtList.addAll(liveTxtList);
						mAdapter.setNewsList(txtList);
						page = 2;
						break;
					// 下拉刷新
					case 1:
						// A refresh replaces the list through message 11 and resets page to 2.
						Message message = liveTxtHandler.obtainMessage(11, liveTxtList);
						liveTxtHandler.sendMessage(message);
						page = 2;
						break;
					// 加载更多
					case 2:
						// Load-more appends through message 10; page is advanced in the handler,
						// not here.
						Message message2 = liveTxtHandler.obtainMessage(10, liveTxtList);
						liveTxtHandler.sendMessage(message2);
						break;
					default:
						break;
					}
				} else
				{
					// A null result means the fetch failed, and a toast shows the shared error
					// text.
					PromptManager.showToast(LiveActivity.this, GloableParams.ERORRCONTENT);
				}

			}
		};
		task.execute("");
		// The result arrives through the task callbacks, so the return value carries nothing.
		return null;
	}
	
	
	
	/**
	 * Created during activity construction on the main thread, so its messages are handled there.
	 */
	private Handler liveTxtHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			// 下拉刷新
			case 11:
				
				if(mAdapter != null)
				{
					// Takes the fetched list itself as txtList, so later clear and addAll calls
					// act on that list.
					txtList = (List<CbnLive>) msg.obj;
					mAdapter.setNewsList(txtList);
				}
				mListView.onRefreshComplete();
				 break;
				// 加载更多
			case 10:
				
				if(mAdapter != null)
				{
					List<CbnLive> liveListTxt = (List<CbnLive>) msg.obj;
					txtList.addAll(liveListTxt);
					mAdapter.setNewsList(txtList);
				}
				
				// Advances even when mAdapter is null, e.g. page 2 becomes 3 after the first
				// load-more.
				page = page + 1;
				
				mListView.onLoadMoreComplete();
				
				break;

			default:
				break;
			}
		}

		
	};

	private SmartImageView adMiddleTvSIV;

	private SmartImageView adBottomTvSIV;

	private SmartImageView adMiddleGbSIV;

	private SmartImageView adBottomGbSIV;

	/**
	 * Sizes the TV bottom ad from the screen width, then starts one ad request per slot; the
	 * "middle" and "bottom" flags and "tv" pick which URL fields receive the result.
	 */
	private void addYcmAdTv()
	{
		adMiddleTvSIV = (SmartImageView) findViewById(R.id.cbn_live_tv_ycm_ad_middle_siv);
		adBottomTvSIV = (SmartImageView) findViewById(R.id.cbn_live_tv_ycm_ad_bottom_siv);
		android.view.ViewGroup.LayoutParams bottomADLP = adBottomTvSIV.getLayoutParams();

		// 48% of the width by integer division, e.g. 1080 * 48 / 100 = 518 px.
		bottomADLP.height = width * 48 / 100;
		adBottomTvSIV.setLayoutParams(bottomADLP);
		new GetADAsyncTask(adMiddleTvSIV, "108879", "middle", "tv", "").execute();
		new GetADAsyncTask(adBottomTvSIV, "108575", "bottom", "tv", "").execute();
	}

	/**
	 * Same as addYcmAdTv for the broadcast tab, with "gb" sending results to the broadcast URL
	 * fields.
	 */
	private void addYcmAdGb()
	{
		adMiddleGbSIV = (SmartImageView) findViewById(R.id.cbn_live_gb_ycm_ad_middle_siv);
		adBottomGbSIV = (SmartImageView) findViewById(R.id.cbn_live_gb_ycm_ad_bottom_siv);
		android.view.ViewGroup.LayoutParams bottomADLP = adBottomGbSIV.getLayoutParams();

		bottomADLP.height = width * 48 / 100;
		adBottomGbSIV.setLayoutParams(bottomADLP);
		new GetADAsyncTask(adMiddleGbSIV, "108877", "middle", "gb", "").execute();
		new GetADAsyncTask(adBottomGbSIV, "108875", "bottom", "gb", "").execute();
	}

	/**
	 * Ad target and click-tracking URLs, filled by GetADAsyncTask; they stay blank until an ad
	 * loads, so onClick ignores earlier taps.
	 */
	private String middleTvUrl, bottomTvUrl;

	private String middleGbUrl, bottomGbUrl;

	private String middleClickTvUrl, bottomClickTvUrl;

	private String middleClickGbUrl, bottomClickGbUrl;

	@Override
	public void onClick(View v)
	{

		// 控制txttype 初始化 liveactivity
		switch (v.getId())
		{
		// 直播-文字-type1
		case R.id.cbn_live_txt_type1:

			// Each category button clears the list and reloads it as an initial load, so paging
			// restarts at 2 afterwards.
			txtType = "1";

			txtList.clear();

			mAdapter.setNewsList(txtList);

			getTxtData(0);

			progressBar.setVisibility(View.VISIBLE);

			break;

		// 直播-文字-type2
		case R.id.cbn_live_txt_type2:

			txtType = "2";

			txtList.clear();

			mAdapter.setNewsList(txtList);

			getTxtData(0);

			progressBar.setVisibility(View.VISIBLE);

			break;
			// 直播-文字-type3
		case R.id.cbn_live_txt_type3:

			txtType = "3";

			txtList.clear();

			mAdapter.setNewsList(txtList);

			getTxtData(0);

			progressBar.setVisibility(View.VISIBLE);

			break;
			// 直播-文字-type4
		case R.id.cbn_live_txt_type4:

			txtType = "4";

			txtList.clear();

			mAdapter.setNewsList(txtList);

			getTxtData(0);

			progressBar.setVisibility(View.VISIBLE);

			break;
		// 播客暂停

		case R.id.cbn_live_gb_pause:

			// Pause keeps the prepared player, so play can resume it without another fetch.
			gbPause.setVisibility(View.GONE);
			gbPlay.setVisibility(View.VISIBLE);
			gbIsPlay = false;
			mediaPlayer.pause();
			break;

		// 播客开始
		case R.id.cbn_live_gb_play:

			// 如果gb加载OK 直接启动播放器
			if (gbLoadOver == 2)
			{
				// Only a prepared stream (2) starts; 1 and 3 show loading and failure dialogs, and
				// any other value, such as 0, shows the wifi-only dialog.
				gbPause.setVisibility(View.VISIBLE);
				gbPlay.setVisibility(View.GONE);
				gbIsPlay = true;
				mediaPlayer.start();

			} else if (gbLoadOver == 1)
			{
				// 直播正在加载中
				new AlertDialog.Builder(this).setTitle("提示").setMessage("广播正在加载中").setNegativeButton("取消", null)
						.create().show();
				gbIsPlay = false;
			} else if (gbLoadOver == 3)
			{
				new AlertDialog.Builder(this).setTitle("提示").setMessage("广播正在加载失败,请检查网络").setNegativeButton("取消", null)
						.create().show();
				gbIsPlay = false;
			} else
			{

				new AlertDialog.Builder(this).setTitle("提示").setMessage("当前设置为wifi状态下才可收听广播")
						.setNegativeButton("取消", null).create().show();
				gbIsPlay = false;
			}

			break;

		// 添加tv广告 底部

		case R.id.cbn_live_tv_ycm_ad_bottom_siv:

			// An ad tap acts only once its target URL has arrived; the click URL goes along as an
			// extra.
			if (StringUtils.isNotBlank(bottomTvUrl))
			{

				Intent intentBottomBanner = new Intent(LiveActivity.this, LinkedADActivity.class);

				intentBottomBanner.putExtra("ntype", "13");

				intentBottomBanner.putExtra("outerUrl", bottomTvUrl);

				intentBottomBanner.putExtra("click", bottomClickTvUrl);

				startActivity(intentBottomBanner);

				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}

			break;

		// 添加gb广告 中间

		case R.id.cbn_live_gb_ycm_ad_middle_siv:

			if (StringUtils.isNotBlank(middleGbUrl))
			{

				Intent intentMiddleBanner = new Intent(LiveActivity.this, LinkedADActivity.class);

				intentMiddleBanner.putExtra("ntype", "13");

				intentMiddleBanner.putExtra("outerUrl", middleGbUrl);

				intentMiddleBanner.putExtra("click", middleClickGbUrl);

				startActivity(intentMiddleBanner);

				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}

			break;

		// 添加gb广告 底部

		case R.id.cbn_live_gb_ycm_ad_bottom_siv:

			if (StringUtils.isNotBlank(bottomGbUrl))
			{

				Intent intentBottomBanner = new Intent(LiveActivity.this, LinkedADActivity.class);

				intentBottomBanner.putExtra("ntype", "13");

				intentBottomBanner.putExtra("outerUrl", bottomGbUrl);

				intentBottomBanner.putExtra("click", bottomClickGbUrl);

				startActivity(intentBottomBanner);

				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}

			break;

		// 返回
		case R.id.cbn_live_head_backBtn:

			finish();

			break;

		// 直播TV切换
		case R.id.cbn_live_head_rl_tv:

			// 界面隐藏

			progressBar.setVisibility(View.GONE);

			// Leaving for TV stops playback and releases the player, and resets the buttons to
			// show play.
			gbIsPlay = false;

			if (mediaPlayer != null)
			{
				gbPause.setVisibility(View.GONE);
				gbPlay.setVisibility(View.VISIBLE);
				gbPlayerOver();
			}

			txtColorTv.setTextColor(getResources().getColor(R.color.blue));
			colorTv.setBackgroundResource(R.color.blue);
			txtColorGb.setTextColor(getResources().getColor(R.color.myTextColor));

			colorGb.setBackgroundResource(R.color.transparent);

			txtColorTxt.setTextColor(getResources().getColor(R.color.myTextColor));

			colorTxt.setBackgroundResource(R.color.transparent);

			findViewById(R.id.cbn_live_tv).setVisibility(View.VISIBLE);
			findViewById(R.id.cbn_live_gb).setVisibility(View.GONE);
			findViewById(R.id.cbn_live_ll_txt).setVisibility(View.GONE);

			setLiveTV();

			break;

		// 直播GB切换
		case R.id.cbn_live_head_rl_gb:

			// 界面隐藏

			progressBar.setVisibility(View.GONE);

			// Switching to broadcast keeps any existing player here; playPlaylistItems releases it
			// when setLiveGB's playGB builds a new one.
			txtColorGb.setTextColor(getResources().getColor(R.color.blue));
			colorGb.setBackgroundResource(R.color.blue);

			txtColorTv.setTextColor(getResources().getColor(R.color.myTextColor));

			colorTv.setBackgroundResource(R.color.transparent);

			txtColorTxt.setTextColor(getResources().getColor(R.color.myTextColor));

			colorTxt.setBackgroundResource(R.color.transparent);

			findViewById(R.id.cbn_live_tv).setVisibility(View.GONE);
			findViewById(R.id.cbn_live_gb).setVisibility(View.VISIBLE);

			findViewById(R.id.cbn_live_ll_txt).setVisibility(View.GONE);

			setLiveGB();

			break;
		// 直播文字切换
		case R.id.cbn_live_head_rl_txt:

			// 界面隐藏

			progressBar.setVisibility(View.VISIBLE);

			// The progress bar stays visible until the first text fetch's onPostExecute hides it;
			// playback is stopped as on the TV tab.
			gbIsPlay = false;

			if (mediaPlayer != null)
			{
				gbPause.setVisibility(View.GONE);
				gbPlay.setVisibility(View.VISIBLE);
				gbPlayerOver();
			}
			txtColorTxt.setTextColor(getResources().getColor(R.color.blue));
			colorTxt.setBackgroundResource(R.color.blue);
			txtColorTv.setTextColor(getResources().getColor(R.color.myTextColor));

			colorTv.setBackgroundResource(R.color.transparent);

			txtColorGb.setTextColor(getResources().getColor(R.color.myTextColor));

			colorGb.setBackgroundResource(R.color.transparent);

			findViewById(R.id.cbn_live_tv).setVisibility(View.GONE);
			findViewById(R.id.cbn_live_gb).setVisibility(View.GONE);
			findViewById(R.id.cbn_live_ll_txt).setVisibility(View.VISIBLE);

			setLiveTxt();

			break;
		// 播放直播
		case R.id.cbn_live_tv_img_top:
			// Tapping the TV header opens the live TV player screen.
			Intent intent = new Intent(this, LiveTVPlayActivity.class);
			startActivity(intent);

			break;

		// 添加tv广告 中间
		case R.id.cbn_live_tv_ycm_ad_middle_siv:
			if (StringUtils.isNotBlank(middleTvUrl))
			{
				Intent intentMiddleBanner = new Intent(LiveActivity.this, LinkedADActivity.class);
				intentMiddleBanner.putExtra("ntype", "13");
				intentMiddleBanner.putExtra("outerUrl", middleTvUrl);
				intentMiddleBanner.putExtra("click", middleClickTvUrl);
				startActivity(intentMiddleBanner);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
		default:
			break;
		}
	}

	/**
	 * 统计广告位异步请求
	 */
	private class GetADAsyncTask extends AsyncTask<String, String, String>
	{

		/**
		 * Target view, ad slot id, slot position ("middle" or anything else for bottom), tab ("tv"
		 * or anything else for broadcast) and keyword sent with the request.
		 */
		SmartImageView siv;
		String aid;
		String flag;
		String flag1;
		String keyWord;

		public GetADAsyncTask(SmartImageView siv, String aid, String flag, String flag1, String keyWord)
		{

			this.siv = siv;
			this.aid = aid;
			this.flag = flag;
			this.flag1 = flag1;
			this.keyWord = keyWord;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params)
		{
			String result = null;
			try
			{
				// Any exception is printed and leaves result null.
				result = HttpClientUtil.sendADPost(aid, keyWord, 0.0);
			} catch (Exception e1)
			{
				e1.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result)
		{
			// Only a non-null ad changes the view; otherwise the slot keeps its layout visibility.
			YcmAd ycmAd = CBNUtil.getYcmAd(result);

			if (ycmAd != null)
			{
				if (StringUtils.isNotBlank(ycmAd.getImpression()))
				{
					// Impression addresses come joined by ",,", and each is sent on its own, e.g.
					// "a,,b" sends two requests.
					String[] arrayImpreesion = ycmAd.getImpression().split(",,");

					for (int i = 0; i < arrayImpreesion.length; i++)
					{
						// 发送广告位统计
						new SendADImpressionkService(arrayImpreesion[i]).execute();
					}

				}
				// The view is shown and routed to onClick, which matches it by id.
				siv.setVisibility(View.VISIBLE);
				siv.setOnClickListener(LiveActivity.this);
				siv.setImageUrl(ycmAd.getUrl());
				// Any tab flag other than "tv" writes the broadcast fields, and any position other
				// than "middle" writes the bottom ones.
				if ("tv".equals(flag1))
				{

					if ("middle".equals(flag))
					{
						middleTvUrl = ycmAd.getValue();
						middleClickTvUrl = ycmAd.getClick();
					} else
					{
						bottomTvUrl = ycmAd.getValue();
						bottomClickTvUrl = ycmAd.getClick();
					}
				} else
				{
					if ("middle".equals(flag))
					{
						middleGbUrl = ycmAd.getValue();
						middleClickGbUrl = ycmAd.getClick();
					} else
					{
						bottomGbUrl = ycmAd.getValue();
						bottomClickGbUrl = ycmAd.getClick();
					}

				}
			}
		}
	}

}
