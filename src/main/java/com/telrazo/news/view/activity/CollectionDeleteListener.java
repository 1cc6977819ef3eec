/*
 * Confirms deleting the saved article at a fixed list position: first from the collects store by
 * news ID, then from the in-memory list, then the adapter refreshes.
 */
package com.telrazo.news.view.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.telrazo.news.collect.DaoProvider;

/**
 * 删除收藏按钮监听
 */
class CollectionDeleteListener implements DialogInterface.OnClickListener {
	final CBNMeCollectionActivity activity;
	final int position;

	CollectionDeleteListener(CBNMeCollectionActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// The store delete runs first, so if it throws, the list and adapter stay unchanged
			// and the failure toast shows.
			DaoProvider.getNewsCollectsStore().deleteByKey(Long.valueOf((activity.collects.get(position).getNewsID())));
			activity.collects.remove(position);
			Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
			activity.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
		}
	}

}
