/*
 * Handles the submit button of a NewsVotesFragment. A vote already listed in the votes_id
 * preference only gets a done toast. Otherwise the IDs of checked items are joined into the
 * fragment's defaultVoteId and passed to its votesLoader, or a blank-choice toast is shown when
 * nothing is checked.
 */
package com.telrazo.news.view.activity.newsdetails.detailfragment;

import android.view.View;
import android.widget.Toast;

import com.telrazo.news.R;
import com.telrazo.news.bean.NewsVotesBean;
import com.telrazo.news.utils.SharePrefUtil;
import com.telrazo.news.utils.StringUtils2;

class VoteSubmitListener implements View.OnClickListener {
    final NewsVotesFragment fragment;

    VoteSubmitListener(NewsVotesFragment newsvotesfragment) {
        fragment = newsvotesfragment;
    }

    @Override
    public void onClick(View view) {
        String s = SharePrefUtil.getString(fragment.getActivity(), "votes_id",
                "");
        // votes_id holds the IDs of votes already submitted. If this vote's ID appears in it as a
        // whole entry, only the done toast is shown.
        if (hasVoted(s, (new StringBuilder()).append(fragment.votes.getVoteID()).toString()))
            Toast.makeText(fragment.getActivity(),
                    fragment.getActivity().getResources().getString(R.string.cbn_news_details_votes_done), Toast.LENGTH_SHORT).show();
        else {
            fragment.defaultVoteId = "";
            // Builds a comma-terminated list in item order: with items 3, 5 and 7 where 3 and 7
            // are checked, defaultVoteId becomes "3,7,".
            for (int i = 0; i < fragment.votes.getItems().size(); i++)
                if (((Boolean) fragment.votesAdapter.getCheckedMap().get("" + ((NewsVotesBean.Items) fragment.votes.getItems().get(i)).getItemID())).booleanValue())
                    fragment.defaultVoteId = (new StringBuilder()).append(fragment.defaultVoteId)
                            .append(((NewsVotesBean.Items) fragment.votes.getItems().get(i)).getItemID())
                            .append(",").toString();

            // An empty string means nothing was checked; otherwise the text up to the last comma
            // is sent, so "3,7," is submitted as "3,7".
            if (StringUtils2.isEmpty(fragment.defaultVoteId))
                Toast.makeText(fragment.getActivity(),
                        fragment.getActivity().getResources().getString(R.string.cbn_news_details_votes_isBlank), Toast.LENGTH_SHORT).show();
            else
                fragment.votesLoader.submitVotes(fragment.defaultVoteId.substring(0,
                        fragment.defaultVoteId.lastIndexOf(",")), fragment);

        }
    }

    /**
     * Splits the stored string on runs of characters other than letters, digits and underscore and
     * compares whole tokens, so "12" matches "5,12" but not "123"; a null string gives false.
     */
    private static boolean hasVoted(String ids, String id) {
        if (ids == null)
            return false;
        for (String t : ids.split("[^0-9A-Za-z_]+"))
            if (t.equals(id))
                return true;
        return false;
    }
}
