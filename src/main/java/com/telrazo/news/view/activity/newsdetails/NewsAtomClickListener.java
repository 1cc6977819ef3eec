/*
 * On click, starts the atom activity and hands it the details activity's newsAtom value as a
 * serializable extra under the "newsAtomBean" key.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telrazo.news.view.activity.CBNAtomActivity;

class NewsAtomClickListener implements View.OnClickListener {
    final CBNNewsDetailsActivity activity;

    NewsAtomClickListener(CBNNewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, CBNAtomActivity.class);
        Bundle bundle = new Bundle();
        // The field is read when the click happens, so the extra carries whatever newsAtom holds
        // at that moment.
        bundle.putSerializable("newsAtomBean", activity.newsAtom);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
