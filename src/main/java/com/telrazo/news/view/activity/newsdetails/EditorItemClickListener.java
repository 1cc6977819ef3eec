/*
 * Opens the editor news list for the tapped row. It passes the signature at the same position in
 * the activity's news entity as the "editor_info" extra.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telrazo.news.view.activity.CBNNewsEditorNewsListActivity;

import java.io.Serializable;

class EditorItemClickListener implements AdapterView.OnItemClickListener {
    final CBNNewsDetailsActivity activity;

    EditorItemClickListener(CBNNewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        try {
            Intent intent = new Intent(activity, CBNNewsEditorNewsListActivity.class);
            Bundle bundle = new Bundle();
            // The list position is used as an index into the signatures, so the rows must be in
            // the same order. An out-of-range position or a missing entity throws and is caught
            // below, and nothing opens.
            bundle.putSerializable("editor_info", (Serializable) activity.newsEntity.getSignatures().get(position));
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
