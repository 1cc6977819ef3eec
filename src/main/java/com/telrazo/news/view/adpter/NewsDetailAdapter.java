/*
 * Supplies exactly one row, the body of a single news item, built by getView: a WebView showing
 * the news HTML, plus the author name and up to three keywords. The WebView runs JavaScript,
 * allows zoom and blocks network images. The body is loaded together with a style block that also
 * hides images. Every call inflates a new view and ignores convertView.
 */
package com.telrazo.news.view.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.bean.NewsEntity;
import com.telrazo.news.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;

    private NewsEntity newsEntity;

    public NewsDetailAdapter(NewsEntity newsEntity, Context context) {

        this.context = context;

        this.newsEntity = newsEntity;
        // Obtained once here from the system service, unlike the list adapters above, which create
        // theirs per new row.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return newsEntity;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView = inflater.inflate(
                R.layout.cbn_news_details_news_body, null);
        WebView webView = (WebView) contentView
                .findViewById(R.id.cbn_news_details_NewsBody);
        TextView createrNameView = (TextView) contentView
        		.findViewById(R.id.cbn_news_details_CreaterName);
        List<TextView> keywords = new ArrayList<TextView>();
        TextView keywords1 = (TextView) contentView
		.findViewById(R.id.cbn_news_details_Keywords_01);
        TextView keywords2 = (TextView) contentView
		.findViewById(R.id.cbn_news_details_Keywords_02);
        TextView keywords3 = (TextView) contentView
		.findViewById(R.id.cbn_news_details_Keywords_03);
        TextView keywords4 = (TextView) contentView
		.findViewById(R.id.cbn_news_details_Keywords_04);
        keywords.add(keywords1);keywords.add(keywords2);keywords.add(keywords3);keywords.add(keywords4);
        // 启用支持javascript
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        // With network images blocked, the WebView does not fetch remote pictures.
        settings.setBlockNetworkImage(true);

        // 设置WebViewClient
        webView.setWebViewClient(webViewClient);

        // WebView加载页面
        loadNewsBody(newsEntity, webView);
        createrNameView.setText(newsEntity.getCreaterName());
        // Keywords are split on single spaces and at most three are shown, so only the first three
        // of the four views are set here. For "a b c d" the loop sets views 1 to 3 to a, b and c;
        // for "a" it sets only the first. Two spaces in a row yield an empty keyword.
        if(!StringUtils2.isEmpty(newsEntity.getKeywords())){
        	String[] kws = newsEntity.getKeywords().split(" ");
        	int max = kws.length>=3?3:kws.length;
        	for (int i=0;i<max;i++) {
				keywords.get(i).setText(kws[i]);
			}
        }
        return contentView;
    }

    
    /**
     * Initialized before the constructor body runs, so it is ready for getView. Returning true
     * with no other action keeps the WebView from loading any link tapped inside the body.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        /*
         * 防止加载网页时调起系统浏览器
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }
    };

    /**
     * 将新闻正文内容加载到WebView中
     * 
     * @param newsEntity
     * @param webView
     */
    private void loadNewsBody(NewsEntity newsEntity, WebView webView) {
        // The base URL is null, and the style and viewport tags are appended after the body HTML,
        // which is encoded as UTF-8.
        webView.loadDataWithBaseURL(
                null,
                newsEntity.getNewsBody()
                        + "<style type=\"text/css\"> blockquote{border-left:5px solid #DDD; margin:15px 30px 0 3px; padding-left:20px} img{display:none;}  body{background-color:#ffffff} p {line-height:180%}"
                        + "</style>"
                        + " <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"/>", "text/html", "UTF-8", null);
    }
}
