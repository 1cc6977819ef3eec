/*
 * Shows the comments for one news item, which initViews reads from the launching intent under
 * "NewsEntity", and keeps the list, count and refresh label current. initData sets up the layout,
 * title bar, comment input and submit button, calls initCyanSDK and registers with EventBus;
 * onDestroy unregisters. The first load, a reload and each further page go to CYsdk together with
 * a listener object built around this activity. Those requests work from the comments list, the
 * adapter and pageIndex kept here. Tapping a row opens CBNNewsPingLunReplyNewActivity, and
 * CommentState events raise the reply count of a matching comment.
 */
package com.telrazo.news.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.base.common.ui.pullrefreshview.PullToRefreshBase;
import com.base.common.ui.pullrefreshview.PullToRefreshListView;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.bean.NewsEntity;
import com.telrazo.news.broadcastreceiver.CommentState;
import com.telrazo.news.utils.CommonUtils;
import com.telrazo.news.utils.DateUtil;
import com.telrazo.news.utils.SharePrefLoginUtil;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.adpter.NewCommentAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新闻评论
 */
public class CBNNewsPingLunNewActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.a<ListView> {

	private NewsEntity news;
	NewCommentAdapter adapter;

	private Intent intent;

	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.getDefault());

	long lastUpdateTime;

	private Button submitButton;

	private boolean firstLoad;
	long newsId;
	EditText commentEdit;
	/**
	 * The list handed to NewCommentAdapter in initListView. onItemClick reads it by position;
	 * isCommentExists and onEventMainThread read it by comment_id.
	 */
	List<Comment> comments = new ArrayList<Comment>();;
	/**
	 * Current page for the 30-per-page requests. It is reset to 1 before each page-1 load and
	 * advanced by b before the next page is fetched.
	 */
	int pageIndex = 1;
	String pendingText;

	private PullToRefreshListView pullRefreshListView;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK result is handled, whatever the requestCode. The picked item's URI is
		// turned into a file path and, if one is found, uploaded through CYsdk.attachUpload. A
		// CyanException is printed, and super is called in every case.
		if(resultCode == Activity.RESULT_OK)  {
			Uri originUri = data.getData();
			String path = getFilePathFromUri(originUri);
			try {
				if (path != null) {
					CYsdk.attachUpload(new File(path), new PingLunNewAttachmentListener(this));
				}
			} catch (CyanException e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode,resultCode,data);
	}

	/**
	 * Queries the content resolver and returns the MediaStore DATA column of the first row. It
	 * returns null when the query gives no cursor or no rows, and the finally block closes the
	 * cursor even if the column lookup throws.
	 */
	private String getFilePathFromUri(Uri uri) {
		Cursor cursor = getContentResolver().query(uri,null,null,null,null);
		String path = null;
		try {
			if(cursor != null && cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return path;
	}

	@Override
	protected void onLeftClick() {
	}

	@Override
	protected void onViewClick(View v) {

	}

	@Override
	protected void initData() {
		setContentView(R.layout.cbn_pinglun_new_activity);
		this.initTitleBar();
	    // The title view is resized to 17 dp high by 29 dp wide, converted to pixels for this
	    // screen, before its background image is set.
	    ViewGroup.LayoutParams layoutParams = this.titleView.getLayoutParams();
	    layoutParams.height = CommonUtils.dipToPx(this, 17.0F);
	    layoutParams.width = CommonUtils.dipToPx(this, 29.0F);
	    
	    this.titleView.setLayoutParams(layoutParams);
	    this.titleView.setBackgroundResource(R.drawable.cbn_live_text_title);
        this.changeRightTextSize(12);
	    this.setLeftImageBtn(R.drawable.cbn_live_text_back);
	    
		commentEdit = (EditText) findViewById(R.id.cbn_news_details_edittext_comment);
		submitButton = (Button)findViewById(R.id.cbn_news_details_button_submit);
		this.showRightText("评论");
		initCyanSDK();
		try{
			// Paired with the unregister in onDestroy. Any exception here is printed instead of
			// ending initData.
			EventBus.getDefault().register(this);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

    @Override
    protected void initViews() {
		intent = getIntent();
		// news stays null when the extra is missing, and initEvents then skips the first load.
		news = (NewsEntity) intent.getSerializableExtra("NewsEntity");

		initEvents();
		initListView();
		// Uses pullRefreshListView, so it runs after initListView; any failure is caught inside
		// it.
		updateRefreshTime();
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CommentState commentState){

		// Acts only on a non-null event whose getLastUpdated() equals newsId and whose type is 1.
		// Example: an event with comment id 42 finds the first comment whose comment_id is 42,
		// raises its reply_count from 3 to 4 and stops. With no match the list is unchanged, but
		// the adapter is still notified.
		if (commentState != null && commentState.getLastUpdated() == newsId && commentState.getType() == 1) {
			try {
				Log.e("comment","" + commentState.getCommentId());
				Log.e("comment","" + commentState.getStatus());

				for (int i = 0; i < comments.size(); i++) {
					if (comments.get(i).comment_id == commentState.getCommentId()) {
						comments.get(i).reply_count++;
						break;
					}
				}

				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {e.printStackTrace();}
		}
	}

	/**
     * 初始化事件
     */
    private void initEvents() {
		firstLoad = true;
		submitButton.setOnClickListener(new PingLunNewSubmitClickListener(this));
		if (news != null) {
			loadTopicComments();
		}
    }
    
    /**
     * Resets pageIndex to 1 and asks CYsdk for the first 30 comments, keyed by the news ID as a
     * string. The result goes to a PingLunNewLoadListener for this activity; this runs only when
     * news is non-null.
     */
    private void loadTopicComments() {
    	pageIndex = 1;
    	// 获取评论列表
    	CYsdk.loadTopic(news.getNewsID() + "", " ", "", null, 30, pageIndex, "indent", "", Integer.MAX_VALUE, 2, new PingLunNewLoadListener(this));
    }
    
    private void initListView() {
		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.cbn_pinglun_list);
		pullRefreshListView.b(true);
		pullRefreshListView.c(false);
		((ListView)pullRefreshListView.f()).setOnItemClickListener(this);
		pullRefreshListView.a(this);
		
		// 初始化Adapter
		adapter = new NewCommentAdapter(this, comments);
		((ListView)pullRefreshListView.f()).setEmptyView(findViewById(R.id.cbn_pinglun_empty));
		((ListView)pullRefreshListView.f()).setAdapter(adapter);
    }

    /**
     * Orders comments by how far create_time lies from the current time, nearest first. Example:
     * with now at 1000, comments created at 900 and 500 give distances 100 and 500, so compare
     * returns -1 and the 900 comment sorts first. Equal distances return 0, and now is read afresh
     * on each call.
     */
    public class CommentDistanceComparator implements Comparator {
		@Override
		public int compare(final Object obj1, final Object obj2) {
			final Comment r1 = (Comment) obj1;
			final Comment r2 = (Comment) obj2;
			final long now = Calendar.getInstance().getTimeInMillis();
			final long dv1 = Math.abs(now - r1.create_time);
			final long dv2 = Math.abs(now - r2.create_time);
			if (dv1 > dv2) {
				return 1;
			}
			return dv1 == dv2 ? 0 : -1;
		}
	}
    
	/**
	 * 判断评论在集合中是否存在
	 */
	boolean isCommentExists(final Comment comment) {
		// Matches on comment_id only. A null or empty list gives false, and the scan stops at the
		// first hit.
		if (comments == null || comments.size() <= 0) {
			return false;
		}
		
		for (Comment c : comments) {
			if (c.comment_id == comment.comment_id) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * 加载完成操作
	 */
	final void onLoadComplete() {
		// An exception from any of these three calls is printed and swallowed, so one that throws
		// skips the calls after it.
		try {
			dismissLoadingView();
			pullRefreshListView.d();
			pullRefreshListView.e();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 更新刷新时间
	 */
	private void updateRefreshTime() {
		try {
			String label = DateUtil.getCurrentTime();
			pullRefreshListView.a(label);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
    	try {
    		// "comment_info" and "nid" are the extras CBNNewsPingLunReplyNewActivity reads in its
    		// initViews. position indexes comments directly, and an out-of-range position is
    		// caught and printed.
    		Intent intent = new Intent(this, CBNNewsPingLunReplyNewActivity.class);
    		Bundle mBundle = new Bundle();
    		mBundle.putSerializable("comment_info", comments.get(position));
    		intent.putExtra("nid", newsId);
    		intent.putExtras(mBundle);
    		startActivity(intent);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

	@Override
	protected void onResume() {
		super.onResume();
		// The comment count is reloaded on every resume, including the first.
		loadCommentCount();
		try {
			// CYsdk login runs only when the stored user_id is non-empty and the
			// "user_login_is_need" flag is false. It passes the stored id, avatar and name.
			if(!StringUtils2.isEmpty(SharePrefLoginUtil.getString(this, "user_id", ""))
					&& !SharePrefLoginUtil.getBoolean(this, "user_login_is_need", false)){
				loginCY(SharePrefLoginUtil.getString(this, "user_id", ""), SharePrefLoginUtil.getString(this, "avater", ""),SharePrefLoginUtil.getString(this, "user_name", ""));
			}
		} catch (Exception e) { e.printStackTrace(); }
	}

    /**
     * 加载评论数
     */
    final void loadCommentCount() {
		getCommentCount(news.getNewsID() + "", null, 0L, new PingLunNewCountListener(this));
    }

	@Override
	public void a(final PullToRefreshBase<ListView> refreshView) {
		// Starts again from page 1 and reloads the first 30 comments through a
		// PingLunNewReloadListener, then updates the time label and reloads the count. A failure
		// in the count request is caught, so it cannot escape the callback.
		pullRefreshListView.c(false);
		pageIndex = 1;
		CYsdk.loadTopic(news.getNewsID() + "", " ", "", null, 30, pageIndex, "indent", "", Integer.MAX_VALUE, 2, new PingLunNewReloadListener(this));
		updateRefreshTime();
		try {
			loadCommentCount();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		// pageIndex is advanced before the request, so right after page 1 this asks for page 2,
		// and each call moves it on by one.
		pageIndex++;
		CYsdk.getTopicComments(newsId, 30, pageIndex, "indent", "", Integer.MAX_VALUE, 10000, new PingLunNewPagingListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
