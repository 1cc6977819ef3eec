/*
 * Loads the comment topic of the news item passed in, lists its comments and lets the user post.
 * loadTopic stores topic_id in topicId, which submit requires, and rebuilds listData, the list the
 * adapter shows. A successful post calls loadTopic again so the new comment appears. The inherited
 * CYsdk may be null; then nothing loads and sending is refused.
 */
package com.telrazo.news.myactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.telrazo.news.R;
import com.telrazo.news.activity.BaseActivity;
import com.telrazo.news.base.PingLunListAdapter;
import com.telrazo.news.bean.CbnNewsDetail;
import com.telrazo.news.util.my.MyConstant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Comments of a news item (extra newsDetail) through the comment SDK: the topic is loaded by the
 * news id and its comments listed; a comment is sent as the signed-in user, or anonymously.
 */
public class PingLunActivity extends BaseActivity {

	/**
	 * Sent with each topic load; only page 1 is ever requested.
	 */
	private static final int PAGE_SIZE = 30;

	private final List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	private PingLunListAdapter adapter;
	private TextView tvCount;
	private EditText etComment;
	private CbnNewsDetail newsDetail;
	/**
	 * 0 marks the topic as not yet loaded, and submit refuses to post while it holds that value.
	 */
	private long topicId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		newsDetail = (CbnNewsDetail) getIntent().getSerializableExtra("newsDetail");

		setContentView(R.layout.cbn_news_pinglun_activity);
		Button back = (Button) findViewById(R.id.leftButton);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvCount = (TextView) findViewById(R.id.tvCount);

		ListView listView = (ListView) findViewById(R.id.lvList);
		adapter = new PingLunListAdapter(this, listData);
		listView.setAdapter(adapter);

		etComment = (EditText) findViewById(R.id.edComment);
		Button send = (Button) findViewById(R.id.sendButton);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});

		// Without a news item or the SDK the screen stays open but empty, and the send button
		// later shows the same notice.
		if (newsDetail == null || CYsdk == null) {
			Toast.makeText(this, "评论暂不可用", Toast.LENGTH_SHORT).show();
			return;
		}
		loadTopic();
	}

	private void loadTopic() {
		CYsdk.loadTopic(newsDetail.getNewsID(), "", newsDetail.getNewsTitle(), null, PAGE_SIZE, 1, null, null, 0, 0,
				new CyanRequestListener<TopicLoadResp>() {
					@Override
					public void onRequestSucceeded(TopicLoadResp data) {
						// Each success replaces the list rather than appending to it, so reloading
						// after a post does not duplicate comments. The count shows how many
						// comments were received, not a total from the server.
						topicId = data.topic_id;
						listData.clear();
						for (Comment c : data.comments) {
							listData.add(toItem(c));
						}
						adapter.notifyDataSetChanged();
						tvCount.setText("评论 (" + listData.size() + ")");
					}

					@Override
					public void onRequestFailed(CyanException e) {
						Toast.makeText(PingLunActivity.this, "评论加载失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Builds the row map the adapter reads, keyed url, nickname, content and time. Missing author
	 * data falls back to an empty picture URL and the anonymous label. create_time is read as
	 * epoch milliseconds and formatted in the device's default time zone.
	 */
	private HashMap<String, Object> toItem(Comment c) {
		HashMap<String, Object> item = new HashMap<String, Object>();
		String url = c.passport != null && c.passport.img_url != null ? c.passport.img_url : "";
		String name = c.passport != null && c.passport.nickname != null ? c.passport.nickname : "匿名";
		item.put("url", url);
		item.put("nickname", name);
		item.put("content", c.content == null ? "" : c.content);
		item.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(c.create_time)));
		return item;
	}

	private void submit() {
		// Because of trimming, a comment of only spaces counts as empty.
		String content = etComment.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (CYsdk == null || topicId == 0) {
			Toast.makeText(this, "评论暂不可用", Toast.LENGTH_SHORT).show();
			return;
		}
		CyanRequestListener<SubmitResp> listener = new CyanRequestListener<SubmitResp>() {
			@Override
			public void onRequestSucceeded(SubmitResp data) {
				etComment.setText("");
				closeSofe();
				Toast.makeText(PingLunActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
				loadTopic();
			}

			@Override
			public void onRequestFailed(CyanException e) {
				Toast.makeText(PingLunActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
			}
		};
		try {
			// A signed-in user with CYFlag set posts under their account; everyone else, including
			// a signed-in user without the flag, posts anonymously.
			if (MyConstant.USERINFO != null && MyConstant.CYFlag) {
				CYsdk.submitComment(topicId, content, 0, null, 0, 0, null, listener);
			} else {
				CYsdk.anonymousSubmitComment(topicId, content, 0, null, 0, 0, null, null, listener);
			}
		} catch (CyanException e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
