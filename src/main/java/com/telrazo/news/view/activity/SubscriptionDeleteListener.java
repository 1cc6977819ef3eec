/*
 * Deletes the subscription at a fixed list position. An AtomCollects is built from the item's id,
 * type, names, logo, description and notice and removed from the atom collects store; then the
 * item leaves the in-memory list and the adapter refreshes.
 */
package com.telrazo.news.view.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.telrazo.greendao.AtomCollects;
import com.telrazo.news.collect.DaoProvider;

/**
 * 删除订阅按钮监听
 */
class SubscriptionDeleteListener implements DialogInterface.OnClickListener {
	final CBNMeSubscriptionActivity activity;
	final int position;

	SubscriptionDeleteListener(CBNMeSubscriptionActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// If building the entity or deleting it throws, nothing is removed from the list and
			// the failure toast shows.
			DaoProvider.getAtomCollectsStore().delete(
					new AtomCollects(activity.atomList.get(position).getAtomID(), activity.atomList.get(position)
							.getAtomType(), activity.atomList.get(position).getAtomName(), activity.atomList.get(
							position).getEnglishName(), activity.atomList.get(position).getAtomLogo(), activity.atomList
							.get(position).getAtomDesc(), activity.atomList.get(position).getAtomNotice()));
			activity.atomList.remove(position);
			Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
			activity.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
		}
	}

}
