/*
 * Shows a list of editor signatures, each row with an avatar and a name. A row view is inflated
 * only when none is recycled, and its views are cached in a holder kept as the view's tag. Each
 * bind either loads the avatar through Picasso with memory and disk caching turned off, or resets
 * it to the default picture when the avatar string is empty. Each row also carries its signature
 * object under a separate tag id.
 */
package com.telrazo.news.view.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.base.common.ui.CircleImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.telrazo.news.R;
import com.telrazo.news.bean.NewsEntity;
import com.telrazo.news.utils.ImageUrlBuilder;
import com.telrazo.news.utils.StringUtils2;

import java.util.List;

public class NewsEditorAdapter extends BaseAdapter {

	private Context context;
	private List<NewsEntity.Signatures> signatures;
	public NewsEditorAdapter(List<NewsEntity.Signatures> signatures, Context context){
		this.signatures = signatures;
		this.context = context;	
	}
	
	@Override
	public int getCount() {
		// A null list counts as no rows, so getItem and getView are never asked for a position.
		return signatures == null ? 0 : signatures.size();
	}

	@Override
	public Object getItem(int position) {
		return signatures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EditorViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.cbn_news_details_edtior_item, null);
			holder = new EditorViewHolder();
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.cbn_news_details_editor_item_pic);
			holder.name = (TextView) convertView.findViewById(R.id.cbn_news_details_editor_item_name);
			convertView.setTag(holder);
		}else{
			holder = (EditorViewHolder) convertView.getTag();
		}
		// Recycled rows keep the previous picture, so both branches overwrite the avatar; skipping
		// this would show another editor's face.
		if(!StringUtils2.isEmpty(signatures.get(position).getSignatureAvatar())){
			try {
				// The no-cache policies make every bind fetch from the network, and RGB_565 uses
				// two bytes per pixel instead of four for ARGB_8888.
				Picasso.with(context)
						  .load(ImageUrlBuilder.editorImageUrl(signatures.get(position).getSignatureAvatar(), 2))
						  .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
						  .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
						  .error(R.drawable.cbn_news_details_avatar_defaultpic_small)
						  .placeholder(R.drawable.cbn_news_details_avatar_defaultpic_small)
						  .config(Bitmap.Config.RGB_565)
						  .into(holder.avatar);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			// Cancelling first stops a load still pending for the row's previous editor from
			// landing on this view after it is reset.
			Picasso.with(context).cancelRequest(holder.avatar);
			holder.avatar.setImageDrawable(null);
			holder.avatar.setBackgroundResource(R.drawable.cbn_news_details_avatar_defaultpic_small);
			
		}
		holder.name.setText(signatures.get(position).getSignatureName());
		// The keyed tag stores the signature without replacing the holder tag set above, so both
		// can be read back from the same row.
		convertView.setTag(R.id.cbn_news_element_news_signature_cbn_news_element_news_signature, signatures.get(position));
		return convertView;
	}

	static	class EditorViewHolder{
		public CircleImageView avatar;
		public TextView name;
	}
}
