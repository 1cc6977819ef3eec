/*
 * Fills list rows with an atom's name, its round logo and, in the description slot, a news title,
 * reusing the same row layout and ids as NewsAtomAdapter. Child views are cached in a holder
 * stored as the row's tag. The two logo checks below test opposite conditions, so one of them
 * runs. An empty logo resets the view to the default picture. A non-empty logo is loaded by
 * Picasso with the default as placeholder, which replaces whatever the recycled view showed
 * before.
 */
package com.telrazo.news.view.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.base.common.ui.CircleImageView;
import com.squareup.picasso.Picasso;
import com.telrazo.news.R;
import com.telrazo.news.bean.NewsAtomAndNewsBean;
import com.telrazo.news.utils.ImageUrlBuilder;
import com.telrazo.news.utils.StringUtils2;

import java.util.List;

public class NewsAtomAndNewsAdapter extends BaseAdapter {

    private List<NewsAtomAndNewsBean> beans;
    private LayoutInflater inflater;
    private Context context;

    /**
     * The list passed as atoms is kept by reference as beans.
     */
    public NewsAtomAndNewsAdapter(Context context, List<NewsAtomAndNewsBean> atoms) {
        super();
        this.context = context;
        this.beans = atoms;
    }

    @Override
    public int getCount() {
        return this.beans.size();
    }

    @Override
    public Object getItem(int position) {
        return this.beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewsAtomAndNewsBean atom = beans.get(position);
        NewsAtomAndNewsHolder holder;
        if (convertView == null) {
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.cbn_atom_list_adapter, null);
            holder = new NewsAtomAndNewsHolder();
            holder.atomNameView = (TextView) convertView
                    .findViewById(R.id.cbn_atom_list_adapter_AtomName);
            holder.atomDescView = (TextView) convertView
                    .findViewById(R.id.cbn_atom_list_adapter_AtomDesc);
            holder.atomLogoView = (CircleImageView) convertView
                    .findViewById(R.id.cbn_atom_list_adapter_AtomLogo);

            convertView.setTag(holder);
        } else {
            holder = (NewsAtomAndNewsHolder) convertView.getTag();
        }

        if (StringUtils2.isEmpty((CharSequence) atom.getAtomLogo())) {
            // Cancelling stops a logo still loading for this recycled view from landing after the
            // default is set.
            Picasso.with(context).cancelRequest(holder.atomLogoView);
            holder.atomLogoView.setImageResource(R.drawable.cbn_defaultpic);
        }
        if (!StringUtils2.isEmpty((CharSequence) atom.getAtomLogo())) {
            // 异步加载Logo
        	if(!atom.getAtomLogo().startsWith("http")){
        		
        		// Values not starting with "http" become an address through
        		// ImageUrlBuilder.atomImageUrl with 2; others are loaded directly.
        		Picasso.with(context).load(ImageUrlBuilder.atomImageUrl(atom.getAtomLogo(),2))
        		.placeholder(R.drawable.cbn_defaultpic).error(R.drawable.cbn_defaultpic)
				.into(holder.atomLogoView);
        	}
        	else{
        		
        		Picasso.with(context).load(atom.getAtomLogo())
        		.placeholder(R.drawable.cbn_defaultpic).error(R.drawable.cbn_defaultpic)
				.into(holder.atomLogoView);
        	}
            
        }
        
        holder.atomNameView.setText(atom.getAtomName());
        // The description view of the shared layout shows the news title here.
        holder.atomDescView.setText(atom.getNewsTitle());

        return convertView;
    }

    static class NewsAtomAndNewsHolder {
        public CircleImageView atomLogoView;
        public TextView atomNameView;
        public TextView atomDescView;
    }

}
