/*
 * Fills list rows with a name, a description and a round logo for each atom bean. Recycled rows
 * reuse the child views cached in a holder tag. On every call the logo is first reset to the
 * default picture and then, if the bean has a logo value, loaded by Picasso either straight from
 * it or from an address built by ImageUrlBuilder.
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
import com.telrazo.news.bean.NewsAtomBean;
import com.telrazo.news.utils.ImageUrlBuilder;
import com.telrazo.news.utils.StringUtils2;

import java.util.List;

public class NewsAtomAdapter extends BaseAdapter {

    private List<NewsAtomBean> atoms;
    /**
     * Created from the context each time a new row is inflated.
     */
    private LayoutInflater inflater;
    private Context context;

    public NewsAtomAdapter(Context context, List<NewsAtomBean> atoms) {
        super();
        this.context = context;
        this.atoms = atoms;
    }

    @Override
    public int getCount() {
        return this.atoms.size();
    }

    @Override
    public Object getItem(int position) {
        return this.atoms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewsAtomBean atom = atoms.get(position);
        NewsAtomHolder holder;
        if (convertView == null) {
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.cbn_atom_list_adapter, null);
            holder = new NewsAtomHolder();
            holder.atomNameView = (TextView) convertView
                    .findViewById(R.id.cbn_atom_list_adapter_AtomName);
            holder.atomDescView = (TextView) convertView
                    .findViewById(R.id.cbn_atom_list_adapter_AtomDesc);
            holder.atomLogoView = (CircleImageView) convertView
                    .findViewById(R.id.cbn_atom_list_adapter_AtomLogo);

            convertView.setTag(holder);
        } else {
            holder = (NewsAtomHolder) convertView.getTag();
        }

        // Resetting before any load means a recycled row never shows the logo of the row it last
        // held, and a bean with an empty logo keeps the default picture.
        Picasso.with(context).cancelRequest(holder.atomLogoView);
        holder.atomLogoView.setImageResource(R.drawable.cbn_defaultpic);
        if (!StringUtils2.isEmpty((CharSequence) atom.getAtomLogo())) {
            // 异步加载Logo
        	if(!atom.getAtomLogo().startsWith("http")){
        		
        		// A value not starting with "http" is turned into an address by
        		// ImageUrlBuilder.atomImageUrl with 2.
        		Picasso.with(context).load(ImageUrlBuilder.atomImageUrl(atom.getAtomLogo(),2))
        		.placeholder(R.drawable.cbn_defaultpic).error(R.drawable.cbn_defaultpic)
				.into(holder.atomLogoView);    		
        	}
        	else{
        		
        		// Values starting with "http", which includes "https", are loaded as they are; the
        		// default picture shows while loading and on failure.
        		Picasso.with(context).load(atom.getAtomLogo())
        		.placeholder(R.drawable.cbn_defaultpic).error(R.drawable.cbn_defaultpic)
				.into(holder.atomLogoView);    		
        	}
            
        }
        
        holder.atomNameView.setText(atom.getAtomName());
        holder.atomDescView.setText(atom.getAtomDesc());

        return convertView;
    }

    static class NewsAtomHolder {
        public CircleImageView atomLogoView;
        public TextView atomNameView;
        public TextView atomDescView;
    }

}
