/*
 * Tab fragment that shows the first poll attached to a news item and records the user's vote.
 * refreshData requests type 7 from NewsCommonByNidModleImpl. onGetSuccess takes the first
 * NewsVotesBean, and showVotes binds it to a NewsVotesAdapter inside a scroll view with item and
 * submit listeners. A vote id saved in shared preferences marks the poll as voted and disables the
 * submit button. Vote results come back through onSuccess and onError. In onError, type 1 raises
 * the local counts of the checked items, saves the vote id and refreshes the list.
 */
package com.telrazo.news.view.activity.newsdetails.detailfragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.common.ui.ListViewForScrollView;
import com.telrazo.news.R;
import com.telrazo.news.bean.NewsVotesBean;
import com.telrazo.news.modle.GetNewsCommonByNidModle;
import com.telrazo.news.modle.NewsVotesModle;
import com.telrazo.news.modle.modleimpl.NewsCommonByNidModleImpl;
import com.telrazo.news.modle.modleimpl.NewsVotesModleImpl;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.utils.SharePrefUtil;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.adpter.NewsVotesAdapter;
import com.telrazo.news.view.fragments.BaseFragment;

import java.util.List;

public class NewsVotesFragment extends BaseFragment implements GetNewsCommonByNidModle.OnGetNewsCommonByNidListener, NewsVotesModle.OnNewsVotesListener
{
    /**
     * Set after a poll is shown and cleared in onDestroyView, so a new view loads again.
     */
    private boolean loaded = false;

    /**
     * Static, so it holds the type from the latest createInstance call. It is used only when the
     * argument is missing.
     */
    private static int newsType;

    private NewsCommonByNidModleImpl newsLoader;

    NewsVotesModleImpl votesLoader;

    private static String title;

    private ListViewForScrollView votesList;

    private ScrollView scrollView;

    NewsVotesBean votes;

    NewsVotesAdapter votesAdapter;

    private TextView voteTitleView;
    private Button submitButton;

    private List<NewsVotesBean> voteList;

    String defaultVoteId = "";

    public static NewsVotesFragment createInstance(int type, String fragmentTitle)
    {
        Bundle args = new Bundle();
        args.putInt("newsType", type);
        args.putString("title", fragmentTitle);
        NewsVotesFragment fragment = new NewsVotesFragment();
        fragment.setArguments(args);
        
        newsType = type;
        title = fragmentTitle;

        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void refreshData()
    {
        if (!loaded)
        {
            newsLoader = new NewsCommonByNidModleImpl();
            votesLoader = new NewsVotesModleImpl();
            // Falls back to the static type if the arguments lack the key.
            newsLoader.loadNewsCommonByNid(getArguments().getInt("newsType", newsType), 7, this);
        }

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_scroll_news_votes_view, container, false);
        // These views are looked up by id directly, without ButterKnife.
        scrollView = (ScrollView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        votesList = (ListViewForScrollView) view.findViewById(R.id.cbn_news_details_news_votes_list);
        submitButton = (Button) view.findViewById(R.id.cbn_news_details_news_votes_Submit);
        voteTitleView = (TextView) view.findViewById(R.id.cbn_news_details_news_votes_VoteTitle);
        return view;
    }

    private void showVotes()
    {
        try {

            if (votes != null) {

                votesAdapter = new NewsVotesAdapter(getActivity(), votes);

                votesList.setAdapter(votesAdapter);
                // 需要一个内部点击事件
                votesList.setOnItemClickListener(new VotesItemClickListener(this));
                submitButton.setOnClickListener(new VoteSubmitListener(this));
                // Only one vote id is stored. The stored id is compared with this poll's id as a
                // string; for example, stored "12" matches poll 12, which sets the done text and
                // disables the button.
                if (StringUtils2.isEqual(SharePrefUtil.getString(getActivity(), "votes_id", ""), votes.getVoteID() + "")) {
                    submitButton.setText(getActivity().getResources().getString(R.string.cbn_news_details_votes_done));
                    submitButton.setClickable(false);
                }
                voteTitleView.setText(votes.getVoteTitle());
                votesAdapter.notifyDataSetChanged();
                votesList.setSelection(0);
                // The list sits inside the scroll view, so the scroll view is reset to the top as
                // well.
                scrollView.scrollTo(0,0);
                scrollView.invalidate();
                loaded = true;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    final void refreshVotes()
    {
        // showVotes must have run first, because votesAdapter is null until then.
        this.votesAdapter.notifyDataSetChanged();
    }

    @Override
    public String getTitle()
    {
        // Prefers the argument title and falls back to the static one when the key or the
        // arguments are missing.
        return getArguments() != null ? getArguments().getString("title", title) : title;
    }

    @Override
    public void onGetError(int requestType)
    {
    }

    @Override
    public <T> void onGetSuccess(T data, int requestType)
    {
        LogUtil2.printLog(requestType + "");
        switch (requestType) {
            case 7:
                voteList = (List<NewsVotesBean>) data;
                // Only the first vote is shown. An empty list shows nothing.
                if (voteList.isEmpty()) {
                    break;
                }
                votes = voteList.get(0);
                showVotes();
                break;
            default:
                break;
        }
    }

    @Override
    public void clearData()
    {
        if (scrollView != null)
        {
            scrollView.scrollTo(0,0);
            scrollView.invalidate();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Views are kept as fields here. Only loaded is reset, so the next refreshData loads
        // again.
        loaded = false;
    }

    @Override
    public void onSuccess(String id)
    {
        // Shows a toast only, leaving the counts and the button unchanged.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.cbn_news_details_votes_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(int type)
    {
        if (getActivity() != null) {
            if (1 == type) {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.cbn_news_details_votes_success), Toast.LENGTH_SHORT).show();

                for (int i=0;i<votes.getItems().size();i++) {
                    // Each item is looked up in the adapter's checked map by its id as a string;
                    // for example, item 5 uses "5". A true value raises that item's count by one.
                    // The value is unboxed, so every item id must be in the map.
                    if ((Boolean) votesAdapter.getCheckedMap().get(((NewsVotesBean.Items) votes.getItems().get(i)).getItemID()+"")) {
                        ((NewsVotesBean.Items) votes.getItems().get(i)).setItemCount(((NewsVotesBean.Items) votes.getItems().get(i)).getItemCount()+1);
                    }
                }

                // Saving this id makes showVotes disable the button next time. It replaces any id
                // stored earlier.
                SharePrefUtil.putString(getActivity(), "votes_id", votes.getVoteID() + "");
                submitButton.setText(getActivity().getResources().getString(R.string.cbn_news_details_votes_done));
                submitButton.setClickable(false);
                this.refreshVotes();
            } else {
                // Any other type shows a toast and leaves the counts and the button as they are.
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.cbn_news_details_votes_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
