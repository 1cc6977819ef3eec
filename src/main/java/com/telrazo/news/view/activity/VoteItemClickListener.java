/*
 * Row click handler for the vote list in CBNNewsVotesActivity. It reads the row's view holder from
 * the row's tag and updates the adapter's checked map, which is keyed by each item's ID as a
 * string.
 */
package com.telrazo.news.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telrazo.news.bean.Votes;
import com.telrazo.news.view.adpter.VotesNewAdapter;

class VoteItemClickListener implements AdapterView.OnItemClickListener {
    final CBNNewsVotesActivity activity;

    VoteItemClickListener(CBNNewsVotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        com.telrazo.news.view.adpter.VotesNewAdapter.VotesNewViewHolder viewHolder = (VotesNewAdapter.VotesNewViewHolder) itemView.getTag();
        // Vote type 2 allows several choices: the tapped check box flips and only its own entry
        // changes, with no refresh call. Any other type clears every entry, toggles the radio
        // button, records its state and refreshes.
        if (this.activity.votes.getVoteType() == 2) {
            viewHolder.checkBox.toggle();
            this.activity.votesAdapter.getCheckedMap().put("" + ((Votes.Items) this.activity.votes.getItems().get(position)).getItemID(), viewHolder.checkBox.isChecked());
        } else {
            for (int I = 0; I < this.activity.votes.getItems().size(); ++I) {
                // Example with items 7, 8 and 9 when 8 is tapped: all three are set to false, then
                // 8 is set to true, because RadioButton.toggle never unchecks.
                this.activity.votesAdapter.getCheckedMap().put("" + ((Votes.Items) this.activity.votes.getItems().get(I)).getItemID(), false);
            }

            viewHolder.radioButton.toggle();
            this.activity.votesAdapter.getCheckedMap().put("" + ((Votes.Items) this.activity.votes.getItems().get(position)).getItemID(), viewHolder.radioButton.isChecked());
            this.activity.refreshVotesAdapter();
        }
    }
}
