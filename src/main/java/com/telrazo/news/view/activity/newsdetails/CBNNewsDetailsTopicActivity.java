/*
 * Shows a topic page in three steps of loading. First the topic news is loaded by id under index
 * 8, and its title, notes and thumbnail are bound. Then its column list is requested under index
 * 9. Finally, news for each column is fetched separately. Column responses are collected into
 * columnNews and counted in loadedCount; when the count reaches the number of columns, the list
 * adapter is built. The share button opens a ShareDialog once the news has loaded.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.common.ui.ListViewForScrollView;
import com.talrezo.sdk.dplus.DplusScene;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.bean.News;
import com.telrazo.news.bean.NewsColumnBean;
import com.telrazo.news.bean.NewsEntity;
import com.telrazo.news.modle.GetNewsCommonByNidModle;
import com.telrazo.news.modle.modleimpl.NewsCommonByNidModleImpl;
import com.telrazo.news.utils.ImageUrlBuilder;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.utils.StatsPageTracker;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.adpter.NewsTopicAdapter;
import com.telrazo.news.view.popup.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CBNNewsDetailsTopicActivity extends BaseActivity implements GetNewsCommonByNidModle.OnGetNewsCommonByNidListener,GetNewsCommonByNidModle.OnGetNewsInColumnsListener{

	    private ShareDialog shareDialog;
	    private NewsEntity news;
		private TextView titleView;
		private TextView notesView;
		private ImageView thumbView;
		private ListViewForScrollView listView;
		private NewsCommonByNidModleImpl newsModel;
		private int nid;
		private List<NewsColumnBean> columns;
		/**
		 * Maps a column id to the news returned for it; columns whose fetch failed have no entry.
		 */
		private Map<Integer, List<News>> columnNews;
		/**
		 * Counts column responses, successes and errors alike; the adapter is built when it equals
		 * columns.size().
		 */
		private int loadedCount = 0;

	    @Override
	    protected void initData() {
	          setContentView(R.layout.cbn_news_details_topic_activity);
	          initTitleBar();
	    
	          titleView=(TextView) findViewById(R.id.cbn_news_details_topic_NewsTitle);
	          notesView=(TextView) findViewById(R.id.cbn_news_details_topic_NewsNotes);
	          thumbView=(ImageView) findViewById(R.id.cbn_news_details_topic_NewsThumbs);
	          listView=(ListViewForScrollView) findViewById(R.id.cbn_news_details_topic_NewsList);
	          newsModel=new NewsCommonByNidModleImpl();
	          rightImageBtn.setImageResource(R.drawable.cbn_news_details_fengxiang);
	          rightImageBtn.setOnClickListener(this);
	          // Stays visible until loadColumns has sent the per-column requests.
	          showDetailLoading();
	    }

	    @Override
	    protected void initViews() {
	         nid=getIntent().getIntExtra("nid",0);
	         // A missing "nid" extra requests id 0.
	         newsModel.loadNewsCommonByNid(nid, 8, this);
	    }
	    
	     private void bindNewsDetails(){
	    	 // Fresh collections on each bind, so a repeated load does not mix in earlier columns.
	    	 columns = new ArrayList<NewsColumnBean>();
	    	 columnNews = new HashMap<Integer, List<News>>();
	    	 titleView.setText(news.getNewsTitle());
	    	 notesView.setText(news.getNewsNotes());
	    	 if(!StringUtils2.isEmpty(news.getNewsThumbs())){
					if (!news.getNewsThumbs().startsWith("http")) {
						Picasso.with(this)
								.load(ImageUrlBuilder.newsImageUrl(news.getNewsThumbs(), 2))
								.placeholder(R.drawable.cbn_default_dazuo_huodong_tuijian)
								.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
								.config(Bitmap.Config.RGB_565)
								.error(R.drawable.cbn_default_dazuo_huodong_tuijian).into(thumbView);
					} else {
						Picasso.with(this).load(news.getNewsThumbs())
								.placeholder(R.drawable.cbn_default_dazuo_huodong_tuijian)
								.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
								.config(Bitmap.Config.RGB_565)
								.error(R.drawable.cbn_default_dazuo_huodong_tuijian).into(thumbView);
					}
				}
	    	 // Reset before the column request so the count starts from zero for this column list.
	    	 loadedCount = 0;
	    	 newsModel.loadNewsCommonByNid(nid, 9, this);
	     }
	     
	     private void setupAdapter(){
	    	 NewsTopicAdapter adapter = new NewsTopicAdapter(this, columns, columnNews);
	    	 listView.setAdapter(adapter);
	     }
	     
	     private void loadColumns(){
	    	 // One request per column; each answer comes back through onSuccess or onError with
	    	 // its column id. With an empty list no request is sent and the adapter is never
	    	 // built.
	    	 for(int i = 0; i < columns.size(); i++){
	    		 newsModel.fetchNewsInColumns(columns.get(i).getColumnID(), 10, this);
	    	 }
	    	 // Stops the indicator once the requests are sent, not when they answer.
	    	 stopDetailLoading();
	     }

		@Override
	    protected void onLeftClick() {
	    }

	    @Override
	    protected void onViewClick(View v) {
	        switch (v.getId()){
	            case R.id.imgbtn_right:
	                   if (news != null) {
	                        // Only after the topic news has loaded; before that, tapping share
	                        // does nothing.
	                        shareDialog = new ShareDialog(this, v, news);
	                    }
	                    break;
	                default:
	                    break;
	            
	        }

	    }
	    
	    
	    @Override
	    protected void onPause() {
	        super.onPause();
	        try {
	            // Ends page statistics using the shared page id and parameters held in
	            // StatsPageTracker.
	            DplusScene.onPageEnd(StatsPageTracker.currentPageId,StatsPageTracker.pageParams);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	    
	    @Override
	    public <T> void onGetSuccess(T data, int index) {
	        LogUtil2.log(index + "");
	        switch (index) {
	            case 8:
	            	// Uses the first entity only. An empty list throws here, since this method has
	            	// no catch.
	            	news = ((List<NewsEntity>)data).get(0);
	                if (news != null) {
	                    bindNewsDetails();
	                }
	                break;
	            case 9:
	            	columns.clear();
	            	// The returned list replaces the one created in bindNewsDetails, and its size
	            	// becomes the target for loadedCount.
	            	columns = (List<NewsColumnBean>)data;
	            	loadColumns();
	            	break;
	            default:
	                break;
	        }
	    }

	    
	    @Override
	    public void onGetError(int index) {
	    	
	    }
	    
		@Override
		public <T> void onSuccess(T data, int columnID) {
			// For example, with 3 columns, two successes and one error raise loadedCount to 3 on
			// the last callback, and the adapter is built from two map entries.
			columnNews.put(columnID, (List<News>)data);
			loadedCount ++;
			if(loadedCount == columns.size()){
				setupAdapter();
			}
		}
		
		@Override
		public void onError(int columnID) {
			// A failed column still counts, so one error does not stop the adapter from being
			// built.
			loadedCount ++;
			if(loadedCount == columns.size()){
				setupAdapter();
			}
		}
}
