/*
 * Supplies ListView rows for a list of News items and picks one of several row layouts from each
 * item's news type. getItemViewType folds types above 100 onto their base type and reports
 * anything still above 50 as ignored. getView switches on that folded value twice: a fresh row
 * inflates its layout, builds a ViewHolder and stores it in the row's tag, while a recycled row
 * reads the same holder back and rebinds it. Thumbnails are loaded with Picasso, with its memory
 * cache bypassed; relative paths are expanded through ImageUrlBuilder and values starting with
 * "http" are loaded as they are. Items whose tags pass the StringUtils2.a check against the
 * ad_tags string resource get other image proportions and a red tag label in place of the date.
 */
package com.telrazo.news.view.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.common.ui.CircleImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.telrazo.news.R;
import com.telrazo.news.bean.News;
import com.telrazo.news.utils.DateUtil;
import com.telrazo.news.utils.DateUtil2;
import com.telrazo.news.utils.ImageUrlBuilder;
import com.telrazo.news.utils.ScreenUtil;
import com.telrazo.news.utils.StringUtils2;

import java.util.List;

/**
 * The adapter keeps no per-row state of its own: everything a row shows comes from newsList at
 * bind time and from the holder kept in the row's tag.
 */
public class NewsAdapter2 extends BaseAdapter {

    /**
     * Held by reference, not copied, so getCount, getItem and getView read whatever the owner of
     * the list has put in it; it must be non-null before the ListView asks for rows.
     */
    private List<News> newsList;
    /**
     * Obtained once from the context's LAYOUT_INFLATER_SERVICE and reused for every row this
     * adapter inflates.
     */
    private LayoutInflater inflater;
    /**
     * Used on every bind for Picasso, for resources (ad_tags string, colours, drawables) and for
     * the DateUtil and ScreenUtil size calls, so it must outlive the ListView that shows the rows.
     */
    private Context context;

    /**
     * The context must be able to return a LayoutInflater from getSystemService; the list may be
     * replaced later through setNewsList.
     */
    public NewsAdapter2(Context context, List<News> newsList) {
        this.newsList = newsList;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Only swaps the reference and notifies no observer, so the caller follows it with
     * notifyDataSetChanged for the ListView to call getCount again and rebind its visible rows.
     */
    public void setNewsList(List<News> newsList){
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows; a null list throws here.
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the News object itself, typed as Object, so callers cast it back to News.
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items are inserted or
        // removed ahead of it.
        return position;
    }

    /**
     * ListView only accepts types from 0 to getViewTypeCount() - 1, so every value returned here
     * must land in 0..50 or be IGNORE_ITEM_VIEW_TYPE. For example, 112 folds to 12 and 150 folds to 50. Types that fold to the
     * same value share recycled rows, which is why getView handles 12 and 112 in one case.
     */
    @Override
    public int getItemViewType(int position) {
        // types above 100 share the layout of their base type
        int type = newsList.get(position).getNewsType();
        // Example: 112 becomes 12 and 119 becomes 19, so the video variants share the rows of 12
        // and 19; a type of exactly 100 is not folded and, being above 50, is reported as ignored.
        if(type>100)
            type = type-100;
        // Anything still 51 or above, such as 160 folding to 60 or 250 folding to 150, returns
        // IGNORE_ITEM_VIEW_TYPE (-1); getView then reaches its default case for it.
        if(type>=getViewTypeCount())
            return IGNORE_ITEM_VIEW_TYPE;
        return type;

    }

    @Override
    public int getViewTypeCount() {
        // The 51 slots cover folded types 0 to 50; a handled type above 50 would need a larger
        // count here, or getItemViewType would report it as ignored.
        return 51;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // rowView is either a freshly inflated row or the recycled convertView, and it is what
        // getView returns at the end.
        View rowView;
        News news;
        int itemType;
        // The item is read by position, so the position must be below getCount.
        news = newsList.get(position);
        // The folded type decides both the layout to inflate and the holder class the tag is cast
        // to, so the two switches below must list the same cases; the casts hold because ListView
        // only passes back a convertView that was created for the same view type.
        itemType = this.getItemViewType(position);
        if(itemType>=110){
            itemType = itemType-100;
        }
        // A null convertView means a new row: each case inflates its layout, builds its holder,
        // stores it as the row's tag and then binds the current item.
        if (convertView == null) {
            switch (itemType) {
                case 10:
                case 12:
                    // Inflating with a null root means the layout_ attributes on the layout's root
                    // element are not applied; AbsListView gives the row default layout params
                    // when it adds it.
                    rowView = inflater.inflate(R.layout.cbn_item_news_adpter_news, null);
                    NewsViewHolder newsHolder = new NewsViewHolder();
                    newsHolder.thumbView = (ImageView) rowView.findViewById(R.id.imageview_NewsThumbs);
                    newsHolder.notesView = (TextView) rowView.findViewById(R.id.textview_NewsNotes);
                    newsHolder.tagsView = (TextView) rowView.findViewById(R.id.textview_NewsTags);
                    newsHolder.tagsOrDateView = (TextView) rowView.findViewById(R.id.textview_NewsTagsOrDate);
                    newsHolder.titleView = (TextView) rowView.findViewById(R.id.textview_NewsTitle);
                    newsHolder.playView = (ImageView) rowView.findViewById(R.id.imageview_NewsVideoPlay);
                    newsHolder.frameLayout = (FrameLayout) rowView.findViewById(R.id.framelayout_News);
                    // The holder spares later findViewById lookups; the recycled branch below gets
                    // these same views back from the tag.
                    rowView.setTag(newsHolder);
                    // set newsNotes
                    newsHolder.notesView.setText(news.getNewsNotes());
                    // Notes are filled but left INVISIBLE, so they still take their space in the
                    // row; they are removed entirely only when the item has no thumbnail.
                    newsHolder.notesView.setVisibility(View.INVISIBLE);

                    // set newsTitle
                    newsHolder.titleView.setText(news.getNewsTitle());
                    // thumbnail size and image
                    if (!StringUtils2.a((CharSequence) news.getNewsThumbs())) {
                        // Both branches size the thumbnail with DateUtil.a(context, 101) by
                        // DateUtil.a(context, 76); ad items differ only in FIT_START, which keeps
                        // the image's proportions and pins it to the top-left, whereas other items
                        // use FIT_XY, which stretches the image to the view.
                        if (StringUtils2.a(news.getTags(), context.getResources().getString(R.string.ad_tags))) {
                            // newsthumbs
                            int width = DateUtil.a(context, 101.0F);
                            int height = DateUtil.a(context, 76.0F);
                            ViewGroup.LayoutParams layoutParams = newsHolder.thumbView.getLayoutParams();
                            layoutParams.width = width;
                            layoutParams.height = height;
                            newsHolder.thumbView.setLayoutParams(layoutParams);
                            newsHolder.thumbView.setScaleType(ImageView.ScaleType.FIT_START);
                            // A value without an "http" prefix is treated as a relative path and
                            // expanded by ImageUrlBuilder.newsImageUrl with argument 2; a full URL
                            // is handed to Picasso unchanged.
                            if (!news.getNewsThumbs().startsWith("http")) {
                                try{
                                    // MemoryPolicy NO_CACHE and NO_STORE make Picasso neither read
                                    // nor write its in-memory cache, and RGB_565 decodes at two
                                    // bytes per pixel with no alpha. The catch only sees
                                    // exceptions thrown while the request is built; a failed
                                    // download shows the error drawable instead.
                                    Picasso.with(context).load(ImageUrlBuilder.newsImageUrl(news.getNewsThumbs(), 2)).placeholder(R.drawable.cbn_default_tuji_news).
                                            memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).
                                            error(R.drawable.cbn_default_tuji_news).
                                            into(newsHolder.thumbView);
                                }catch (Exception ex){ex.printStackTrace();}
                            } else {
                                try {
                                    Picasso.with(context).load(news.getNewsThumbs()).placeholder(R.drawable.cbn_default_tuji_news).
                                            error(R.drawable.cbn_default_tuji_news).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).
                                            into(newsHolder.thumbView);
                                }catch (Exception ex){ex.printStackTrace();}
                            }
                        } else {
                            // newsthumbs
                            int width = DateUtil.a(context, 101.0F);
                            int height = DateUtil.a(context, 76.0F);
                            ViewGroup.LayoutParams layoutParams = newsHolder.thumbView.getLayoutParams();
                            layoutParams.width = width;
                            layoutParams.height = height;
                            newsHolder.thumbView.setLayoutParams(layoutParams);
                            // Non-ad thumbnails are stretched with FIT_XY to fill the 101 by 76
                            // box exactly.
                            newsHolder.thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
                            if (!news.getNewsThumbs().startsWith("http")) {
                                try{
                                    Picasso.with(context).load(ImageUrlBuilder.newsImageUrl(news.getNewsThumbs(), 2)).placeholder(R.drawable.cbn_default_tuji_news).
                                            memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).
                                            error(R.drawable.cbn_default_tuji_news).
                                            into(newsHolder.thumbView);
                                }catch (Exception ex){ex.printStackTrace();}
                            } else {
                                try{
                                    Picasso.with(context).load(news.getNewsThumbs()).placeholder(R.drawable.cbn_default_tuji_news).
                                            error(R.drawable.cbn_default_tuji_news).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).
                                            into(newsHolder.thumbView);
                                }catch (Exception ex){ex.printStackTrace();}
                            }
                        }
                    } else {
                        // Without a thumbnail the frame around the image and the notes both
                        // collapse, so the title gets the row's space.
                        newsHolder.frameLayout.setVisibility(View.GONE);
                        newsHolder.notesView.setVisibility(View.GONE);
                    }
                    // Only the video types 12 and 112 show the play icon; 10 and 110 hide it.
                    if (news.getNewsType() == 12 || news.getNewsType() == 112) {
                        newsHolder.playView.setVisibility(View.VISIBLE);
                    } else {
                        newsHolder.playView.setVisibility(View.GONE);
                    }
                    // picture layout w/h
                    if (news.getNewsType() == 12 || news.getNewsType() == 112) {
                        // newsthumbs
                        int width = DateUtil.a(context, 101.0F);
                        // For video rows this height argument of 57 replaces the 76 set above
                        // while the width argument stays 101, about 1.77 to 1 and so close to
                        // 16:9; FIT_XY is applied here even to ad thumbnails that were set to
                        // FIT_START.
                        int height = DateUtil.a(context, 57.0F);
                        ViewGroup.LayoutParams layoutParams = newsHolder.thumbView.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        newsHolder.thumbView.setLayoutParams(layoutParams);
                        newsHolder.thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    // ad tag or date label
                    if (news.getChannelID() == 47) {
                        newsHolder.tagsView.setVisibility(View.INVISIBLE);
                        if (StringUtils2.a(news.getTags(), context.getResources().getString(R.string.ad_tags))) {
                            newsHolder.tagsView.setVisibility(View.INVISIBLE);
                            if (!StringUtils2.a(news.getTags())) {
                                newsHolder.tagsOrDateView.setText(news.getTags());
                                newsHolder.tagsOrDateView.setTextColor(context.getResources().getColor(R.color.ad_tag_color));
                                newsHolder.tagsOrDateView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cbn_home_page_tagsordate_red));
                            } else {
                                newsHolder.tagsOrDateView.setVisibility(View.INVISIBLE);
                            }
                        }
                        // The label is given the date colour and its background is cleared,
                        // because this same TextView may have just been styled with the red ad
                        // background above.
                        if (!StringUtils2.a(news.getCreateDate())) {
                            String date = DateUtil2.a(news.getCreateDate());
                            newsHolder.tagsOrDateView.setText(date);
                            newsHolder.tagsOrDateView.setTextColor(context.getResources().getColor(R.color.news_date_color));
                            newsHolder.tagsOrDateView.setBackgroundDrawable(null);
                        }
                    } else {
                        // Outside channel 47 the ad tag takes precedence: the date is shown only
                        // for non-ad items, and a non-ad item whose date fails the check leaves
                        // the label's existing text in place.
                        newsHolder.tagsView.setVisibility(View.INVISIBLE);
                        if (StringUtils2.a(news.getTags(), context.getResources().getString(R.string.ad_tags))) {
                            newsHolder.tagsOrDateView.setText(news.getTags());
                            newsHolder.tagsOrDateView.setTextColor(context.getResources().getColor(R.color.ad_tag_color));
                            newsHolder.tagsOrDateView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cbn_home_page_tagsordate_red));
                        } else if (!StringUtils2.a(news.getCreateDate())) {
                            String date = DateUtil2.a(news.getCreateDate());
                            newsHolder.tagsOrDateView.setText(date);
                            newsHolder.tagsOrDateView.setTextColor(context.getResources().getColor(R.color.news_date_color));
                            newsHolder.tagsOrDateView.setBackgroundDrawable(null);
                        }
                    }
                    break;
                case 11:
                    // Gallery row whose up to three images come from the ';'-separated addons
                    // string, not from the thumbs field.
                    rowView = inflater.inflate(R.layout.cbn_item_news_adpter_tuji, null);
                    TujiViewHolder tujiHolder = new TujiViewHolder();
                    tujiHolder.titleView = (TextView) rowView.findViewById(R.id.textview_NewsTitle);
                    tujiHolder.channelView = (TextView) rowView.findViewById(R.id.textview_NewsChannelName);
                    tujiHolder.timeView = (TextView) rowView.findViewById(R.id.textview_NewsUpdateTime);
                    tujiHolder.thumbView1 = (ImageView) rowView.findViewById(R.id.imageview_NewsThumbs_TuJi1);
                    tujiHolder.thumbView2 = (ImageView) rowView.findViewById(R.id.imageview_NewsThumbs_TuJi2);
                    tujiHolder.thumbView3 = (ImageView) rowView.findViewById(R.id.imageview_NewsThumbs_TuJi3);
                    rowView.setTag(tujiHolder);
                    // set newsAddons
                    if (!StringUtils2.a((CharSequence) news.getNewsAddons())) {
                        // String.split drops trailing empty entries, so "a;b;" gives two entries
                        // and ";;" gives none, which is why the length is checked before entry 0
                        // is read. Entries after the third are never shown, and an empty middle
                        // entry such as the one in "a;;b" is still passed to ImageUrlBuilder.
                        String[] picurls = news.getNewsAddons().split(";");
                        // newsthumbs
                        if (picurls.length > 0) {
                            // Each slot follows the same rule as single thumbnails: relative paths
                            // go through ImageUrlBuilder.newsImageUrl with argument 2, and "http"
                            // values load directly.
                            if (!picurls[0].startsWith("http")) {
                                try{
                                    Picasso.with(context).load(ImageUrlBuilder.newsImageUrl(picurls[0], 2)).placeholder(R.drawable.cbn_default_tuji_news).
                                            memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).
                                            error(R.drawable.cbn_default_tuji_news).
                                            into(tujiHolder.thumbView1);
                                }catch (Exception ex){ex.printStackTrace();}
                            } else {
                                try{
                                    Picasso.with(context).load(picurls[0]).placeholder(R.drawable.cbn_default_tuji_news).
                                            memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
                                            error(R.drawable.cbn_default_tuji_news).into(tujiHolder.thumbView1);
                                }catch (Exception ex){ex.printStackTrace();}
                            }
                            // Entries 1 and 2 are bound only when the addons string holds that
                            // many ';'-separated entries.
                            if (picurls.length > 1 && !picurls[1].startsWith("http")) {
                                try{
                                    Picasso.with(context).load(ImageUrlBuilder.newsImageUrl(picurls[1], 2)).placeholder(R.drawable.cbn_default_tuji_news).
                                            memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).
                                            error(R.drawable.cbn_default_tuji_news).
                                            into(tujiHolder.thumbView2);
                                }catch (Exception ex){ex.printStackTrace();}
                            } else if (picurls.length > 1) {
                                try{
                                    Picasso.with(context).load(picurls[1]).placeholder(R.drawable.cbn_default_tuji_news).
                                            memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).
                                            error(R.drawable.cbn_default_tuji_news).
                                            into(tujiHolder.thumbView2);
                                }catch (Exception ex){ex.printStackTrace();}
                            }
                            // Same pattern for the third image slot, which needs at least three
                            // entries.
                            if (picurls.length > 2 && !picurls[2].startsWith("http")) {
                                try{
                                    Picasso.with(context).load(ImageUrlBuilder.newsImageUrl(picurls[2], 2)).placeholder(R.drawable.cbn_default_tuji_news).
                                            memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).
                                            error(R.drawable.cbn_default_tuji_news).
                                            into(tujiHolder.thumbView3);
                                }catch (Exception ex){ex.printStackTrace();}
                            } else if (picurls.length > 2) {
                                try{
                                    Picasso.with(context).load(picurls[2]).placeholder(R.drawable.cbn_default_tuji_news).
                                            memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).
                                            error(R.drawable.cbn_default_tuji_news).
                                            into(tujiHolder.thumbView3);
                                }catch (Exception ex){ex.printStackTrace();}
                            }
                        }
                    }
                    // set newsTitle
                    tujiHolder.titleView.setText(news.getNewsTitle());

                    // channel name hidden, update time shown
                    tujiHolder.channelView.setVisibility(View.INVISIBLE);
                    if (news.getChannelID() == 48 && !StringUtils2.a(news.getTags())) {
                    }
                    // The update time is set only when the create date passes the check; otherwise
                    // the TextView keeps the layout's own text.
                    if (!StringUtils2.a(news.getCreateDate())) {
                        String date = DateUtil2.a(news.getCreateDate());
                        tujiHolder.timeView.setText(date);
                    }
                    break;
                case 17:
                case 13:
                case 19:
                case 15:
                case 14:
                case 18:
                    // Six base types (13, 14, 15, 17, 18 and 19) and their 1xx variants share this
                    // row with one wide image, title, notes, time and play icon.
                    rowView = inflater.inflate(R.layout.cbn_item_news_adpter_zhuanti_zhibo, null);
                    SpecialViewHolder specialHolder = new SpecialViewHolder();
                    specialHolder.titleView = (TextView) rowView.findViewById(R.id.textview_NewsTitle);
                    specialHolder.thumbView = (ImageView) rowView.findViewById(R.id.imageview_NewsThumbs_ZhuanTi);
                    specialHolder.notesView = (TextView) rowView.findViewById(R.id.textview_NewsNotes);
                    specialHolder.channelView = (TextView) rowView.findViewById(R.id.textview_NewsChannelName);
                    specialHolder.timeView = (TextView) rowView.findViewById(R.id.textview_NewsUpdateTime);
                    specialHolder.playView = (ImageView) rowView.findViewById(R.id.imageview_NewsPlay_ZhuanTi);
                    // From here the bind order matters: image visibility is set first, then size
                    // and scale type, then the time label.
                    rowView.setTag(specialHolder);
                    // set newsThumbs/newsNotes
                    if (!StringUtils2.a((CharSequence) news.getNewsThumbs())) {
                        // A thumbnail shows the image and hides the notes; without one the image
                        // collapses.
                        specialHolder.thumbView.setVisibility(View.VISIBLE);
                        if (!news.getNewsThumbs().startsWith("http")) {
                            try{
                                // These rows use a different placeholder and error drawable from
                                // the standard news rows, and the URL rule is the same: relative
                                // path via ImageUrlBuilder, "http" loaded as it is.
                                Picasso.with(context).load(ImageUrlBuilder.newsImageUrl(news.getNewsThumbs(), 2)).placeholder(R.drawable.cbn_default_dazuo_huodong_tuijian).
                                        memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).
                                        error(R.drawable.cbn_default_dazuo_huodong_tuijian).
                                        into(specialHolder.thumbView);
                            }catch (Exception ex){ex.printStackTrace();}
                        } else {
                            try{
                                Picasso.with(context).load(news.getNewsThumbs()).placeholder(R.drawable.cbn_default_dazuo_huodong_tuijian).
                                        error(R.drawable.cbn_default_dazuo_huodong_tuijian).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).
                                        into(specialHolder.thumbView);
                            }catch (Exception ex){ex.printStackTrace();}
                        }
                        specialHolder.notesView.setVisibility(View.GONE);
                    } else {
                        specialHolder.thumbView.setVisibility(View.GONE);
                        specialHolder.notesView.setVisibility(View.VISIBLE);
                    }
                    specialHolder.notesView.setText(news.getNewsNotes());
                    specialHolder.notesView.setVisibility(View.GONE);

                    // set newsTitle
                    specialHolder.titleView.setText(news.getNewsTitle());
                    // channel name hidden, play icon for video
                    specialHolder.channelView.setVisibility(View.INVISIBLE);
                    // Only type 19 and its variant 119 show the play icon on the wide image.
                    if (news.getNewsType() == 19 || news.getNewsType() == 119) {
                        specialHolder.playView.setVisibility(View.VISIBLE);
                    } else {
                        specialHolder.playView.setVisibility(View.GONE);
                    }
                    //set newsthumbs w/h
                    if (StringUtils2.a(news.getTags(), context.getResources().getString(R.string.ad_tags))) {
                        // The width is ScreenUtil.a(context) minus twice DateUtil.a(context, 10).
                        // Ads use a 32:10 banner: a width of 700 gives 700 * 10 / 32 = 218 after
                        // integer division. Multiplying before dividing keeps that precision,
                        // because 10 / 32 alone is 0 in integer arithmetic.
                        int width = ScreenUtil.a(context) - DateUtil.a(context, 10.0F) * 2;
                        int height = width * 10 / 32;
                        ViewGroup.LayoutParams layoutParams = specialHolder.thumbView.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        specialHolder.thumbView.setLayoutParams(layoutParams);
                        specialHolder.thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else {
                        int width = ScreenUtil.a(context) - DateUtil.a(context, 10.0F) * 2;
                        // Non-ad items use 16:9, so a width of 700 gives 700 * 9 / 16 = 393 after
                        // integer division.
                        int height = width * 9 / 16;
                        ViewGroup.LayoutParams layoutParams = specialHolder.thumbView.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        specialHolder.thumbView.setLayoutParams(layoutParams);
                        specialHolder.thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    // ad tag or update time
                    if (StringUtils2.a(news.getTags(), context.getResources().getString(R.string.ad_tags))) {
                        // Ads put their tag text in the time slot with the ad colour and red
                        // background; other items get the date colour, a cleared background and,
                        // when the create date passes the check, the date.
                        specialHolder.timeView.setText(news.getTags());
                        specialHolder.timeView.setTextColor(context.getResources().getColor(R.color.ad_tag_color));
                        specialHolder.timeView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cbn_home_page_tagsordate_red));
                    } else {
                        specialHolder.timeView.setTextColor(context.getResources().getColor(R.color.news_date_color));
                        specialHolder.timeView.setBackgroundDrawable(null);
                        if (!StringUtils2.a(news.getCreateDate())) {
                            String date = DateUtil2.a(news.getCreateDate());
                            specialHolder.timeView.setText(date);
                        }
                    }
                    if (news.getChannelID() == 48 && !StringUtils2.a(news.getTags(), context.getResources().getString(R.string.ad_tags))
                            && !StringUtils2.a(news.getTags())) {
                    }
                    break;
                case 16:
                    // Banner row with a single image; the image view is collapsed when the item
                    // has no thumbnail.
                    rowView = inflater.inflate(R.layout.cbn_item_news_adpter_tonglan, null);
                    TonglanViewHolder tonglanHolder = new TonglanViewHolder();
                    tonglanHolder.thumbView = (ImageView) rowView.findViewById(R.id.imageview_NewsThumbs_Tonglan);
                    rowView.setTag(tonglanHolder);
                    if (!StringUtils2.a((CharSequence) news.getNewsThumbs())) {
                        if (!news.getNewsThumbs().startsWith("http")) {
                            try{
                                // Banner images use their own placeholder and error drawable, with
                                // the usual rule for relative paths and "http" values.
                                Picasso.with(context).load(ImageUrlBuilder.newsImageUrl(news.getNewsThumbs(), 2)).placeholder(R.drawable.cbn_default_tonglan).
                                        memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).
                                        error(R.drawable.cbn_default_tonglan).
                                        into(tonglanHolder.thumbView);
                            }catch (Exception ex){ex.printStackTrace();}
                        } else {
                            try{
                                Picasso.with(context).load(news.getNewsThumbs()).placeholder(R.drawable.cbn_default_tonglan).
                                        error(R.drawable.cbn_default_tonglan).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).
                                        into(tonglanHolder.thumbView);
                            }catch (Exception ex){ex.printStackTrace();}
                        }
                    } else {
                        tonglanHolder.thumbView.setVisibility(View.GONE);
                    }
                    break;
                case 50:
                    // Editor header row: the avatar comes from the thumbs field, the name from the
                    // author and the description line from the title.
                    rowView = inflater.inflate(R.layout.cbn_news_details_edtior_top_layout, null);
                    EditorViewHolder editorHolder = new EditorViewHolder();
                    rowView.setTag(editorHolder);
                    editorHolder.picture = (CircleImageView) rowView.findViewById(R.id.cbn_news_details_editor_pic);
                    editorHolder.nameView = (TextView) rowView.findViewById(R.id.cbn_news_details_editor_name);
                    editorHolder.descView = (TextView) rowView.findViewById(R.id.cbn_news_details_editor_dec);
                    if (!StringUtils2.a(news.getNewsThumbs())) {
                        if (!news.getNewsThumbs().startsWith("http")) {
                            try{
                                // Relative avatar paths go through ImageUrlBuilder.editorImageUrl,
                                // not newsImageUrl. Besides skipping the memory cache,
                                // NetworkPolicy NO_CACHE and NO_STORE make Picasso bypass the HTTP
                                // disk cache, so the avatar is fetched from the network on each
                                // bind. The placeholder and the error image are different
                                // drawables here.
                                Picasso.with(context).load(ImageUrlBuilder.editorImageUrl(news.getNewsThumbs(), 2)).placeholder(R.drawable.cbn_default_tonglan).
                                        memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).config(Bitmap.Config.RGB_565).
                                        error(R.drawable.cbn_news_details_avatar_defaultpic_small).
                                        into(editorHolder.picture);
                            }catch (Exception ex){ex.printStackTrace();}
                        } else {
                            try{
                                Picasso.with(context).load(news.getNewsThumbs()).placeholder(R.drawable.cbn_default_tonglan).
                                        memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).config(Bitmap.Config.RGB_565).
                                        error(R.drawable.cbn_news_details_avatar_defaultpic_small).
                                        into(editorHolder.picture);
                            }catch (Exception ex){ex.printStackTrace();}
                        }
                    }
                    // Name and description are set whether or not an avatar was loaded.
                    editorHolder.nameView.setText(news.getNewsAuthor());
                    editorHolder.descView.setText(news.getNewsTitle());
                    break;
                default:
                    // Unhandled types, including IGNORE_ITEM_VIEW_TYPE, get an empty plain View so
                    // that the position still has a row to return.
                    rowView = new View(context);
                    break;
            }


        } else {
            // Recycled row: the holder comes back from the tag, and every view state the fresh
            // branch might have changed has to be set again, because the row last showed a
            // different item.
            rowView = convertView;
            switch (itemType) {
                case 10:
                case 12:
                    NewsViewHolder newsHolder = (NewsViewHolder) rowView.getTag();
                    // Every view is made VISIBLE first, so that a GONE or INVISIBLE left by the
                    // previous item (no thumbnail, no play icon, hidden notes) does not carry
                    // over; the steps below hide views again where this item needs it.
                    newsHolder.frameLayout.setVisibility(View.VISIBLE);
                    newsHolder.thumbView.setVisibility(View.VISIBLE);
                    newsHolder.playView.setVisibility(View.VISIBLE);
                    newsHolder.notesView.setVisibility(View.VISIBLE);
                    newsHolder.tagsView.setVisibility(View.VISIBLE);
                    newsHolder.titleView.setVisibility(View.VISIBLE);
                    newsHolder.tagsOrDateView.setVisibility(View.VISIBLE);
                    // set newsNotes
                    newsHolder.notesView.setText(news.getNewsNotes());
                    newsHolder.notesView.setVisibility(View.INVISIBLE);

                    // set newsTitle
                    newsHolder.titleView.setText(news.getNewsTitle());
                    // thumbnail size and image
                    if (!StringUtils2.a((CharSequence) news.getNewsThumbs())) {
                        // Sizes and scale type are reapplied on every bind because a recycled row
                        // may switch between an ad thumbnail (FIT_START) and a normal one
                        // (FIT_XY).
                        if (StringUtils2.a(news.getTags(), context.getResources().getString(R.string.ad_tags))) {
                            // newsthumbs
                            int width = DateUtil.a(context, 101.0F);
                            int height = DateUtil.a(context, 76.0F);
                            ViewGroup.LayoutParams layoutParams = newsHolder.thumbView.getLayoutParams();
                            layoutParams.width = width;
                            layoutParams.height = height;
                            newsHolder.thumbView.setLayoutParams(layoutParams);
                            newsHolder.thumbView.setScaleType(ImageView.ScaleType.FIT_START);
                            if (!news.getNewsThumbs().startsWith("http")) {
                                try{
                                    // fit() makes Picasso wait until the ImageView is measured and
                                    // resize the bitmap to its bounds, and centerInside keeps the
                                    // whole image within them.
                                    Picasso.with(context).load(ImageUrlBuilder.newsImageUrl(news.getNewsThumbs(), 2)).placeholder(R.drawable.cbn_default_tuji_news).
                                            memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).
                                            error(R.drawable.cbn_default_tuji_news).fit().centerInside().
                                            into(newsHolder.thumbView);
                                }catch (Exception ex){ex.printStackTrace();}
                            } else {
                                try{
                                    Picasso.with(context).load(news.getNewsThumbs()).placeholder(R.drawable.cbn_default_tuji_news).
                                            error(R.drawable.cbn_default_tuji_news).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).
                                            into(newsHolder.thumbView);
                                }catch (Exception ex){ex.printStackTrace();}
                            }
                        } else {
                            // newsthumbs
                            int width = DateUtil.a(context, 101.0F);
                            int height = DateUtil.a(context, 76.0F);
                            ViewGroup.LayoutParams layoutParams = newsHolder.thumbView.getLayoutParams();
                            layoutParams.width = width;
                            layoutParams.height = height;
                            newsHolder.thumbView.setLayoutParams(layoutParams);
                            // A recycled row may have been an ad row scaled FIT_START, so FIT_XY
                            // is set again here for non-ad items.
                            newsHolder.thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
                            if (!news.getNewsThumbs().startsWith("http")) {
                                try{
                                    Picasso.with(context).load(ImageUrlBuilder.newsImageUrl(news.getNewsThumbs(), 2)).placeholder(R.drawable.cbn_default_tuji_news).
                                            memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).
                                            error(R.drawable.cbn_default_tuji_news).
                                            into(newsHolder.thumbView);
                                }catch (Exception ex){ex.printStackTrace();}
                            } else {
                                try{
                                    Picasso.with(context).load(news.getNewsThumbs()).placeholder(R.drawable.cbn_default_tuji_news).
                                            error(R.drawable.cbn_default_tuji_news).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).
                                            into(newsHolder.thumbView);
                                }catch (Exception ex){ex.printStackTrace();}
                            }
                        }
                    } else {
                        newsHolder.frameLayout.setVisibility(View.GONE);
                        newsHolder.notesView.setVisibility(View.GONE);
                    }
                    // The play icon was made visible above, so it is hidden here again for types
                    // 10 and 110.
                    if (news.getNewsType() == 12 || news.getNewsType() == 112) {
                        newsHolder.playView.setVisibility(View.VISIBLE);
                    } else {
                        newsHolder.playView.setVisibility(View.GONE);
                    }
                    // picture layout w/h
                    if (news.getNewsType() == 12 || news.getNewsType() == 112) {
                        // newsthumbs
                        int width = DateUtil.a(context, 101.0F);
                        // As on a fresh row, a video thumbnail ends with the 57 height argument
                        // instead of 76.
                        int height = DateUtil.a(context, 57.0F);
                        ViewGroup.LayoutParams layoutParams = newsHolder.thumbView.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        newsHolder.thumbView.setLayoutParams(layoutParams);
                        newsHolder.thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    // ad tag or date label
                    if (news.getChannelID() == 47) {
                        newsHolder.tagsView.setVisibility(View.INVISIBLE);
                        if (StringUtils2.a(news.getTags(), context.getResources().getString(R.string.ad_tags))) {
                            newsHolder.tagsView.setVisibility(View.INVISIBLE);
                            if (!StringUtils2.a(news.getTags())) {
                                newsHolder.tagsOrDateView.setText(news.getTags());
                                newsHolder.tagsOrDateView.setTextColor(context.getResources().getColor(R.color.ad_tag_color));
                                newsHolder.tagsOrDateView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cbn_home_page_tagsordate_red));
                            } else {
                                newsHolder.tagsOrDateView.setVisibility(View.INVISIBLE);
                            }
                        }
                        if (!StringUtils2.a(news.getCreateDate())) {
                            String date = DateUtil2.a(news.getCreateDate());
                            newsHolder.tagsOrDateView.setText(date);
                            newsHolder.tagsOrDateView.setTextColor(context.getResources().getColor(R.color.news_date_color));
                            newsHolder.tagsOrDateView.setBackgroundDrawable(null);
                        }
                    } else {
                        newsHolder.tagsView.setVisibility(View.INVISIBLE);
                        if (news.getChannelID() == 48 && !StringUtils2.a(news.getTags(), context.getResources().getString(R.string.ad_tags))
                                && !StringUtils2.a(news.getTags())) {
                        }
                        // Outside channel 47 the ad tag wins, and the date styling restores the
                        // date colour and clears the red background that the previous item may
                        // have left.
                        if (StringUtils2.a(news.getTags(), context.getResources().getString(R.string.ad_tags))) {
                            newsHolder.tagsOrDateView.setText(news.getTags());
                            newsHolder.tagsOrDateView.setTextColor(context.getResources().getColor(R.color.ad_tag_color));
                            newsHolder.tagsOrDateView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cbn_home_page_tagsordate_red));
                        } else if (!StringUtils2.a(news.getCreateDate())) {
                            String date = DateUtil2.a(news.getCreateDate());
                            newsHolder.tagsOrDateView.setText(date);
                            newsHolder.tagsOrDateView.setTextColor(context.getResources().getColor(R.color.news_date_color));
                            newsHolder.tagsOrDateView.setBackgroundDrawable(null);
                        }
                    }
                    break;
                case 11:
                    TujiViewHolder tujiHolder = (TujiViewHolder) rowView.getTag();
                    // Clear the previous item's images and time before binding this one.
                    Picasso.with(context).cancelRequest(tujiHolder.thumbView1);
                    Picasso.with(context).cancelRequest(tujiHolder.thumbView2);
                    Picasso.with(context).cancelRequest(tujiHolder.thumbView3);
                    // This default drawable is what an unfilled slot shows; for example an addons
                    // string with two entries leaves the third image at this drawable.
                    tujiHolder.thumbView1.setImageResource(R.drawable.cbn_default_tuji_news);
                    tujiHolder.thumbView2.setImageResource(R.drawable.cbn_default_tuji_news);
                    tujiHolder.thumbView3.setImageResource(R.drawable.cbn_default_tuji_news);
                    // Emptying the time keeps the previous item's date off the row when this
                    // item's date fails the check below.
                    tujiHolder.timeView.setText("");
                    // set newsAddons
                    if (!StringUtils2.a((CharSequence) news.getNewsAddons())) {
                        // Same parsing as on a fresh row: split on ';' with trailing empty entries
                        // dropped, and the first three entries bound in order.
                        String[] picurls = news.getNewsAddons().split(";");
                        // newsthumbs
                        if (picurls.length > 0) {
                            if (!picurls[0].startsWith("http")) {
                                try{
                                    Picasso.with(context).load(ImageUrlBuilder.newsImageUrl(picurls[0], 2)).placeholder(R.drawable.cbn_default_tuji_news).
                                            memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).
                                            error(R.drawable.cbn_default_tuji_news).
                                            into(tujiHolder.thumbView1);
                                }catch (Exception ex){ex.printStackTrace();}
                            } else {
                                try{
                                    Picasso.with(context).load(picurls[0]).placeholder(R.drawable.cbn_default_tuji_news).
                                            memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).error(R.drawable.cbn_default_tuji_news).
                                            into(tujiHolder.thumbView1);
                                }catch (Exception ex){ex.printStackTrace();}
                            }
                            // Entries 1 and 2 are bound only when the split produced that many
                            // entries; otherwise their slot keeps the default drawable set above.
                            if (picurls.length > 1 && !picurls[1].startsWith("http")) {
                                try{
                                    Picasso.with(context).load(ImageUrlBuilder.newsImageUrl(picurls[1], 2)).placeholder(R.drawable.cbn_default_tuji_news).
                                            memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).error(R.drawable.cbn_default_tuji_news).
                                            into(tujiHolder.thumbView2);
                                }catch (Exception ex){ex.printStackTrace();}
                            } else if (picurls.length > 1) {
                                try{
                                    Picasso.with(context).load(picurls[1]).placeholder(R.drawable.cbn_default_tuji_news).
                                            memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).error(R.drawable.cbn_default_tuji_news).
                                            into(tujiHolder.thumbView2);
                                }catch (Exception ex){ex.printStackTrace();}
                            }
                            if (picurls.length > 2 && !picurls[2].startsWith("http")) {
                                try{
                                    Picasso.with(context).load(ImageUrlBuilder.newsImageUrl(picurls[2], 2)).placeholder(R.drawable.cbn_default_tuji_news).
                                            memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).error(R.drawable.cbn_default_tuji_news).
                                            into(tujiHolder.thumbView3);
                                }catch (Exception ex){ex.printStackTrace();}
                            } else if (picurls.length > 2) {
                                try{
                                    Picasso.with(context).load(picurls[2]).placeholder(R.drawable.cbn_default_tuji_news).
                                            memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).error(R.drawable.cbn_default_tuji_news).
                                            into(tujiHolder.thumbView3);
                                }catch (Exception ex){ex.printStackTrace();}
                            }
                        }
                    }
                    // set newsTitle
                    tujiHolder.titleView.setText(news.getNewsTitle());

                    // channel name hidden, update time shown
                    tujiHolder.channelView.setVisibility(View.INVISIBLE);
                    if (news.getChannelID() == 48 && !StringUtils2.a(news.getTags())) {
                    }
                    if (!StringUtils2.a(news.getCreateDate())) {
                        String date = DateUtil2.a(news.getCreateDate());
                        tujiHolder.timeView.setText(date);
                    }
                    break;
                case 17:
                case 13:
                case 19:
                case 15:
                case 14:
                case 18:
                    SpecialViewHolder specialHolder = (SpecialViewHolder) rowView.getTag();
                    // set newsThumbs/newsNotes
                    if (!StringUtils2.a((CharSequence) news.getNewsThumbs())) {

                        // A previous item without a thumbnail may have collapsed the image view,
                        // so it is made visible again before the load.
                        specialHolder.thumbView.setVisibility(View.VISIBLE);
                        if (!news.getNewsThumbs().startsWith("http")) {
                            try{
                                Picasso.with(context).load(ImageUrlBuilder.newsImageUrl(news.getNewsThumbs(), 2)).placeholder(R.drawable.cbn_default_dazuo_huodong_tuijian).
                                        memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).
                                        error(R.drawable.cbn_default_dazuo_huodong_tuijian).
                                        into(specialHolder.thumbView);
                            }catch (Exception ex){ex.printStackTrace();}
                        } else {
                            try{
                                Picasso.with(context).load(news.getNewsThumbs()).placeholder(R.drawable.cbn_default_dazuo_huodong_tuijian).
                                        memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).
                                        error(R.drawable.cbn_default_dazuo_huodong_tuijian).
                                        into(specialHolder.thumbView);
                            }catch (Exception ex){ex.printStackTrace();}
                        }
                        specialHolder.notesView.setVisibility(View.GONE);
                    } else {
                        // Without a thumbnail the image view collapses here, and the next item
                        // that has one makes it visible again above.
                        specialHolder.thumbView.setVisibility(View.GONE);
                        specialHolder.notesView.setVisibility(View.VISIBLE);
                    }
                    specialHolder.notesView.setText(news.getNewsNotes());
                    specialHolder.notesView.setVisibility(View.GONE);
                    // set newsTitle
                    specialHolder.titleView.setText(news.getNewsTitle());
                    // channel name hidden, play icon for video
                    specialHolder.channelView.setVisibility(View.INVISIBLE);
                    // The play icon is set explicitly in both cases, so a recycled video row does
                    // not leave it showing for non-video items.
                    if (news.getNewsType() == 19 || news.getNewsType() == 119) {
                        specialHolder.playView.setVisibility(View.VISIBLE);
                    } else {
                        specialHolder.playView.setVisibility(View.GONE);
                    }
                    //set newsthumbs w/h
                    if (StringUtils2.a(news.getTags(), context.getResources().getString(R.string.ad_tags))) {
                        // Sizes are recomputed on every bind because the same recycled view can
                        // switch between a 32:10 ad (700 wide gives 218) and a 16:9 item (700 wide
                        // gives 393).
                        int width = ScreenUtil.a(context) - DateUtil.a(context, 10.0F) * 2;
                        int height = width * 10 / 32;
                        ViewGroup.LayoutParams layoutParams = specialHolder.thumbView.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        specialHolder.thumbView.setLayoutParams(layoutParams);
                        specialHolder.thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else {
                        int width = ScreenUtil.a(context) - DateUtil.a(context, 10.0F) * 2;
                        int height = width * 9 / 16;
                        ViewGroup.LayoutParams layoutParams = specialHolder.thumbView.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        specialHolder.thumbView.setLayoutParams(layoutParams);
                        specialHolder.thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    // ad tag or update time
                    if (StringUtils2.a(news.getTags(), context.getResources().getString(R.string.ad_tags))) {
                        // For ads the time slot carries the tag text in the ad colour on the red
                        // background.
                        specialHolder.timeView.setText(news.getTags());
                        specialHolder.timeView.setTextColor(context.getResources().getColor(R.color.ad_tag_color));
                        specialHolder.timeView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cbn_home_page_tagsordate_red));
                    } else {
                        // Colour and background are reset for non-ads because this TextView may
                        // still carry the red ad style from a previous item.
                        specialHolder.timeView.setTextColor(context.getResources().getColor(R.color.news_date_color));
                        specialHolder.timeView.setBackgroundDrawable(null);
                        if (!StringUtils2.a(news.getCreateDate())) {
                            String date = DateUtil2.a(news.getCreateDate());
                            specialHolder.timeView.setText(date);
                        }
                    }
                    if (news.getChannelID() == 48 && !StringUtils2.a(news.getTags(), context.getResources().getString(R.string.ad_tags))
                            && !StringUtils2.a(news.getTags())) {
                    }
                    break;
                case 16:
                    TonglanViewHolder tonglanHolder = (TonglanViewHolder) rowView.getTag();
                    if (!StringUtils2.a((CharSequence) news.getNewsThumbs())) {
                        // Shown again because a previous banner item without a thumbnail may have
                        // collapsed the image view.
                        tonglanHolder.thumbView.setVisibility(View.VISIBLE);
                        if (!news.getNewsThumbs().startsWith("http")) {
                            try{
                                Picasso.with(context).load(ImageUrlBuilder.newsImageUrl(news.getNewsThumbs(), 2)).placeholder(R.drawable.cbn_default_tonglan).
                                        memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).
                                        error(R.drawable.cbn_default_tonglan).
                                        into(tonglanHolder.thumbView);
                            }catch (Exception ex){ex.printStackTrace();}
                        } else {
                            try{
                                Picasso.with(context).load(news.getNewsThumbs()).placeholder(R.drawable.cbn_default_tonglan).
                                        memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).
                                        error(R.drawable.cbn_default_tonglan).
                                        into(tonglanHolder.thumbView);
                            }catch (Exception ex){ex.printStackTrace();}
                        }
                    } else {
                        // Without a thumbnail the banner image collapses, as on a fresh row.
                        tonglanHolder.thumbView.setVisibility(View.GONE);
                    }
                    break;
                case 50:
                    // Editor rows rebind the same way as on inflation, with the avatar loaded
                    // through editorImageUrl for relative paths and with both caches bypassed.
                    EditorViewHolder editorHolder = (EditorViewHolder) rowView.getTag();
                    if (!StringUtils2.a(news.getNewsThumbs())) {
                        if (!news.getNewsThumbs().startsWith("http")) {
                            try{
                                Picasso.with(context).load(ImageUrlBuilder.editorImageUrl(news.getNewsThumbs(), 2)).placeholder(R.drawable.cbn_default_tonglan).
                                        memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).config(Bitmap.Config.RGB_565).
                                        error(R.drawable.cbn_news_details_avatar_defaultpic_small).
                                        into(editorHolder.picture);
                            }catch (Exception ex){ex.printStackTrace();}
                        } else {
                            try{
                                Picasso.with(context).load(news.getNewsThumbs()).placeholder(R.drawable.cbn_default_tonglan).
                                        memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).config(Bitmap.Config.RGB_565).
                                        error(R.drawable.cbn_news_details_avatar_defaultpic_small).
                                        into(editorHolder.picture);
                            }catch (Exception ex){ex.printStackTrace();}
                        }
                    }
                    // Name and description are overwritten on each bind, so nothing from the
                    // previous editor remains in them.
                    editorHolder.nameView.setText(news.getNewsAuthor());
                    editorHolder.descView.setText(news.getNewsTitle());
                    break;
                // The plain View used for unhandled types has no holder and nothing to rebind.
                default:
                    break;
            }

        }

        // For every handled type the returned row carries its holder in the tag, which the
        // recycled branch relies on when ListView passes this row back.
        return rowView;
    }

    /**
     * Holds the views of the standard news row for types 10 and 12 and their 1xx variants;
     * frameLayout wraps the thumbnail and is collapsed when an item has none.
     */
    static class NewsViewHolder {
        public ImageView thumbView;
        public TextView notesView;
        public TextView tagsView;
        public TextView tagsOrDateView;
        public TextView titleView;
        public ImageView playView;
        public FrameLayout frameLayout;
    }

    /**
     * Holds the views of the wide-image row shared by types 13 to 15 and 17 to 19; getView sets
     * channelView INVISIBLE on each bind.
     */
    static class SpecialViewHolder {
        public TextView titleView;
        public ImageView thumbView;
        public ImageView playView;
        public TextView channelView;
        public TextView timeView;
        public TextView notesView;
    }

    /**
     * Holds the single banner image of type 16.
     */
    static class TonglanViewHolder {
        public ImageView thumbView;
    }

    /**
     * Holds the title, time and three gallery images of type 11; thumbView1 to thumbView3 take the
     * first three addons entries in order.
     */
    static class TujiViewHolder {
        public TextView titleView;
        public TextView channelView;
        public TextView timeView;
        public ImageView thumbView1;
        public ImageView thumbView2;
        public ImageView thumbView3;
    }

    /**
     * Holds the avatar, name and description views of the type 50 editor row.
     */
    static class EditorViewHolder {
        public CircleImageView picture;
        public TextView nameView;
        public TextView descView;
    }
}
