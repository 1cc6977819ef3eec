/*
 * Data-set observer for CBNMeCollectionActivity that adds no behaviour of its own: onChanged only
 * calls DataSetObserver's default.
 */
package com.telrazo.news.view.activity;

import android.database.DataSetObserver;

/**
 * 监听适配器数据变化
 */
class CollectionDataObserver extends DataSetObserver {
	final CBNMeCollectionActivity activity;

	CollectionDataObserver(CBNMeCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged() {
		super.onChanged();
	}
}
