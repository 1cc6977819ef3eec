/*
 * Portrait pane that plays a NewsEntity's video with MainPlayer. newInstance stores the entity in
 * the arguments, and onCreateView locks the activity to portrait, starts an orientation listener
 * and reads the entity and views. Each onResume builds and starts a fresh player, onStop stops it
 * and onDestroy releases it. The listener uses a flag and a three-value state to decide when the
 * activity may rotate by sensor again.
 */
package com.telrazo.news.view.fragments;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telrazo.ijkplayer.MainPlayer;
import com.telrazo.news.R;
import com.telrazo.news.bean.NewsEntity;

public class PortraitPlayVideoFragment extends Fragment {
	private MainPlayer player;
	private NewsEntity newsEntity;
	private ImageView coverImage;
	private String playSource = "";
	RelativeLayout adBox;
	private ImageView closeButton;
	private OrientationListener orientationListener;
	private OrientationState orientationState;
	/**
	 * True until the first reading near 0, 90 or 270 degrees; after that, only the LANDIN return
	 * near 0 requests sensor rotation.
	 */
	private boolean autoRotateEnabled = true;

	public static PortraitPlayVideoFragment newInstance(NewsEntity newsEntity) {
		PortraitPlayVideoFragment ppvf = new PortraitPlayVideoFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("NewsEntity", newsEntity);
		ppvf.setArguments(bundle);
		return ppvf;
	}

	public void loadNewsEntity() {
		// Needs the arguments set by newInstance; onCreateView calls this, so newsEntity is set
		// before onResume uses it.
		newsEntity = (NewsEntity) getArguments().getSerializable("NewsEntity");
	}


	@Override
	public void onResume() {
		super.onResume();
		// Each resume makes a new player, so the one before is released first.
		if (player != null) {
			player.release();
		}
		player = new MainPlayer(getActivity(), getActivity().getApplication());
		player.setAdEnabled(true);
		player.setupVideo(newsEntity.getVideoUrl(), newsEntity.getNewsTitle(), true, false, playSource);
		bindPlayerListeners();
		player.play();
		coverImage.setVisibility(View.GONE);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Nullable
	@Override
	public View getView() {
		return super.getView();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cbn_portrait_play_video, container, false);
		// Portrait is locked at creation; the orientation listener can later switch the activity
		// to sensor rotation.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		orientationState = OrientationState.PORIN;
		orientationListener = new OrientationListener(getActivity());
		orientationListener.enable();
		loadNewsEntity();
		coverImage = (ImageView) view.findViewById(R.id.cbn_news_details_video_bg);
		adBox = (RelativeLayout) view.findViewById(R.id.app_video_box_ad);
		closeButton = (ImageView) view.findViewById(R.id.cbn_news_details_close_video);

		return view;
	}

	private void bindPlayerListeners() {
		// Rebound after each new player in onResume, so the listeners belong to the current
		// instance.
		player.setNoAdListener(new PortraitNoAdListener(this));
		player.setScreenChangeListener(new PortraitScreenChangeListener(this));
		closeButton.setOnClickListener(new PortraitClickListener(this));
	}

	final void removeSelf() {
		try {
			FragmentManager fm = getActivity().getSupportFragmentManager();
			// Looks itself up by the tag PortraitPlayVideoFragment, so only an instance added
			// under that tag is removed; failures are printed.
			Fragment ppvf = fm.findFragmentByTag("PortraitPlayVideoFragment");
			FragmentTransaction ft = fm.beginTransaction();
			ft.remove(ppvf);
			ft.commit();
		}catch (Exception e){
		    e.printStackTrace();
        }
	}


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			// A null player ends in the catch.
			player.stop();
		}catch (Exception e){
		    e.printStackTrace();
        }
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			player.release();
		}catch (Exception e){
		    e.printStackTrace();
        }
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops orientation readings with the view, matching the enable call in onCreateView.
		if (orientationListener != null) {
			orientationListener.disable();
		}
	}

	public enum OrientationState{
		LANDIN, PORIN, TURNPOR
	}

	private class OrientationListener extends OrientationEventListener {

		public OrientationListener(Context context) {
			super(context);
		}

		@Override
		public void onOrientationChanged(int orientation) {
			if (orientation == ORIENTATION_UNKNOWN) {
				return;
			}

			// Within 10 degrees of 0, the first qualifying reading allows sensor rotation once,
			// and a return from LANDIN allows it again and records TURNPOR. Example: a first
			// reading of 90 sets LANDIN and clears the flag, and a later reading of 5 then
			// requests sensor rotation and moves to TURNPOR.
			if (orientation < 10 || orientation > 350) {
				if (autoRotateEnabled) {
					getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
					autoRotateEnabled = false;
				}
				if (orientationState == OrientationState.LANDIN) {
					getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
					orientationState = OrientationState.TURNPOR;
				}
			} else if (orientation < 100 && orientation > 80) {
				// Near 90, and likewise near 270, only a reading taken while the flag is still set
				// records LANDIN; once the flag is cleared, these bands change nothing.
				if (autoRotateEnabled) {
					orientationState = OrientationState.LANDIN;
					autoRotateEnabled = false;
				}
			} else if (orientation < 190 && orientation > 170) {
				// upside-down portrait: nothing changes
			} else if (orientation < 280 && orientation > 260) {
				if (autoRotateEnabled) {
					orientationState = OrientationState.LANDIN;
					autoRotateEnabled = false;
				}
			}

		}
	}
}
