/*
 * Binds NewsItem rows into a caller-given layout that holds both a slide block and a normal news
 * block. getView hides both blocks first. For news types 2 and 6 it shows the slide block, filled
 * with up to three thumbnails from the semicolon-separated ThumbNotes. For every other type it
 * shows the news block with a title, notes, a tag and one thumbnail. Images go through the
 * ImageLoader and SlideImageLoader instances, both set up in the constructor with cbn_default as
 * the placeholder.
 */
package com.telrazo.news.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.util.ImageLoader;
import com.telrazo.news.util.SlideImageLoader;
import com.telrazo.news.util.Util;
import com.telrazo.protocol.NewsItem;

import java.util.List;

public class NewsListAdapter extends BaseAdapter
{
    private LayoutInflater myInflater = null;
    private Context context = null;
    ImageLoader imageLoader = ImageLoader.getInstance();
    SlideImageLoader slideImageLoader = SlideImageLoader.getInstance();
    List<NewsItem> listItem;
    /**
     * Layout id inflated for every row. It must provide slideLayout and newsLayout, which are used
     * without a null check.
     */
    private int resource;

    public NewsListAdapter(Context context, List<NewsItem> news, int resource)
    {
        this.listItem = news;
        this.context = context;
        this.resource = resource;
        myInflater = LayoutInflater.from(this.context);
        imageLoader.init(context, R.drawable.cbn_default);
        slideImageLoader.init(context, R.drawable.cbn_default);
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
            myViewHolder.slideLayout = (LinearLayout)covertView.findViewById(R.id.slideLayout);
            myViewHolder.tvSlideTags = (TextView)covertView.findViewById(R.id.tvSlideTags);
            myViewHolder.tvSlideTitle = (TextView)covertView.findViewById(R.id.tvSlideTitle);
            
            myViewHolder.ivPicThumb = new ImageView[3];
            myViewHolder.ivPicThumb[0] = (ImageView)covertView.findViewById(R.id.ivPicThumb1);
            myViewHolder.ivPicThumb[1] = (ImageView)covertView.findViewById(R.id.ivPicThumb2);
            myViewHolder.ivPicThumb[2] = (ImageView)covertView.findViewById(R.id.ivPicThumb3);

            myViewHolder.newsLayout = (LinearLayout)covertView.findViewById(R.id.newsLayout);
            myViewHolder.thumb = (ImageView) covertView.findViewById(R.id.thumb);
            myViewHolder.tvTitle = (TextView) covertView.findViewById(R.id.tvTitle);
            myViewHolder.tvNotes = (TextView) covertView.findViewById(R.id.tvNotes);
            myViewHolder.tvTags = (TextView) covertView.findViewById(R.id.tvTags);
            covertView.setTag(myViewHolder);
        }
        else
        {
            myViewHolder = (ViewHolder) covertView.getTag();
        }
        
        // Both blocks are hidden first so a recycled row never keeps the block left over from its
        // previous item.
        myViewHolder.newsLayout.setVisibility(View.GONE);
        myViewHolder.slideLayout.setVisibility(View.GONE);
        
        // Types 2 and 6 take the slide block; every other type, including 7 and 8, takes the
        // regular news block.
        if (item.NewsType == 2 || item.NewsType == 6)
        {
            myViewHolder.slideLayout.setVisibility(View.VISIBLE);
            showNewsSlide(myViewHolder, item);
        }
        else
        {
            myViewHolder.newsLayout.setVisibility(View.VISIBLE);
            myViewHolder.tvTitle.setText(item.NewsTitle);
            myViewHolder.tvNotes.setText(item.NewsNotes);
            // A non-empty Tags string is shown as is. Otherwise types 6, 8 and 7 get fixed labels,
            // and any other type hides the tag view.
            if (item.Tags != null && item.Tags.length() > 0)
            {
                myViewHolder.tvTags.setText(item.Tags);
                myViewHolder.tvTags.setVisibility(View.VISIBLE);
            }
            else
            {
                myViewHolder.tvTags.setVisibility(View.VISIBLE);
                if (item.NewsType == 6)
                {
                    myViewHolder.tvTags.setText("图集");
                }
                else if (item.NewsType == 8)
                {
                    myViewHolder.tvTags.setText("专题");
                }
                else if (item.NewsType == 7)
                {
                    myViewHolder.tvTags.setText("视频");
                }
                else
                {
                    myViewHolder.tvTags.setText("");
                    myViewHolder.tvTags.setVisibility(View.GONE);
                }
            }
            
            if (item.NewsThumb != null && item.NewsThumb.length() > 0)
            {
                myViewHolder.thumb.setVisibility(View.VISIBLE);
                String fn = item.NewsThumb;
                if (!fn.startsWith("http://"))
                {
                    fn = "http://media.example/uppics/thumbs/" + item.NewsThumb;
                }
                // getDimension returns pixels as a float; the int cast drops the fraction before
                // the size goes to displayImage.
                int w = (int)context.getResources().getDimension(R.dimen.thumb_image_width);
                int h = (int)context.getResources().getDimension(R.dimen.thumb_image_height);
                imageLoader.displayImage(fn, myViewHolder.thumb, w, h);
                Util.setAlphaAnimation(myViewHolder.thumb);
            }
            else
            {
                // With no thumbnail name the view is hidden, so a recycled row shows no image from
                // its previous item.
                myViewHolder.thumb.setVisibility(View.GONE);
            }

        }
        return covertView;
    }
    
    /**
     * Sets a fixed label, the title and up to three thumbnails. If the layout has no tvSlideTags,
     * the whole step is skipped.
     */
    private void showNewsSlide(ViewHolder myViewHolder, NewsItem item)
    {
        if(myViewHolder.tvSlideTags!=null)
        {
            myViewHolder.tvSlideTags.setText("图集");
            myViewHolder.tvSlideTitle.setText(item.NewsTitle);
            if (item.ThumbNotes != null && item.ThumbNotes.length() >= 1)
            {
                // Example: "a.jpg;;c.jpg;d.jpg" splits into four parts. The loop stops at the
                // three slots: it loads a.jpg into slot 0, skips the empty part at slot 1, loads
                // c.jpg into slot 2 and ignores d.jpg. split drops trailing empty strings.
                String[] listSlideImg = item.ThumbNotes.split(";");
                if (listSlideImg != null && listSlideImg.length >= 1)
                {
                    for (int i = 0; i < listSlideImg.length && i < myViewHolder.ivPicThumb.length; i++)
                    {
                        if (listSlideImg[i] == null || listSlideImg[i].length() <= 0)
                            continue;
                        
                        String fn = listSlideImg[i];
                        // Same prefix rule as the single thumbnail, but relative names go under
                        // the slides base URL.
                        if (fn.startsWith("http://") == false)
                        {
                            fn = "http://media.example/uppics/slides/" + listSlideImg[i];
                        }
                        int w = (int)context.getResources().getDimension(R.dimen.slide_thumb_image_width);
                        int h = (int)context.getResources().getDimension(R.dimen.slide_thumb_image_height);
                        slideImageLoader.displayImage(fn, myViewHolder.ivPicThumb[i], w, h);
                        Util.setAlphaAnimation(myViewHolder.ivPicThumb[i]);
                    }
                }
            }
        }
    }
    
    /**
     * Holds the views of both row variants, so one inflated layout can show either; ivPicThumb is
     * created with exactly three slots, matching ivPicThumb1 to ivPicThumb3.
     */
    public class ViewHolder
    {
        public TextView tvTitle;
        public TextView tvNotes;
        public TextView tvTags;
        public ImageView thumb;

        public LinearLayout slideLayout;
        public LinearLayout newsLayout;

        public ImageView[] ivPicThumb;
        public TextView tvSlideTags;
        public TextView tvSlideTitle;
    }
}
