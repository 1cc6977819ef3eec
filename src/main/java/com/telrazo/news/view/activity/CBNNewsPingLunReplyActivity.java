/*
 * Shows the replies to one comment, passed in the launching intent as "comment_info" together with
 * the news id "nid", and lets the user pick a reply to answer. initData sets up the layout, title,
 * comment input and submit button and calls initCyanSDK. initViews reads the extras, wires the
 * submit button, requests the first page of replies and updates the refresh time. Replies come
 * from CYsdk.commentReplies 30 at a time, and each result goes to a listener object built around
 * this activity.
 */
package com.telrazo.news.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.telrazo.news.utils.DateUtil;
import com.telrazo.news.utils.SharePrefLoginUtil;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.adpter.CommentListAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 评论回复
 */
public class CBNNewsPingLunReplyActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.a<ListView> {
	
	private Intent intent;

	private boolean loading;
	
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

	long newsId;
	Comment parentComment;
	EditText commentEdit;
	List<Comment> comments = new ArrayList<Comment>();;
	/**
	 * Page for the 30-per-page reply requests. loadReplies resets it to 1 and b advances it.
	 */
	int pageIndex = 1;
	String pendingText;
	CommentListAdapter adapter;
	/**
	 * Set from a tapped row in onItemClick. It is null until a row other than 0 is tapped, and
	 * tapping row 0 sets it back to null.
	 */
	Comment replyTarget;
	private Button submitButton;

	private int replyCount;
	
	private PullToRefreshListView pullRefreshListView;

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Only RESULT_OK is handled, for any requestCode. With a resolved path the file goes to
		// CYsdk.attachUpload with a PingLunReplyAttachmentListener; a null path skips the upload.
		if(resultCode == Activity.RESULT_OK)  {
			final Uri originUri = data.getData();
			final String path = getFilePathFromUri(originUri);
			if (path != null) {
				try {
					CYsdk.attachUpload(new File(path), new PingLunReplyAttachmentListener(this));
				} catch (CyanException e) {
					e.printStackTrace();
				}
			}
		}
		super.onActivityResult(requestCode,resultCode,data);
	}

	/**
	 * Returns the MediaStore DATA column of the first row for the URI, or null when the query
	 * gives no cursor or no rows. The cursor is closed after reading.
	 */
	private String getFilePathFromUri(Uri uri) {
		Cursor cursor = getContentResolver().query(uri,null,null,null,null);
		String path = null;
		if(cursor != null && cursor.moveToFirst()) {
			path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		}
		if (cursor != null) {
			cursor.close();
		}
		return path;
	}

	@Override
	protected void onLeftClick() {
	}

	@Override
	protected void onViewClick(final View v) {

	}

	@Override
	protected void initData() {
		setContentView(R.layout.cbn_pinglun_activity);
		this.initTitleBar();
	    commentEdit = (EditText) findViewById(R.id.cbn_news_details_edittext_comment);
		submitButton = (Button)findViewById(R.id.cbn_news_details_button_submit);
		this.showCentreText("详情");

		initCyanSDK();
	}

    @Override
    protected void initViews() {
		intent = getIntent();
    	parentComment = (Comment) intent.getSerializableExtra("comment_info");
    	// A missing "nid" extra leaves newsId at 0. parentComment has to be present, since
    	// loadReplies reads its comment_id.
    	newsId = intent.getLongExtra("nid", 0L);
		
		initEvents();
		updateRefreshTime();
    }
    
	/**
	 * 获取评论回复列表
	 */
	private void loadReplies() {
		// Restarts at page 1 and requests the first 30 replies to parentComment under newsId, with
		// no sort argument. The replies go to a PingLunReplyLoadListener.
		pageIndex = 1;

		CYsdk.commentReplies(newsId, parentComment.comment_id, 30, pageIndex, null, new PingLunReplyLoadListener(this));
	}

	/**
	 * 初始化列表
	 */
	final void initListView() {
		// Builds the list around a CommentListAdapter over the comments field, with this activity
		// as both the row-click and the refresh listener.
		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.cbn_pinglun_list);
		pullRefreshListView.b(true);
		pullRefreshListView.c(false);
		((ListView)pullRefreshListView.f()).setOnItemClickListener(this);
		pullRefreshListView.a(this);
		
		adapter = new CommentListAdapter(this, comments);
		((ListView)pullRefreshListView.f()).setAdapter(adapter);
		((ListView)pullRefreshListView.f()).setEmptyView(findViewById(R.id.cbn_pinglun_empty));
	}

    /**
     * Nearest create_time to the current time sorts first. Example: with now at 1000, times 900
     * and 500 give distances 100 and 500, so the result is -1.
     */
    public class CommentDistanceComparator implements Comparator {
		@Override
		public int compare(final Object obj1, final Object obj2) {
			final Comment r1 = (Comment)obj1;
			final Comment r2 = (Comment)obj2;
			final long now = Calendar.getInstance().getTimeInMillis();
			final long dv1 = Math.abs(now - r1.create_time);
			final long dv2 = Math.abs(now - r2.create_time);
			if (dv1 > dv2) {
				return 1;
			}
			if (dv1 == dv2) {
				return 0;
			}
			return -1;
		}
	}

	/**
     * 初始化事件
     */
    private void initEvents() {
		// The submit button is wired before the first reply request is sent.
		loading = true;
		submitButton.setOnClickListener(new PingLunReplySubmitClickListener(this));
		loadReplies();
    }

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Logs in to CYsdk only when the stored user_id is non-empty and the
			// "user_login_is_need" flag is false.
			if(!StringUtils2.isEmpty(SharePrefLoginUtil.getString(this, "user_id", ""))
					&& !SharePrefLoginUtil.getBoolean(this, "user_login_is_need", false)){
				loginCY(SharePrefLoginUtil.getString(this, "user_id", ""), SharePrefLoginUtil.getString(this, "avater", ""),SharePrefLoginUtil.getString(this, "user_name", ""));
			}
		} catch (Exception e) { e.printStackTrace(); }
	}

	private void finishRefresh() {
		// An exception in any step is printed and skips the steps after it.
		try {
			dismissLoadingView();
			pullRefreshListView.d();
			pullRefreshListView.e();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void updateRefreshTime() {
		try {
			final String label = DateUtil.getCurrentTime();
			pullRefreshListView.a(label);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void a(final PullToRefreshBase<ListView> refreshView) {
		// Clears the refresh state first, then restarts from page 1 and updates the time label.
		finishRefresh();
		loadReplies();
		updateRefreshTime();
	}

	@Override
	public void b(final PullToRefreshBase<ListView> refreshView) {
		// Clears the refresh state, then advances pageIndex so that after page 1 the request asks
		// for page 2. The result goes to a PingLunReplyPagingListener.
		finishRefresh();
		pageIndex++;
		CYsdk.commentReplies(newsId, parentComment.comment_id, 30, pageIndex, null, new PingLunReplyPagingListener(this));
	}
    
    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Row 0 clears replyTarget and restores the plain hint without opening the keyboard.
			// Any other row takes comments.get(position) as the target, and the hint names its
			// nickname unless that equals the anonymous name resource. The soft keyboard is then
			// toggled and the input focused; exceptions, such as an index past the list, are
			// printed.
			if(position == 0){
				
				this.replyTarget = null;
				commentEdit.setHint("写评论");
				
			}else {
				this.replyTarget = comments.get(position);
				
				if(!StringUtils2.isEqual(this.replyTarget.passport.nickname, getResources().getString(R.string.telrazo_anonymous))){
					
					commentEdit.setHint("回复" + this.replyTarget.passport.nickname);
				}else{
					
					commentEdit.setHint("写评论");
				}
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				commentEdit.requestFocus();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
