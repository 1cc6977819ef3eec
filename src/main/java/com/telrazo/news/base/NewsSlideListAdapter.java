/*
 * Binds NewsItem rows that show a title and one thumbnail into a caller-given layout. The
 * constructor initialises the ImageLoader instance with the transparent color as placeholder, and
 * setList swaps in a new list and redraws.
 */
package com.telrazo.news.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.util.ImageLoader;
import com.telrazo.protocol.NewsItem;

import java.util.List;

public class NewsSlideListAdapter extends BaseAdapter
{
    private LayoutInflater myInflater = null;
    private Context context = null;
    ImageLoader imageLoader = ImageLoader.getInstance();
    List<NewsItem> listItem;
    /**
     * Layout id inflated for each row; it must hold R.id.thumb and R.id.tvTitle.
     */
    private int resource;

    public NewsSlideListAdapter(Context context, List<NewsItem> news, int resource)
    {
        this.listItem = news;
        this.context = context;
        this.resource = resource;
        myInflater = LayoutInflater.from(this.context);
        imageLoader.init(context, R.color.transparent);
    }

    @Override
    public int getCount()
    {
        return listItem.size();
    }

    @Override
    public Object getItem(int position)
    {
        return listItem.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public void setList(List<NewsItem> data)
    {
        this.listItem = data;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View covertView, ViewGroup parent)
    {
        ViewHolder myViewHolder;
        NewsItem item = listItem.get(position);
        // Any non-null convertView is reused and its tag cast to ViewHolder, so recycled rows must
        // come from this adapter.
        if (covertView == null)
        {
            covertView = myInflater.inflate(resource, null);
            myViewHolder = new ViewHolder();
            
            myViewHolder.thumb = (ImageView) covertView.findViewById(R.id.thumb);
            myViewHolder.tvTitle = (TextView) covertView.findViewById(R.id.tvTitle);
            
            covertView.setTag(myViewHolder);
        }
        else
        {
            myViewHolder = (ViewHolder) covertView.getTag();
        }
        
        myViewHolder.tvTitle.setText(item.NewsTitle);

        if (item.NewsThumb != null && item.NewsThumb.length() > 0)
        {
            String fn = item.NewsThumb;
            if (!fn.startsWith("http://") && !fn.startsWith("https://"))
            {
                fn = "http://media.example/uppics/thumbs/" + item.NewsThumb;
            }
            imageLoader.displayImage(fn, myViewHolder.thumb, 300, 120);
        }
        else
        {
            // Without a thumbnail the image is cleared, so a recycled row does not keep the
            // previous item's picture.
            myViewHolder.thumb.setImageDrawable(null);
        }
        return covertView;
    }

    public class ViewHolder
    {
        public TextView tvTitle;
        public ImageView thumb;
    }
}
