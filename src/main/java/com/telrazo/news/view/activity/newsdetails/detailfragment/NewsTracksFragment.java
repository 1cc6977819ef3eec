/*
 * Tab fragment that shows a news item's timeline. refreshData requests type 6 from
 * NewsCommonByNidModleImpl with this fragment as the listener. onGetSuccess fills the ListView
 * through a NewsTimelineAdapter and removes the dividers. The loaded flag stops repeat requests
 * once tracks are shown, and onDestroyView resets it. Type and title also go to static fields, but
 * refreshData and getTitle read them from the argument bundle.
 */
package com.telrazo.news.view.activity.newsdetails.detailfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrazo.news.R;
import com.telrazo.news.bean.NewsTracksBean;
import com.telrazo.news.modle.GetNewsCommonByNidModle;
import com.telrazo.news.modle.modleimpl.NewsCommonByNidModleImpl;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.view.adpter.NewsTimelineAdapter;
import com.telrazo.news.view.fragments.BaseFragment;

import java.util.List;

public class NewsTracksFragment extends BaseFragment implements GetNewsCommonByNidModle.OnGetNewsCommonByNidListener
{
    @Bind(R.id.id_stickynavlayout_innerscrollview) ListView mListView;

    /**
     * True only after a non-empty track list is on screen.
     */
    private boolean loaded = false;

    private static int newsType;

    private NewsCommonByNidModleImpl trackLoader;

    private static String title;

    private List<NewsTracksBean> tracks;

    public static NewsTracksFragment createInstance(int type, String fragmentTitle)
    {
        Bundle args = new Bundle();
        NewsTracksFragment fragment = new NewsTracksFragment();
        args.putInt("newsType", type);
        args.putString("title", fragmentTitle);
        fragment.setArguments(args);
        
        // These statics are overwritten by every createInstance call. refreshData and getTitle
        // read the arguments instead.
        newsType = type;
        title = fragmentTitle;

        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Uses its own timeline layout, but binding still expects the inner scroll view id in it
        // to be a ListView.
        View view = inflater.inflate(R.layout.fragment_list_tracks_view, container, false);
        
        ButterKnife.bind(this, view);

        return view;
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
            trackLoader = new NewsCommonByNidModleImpl();
            // Request type 6 selects the tracks, and onGetSuccess handles only that type.
            trackLoader.loadNewsCommonByNid(getArguments().getInt("newsType"), 6, this);
        }
    }

    private void showTracks()
    {
        // mListView is null after unbind, so a response that arrives after the view is gone is
        // dropped, as is an empty list.
        if (tracks != null && tracks.size() != 0 && mListView != null)
        {
            NewsTimelineAdapter adapter = new NewsTimelineAdapter(getActivity(), tracks);

            mListView.setAdapter(adapter);

            // A divider height of 0 removes the lines between timeline rows.
            mListView.setDividerHeight(0);

            mListView.setOnItemClickListener(new TracksItemClickListener(this));

            loaded = true;
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ButterKnife.unbind(this);
        loaded = false;
    }

    @Override
    public String getTitle()
    {
        return getArguments().getString("title");
    }

    @Override
    public void onGetError(int requestType)
    {
    }

    @Override
    public <T> void onGetSuccess(T data, int requestType)
    {
        LogUtil2.printLog(requestType + "");
        switch (requestType)
        {
            case 6:
                // The cast is unchecked, so data must be a list of NewsTracksBean.
                tracks = (List<NewsTracksBean>) data;
                showTracks();
                break;
            default:
                break;
        }
    }

    @Override
    public void clearData()
    {
        if (mListView != null)
        {
            // Scrolls back to the first row while keeping the adapter and its data.
            mListView.setSelection(0);
            mListView.invalidate();
        }
    }
}
