/*
 * Shows the lemma list for one item in a ListView. newInstance stores the id and name in the
 * arguments and in static fields. refreshData requests the data with flag 5 using argChannelId(),
 * and onGetSuccess stores the result and hands it to showLemmas, which sets the adapter and item
 * listener. The loaded flag stops further requests once a non-empty list is shown, and
 * onDestroyView resets it so a rebuilt view loads again.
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
import com.telrazo.news.bean.NewsLemmas;
import com.telrazo.news.modle.GetNewsCommonByNidModle;
import com.telrazo.news.modle.modleimpl.NewsCommonByNidModleImpl;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.view.adpter.NewsLemmasAdapter;
import com.telrazo.news.view.fragments.BaseFragment;

import java.util.List;

//词条fragment
public class NewsLemmasFragment extends BaseFragment implements GetNewsCommonByNidModle.OnGetNewsCommonByNidListener {

	@Bind(R.id.id_stickynavlayout_innerscrollview)
	ListView mListView;

	private NewsCommonByNidModleImpl commonModel;
	private List<NewsLemmas> lemmas;
	/**
	 * Static fields: hold the values from the most recent newInstance call. Each instance reads its
	 * own values from its arguments first.
	 */
	private static final String ARG_CHANNEL_ID = "channelId";
	private static final String ARG_CHANNEL_NAME = "channelName";
	private static int channelId;
	private static String channelName;
	/**
	 * Set only after a non-empty list reaches the adapter. Empty results or a detached fragment
	 * leave it false, so the next refreshData asks again.
	 */
	private boolean loaded = false;

	public static NewsLemmasFragment newInstance(
			int channelId, String channelName) {
		Bundle args = new Bundle();
		NewsLemmasFragment fragment = new NewsLemmasFragment();
		fragment.setArguments(args);
		NewsLemmasFragment.channelId = channelId;
		NewsLemmasFragment.channelName = channelName;
		args.putInt(ARG_CHANNEL_ID, channelId);
		args.putString(ARG_CHANNEL_NAME, channelName);
		return fragment;
	}

	private int argChannelId() {
		Bundle args = getArguments();
		// The argument wins; the static value is used only when the bundle is missing or lacks the
		// key.
		return args != null && args.containsKey(ARG_CHANNEL_ID) ? args.getInt(ARG_CHANNEL_ID) : channelId;
	}

	private String argChannelName() {
		Bundle args = getArguments();
		return args != null && args.containsKey(ARG_CHANNEL_NAME) ? args.getString(ARG_CHANNEL_NAME) : channelName;
	}

	public NewsLemmasFragment() {
		// Required empty public constructor
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_list_view,
				container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void refreshData() {
		// Each call made while not loaded builds a new model and sends a new request, including
		// calls made before an earlier result has arrived.
		if(!loaded){
			commonModel = new NewsCommonByNidModleImpl();
			commonModel.loadNewsCommonByNid(argChannelId(), 5, this);
		}
	}
	
	private void showLemmas(){
		try{
			if(getActivity()!=null&&lemmas!=null && lemmas.size()!=0){
				NewsLemmasAdapter adapter=new NewsLemmasAdapter(getActivity(),lemmas);
				mListView.setAdapter(adapter);
				mListView.setOnItemClickListener(new LemmasItemClickListener(this));
			    loaded=true;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding nulls mListView, and clearing loaded lets the next view load its list again.
		ButterKnife.unbind(this);
		loaded = false;
	}

	@Override
	public String getTitle() {
		return argChannelName();
	}

	@Override
	public void onGetError(int flag) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void onGetSuccess(T object, int falg) {
		LogUtil2.log(""+falg);
		// Only flag 5, the one refreshData requests, is handled; other flags are logged and
		// ignored.
		switch (falg) {

		case 5: // 词条信息
			this.lemmas=(List<NewsLemmas>) object;
			showLemmas();
			break;
		default:
			break;
		}
	}

	@Override
	public void clearData() {
		// mListView is null before binding and after onDestroyView, so this does nothing then.
		if(mListView!=null){
			mListView.setSelection(0);
			mListView.invalidate();
		}
	}
}
