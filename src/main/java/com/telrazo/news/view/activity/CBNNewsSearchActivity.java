/*
 * Takes a search keyword from a text box and opens CBNNewsSearchResultActivity with it. initData
 * inflates the layout and sets this activity as the submit button's click listener. onViewClick
 * handles that button's id by checking, encoding and forwarding the keyword.
 */
package com.telrazo.news.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.utils.StringUtils2;

import java.net.URLEncoder;

/**
 * 搜索页面
 */
public class CBNNewsSearchActivity extends BaseActivity {

	/**
	 * 搜索关键字
	 */
	private EditText keywordEdit;

	/**
	 * 搜索
	 */
	private Button searchButton;
	
	@Override
	protected void onLeftClick() {
	}
	
	@Override
	protected void onViewClick(View v) {
		switch(v.getId()) {
		case R.id.cbn_searcher_submit:
			try {
				// The keyword is trimmed, so input of only spaces counts as empty and shows a
				// toast without leaving the page.
				String keyword = keywordEdit.getText().toString().trim();
				if(StringUtils2.isEmpty((CharSequence) keyword)) {
					showToast(getString(R.string.cbn_news_details_ask_input_isblank));
					return;
				}
				String keywordUTF8Code = "";
				// URLEncoder applies UTF-8 form encoding; for example "a b" becomes "a+b". If
				// encoding throws, the encoded extra is sent as an empty string.
				try {
					keywordUTF8Code = URLEncoder.encode(keyword, "utf-8");
				} catch(Exception e) {
				}
				// 清空搜索关键字
				keywordEdit.setText("");
				// 跳转到搜索结果页
				Intent intent = new Intent(this, CBNNewsSearchResultActivity.class);
				// The input box is cleared before the results page starts, and both the raw
				// keyword and its encoded form go to it under these two keys.
				intent.putExtra("bundle_key_search_keyword", keyword);
				intent.putExtra("bundle_key_search_keyword_utf8_code", keywordUTF8Code);
				startActivity(intent);
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void initData() {
		setContentView(R.layout.cbn_searcher_activity);
		this.initTitleBar();
		
		keywordEdit = (EditText)findViewById(R.id.cbn_searcher_key_word);
		searchButton = (Button)findViewById(R.id.cbn_searcher_submit);
        searchButton.setOnClickListener(this);
	}

    @Override
    protected void initViews() {
    }
}
