/*
 * Keeps the votes adapter's checked map, keyed by item ID as a string, in step with the row tapped
 * in a NewsVotesFragment.
 */
package com.telrazo.news.view.activity.newsdetails.detailfragment;

import android.view.View;
import android.widget.AdapterView;

import com.telrazo.news.bean.NewsVotesBean;
import com.telrazo.news.view.adpter.NewsVotesAdapter;

class VotesItemClickListener implements AdapterView.OnItemClickListener {
    final NewsVotesFragment fragment;

    VotesItemClickListener(NewsVotesFragment newsvotesfragment) {
        fragment = newsvotesfragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {

        NewsVotesAdapter.VotesViewHolder votesviewholder = (NewsVotesAdapter.VotesViewHolder) view
                .getTag();
        // Vote type 2 acts as multiple choice: the tapped checkbox is toggled and only that item's
        // entry is updated.
        if (fragment.votes.getVoteType() == 2) {
            votesviewholder.checkBox.toggle();
            fragment.votesAdapter.getCheckedMap().put((new StringBuilder())
                    .append(((NewsVotesBean.Items) fragment.votes.getItems().get(i)).getItemID())
                    .toString(), Boolean.valueOf(votesviewholder.checkBox.isChecked()));
        } else {
            // Every other type acts as single choice: all entries are cleared first, then the
            // tapped radio button's state is stored, so at most one entry is true.
            for (int j = 0; j < fragment.votes.getItems().size(); j++)
                fragment.votesAdapter.getCheckedMap().put((new StringBuilder()).append(((NewsVotesBean.Items) fragment.votes.getItems().get(
                        j)).getItemID()).toString(), Boolean.valueOf(false));

            votesviewholder.radioButton.toggle();
            fragment.votesAdapter.getCheckedMap().put((new StringBuilder())
                    .append(((NewsVotesBean.Items) fragment.votes.getItems().get(i)).getItemID())
                    .toString(), Boolean.valueOf(votesviewholder.radioButton.isChecked()));

            // A refresh is needed here because other rows' entries may have changed, while the
            // multiple-choice branch only touches the row whose checkbox it toggled.
            fragment.refreshVotes();
        }
    }
}
