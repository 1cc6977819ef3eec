/*
 * Shows a search field whose button opens SearchNewsResultActivity with the typed text, and a back
 * button that closes the screen.
 */
package com.telrazo.news.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.telrazo.news.R;
import com.telrazo.news.activity.BaseActivity;

/**
 * 新闻搜索Activity
 * 
 *
 */
public class SearchNewsActivity extends BaseActivity {
	EditText editText;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView adds content, or the window
		// rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cbn_search_news_activity);
		setView();
	}
	public void setView() {
		editText = (EditText) findViewById(R.id.cbn_news_search_et);
		findViewById(R.id.cbn_news_search_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(SearchNewsActivity.this, SearchNewsResultActivity.class);
				// The text goes under the "key" extra exactly as typed, even when empty;
				// SearchNewsResultActivity uses it as its title and query.
				intent.putExtra("key", editText.getText().toString());
				startActivity(intent);
			}
		});
		Button leftButton = (Button) findViewById(R.id.cbn_search_leftButton);
		leftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SearchNewsActivity.this.finish();
			}
		});
	}
}
