/*
 * Tab fragment that lists news related to an article. createInstance stores the type and title in
 * the argument bundle. refreshData asks NewsCommonByNidModleImpl for request type 2, with this
 * fragment as the listener. onGetSuccess stores the returned list and fills the ListView through a
 * NewsRelatesAdapter. The loaded flag stops repeat requests once a list is shown, and
 * onDestroyView resets it so a recreated view loads again.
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
import com.telrazo.news.bean.News;
import com.telrazo.news.modle.GetNewsCommonByNidModle;
import com.telrazo.news.modle.modleimpl.NewsCommonByNidModleImpl;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.view.adpter.NewsRelatesAdapter;
import com.telrazo.news.view.fragments.BaseFragment;

import java.util.List;

public class NewsRelatesFragment extends BaseFragment implements GetNewsCommonByNidModle.OnGetNewsCommonByNidListener
{
    @Bind(R.id.id_stickynavlayout_innerscrollview) ListView mListView;

    private View rootView;

    /**
     * Set only after a non-empty list is on screen, so an empty or failed result lets refreshData
     * request again.
     */
    private boolean loaded = false;

    private int newsType;

    private NewsCommonByNidModleImpl newsLoader;

    private String title;

    List<News> newsList;

    public static NewsRelatesFragment createInstance(int type, String fragmentTitle)
    {
        Bundle args = new Bundle();
        args.putInt("newsType", type);
        args.putString("title", fragmentTitle);
        NewsRelatesFragment fragment = new NewsRelatesFragment();
        fragment.setArguments(args);
        
        // newsType and title are kept per instance and in the argument bundle.
        fragment.newsType = type;
        fragment.title = fragmentTitle;

        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // rootView is kept so that showNewsList can still find the list view if mListView is null.
        rootView = inflater.inflate(R.layout.fragment_list_view, container, false);
        
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void refreshData()
    {
        // The type is read from the arguments because the system restores the bundle when it
        // recreates the fragment, while plain fields are not restored.
        if (!loaded)
        {
            newsLoader = new NewsCommonByNidModleImpl();
            newsLoader.loadNewsCommonByNid(getArguments().getInt("newsType"), 2, this);
        }
    }

    private void showNewsList()
    {
        try {
            // A null rootView means the view was destroyed before the response arrived, so nothing
            // is shown.
            if (newsList != null && newsList.size() != 0 && rootView != null) {
                NewsRelatesAdapter adapter = new NewsRelatesAdapter(getActivity(), newsList);

                if (mListView == null) {
                    mListView = (ListView) rootView.findViewById(R.id.id_stickynavlayout_innerscrollview);
                }

                mListView.setAdapter(adapter);

                // 需要一个内部点击事件
                mListView.setOnItemClickListener(new RelatesItemClickListener(this));
                loaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Clearing rootView and loaded makes a late response skip the UI and makes the next
        // refreshData load again.
        rootView = null;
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
        // A response that arrives after the fragment is detached from its activity is ignored.
        if (getActivity() != null) {
            LogUtil2.printLog(requestType + "");
            switch (requestType) {
                // Type 2 matches the request made in refreshData; any other type is ignored.
                case 2:
                    newsList = (List<News>) data;
                    showNewsList();
                    break;
                default:
                    break;
            }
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
