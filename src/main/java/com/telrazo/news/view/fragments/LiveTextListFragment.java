/*
 * Live text timeline tab. onCreate shows page 1 from a local cache, and then LiveTextModleImpl
 * fetches it again, answering through onSuccess3 or onError4: typeA replaces the list with a fresh
 * page 1, and typeB appends the next page. Each fresh page also asks every configured channel for
 * one feed ad, and insertAds places the ads only after all channels have answered. refreshAdapter
 * then rebuilds the date-header flags, which the adapter reads alongside lives.
 */
package com.telrazo.news.view.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alimama.config.MMUAdInfo;
import com.alimama.mobile.sdk.MMUSDK;
import com.alimama.mobile.sdk.config.MMUFeedProperties;
import com.alimama.mobile.sdk.config.MMUSDKFactory;
import com.alimama.mobile.sdk.config.MmuProperties;
import com.base.common.ui.pullrefreshview.PullToRefreshBase;
import com.base.common.ui.pullrefreshview.PullToRefreshListView;
import com.telrazo.news.R;
import com.telrazo.news.bean.Live;
import com.telrazo.news.bean.NewsEntity;
import com.telrazo.news.constants.AdManager;
import com.telrazo.news.modle.GetLiveTextModle;
import com.telrazo.news.modle.modleimpl.LiveTextModleImpl;
import com.telrazo.news.utils.CacheManager;
import com.telrazo.news.utils.DateUtil;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.activity.newsdetails.CBNLiveTextDetailNewActivity;
import com.telrazo.news.view.adpter.NewsTextLiveTimelineNewAdapter;
import com.telrazo.news.view.popup.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveTextListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener, GetLiveTextModle.OnLiveListener, NewsTextLiveTimelineNewAdapter.ShareOnClickListener {


	private MmuProperties mmuProperties;
	private List<Live> lives = new ArrayList<Live>();
	/**
	 * One flag per entry of lives at the same index; true marks the first entry of a new day.
	 */
	private List<Boolean> dateHeaderFlags = new ArrayList<Boolean>();
	PullToRefreshListView listView;
	private NewsTextLiveTimelineNewAdapter adapter;
	private LiveTextModleImpl liveTextModel;
	private int page = 1;
	private int category = 0;
	private List<String> channelIds;
	/**
	 * Looked up by an entry's getVotes() value when an ad entry is tapped.
	 */
	HashMap<String, MMUAdInfo> adInfoMap;
	HashMap<String, Live> liveMap;
	private MMUSDK mmuSdk = MMUSDKFactory.getMMUSDK();
	/**
	 * Ad answers counted by insertAds since the last fresh page.
	 */
	private int adLoadCount = 0;
	/**
	 * Channels that returned no ad; each one moves the following ad positions one step earlier.
	 */
	private int skippedAds = 0;
	private static String pageTag = "";


	@Override
	public String getTitle() {
		return pageTag;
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
		// Channel ids for a fixed ad slot; their count is how many answers insertAds waits for.
		channelIds = AdManager.getAdIdsBySlot(20170316);
		adLoadCount = 0;
		skippedAds = 0;
		adInfoMap = new HashMap<String, MMUAdInfo>();
		liveMap = new HashMap<String, Live>();
		liveTextModel = new LiveTextModleImpl();
		// Runs before onCreateView, so a cached list is already in lives when the adapter is built
		// over it.
		loadCachedLives();

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cbn_live7_24_fragment, container,
				false);

		listView = (PullToRefreshListView) view.findViewById(R.id.listview_live);
		listView.setPullLoadEnabled(true);
		listView.setScrollLoadEnabled(true);
		listView.setDividerDrawable(null);
		adapter = new NewsTextLiveTimelineNewAdapter(getActivity(), lives, dateHeaderFlags, this);
		((ListView) listView.getRefreshableView()).setAdapter(adapter);
		listView.setOnRefreshListener(this);

		((ListView) listView.getRefreshableView()).setOnItemClickListener(this);

		liveTextModel.loadLiveText(category, 25, page, LiveTextModleImpl.typeA, this);
		setRefreshTime();
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@SuppressLint("UseValueOf")
	private void loadCachedLives() {
		try {
			// Key is the URL with category, page size, page and typeA appended as text; with
			// category 0 and page 1, that is the URL followed by 0, 25, 1 and typeA.
			String cachedString = CacheManager.getInstance().getString(
					"https://appcdn.news.example/handler/app/GetLivesByPaging.ashx" + category + 25 + page + LiveTextModleImpl.typeA);
            if (!StringUtils2.isEmpty(cachedString)) {
                List<Live> l = liveTextModel.parseLives(cachedString);
                if (l.size() > 0) {
                    lives = l;
                    markDateHeaders(lives);
                }
            }
        }catch (Exception e){
		    e.printStackTrace();
        }
	}

	private void setRefreshTime() {
		try {
			String time = DateUtil.getCurrentTime();
			listView.setLastUpdatedLabel(time);
		}catch (Exception e){
		    e.printStackTrace();
        }
	}

	// Flags the first entry of each day so the adapter can show a date header.
	private void markDateHeaders(List<Live> lives) {
		String c = "";
		dateHeaderFlags.clear();
		for (int i = 0; i < lives.size(); i ++) {
			Live live = lives.get(i);
			try {
				if (!StringUtils2.isEmpty(live.getCreateDate())){
					// Only the first ten characters are compared, so date prefixes A, A, B give
					// true, false, true; an undated entry gets false and leaves c unchanged, and a
					// date too short to cut ends in the catch and gets true.
					if (StringUtils2.isEquals(c, live.getCreateDate().subSequence(0, 10).toString())) {
						dateHeaderFlags.add(new Boolean(false));
					} else {
						c = live.getCreateDate().subSequence(0, 10).toString();
						dateHeaderFlags.add(new Boolean(true));
					}
				}else {
					dateHeaderFlags.add(new Boolean(false));
				}
			} catch (Exception e) {
				dateHeaderFlags.add(new Boolean(true));
				e.printStackTrace();
			}
		}
	}


	@Override
	public void onResume() {

		super.onResume();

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
		page = 1;
		liveTextModel.loadLiveText(category, 25, page, LiveTextModleImpl.typeA, this);

		setRefreshTime();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// page is raised before the typeB request, and onError4 steps it back if that page fails.
		page ++;
		liveTextModel.loadLiveText(category, 25, page, LiveTextModleImpl.typeB, this);
		setRefreshTime();
		// The pull-up indicator closes at once instead of waiting for the answer.
		listView.onPullUpRefreshComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// An entry whose content equals the ad_tags string counts as an ad: the tap goes to the
		// MMUAdInfo stored under its getVotes() value, and a missing one ends in the catch.
		if (StringUtils2.isEquals(getActivity().getResources().getString(R.string.ad_tags), lives.get(position).getLiveContent())) {
			try {
				adInfoMap.get(lives.get(position).getVotes()).onClickAd();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				Intent i = new Intent();
				i.setClass(getActivity(), CBNLiveTextDetailNewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("live_id",lives.get(position).getLiveID());

				i.putExtras(bundle);
				startActivity(i);
			}catch (Exception e){
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onSuccess3(List<Live> lives, int type) {
		// A null or empty answer is handled as a failure of the same type.
		if (lives == null || lives.size() == 0) {
			onError4(type);
			return;
		}

		if (type == LiveTextModleImpl.typeA) {
			// Cleared and refilled rather than reassigned, so lives stays the list object the
			// adapter was given.
			this.lives.clear();
			for (int i = 0; i < lives.size(); i ++) {
				this.lives.add(lives.get(i));
			}
			try {
				listView.onPullDownRefreshComplete();
			}catch (Exception e){
				e.printStackTrace();
			}
			
			// A fresh page restarts paging and all ad bookkeeping before every channel is asked
			// again.
			page = 1;
			adLoadCount = 0;
			skippedAds = 0;
			adInfoMap = new HashMap<String, MMUAdInfo>();
			liveMap = new HashMap<String, Live>();
			for (int i = 0; i < channelIds.size(); i ++) {
				loadAd(getActivity(), channelIds.get(i));
			}

			refreshAdapter();
		}
		// typeB entries are appended after the current ones, including ads already placed.
		if (type == LiveTextModleImpl.typeB) {
			for (int i = 0; i < lives.size(); i ++) {
				this.lives.add(lives.get(i));
			}
			try {
				listView.onPullUpRefreshComplete();
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		refreshAdapter();
	}

	public void loadAd(Activity activity, String channelId) {
		try {
			mmuProperties = new MMUFeedProperties(activity, channelId);
			mmuProperties.setAcct(MmuProperties.ACCT.DATA);
			((MMUFeedProperties) mmuProperties).setMMUFeedListener(new LiveAdFeedListener(this));
			mmuSdk.attach(mmuProperties);
		}catch (Exception e){
		    e.printStackTrace();
        }
	}
	
	// Once every ad slot has answered, inserts the loaded ads at their configured positions.
	final synchronized void insertAds() {
		// Each call counts one answer; synchronized keeps the count and inserts consistent if
		// answers arrive on several threads.
		adLoadCount ++;
		// Inserts only on the call whose count reaches the number of channels, and only if at
		// least one ad arrived.
		if (liveMap != null && liveMap.size() != 0 && adLoadCount == channelIds.size()) {
			for (int i = 0; i < channelIds.size(); i ++) {
				Live liveAd = liveMap.get(channelIds.get(i));
				if (liveAd != null) {
					LogUtil2.log(liveAd.toString());
					// Target index is the channel's level minus skippedAds. Example: with levels 5
					// and 10 and no ad for the first channel, skippedAds becomes 1, so the second
					// ad goes to index 9 if lives has at least 9 entries, and otherwise to the
					// end.
					if (lives.size() >= AdManager.getAdLevelById(channelIds.get(i)) - skippedAds) {
						lives.add(AdManager.getAdLevelById(channelIds.get(i)) - skippedAds, liveAd);
						dateHeaderFlags.add(AdManager.getAdLevelById(channelIds.get(i)) - skippedAds, false);
					} else {
						lives.add(liveAd);
						dateHeaderFlags.add(false);
					}
				} else {
					skippedAds ++;
				}
			}
			
			refreshAdapter();
		}
	}

	private void refreshAdapter() {
		try {
			// Flags are rebuilt from lives first, so both lists have the same length before the
			// redraw.
			markDateHeaders(lives);

			if (adapter == null) {
				adapter = new NewsTextLiveTimelineNewAdapter(getActivity(), lives, dateHeaderFlags, this);
				((ListView) listView.getRefreshableView()).setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		}catch (Exception e){
		    e.printStackTrace();
        }
	}

	@Override
	public void onError4(int type) {
		finishRefresh();
		// Only an append failure changes paging: page steps back by one but not below 1, so a
		// failed page 3 leaves 2 for the next pull-up.
		if (type == LiveTextModleImpl.typeB) {
			if (page > 1)
				page --;
		}
	}

	private void finishRefresh() {
		listView.onPullDownRefreshComplete();
		listView.onPullUpRefreshComplete();
	}
	@Override
	public void onShareClick(int position, View view) {
		try {
			NewsEntity shareEntity = new NewsEntity();
			shareEntity.setNewsTitle(getActivity().getResources().getString(R.string.live_text_detail_share_title));
			// The notes combine the entry's title and content only when a title exists.
			shareEntity.setNewsNotes(StringUtils2.isEmpty(lives.get(position).getLiveTitle()) ? "" : "" + lives.get(position).getLiveTitle() + "" + lives.get(position).getLiveContent());
			shareEntity.setShareUrl(lives.get(position).getShareUrl());
			new ShareDialog(getActivity(), view, shareEntity);
		}catch (Exception e){
		    e.printStackTrace();
        }
	}
}
