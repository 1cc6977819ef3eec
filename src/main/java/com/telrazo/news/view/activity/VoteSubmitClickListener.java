/*
 * Submit handler for a vote in CBNNewsVotesActivity. It refuses a vote whose ID is already in the
 * saved votes_id list. Otherwise it collects the checked item IDs into a comma list and warns if
 * none are checked. When some are, it submits them through votesModel with the activity as
 * callback and shows a loading dialog.
 */
package com.telrazo.news.view.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.telrazo.news.R;
import com.telrazo.news.bean.Votes;
import com.telrazo.news.utils.SharePrefUtil;
import com.telrazo.news.utils.StringUtils2;

class VoteSubmitClickListener implements View.OnClickListener {
    final CBNNewsVotesActivity activity;

    VoteSubmitClickListener(CBNNewsVotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // Both the saved list and the ID are wrapped in commas, so a containment test can only
            // match whole IDs. For example, saved 12,345 becomes ,12,345, and that holds ,345, but
            // not ,34,.
            if (StringUtils2.contains("," + SharePrefUtil.getString(this.activity.getContext(), "votes_id", "") + ",", "," + this.activity.votes.getVoteID() + ",")) {
                Toast.makeText(this.activity.getContext(), this.activity.getContext().getResources().getString(R.string.cbn_news_details_votes_done), Toast.LENGTH_SHORT).show();
            } else {
                this.activity.selectedIds = "";

                for (int index = 0; index < this.activity.votes.getItems().size(); ++index) {
                    // The unboxing cast needs a map entry for every item. A missing entry gives a
                    // NullPointerException, which the NotFoundException catch below does not
                    // handle.
                    if ((Boolean) this.activity.votesAdapter.getCheckedMap().get("" + ((Votes.Items) this.activity.votes.getItems().get(index)).getItemID())) {
                        // Each checked ID is followed by a comma, so checking items 3 and 5 builds
                        // 3,5, here.
                        this.activity.selectedIds = this.activity.selectedIds + ((Votes.Items) this.activity.votes.getItems().get(index)).getItemID() + ",";
                    }
                }

                if (StringUtils2.isEmpty(this.activity.selectedIds)) {
                    Toast.makeText(this.activity.getContext(), this.activity.getContext().getResources().getString(R.string.cbn_news_details_votes_isBlank), Toast.LENGTH_SHORT).show();
                } else {
                    // Cutting at the last comma drops the trailing one, so 3,5, is sent as 3,5.
                    this.activity.votesModel.submitVotes(this.activity.selectedIds.substring(0, this.activity.selectedIds.lastIndexOf(",")), this.activity);
                    this.activity.showLoadingDialog(this.activity.getResources().getString(R.string.cbn_news_details_votes_doing));
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }
}
