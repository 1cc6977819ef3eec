/*
 * Shows the comment thread for a news item through the CYsdk comment service, with pull-to-refresh
 * paging and a submit button for new comments. initViews reads the "nid" and "NewsEntity" extras,
 * wires the submit listener and loads page 1 of the topic keyed by the news ID. comments, topicId
 * and page are package-visible fields, and the listener objects are constructed with this
 * activity. onResume refreshes the comment count and logs the stored user into the service when
 * the stored login data allows it. An image picked in another activity comes back through
 * onActivityResult and is uploaded as an attachment.
 */
package com.telrazo.news.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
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
import com.telrazo.news.utils.DateUtil;
import com.telrazo.news.utils.SharePrefLoginUtil;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.adpter.CommentAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CBNNewsPingLunActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.a<ListView> {
	private PullToRefreshListView listView;
	long topicId, commentCount;
	List<Comment> comments = new ArrayList<Comment>();
	CommentAdapter adapter;
	EditText commentEdit;
	private Button submitButton;
	String userId;
	private Intent intent;
	private int newsId;
	private boolean topicLoaded;
	private NewsEntity news;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

	@Override
	protected void initData() {
		setContentView(R.layout.cbn_pinglun_activity);
		initTitleBar();
		commentEdit = (EditText) findViewById(R.id.cbn_news_details_edittext_comment);
		submitButton = (Button) findViewById(R.id.cbn_news_details_button_submit);
		showRightText("评论");
		initCyanSDK();
	}

	@Override
	protected void initViews() {
		intent = getIntent();
		newsId = intent.getIntExtra("nid",0);
		news = (NewsEntity)intent.getSerializableExtra("NewsEntity");
		setupSubmitAndLoad();
		initListView();
		updateRefreshTime();

	}

	/**
	 * Attaches the submit listener even when news is null, but loads the topic only when a
	 * NewsEntity was passed.
	 */
	private void setupSubmitAndLoad() {
		topicLoaded = true;
		submitButton.setOnClickListener(new CommentSubmitClickListener(this));
		if(news!=null) {
			loadTopicComments();
		}

	}

	private void loadTopicComments(){
		// Starts from page 1 with 30 comments per page; the topic is identified by the news ID as
		// a string.
		page = 1;
		CYsdk.loadTopic(news.getNewsID()+"", " ", "", null, 30, page, "indent", "", Integer.MAX_VALUE, 2, new TopicLoadListener(this)); // 加载话题
	}



	/**
	 * The empty view is set before the adapter, and the adapter is built on the comments field.
	 */
	private void initListView() {
		listView = (PullToRefreshListView) findViewById(R.id.cbn_pinglun_list);
		listView.b(true);
		listView.c(false);
		((ListView)listView.f()).setOnItemClickListener(this);
		listView.a(this);
		adapter = new CommentAdapter(this,comments);
		((ListView)listView.f()).setEmptyView(findViewById(R.id.cbn_pinglun_empty));
		((ListView) listView.f()).setAdapter(adapter);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts on any request code that returns RESULT_OK: the returned URI is resolved to a file
		// path and uploaded as an attachment. If no path is found, nothing is uploaded.
		if (resultCode == Activity.RESULT_OK) {
			Uri uri = data.getData();
			String imagePath = getImagePath(uri);
			try {
				if (imagePath != null) {
					CYsdk.attachUpload(new File(imagePath), new AttachmentLoadListener(this));
				}
			} catch (CyanException e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns the MediaStore DATA column of the first row, or null when the query gives no cursor
	 * or no rows. The finally block closes the cursor on every path, including when
	 * getColumnIndexOrThrow throws because the column is absent.
	 */
	private String getImagePath(Uri uri) {
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@Override
	protected void onLeftClick() {

	}

	@Override
	protected void onViewClick(View v) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The count refresh runs on every resume. The login call runs only when the stored user_id
		// is non-empty and user_login_is_need is false, and it passes the stored id, avatar and
		// name.
		refreshCommentCount();
		try {
			String userID = SharePrefLoginUtil.getString(this, "user_id", "");
			if (!StringUtils2.isEmpty(userID) && !SharePrefLoginUtil.getBoolean(this, "user_login_is_need", false)) {
				loginCY(SharePrefLoginUtil.getString(this, "user_id", ""), SharePrefLoginUtil.getString(this, "avater", ""), SharePrefLoginUtil.getString(this, "user_name", ""));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 刷新评论数
	 */
		 final void refreshCommentCount() {
			// Asks for the comment count of the topic keyed by the news ID.
			getCommentCount(news.getNewsID()+"", null, 0L, new TopicCountListener(this)); // 获取评论数
	}
	
	/**
	 * Current comment page, shared by the initial load, refresh and load-more.
	 */
	int page = 1;
	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		listView.c(false);
		// Resets to page 1, reloads the topic with the same parameters as loadTopicComments, then
		// stamps the refresh time.
		page = 1;
		CYsdk.loadTopic(news.getNewsID()+"", " ", "", null, 30, page, "indent", "", Integer.MAX_VALUE, 2, new TopicRefreshListener( this));
		updateRefreshTime();
	}
	
	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		// Loads the next page by topicId rather than by the news ID, and increments page before
		// the request.
		page++;
		CYsdk.getTopicComments(topicId, 30, page, "indent", "", Integer.MAX_VALUE, 10000, new PingLunCommentsListener(this));
	}
	
	/**
	 * Linear scan comparing comment_id; returns false for a null or empty list. Checking 30 new
	 * comments against 300 stored ones takes up to 9000 comparisons.
	 */
	boolean containsComment(Comment comment){
		if(comments == null || comments.size() <= 0){
			return false;
		}else{
			for(Comment privateComment: comments){
				if(privateComment.comment_id == comment.comment_id){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Package-visible so callbacks outside this class can end the loading state; failures are
	 * printed, not thrown.
	 */
	final void finishRefresh() {
		try {
			dismissLoadingView();
			listView.d();
			listView.e();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void updateRefreshTime() {
		try {
			String label = DateUtil.getCurrentTime();
			listView.a(label);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		try {
			// Opens the reply screen with the clicked comment under "comment_info" and topicId
			// under "nid". position indexes comments directly, and an out-of-range index is
			// caught.
			Intent intent = new Intent(this, CBNNewsPingLunReplyActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("comment_info", comments.get(position));
			intent.putExtra("nid", topicId);
			intent.putExtras(bundle);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Orders comments by the absolute distance of create_time from the current clock in
	 * milliseconds, nearest first. With now at 1000, times 900 and 500 give distances 100 and 500,
	 * so 900 sorts first.
	 */
	public class CommentTimeComparator implements Comparator{
	    public int compare(Object o1, Object o2) {
	        Comment c1=(Comment)o1;
	        Comment c2=(Comment)o2;
	        long currentTime = Calendar.getInstance().getTimeInMillis();
	        long d1 = Math.abs(currentTime-c1.create_time);
	        long d2 = Math.abs(currentTime-c2.create_time);
	        if(d1 > d2){
	            return 1;
	        }
	        if(d1 < d2){
	            return -1;
	        }
	        return 0;
	    }
	}
}
