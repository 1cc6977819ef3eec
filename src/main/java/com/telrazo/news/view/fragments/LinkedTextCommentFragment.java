/*
 * Shows a pull-to-refresh list of comments on one news item and opens a reply screen for a tapped
 * comment. onCreateView wires the views, reads the NewsEntity argument and registers the SDK.
 * initEvents then requests the first page of 30 and subscribes to the event bus. The first load,
 * pull-down and pull-up results each go to a listener constructed with this fragment. The list,
 * adapter, page counter and ids are package-private. A CommentState event from the bus raises the
 * reply count of a matching comment in place.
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
import com.telrazo.news.bean.NewsEntity;
import com.telrazo.news.broadcastreceiver.CommentState;
import com.telrazo.news.utils.DateUtil;
import com.telrazo.news.utils.SharePrefLoginUtil;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.activity.CBNNewsPingLunReplyNewActivity;
import com.telrazo.news.view.adpter.NewCommentAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LinkedTextCommentFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {

    private static String title = "围观";
    private boolean initialized;
    PullToRefreshListView listView;
    NewCommentAdapter adapter;
    EditText commentInput;
    private Button submitButton;
    /**
     * onItemClick indexes this list by the tapped row's position, so its order must match the rows
     * the adapter shows.
     */
    List<Comment> comments = new ArrayList<Comment>();
    /**
     * One-based page number: set to 1 by the first load and by pull-down, and raised by one on
     * each pull-up.
     */
    int pageIndex = 1;
    String topicKey;
    /**
     * Never assigned in this class. It is compared with CommentState.getLastUpdated, sent as "nid"
     * to the reply screen, and used as the topic id for later pages.
     */
    long newsId;
    long topicId;
    private NewsEntity newsEntity;

    /**
     * The entity goes into the arguments bundle under "NewsEntity", the same key getNewsEntity
     * reads. Android keeps fragment arguments when it recreates the fragment.
     */
    public static LinkedTextCommentFragment newInstance(NewsEntity entity) {
        LinkedTextCommentFragment f = new LinkedTextCommentFragment();
        Bundle b = new Bundle();
        b.putSerializable("NewsEntity", entity);
        f.setArguments(b);
        return f;
    }

    /**
     * Also caches the entity in newsEntity, which loadComments and pull-down dereference. It fails
     * if the fragment was not built through newInstance, because getArguments is then null.
     */
    public NewsEntity getNewsEntity() {
        newsEntity = (NewsEntity) getArguments().getSerializable("NewsEntity");
        return newsEntity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cbn_live_comment_fragment, container, false);
        commentInput = (EditText) v.findViewById(R.id.cbn_news_details_edittext_comment);
        submitButton = (Button) v.findViewById(R.id.cbn_news_details_button_submit);
        listView = (PullToRefreshListView) v.findViewById(R.id.cbn_pinglun_list);
        listView.setPullLoadEnabled(true);
        listView.setScrollLoadEnabled(true);
        ((ListView) listView.getRefreshableView()).setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        ((ListView) listView.getRefreshableView()).setEmptyView(v.findViewById(R.id.cbn_news_details_linked_comment_empty));
        adapter = new NewCommentAdapter(getActivity(), comments);
        ((ListView) listView.getRefreshableView()).setAdapter(adapter);
        updateRefreshTime();
        // These three steps must come in this order. initEvents calls loadComments, which needs
        // both newsEntity and cyanSdk to be set.
        getNewsEntity();
        initCyanSdk();
        initEvents();
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * If the view is created again before onDestroy, the second register throws because this
     * subscriber is already registered, and the catch absorbs it.
     */
    private void initEvents() {
        initialized = true;
        submitButton.setOnClickListener(new CommentSubmitListener(this));
        loadComments();
        try {
            EventBus.getDefault().register(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Requests page 1, 30 per page, keyed by the news ID as a string, with the result handed to
     * LinkedTextLoadListener. Pull-down sends the same query to a different listener.
     */
    private void loadComments() {
        pageIndex = 1;
        cyanSdk.loadTopic("" + newsEntity.getNewsID(), " ", "", null, 30, pageIndex, "indent", "",
                Integer.MAX_VALUE, 2, new LinkedTextLoadListener(this));
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // Runs on every resume, so an account stored while another screen was showing is
            // picked up on return. It runs only when a user_id is stored and user_login_is_need is
            // false. For example, an empty stored user_id skips the update.
            if (!StringUtils2.isEmpty(SharePrefLoginUtil.getString(getActivity(), "user_id", "")) && !SharePrefLoginUtil.getBoolean(getActivity(), "user_login_is_need", false)) {
                updateAccountInfo(SharePrefLoginUtil.getString(getActivity(), "user_id", ""), SharePrefLoginUtil.getString(getActivity(), "avater", ""),
                        SharePrefLoginUtil.getString(getActivity(), "user_name", ""));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread so the adapter can be notified directly. It acts only when
     * lastUpdated equals newsId and the type is 1. For example, an event for comment 42 on this
     * topic turns a reply_count of 3 on comment 42 into 4 and redraws the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentState event) {
        if (event == null || event.getLastUpdated() != newsId || event.getType() != 1) return;
        try {
            for (int i = 0; i < comments.size(); i++) {
                if (comments.get(i).comment_id == event.getCommentId()) {
                    comments.get(i).reply_count = comments.get(i).reply_count + 1;
                    break;
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * peekDecorView returns null before the window's decor exists; in that case the keyboard is
     * left as it is.
     */
    public void hideKeyboard() {
        try {
            View view = getActivity().getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Matches by comment_id alone with a linear scan. It returns false for a null or empty list.
     */
    boolean containsComment(Comment comment) {
        if (comments == null || comments.size() <= 0)
            return false;
        for (Comment c : comments) {
            if (c.comment_id == comment.comment_id)
                return true;
        }
        return false;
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
        super.onDestroy();
        try {
            // Pairs with the register in initEvents. It is tied to onDestroy rather than
            // onDestroyView, so the subscription outlives a destroyed view.
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
            ex.printStackTrace();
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
        return title;
    }

    @Override
    public void clearData() {

    }

    /**
     * Sets the pull header's label to the current time. It is called at creation and when each
     * pull-down is requested, not when the request completes.
     */
    private void updateRefreshTime() {
        try {
            String label = DateUtil.getCurrentTime();
            listView.setLastUpdatedLabel(label);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void refreshData() {
    }

    /**
     * The position is used directly as the index into comments. An out-of-range index or a missing
     * activity is caught and printed, and no screen opens.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            Intent intent = new Intent(getContext(), CBNNewsPingLunReplyNewActivity.class);
            Bundle bundle = new Bundle();
            Comment info = comments.get(position);
            bundle.putSerializable("comment_info",info);
            // The reply screen receives the topic id (held in newsId) as "nid", together with the
            // tapped comment.
            intent.putExtra("nid", newsId);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Same query as loadComments, but the result goes to LinkedTextHotLoadListener. The label
        // update records when the request was sent.
        pageIndex = 1;
        cyanSdk.loadTopic("" + newsEntity.getNewsID(), " ", "", null, 30, pageIndex, "indent", "",
                Integer.MAX_VALUE, 2, new LinkedTextHotLoadListener(this));
        updateRefreshTime();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is advanced before it is requested. Later pages are fetched by the topic id the
        // first load put in newsId, not by the news ID the first page uses.
        pageIndex++;
        // The page size matches the first load's 30, so page numbers line up with what is already
        // shown.
        cyanSdk.getTopicComments(newsId, 30, pageIndex, "indent", "", Integer.MAX_VALUE, 10000, new LinkedTextPageListener(this));
    }

    /**
     * Sorts comments by absolute distance of create_time from now, nearest first. For example, a
     * comment from 5 minutes ago compares as -1 against one from an hour ago. now is read on every
     * compare, so a long sort sees a slightly moving reference.
     */
    public class TimeDistanceComparator implements Comparator {
        @Override
        public int compare(Object o, Object t1) {
            Comment c1 = (Comment) o;
            Comment c2 = (Comment) t1;
            long now = Calendar.getInstance().getTimeInMillis();
            long d1 = Math.abs(now - c1.create_time);
            long d2 = Math.abs(now - c2.create_time);
            return d1 > d2 ? 1 : (d1 < d2 ? -1 : 0);
        }
    }
}
