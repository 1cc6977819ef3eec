/*
 * Click handler that asks the portrait video fragment to remove itself, whichever view was
 * clicked.
 */
package com.telrazo.news.view.fragments;

import android.view.View;

class PortraitClickListener implements View.OnClickListener {
    final PortraitPlayVideoFragment fragment;

    PortraitClickListener(PortraitPlayVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.removeSelf();
    }
}
