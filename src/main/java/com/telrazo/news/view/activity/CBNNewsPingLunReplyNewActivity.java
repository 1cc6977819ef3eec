/*
 * Shows the replies to one comment, newest first through the "time_desc" sort. The comment arrives
 * as "comment_info" with the news id "nid", the extras CBNNewsPingLunNewActivity puts in its
 * onItemClick. initData builds the layout and title bar, calls initCyanSDK and registers with
 * EventBus, which onDestroy undoes. initViews reads the extras, wires the submit button and
 * requests page 1, and later pages come from CYsdk.commentReplies 30 at a time, each handed to a
 * listener built around this activity. Tapping a row chooses replyTarget and sets the input hint
 * to match.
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
import com.telrazo.news.broadcastreceiver.CommentState;
import com.telrazo.news.utils.DateUtil;
import com.telrazo.news.utils.SharePrefLoginUtil;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.adpter.CommentListAdapter2;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评论回复
 */
public class CBNNewsPingLunReplyNewActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.a<ListView> {
	
	private Intent intent;

	private boolean loading;

	long newsId;
	Comment parentComment;
	EditText commentEdit;
	/**
	 * Shared by the CommentListAdapter2 built in initListView, by onItemClick and by
	 * isCommentExists.
	 */
	List<Comment> comments = new ArrayList<Comment>();
	/**
	 * Page for the 30-per-page requests. loadReplies resets it to 1 and b advances it.
	 */
	int pageIndex = 1;
	String pendingText;
	CommentListAdapter2 adapter;
	Comment replyTarget;
	private Button submitButton;

	private int replyCount;

	/**
	 * Reset to 0 in initEvents before the first load.
	 */
	int sortOrder = 0;
	private PullToRefreshListView pullRefreshListView;

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Only RESULT_OK is handled, whatever the requestCode. A resolved path is uploaded with a
		// PingLunReplyNewAttachmentListener, and a null path skips the upload.
		if(resultCode == Activity.RESULT_OK)  {
			final Uri originUri = data.getData();
			final String path = getFilePathFromUri(originUri);
			if (path != null) {
				try {
					CYsdk.attachUpload(new File(path), new PingLunReplyNewAttachmentListener(this));
				} catch (CyanException e) {
					e.printStackTrace();
				}
			}
		}
		super.onActivityResult(requestCode,resultCode,data);
	}

	/**
	 * Returns the MediaStore DATA column of the first row, or null when there is no cursor or no
	 * row. The cursor is closed after reading.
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
		setContentView(R.layout.cbn_pinglun_new_activity);
		this.initTitleBar();
	    commentEdit = (EditText) findViewById(R.id.cbn_news_details_edittext_comment);
		submitButton = (Button)findViewById(R.id.cbn_news_details_button_submit);
		this.showCentreText(getResources().getString(R.string.live_text_detail_comment));
		this.setLeftImageBtn(R.drawable.cbn_live_text_back);
		this.showCentreTextBold();
		initCyanSDK();
		try{
			// Paired with the unregister in onDestroy. An exception here is printed rather than
			// ending initData.
			EventBus.getDefault().register(this);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CommentState commentState){
	}

	@Override
    protected void initViews() {
		intent = getIntent();
    	parentComment = (Comment) intent.getSerializableExtra("comment_info");
    	// A missing "nid" extra leaves newsId at 0. parentComment must be present, since
    	// loadReplies reads its comment_id.
    	newsId = intent.getLongExtra("nid", 0L);
		
		initEvents();
    }
    
	/**
	 * 获取评论回复列表
	 */
	private void loadReplies() {
		// Restarts at page 1 and requests 30 replies to parentComment under newsId, sorted
		// "time_desc". The replies go to a PingLunReplyNewLoadListener.
		pageIndex = 1;
		CYsdk.commentReplies(newsId, parentComment.comment_id, 30, pageIndex, "time_desc", new PingLunReplyNewLoadListener(this));
	}

	/**
	 * 初始化列表
	 */
	final void initListView() {
		// Builds the list around a CommentListAdapter2 over the comments field, with this activity
		// handling row clicks and refresh callbacks.
		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.cbn_pinglun_list);
		pullRefreshListView.b(true);
		pullRefreshListView.a(false);
		pullRefreshListView.c(false);
		((ListView)pullRefreshListView.f()).setOnItemClickListener(this);
		pullRefreshListView.a(this);
		
		adapter = new CommentListAdapter2(this, comments);
		((ListView)pullRefreshListView.f()).setAdapter(adapter);
		((ListView)pullRefreshListView.f()).setEmptyView(findViewById(R.id.cbn_pinglun_empty));
	}


	/**
     * 初始化事件
     */
    private void initEvents() {
		// The sort state and the submit button are set up before the first reply request goes out.
		sortOrder = 0;
		loading = true;
		submitButton.setOnClickListener(new PingLunReplyNewSubmitClickListener(this));
		loadReplies();
    }

	@Override
	protected void onResume() {
		super.onResume();
		try {
			if(!StringUtils2.isEmpty(SharePrefLoginUtil.getString(this, "user_id", ""))
					&& !SharePrefLoginUtil.getBoolean(this, "user_login_is_need", false)){
				loginCY(SharePrefLoginUtil.getString(this, "user_id", ""), SharePrefLoginUtil.getString(this, "avater", ""),SharePrefLoginUtil.getString(this, "user_name", ""));
			}
		} catch (Exception e) { e.printStackTrace(); }
	}

	private void finishRefresh() {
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
		// Clears the refresh state, reloads from page 1 and then updates the time label.
		finishRefresh();
		loadReplies();
		updateRefreshTime();
	}

	@Override
	public void b(final PullToRefreshBase<ListView> refreshView) {
		// Clears the refresh state and advances pageIndex before requesting, so the call after
		// page 1 asks for page 2. The result goes to a CommentReplyCallback.
		finishRefresh();
		pageIndex++;
		CYsdk.commentReplies(newsId, parentComment.comment_id, 30, pageIndex, "time_desc", new CommentReplyCallback(this));
	}
    
    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Row 0 clears replyTarget and resets the hint. Any other row targets
			// comments.get(position) and names its nickname in the hint unless it is the anonymous
			// name resource, then toggles the soft keyboard and focuses the input. Any exception
			// is printed.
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

	/**
	 * Orders comments newest first by create_time. Example: times 900 and 500 give r1 < r2 false,
	 * so compare returns -1 and the 900 comment comes first; equal times return 0.
	 */
	public class CommentRecencyComparator implements Comparator {
		@Override
		public int compare(final Object obj1, final Object obj2) {
			final Comment r1 = (Comment)obj1;
			final Comment r2 = (Comment)obj2;
			final long now = Calendar.getInstance().getTimeInMillis();
			final long dv1 = Math.abs(now - r1.create_time);
			final long dv2 = Math.abs(now - r2.create_time);
			if (r1.create_time == r2.create_time) {
				return 0;
			}
			if (r1.create_time < r2.create_time) {
				return 1;
			}
			return -1;
		}
	}

	/**
	 * 判断评论在集合中是否存在
	 */
	private boolean isCommentExists(final Comment comment) {
		// Compares by comment_id only. A null or empty list gives false, and the scan stops at the
		// first match.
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

	@Override
	public void finishBefore() {
		super.finishBefore();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in initData; an exception here is printed.
		try {
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
