/*
 * Comment tab for a live text topic. onCreateView wires a PullToRefreshListView to a
 * NewCommentAdapter over comments, sets up the Cyan SDK and requests the first page. Pull-down
 * reloads page 1 and pull-up fetches the next page of topicId's comments, each through its own
 * listener object that is handed this fragment and reads its package-visible fields. An EventBus
 * subscription, registered at view creation and dropped in onDestroy, keeps reply counts current.
 */
package com.telrazo.news.view.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.base.common.ui.pullrefreshview.PullToRefreshBase;
import com.base.common.ui.pullrefreshview.PullToRefreshListView;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.telrazo.news.R;
import com.telrazo.news.broadcastreceiver.CommentState;
import com.telrazo.news.utils.DateUtil;
import com.telrazo.news.utils.SharePrefLoginUtil;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.activity.CBNNewsPingLunReplyNewActivity;
import com.telrazo.news.view.adpter.NewCommentAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveTextCommentFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener {

	PullToRefreshListView listView;
	/**
	 * The adapter is built over this same list object, and onItemClick and the event handler index
	 * into it directly.
	 */
	List<Comment> comments = new ArrayList<Comment>();
	NewCommentAdapter adapter;
	String userPassport;
	EditText commentInput;
	private Button submitButton;
	long topicId;
	/**
	 * Page number shared with the load listeners: a full reload resets it to 1, and each pull-up
	 * raises it before requesting.
	 */
	int page = 1;
	private boolean loaded;
	long parentId;
	private static String pageTag = "";

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.cbn_live7_24_comment_fragment,
				container, false);

		commentInput = (EditText) view
				.findViewById(R.id.cbn_news_details_edittext_comment);
		submitButton = (Button) view
				.findViewById(R.id.cbn_news_details_button_submit);

		listView = (PullToRefreshListView) view
				.findViewById(R.id.cbn_pinglun_list);
		listView.setPullLoadEnabled(true);
		listView.setScrollLoadEnabled(true);
		((ListView) listView.getRefreshableView()).setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		adapter = new NewCommentAdapter(getActivity(), comments);
		((ListView) listView.getRefreshableView()).setAdapter(adapter);
		setRefreshTime();
		// initCyanSdk must run before initEventListeners, because that method's first load already
		// uses cyanSdk.
		initCyanSdk();
		initEventListeners();
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	private void initEventListeners() {
		loaded = true;
		submitButton.setOnClickListener(new LiveSubmitClickListener(this));
		loadComments();
		try {
			EventBus.getDefault().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void loadComments() {
		page = 1;
		// Page size 30 starting at page 1; the answer goes to LiveTextLoadListener, while
		// pull-down sends the same request to LiveTextHotLoadListener.
		cyanSdk.loadTopic(""," ","",null,30,page,"indent","",Integer.MAX_VALUE,2,new LiveTextLoadListener(this));
	}


	@Override
	public void onResume() {

		super.onResume();
		try {
            // Account info goes to updateAccountInfo only when a user_id is stored and
            // user_login_is_need is false; any error is printed and skipped.
            if (!StringUtils2.isEmpty(SharePrefLoginUtil.getString(getActivity(), "user_id", "")) && !SharePrefLoginUtil.getBoolean(getActivity(), "user_login_is_need", false)) {
                updateAccountInfo(SharePrefLoginUtil.getString(getActivity(), "user_id", ""),
						SharePrefLoginUtil.getString(getActivity(), "avater", ""), SharePrefLoginUtil.getString(getActivity(), "user_name", ""));
            }
        }catch (Exception e){
		    e.printStackTrace();
        }

	}

    @Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CommentState state) {
		// Only events whose getLastUpdated value equals this fragment's topicId are handled, and
		// only type 1 changes a count.
		if (state != null && state.getLastUpdated() == topicId) {
			if (state.getType() == 1) {
				try {
                    // Linear scan by comment_id: only the first match has its reply_count raised
                    // by one, and then the adapter redraws.
                    for (int i = 0; i < comments.size(); i++) {
                        if (comments.get(i).comment_id == state.getCommentId()) {
                            comments.get(i).reply_count++;
                            break;
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
				}catch (Exception e){
				    e.printStackTrace();
		        }
			}
		}

	}
			
	public void hideKeyboard() {
		try {
			View view = getActivity().getWindow().peekDecorView();
			if (view != null) {
				InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}catch (Exception e){
		    e.printStackTrace();
        }
	}

	/**
	 * A null or empty list returns false without reading c; otherwise each entry's comment_id is
	 * compared with c's.
	 */
	boolean containsComment(Comment c) {
		if (comments == null || comments.size() <= 0) {
			return false;
		}
		for (Comment cmm : comments) {
			if (cmm.comment_id == c.comment_id) {
				return true;
			}
		}
		return false;
	}
	

	// Orders comments by how close their creation time is to now.
	public class CommentTimeComparator implements Comparator {

		@Override
		public int compare(Object lhs, Object rhs) {

			Comment commentone=(Comment) lhs;
			Comment commenttwo = (Comment) rhs;

			// The current time is read again on every comparison, so it can move slightly between
			// calls within one sort.
			Calendar cal = Calendar.getInstance();
			long currentTime = cal.getTimeInMillis();
			// Example: with now at 1000 and create times 900 and 700, the distances are 100 and
			// 300, so compare returns -1 and the 900 comment sorts first; equal distances return
			// 0.
			long first=Math.abs(currentTime-commentone.create_time);
			long second=Math.abs(currentTime-commenttwo.create_time);
			if(first>second){
				return 1;
			}
			return first < second ? -1 : 0;

		}


	}


	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Balances the register call in initEventListeners; a failure here, as there, is printed
		// rather than thrown.
		super.onDestroy();
		try {
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public String getTitle() {
		return pageTag;
	}

	@Override
	public void clearData() {
		
	}

	private void setRefreshTime() {
		try {
			String time = DateUtil.getCurrentTime();
			listView.setLastUpdatedLabel(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	@Override
	public void refreshData() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Opens the reply screen with the tapped comment as comment_info and topicId as nid;
			// position indexes comments directly.
			Intent i = new Intent(getContext(), CBNNewsPingLunReplyNewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("comment_info", comments.get(position));
			long newsId = topicId;
			i.putExtra("nid", newsId);
			i.putExtras(bundle);
			startActivity(i);
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Resetting to 1 means the next pull-up continues from page 2.
		page = 1;
		cyanSdk.loadTopic(""," ","",null,30,page,"indent","",Integer.MAX_VALUE,2,new LiveTextHotLoadListener(this));
		setRefreshTime();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// page is raised before the request, so the listener sees the page being fetched; this
		// call is keyed by topicId rather than the strings passed to loadTopic.
		page ++;
		cyanSdk.getTopicComments(topicId, 30, page,"indent","",Integer.MAX_VALUE,10000,new LiveTextPageListener(this));
		
	}

	
}
