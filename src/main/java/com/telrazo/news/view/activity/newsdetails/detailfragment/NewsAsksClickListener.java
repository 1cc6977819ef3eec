/*
 * Checks the ask text typed into NewsAsksFragment and submits it through the fragment's submit
 * model, with the fragment as the callback.
 */
package com.telrazo.news.view.activity.newsdetails.detailfragment;

import android.view.View;
import android.widget.Toast;

import com.telrazo.news.R;
import com.telrazo.news.utils.SharePrefLoginUtil;
import com.telrazo.news.utils.StringUtils2;

class NewsAsksClickListener implements View.OnClickListener
{
    final NewsAsksFragment asksFragment;

    NewsAsksClickListener(NewsAsksFragment asksFragment)
    {
        this.asksFragment = asksFragment;
    }

    @Override
    public void onClick(View view)
    {
        // The raw text is stored on the fragment as pendingText even when a check below rejects
        // it.
        this.asksFragment.pendingText = this.asksFragment.commentEdit.getText().toString();
        if (StringUtils2.isEmpty(this.asksFragment.pendingText))
        {
            Toast.makeText(this.asksFragment.getActivity(), this.asksFragment.getActivity().getString(R.string.cbn_news_details_ask_input_isblank), Toast.LENGTH_SHORT).show();
            return;
        }
        // Text of 200 or more characters is rejected, so 199 characters is the longest accepted.
        if (this.asksFragment.pendingText.length() >= 200)
        {
            Toast.makeText(this.asksFragment.getActivity(), this.asksFragment.getActivity().getString(R.string.cbn_news_details_ask_input_more), Toast.LENGTH_SHORT).show();
            return;
        }
        // The type comes from the fragment's arguments. User id, name and avatar come from login
        // preferences, falling back to "100010", a localized default name and an empty avatar.
        this.asksFragment.submitModle.submitAsk(this.asksFragment.getArguments().getInt("type"), SharePrefLoginUtil.getString(this.asksFragment.getActivity(), "user_id", "100010"), SharePrefLoginUtil.getString(this.asksFragment.getActivity(), "user_name", this.asksFragment.getActivity().getString(R.string.cbn_news_details_ask_input_usename_default)), SharePrefLoginUtil.getString(this.asksFragment.getActivity(), "avater", ""), this.asksFragment.pendingText, this.asksFragment);
    }
}
