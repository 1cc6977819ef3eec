/*
 * Shows one vote handed over by the launching screen and records the user's ballot. initViews
 * reads the Votes extra, fills the list through VotesNewAdapter and hands item taps and the submit
 * button to separate listener classes, which reach votesAdapter, votesModel and selectedIds
 * through package-private fields. The model's answer comes back through the listener callbacks.
 * When the vote counts, the local tallies rise, the vote id is appended to the "votes_id"
 * preference and the button is locked. alreadyVoted reads that same preference when the screen is
 * opened again.
 */
package com.telrazo.news.view.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.bean.Votes;
import com.telrazo.news.modle.NewsVotesModle;
import com.telrazo.news.modle.modleimpl.NewsVotesModleImpl;
import com.telrazo.news.utils.SharePrefUtil;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.adpter.VotesNewAdapter;

/**
 * 投票: one vote of a live entry (extra "vote_values", a Votes), its items as radio
 * buttons or check boxes by vote type, and the submit button.
 */
public class CBNNewsVotesActivity extends BaseActivity implements NewsVotesModle.OnNewsVotesListener {

    Votes votes;
    VotesNewAdapter votesAdapter;
    NewsVotesModleImpl votesModel;
    /**
     * The checked item ids, each followed by a comma, built on submit.
     */
    String selectedIds = "";
    private ListView votesList;
    private TextView voteTitleView;
    private Button submitButton;

    @Override
    protected void initData() {
        setContentView(R.layout.cbn_news_vote_layout);
        initTitleBar();
        showCentreText(getResources().getString(R.string.live_text_vote));
        voteTitleView = (TextView) findViewById(R.id.cbn_news_details_news_votes_VoteTitle);
        votesList = (ListView) findViewById(R.id.cbn_news_details_news_votes_list);
        submitButton = (Button) findViewById(R.id.cbn_news_details_news_votes_Submit);
        votesModel = new NewsVotesModleImpl();
    }

    @Override
    protected void initViews() {
        votes = (Votes) getIntent().getSerializableExtra("vote_values");
        if (votes == null || votes.getItems() == null) {
            // Without a vote or its items there is nothing to show; the return keeps the adapter
            // from being built over null.
            finish();
            return;
        }
        voteTitleView.setText(votes.getVoteTitle());
        votesAdapter = new VotesNewAdapter(this, votes);
        votesList.setAdapter(votesAdapter);
        votesList.setOnItemClickListener(new VoteItemClickListener(this));
        submitButton.setOnClickListener(new VoteSubmitClickListener(this));
        // This runs after the submit listener is set because setting a click listener makes a view
        // clickable again, which would undo the setClickable(false) in showVoted.
        if (alreadyVoted()) {
            showVoted();
        }
    }

    public Context getContext() {
        return this;
    }

    final void refreshVotesAdapter() {
        votesAdapter.notifyDataSetChanged();
    }

    private boolean alreadyVoted() {
        // Both sides are wrapped in commas so that ids match only whole. Stored "3,12," becomes
        // ",3,12,,", which contains ",12," but not ",2,". An empty store gives ",," and matches no
        // id.
        return StringUtils2.contains("," + SharePrefUtil.getString(this, "votes_id", "") + ",", "," + votes.getVoteID() + ",");
    }

    private void showVoted() {
        submitButton.setText(getResources().getString(R.string.cbn_news_details_votes_done));
        submitButton.setClickable(false);
    }

    /**
     * Told when the request failed (see NewsVotesModle).
     */
    @Override
    public void onSuccess(String message) {
        dismissLoadingDialog();
        showToast(getResources().getString(R.string.cbn_news_details_votes_fail));
    }

    /**
     * The server's answer: 1 the vote counted, anything else it failed.
     */
    @Override
    public void onError(int type) {
        dismissLoadingDialog();
        if (type != 1) {
            showToast(getResources().getString(R.string.cbn_news_details_votes_fail));
            return;
        }
        showToast(getResources().getString(R.string.cbn_news_details_votes_success));
        // Each checked item gets its vote locally; nothing is fetched again.
        for (int i = 0; i < votes.getItems().size(); i++) {
            Votes.Items item = (Votes.Items) votes.getItems().get(i);
            // The checked map is keyed by the item id as a string. An item never touched has no
            // entry, hence the null check before unboxing.
            Boolean checked = votesAdapter.getCheckedMap().get("" + item.getItemID());
            if (checked != null && checked) {
                item.setItemCount(item.getItemCount() + 1);
            }
        }
        // Appended, so every vote already made stays marked.
        SharePrefUtil.saveString(this, "votes_id", SharePrefUtil.getString(this, "votes_id", "") + votes.getVoteID() + ",");
        // Locks the button at once, so the same vote cannot be sent again from this screen.
        showVoted();
        refreshVotesAdapter();
    }

    @Override
    protected void onLeftClick() {
    }

    @Override
    protected void onViewClick(View v) {
    }
}
