/*
 * Shows the live-scene timeline of one news item with paging by pull-to-refresh, plus buttons to
 * collect and share the item. onCreate builds the scenes model and onCreateView requests page 1 of
 * 25 as typeA. Pull-down repeats that request and pull-up requests the next page as typeB. The
 * model answers through onSuccess or onError with the same type: typeA replaces scenes, typeB
 * appends to it, and refreshAdapter rebuilds the per-row date flags. Collection state is read from
 * the local store in onResume and toggled in onClick.
 */
package com.telrazo.news.view.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.base.common.ui.pullrefreshview.PullToRefreshBase;
import com.base.common.ui.pullrefreshview.PullToRefreshListView;
import com.telrazo.greendao.NewsCollects;
import com.telrazo.news.R;
import com.telrazo.news.bean.NewsEntity;
import com.telrazo.news.bean.NewsScenes;
import com.telrazo.news.collect.DaoProvider;
import com.telrazo.news.modle.GetNewsScenesModel;
import com.telrazo.news.modle.modleimpl.LiveTextModleImpl;
import com.telrazo.news.modle.modleimpl.NewsScenesModelImpl;
import com.telrazo.news.utils.DateUtil;
import com.telrazo.news.utils.DateUtil2;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.adpter.NewsLinkedLiveTimelineNewAdapter;
import com.telrazo.news.view.popup.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class LinkedTextListFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, GetNewsScenesModel.GetNewsScenesInfoListener, NewsLinkedLiveTimelineNewAdapter.ShareOnClickListener {
    private static String title = "现场直击";
    private PullToRefreshListView listView;
    private NewsLinkedLiveTimelineNewAdapter adapter;
    private NewsScenesModelImpl scenesModel;
    private ImageView collectionButton;
    private ImageView shareButton;
    /**
     * Kept parallel to showDate: after computeDateHeaders the two lists have the same length, and
     * the adapter receives both.
     */
    private List<NewsScenes> scenes = new ArrayList<NewsScenes>();
    private List<Boolean> showDate = new ArrayList<Boolean>();
    private int pageIndex = 1;
    private NewsEntity newsEntity;
    private List<NewsCollects> collects = new ArrayList<>();
    /**
     * Set from the local store in onResume and flipped in onClick only after the store call
     * succeeds.
     */
    private boolean collected = false;

    public static LinkedTextListFragment newInstance(NewsEntity entity) {
        LinkedTextListFragment f = new LinkedTextListFragment();
        Bundle b = new Bundle();
        b.putSerializable("NewsEntity", entity);
        f.setArguments(b);
        return f;
    }

    public NewsEntity getNewsEntity() {
        newsEntity = (NewsEntity) getArguments().getSerializable("NewsEntity");
        return newsEntity;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void clearData() {
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scenesModel = new NewsScenesModelImpl();
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cbn_live_linked_list_fragment, container, false);
        listView = (PullToRefreshListView) v.findViewById(R.id.listview_live);
        collectionButton = (ImageView) v.findViewById(R.id.cbn_news_details_linked_collection);
        shareButton = (ImageView) v.findViewById(R.id.cbn_news_details_linked_share);
        collectionButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        listView.setPullLoadEnabled(true);
        listView.setScrollLoadEnabled(true);
        listView.setDividerDrawable(null);
        adapter = new NewsLinkedLiveTimelineNewAdapter(getActivity(), scenes, showDate,this);
        ((ListView) listView.getRefreshableView()).setAdapter(adapter);
        listView.setOnRefreshListener(this);
        ((ListView) listView.getRefreshableView()).setEmptyView(v.findViewById(R.id.cbn_news_details_linked_no_start));
        ((ListView) listView.getRefreshableView()).setOnItemClickListener(this);
        // getNewsEntity also fills the newsEntity field, which onClick reads for share and
        // collect, so this call must run before any button can be pressed.
        scenesModel.loadNewsScenes(getNewsEntity().getNewsID(), getNewsEntity().getLiveState(),25, pageIndex, LiveTextModleImpl.typeA, this);
        updateRefreshTime();
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    private void updateRefreshTime() {
        try {
            String label = DateUtil.getCurrentTime();
            listView.setLastUpdatedLabel(label);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Marks each row that starts a new day, taking the first 10 characters of createDate as the
     * day. For example, rows dated day A, day A, day B give true, false, true. A row with an empty
     * date gets false and leaves subTime alone. A date shorter than 10 characters throws in
     * subSequence and gets true.
     */
    private void computeDateHeaders(List<NewsScenes> list) {
        String subTime = "";
        showDate.clear();
        for (int i = 0; i < list.size(); i++) {
            NewsScenes item = list.get(i);
            try {
                if (!StringUtils2.isEmpty(item.getCreateDate()) && !StringUtils2.isEqual(subTime, item.getCreateDate().subSequence(0, 10).toString())) {
                    subTime = item.getCreateDate().subSequence(0, 10).toString();
                    showDate.add(new Boolean(true));
                } else {
                    showDate.add(new Boolean(false));
                }
            } catch (Exception ex) {
                showDate.add(new Boolean(true));
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only ever sets collected to true; clearing it is left to onClick.
        collects = DaoProvider.getNewsCollectsStore().loadAll();
        for (int i = 0; i < collects.size(); i++) {
            if (collects.get(i).getNewsID() == ((NewsEntity) getArguments().getSerializable("NewsEntity")).getNewsID()) {
                collectionButton.setImageResource(R.drawable.cbn_live_linked_collection_done);
                collected = true;
                break;
            }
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
        super.onDestroy();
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
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageIndex = 1;
        scenesModel.loadNewsScenes(getNewsEntity().getNewsID(), getNewsEntity().getLiveState(),25, pageIndex, LiveTextModleImpl.typeA, this);
        updateRefreshTime();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is raised before it is requested. If the request fails, onError lowers it
        // again, so the next pull asks for the same page. For example, a failed page 3 leaves
        // pageIndex at 2.
        pageIndex++;
        scenesModel.loadNewsScenes(getNewsEntity().getNewsID(), getNewsEntity().getLiveState(),25, pageIndex, LiveTextModleImpl.typeB, this);
        updateRefreshTime();
        // The pull-up indicator is closed as soon as the request is sent, and onSuccess closes it
        // again when the page arrives.
        listView.onPullUpRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    private void refreshAdapter() {
        try {
            // The flags are recomputed over the whole list each time. An appended page's first row
            // is therefore compared with the last dated row of the earlier pages.
            computeDateHeaders(scenes);
            if (adapter == null) {
                adapter = new NewsLinkedLiveTimelineNewAdapter(getActivity(), scenes, showDate, this);
                ((ListView) listView.getRefreshableView()).setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onShareClick(int position, View view) {

    }

    @Override
    public void onSuccess(List<NewsScenes> list, int type) {
        // A null or empty page leaves scenes and pageIndex as they are. Only the pull-down
        // indicator is closed.
        if (list == null || list.size() == 0) {
            if (type == LiveTextModleImpl.typeA) {
                try {
                    listView.onPullDownRefreshComplete();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return;
        }
        if (type == LiveTextModleImpl.typeA) {
            // typeA replaces the list in place rather than swapping objects.
            scenes.clear();
            for (int i = 0; i < list.size(); i++) {
                scenes.add(list.get(i));
            }
            try {
                listView.onPullDownRefreshComplete();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // A later pull-up then starts from page 2.
            pageIndex = 1;
            refreshAdapter();
        }
        if (type == LiveTextModleImpl.typeB) {
            // Pages are appended with no check for rows already present.
            for (int i = 0; i < list.size(); i++) {
                scenes.add(list.get(i));
            }
            try {
                listView.onPullUpRefreshComplete();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        refreshAdapter();

    }

    @Override
    public void onError(int type) {
        // The floor of 1 keeps a failed pull-up from dropping below the first page.
        if (type == LiveTextModleImpl.typeB) {
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
        if (type == LiveTextModleImpl.typeA) {
            try {
                listView.onPullDownRefreshComplete();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cbn_news_details_linked_share:
                try {
                    new ShareDialog(getActivity(), view, newsEntity);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.cbn_news_details_linked_collection:
                if(collected) {
                    //取消收藏
                    try {
                        // The store is keyed by news ID, the same ID the insert below uses. The
                        // icon, toast and flag change only if the delete does not throw.
                        DaoProvider.getNewsCollectsStore().deleteById(newsEntity.getNewsID());
                        collectionButton.setImageResource(R.drawable.cbn_live_linked_collection);
                        Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
                        collected = false;
                    } catch (Exception ex) {
                        Toast.makeText(getActivity(), "取消收藏失败", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    try {
                        // The record holds the news ID, title and type, plus the current time as
                        // an ISO string from DateUtil2. If the insert throws, only the failure
                        // toast is shown and collected stays false.
                        NewsCollects newsCollects = new NewsCollects(newsEntity.getNewsID(), newsEntity.getNewsTitle(), newsEntity.getNewsType(), DateUtil2.nowIsoString());
                        DaoProvider.getNewsCollectsStore().insert(newsCollects);
                        collectionButton.setImageResource(R.drawable.cbn_live_linked_collection_done);
                        collected = true;
                        Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        Toast.makeText(getActivity(), "收藏失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

}
