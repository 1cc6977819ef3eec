/*
 * Binds News items to list rows of six layouts. getItemViewType picks a row kind from the news
 * type; getView inflates that kind's layout only for a new row and keeps its views in a RowHolder
 * tag, then a bind method for the kind fills the row. Rows are recycled, so each bind method sets
 * every view it touches, in whichever state applies, and never leaves it as it was. loadThumb and
 * bindTagOrDate are shared by the bind methods. isAd, true when the tags equal the ad_tags string,
 * changes image scaling, sizes and the tag text.
 */
package com.telrazo.news.view.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.telrazo.news.R;
import com.telrazo.news.bean.News;
import com.telrazo.news.constants.AdManager;
import com.telrazo.news.utils.DateUtil2;
import com.telrazo.news.utils.ImageUrlBuilder;
import com.telrazo.news.utils.StringUtils2;

import java.util.List;

/**
 * Rows of a channel's news list (ChannelNewsPage, NewsListPage, CBNCustomActivity). The row layout
 * follows the news type: types above 100 share the layout of their base type; the feed ad with
 * inline video has its own row, whose views the pages reach by child index.
 */
public class NewsListAdapter extends BaseAdapter {

    /**
     * The row kinds are 0 to 5 so they can serve directly as view types; getViewTypeCount returns
     * 6 to cover them.
     */
    private static final int ROW_NEWS = 0;
    private static final int ROW_PICTURES = 1;
    private static final int ROW_SPECIAL = 2;
    private static final int ROW_BANNER = 3;
    private static final int ROW_LIVE = 4;
    private static final int ROW_AD = 5;

    private Context context;
    private List<News> newsList;
    private LayoutInflater inflater;

    public NewsListAdapter(Context context, List<News> newsList) {
        this.context = context;
        this.newsList = newsList;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps the backing list; call notifyDataSetChanged afterwards.
     */
    public void setData(List<News> newsList) {
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay one more than the highest ROW_ constant, since a view type at or above this
        // count is out of range for the list's recycler.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        int type = newsList.get(position).getNewsType();
        // Ad types are checked before the 100 offset is removed, so an ad type always gets the ad
        // row.
        if (type == AdManager.AD_NEWS_TYPE || type == AdManager.adChannel) {
            return ROW_AD;
        }
        // Types above 100 share their base row: 116 becomes 16 and gets ROW_BANNER, while 112
        // becomes 12 and falls through to ROW_NEWS.
        if (type > 100) {
            type -= 100;
        }
        switch (type) {
            case 11:
                return ROW_PICTURES;
            case 16:
                return ROW_BANNER;
            case 19:
                return ROW_LIVE;
            case 13:
            case 14:
            case 15:
            case 17:
            case 18:
                return ROW_SPECIAL;
            default:
                return ROW_NEWS;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        News news = newsList.get(position);
        int rowType = getItemViewType(position);
        View rowView = convertView;
        RowHolder holder;
        if (rowView == null) {
            // Only new rows are inflated. The list hands back a recycled row only for the same
            // view type, so its holder matches this kind's layout.
            rowView = inflater.inflate(layoutOf(rowType), parent, false);
            holder = new RowHolder(rowView);
            rowView.setTag(holder);
        } else {
            holder = (RowHolder) rowView.getTag();
        }

        // The title is set for every kind; setText skips layouts that have no title view.
        setText(holder.titleView, news.getNewsTitle());
        switch (rowType) {
            case ROW_NEWS:
                bindNews(holder, news);
                break;
            case ROW_PICTURES:
                bindPictures(holder, news);
                break;
            case ROW_SPECIAL:
                bindSpecial(holder, news);
                break;
            case ROW_BANNER:
                loadThumb(holder.thumbView, news.getNewsThumbs(), R.drawable.cbn_default_tonglan);
                break;
            case ROW_LIVE:
                bindLive(holder, news);
                break;
            case ROW_AD:
                bindAd(holder, news);
                break;
        }
        return rowView;
    }

    private int layoutOf(int rowType) {
        switch (rowType) {
            case ROW_PICTURES:
                return R.layout.cbn_item_news_adpter_tuji;
            case ROW_SPECIAL:
                return R.layout.cbn_item_news_adpter_zhuanti_zhibo;
            case ROW_BANNER:
                return R.layout.cbn_item_news_adpter_tonglan;
            case ROW_LIVE:
                return R.layout.cbn_item_news_adpter_new_zhibo;
            case ROW_AD:
                return R.layout.cbn_item_news_adpter_ad_new;
            default:
                return R.layout.cbn_item_news_adpter_news;
        }
    }

    private boolean isAd(News news) {
        return StringUtils2.isEqual(context.getResources().getString(R.string.ad_tags), news.getTags());
    }

    private void bindNews(RowHolder holder, News news) {
        boolean hasThumb = !StringUtils2.isEmpty(news.getNewsThumbs());
        // Video is tested on the raw type, so both 12 and its offset form 112 get the play icon
        // and the shorter thumbnail.
        boolean video = news.getNewsType() == 12 || news.getNewsType() == 112;
        if (holder.frameLayout != null) {
            holder.frameLayout.setVisibility(hasThumb ? View.VISIBLE : View.GONE);
        }
        if (hasThumb) {
            ViewGroup.LayoutParams params = holder.thumbView.getLayoutParams();
            params.width = dip(101);
            // 101 dp wide, and 57 dp high for video or 76 dp otherwise; dip turns these into
            // pixels.
            params.height = dip(video ? 57 : 76);
            holder.thumbView.setLayoutParams(params);
            holder.thumbView.setScaleType(isAd(news) ? ImageView.ScaleType.FIT_START : ImageView.ScaleType.FIT_XY);
            loadThumb(holder.thumbView, news.getNewsThumbs(), R.drawable.cbn_default_tuji_news);
        }
        setVisible(holder.playView, video);
        if (holder.notesView != null) {
            holder.notesView.setText(news.getNewsNotes());
            // The notes are filled in but kept hidden in this row.
            holder.notesView.setVisibility(View.GONE);
        }
        setVisible(holder.tagsView, false);
        bindTagOrDate(holder.tagsOrDateView, news);
    }

    private void bindPictures(RowHolder holder, News news) {
        // The addons hold the three picture names, separated by ';'; the thumbnail stands in
        // for missing ones.
        String[] pictures = StringUtils2.isEmpty(news.getNewsAddons()) ? new String[0] : news.getNewsAddons().split(";");
        ImageView[] views = {holder.thumbView1, holder.thumbView2, holder.thumbView3};
        for (int i = 0; i < views.length; i++) {
            // For addons "a;b" the third view gets the thumbnail. split also drops trailing empty
            // parts, so "a;;" yields only "a", and an empty middle part in "a;;c" is caught by the
            // isEmpty test.
            String picture = i < pictures.length && !StringUtils2.isEmpty(pictures[i]) ? pictures[i] : news.getNewsThumbs();
            loadThumb(views[i], picture, R.drawable.cbn_default_tuji_news);
        }
        setVisible(holder.channelView, false);
        bindTagOrDate(holder.timeView, news);
    }

    private void bindSpecial(RowHolder holder, News news) {
        if (holder.thumbView != null) {
            boolean hasThumb = !StringUtils2.isEmpty(news.getNewsThumbs());
            holder.thumbView.setVisibility(hasThumb ? View.VISIBLE : View.GONE);
            if (hasThumb) {
                // The full screen width less 10 dp on each side: at 1080 px and density 3 this is
                // 1080 - 60 = 1020 px.
                int width = context.getResources().getDisplayMetrics().widthPixels - dip(10) * 2;
                ViewGroup.LayoutParams params = holder.thumbView.getLayoutParams();
                params.width = width;
                // Ads get a 32:10 frame and other news 16:9, in whole pixels: a width of 1020
                // gives 318 or 573.
                params.height = isAd(news) ? width * 10 / 32 : width * 9 / 16;
                holder.thumbView.setLayoutParams(params);
                holder.thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
                loadThumb(holder.thumbView, news.getNewsThumbs(), R.drawable.cbn_default_dazuo_huodong_tuijian);
            }
        }
        if (holder.notesView != null) {
            holder.notesView.setText(news.getNewsNotes());
            holder.notesView.setVisibility(View.GONE);
        }
        setVisible(holder.channelView, false);
        // In this layout only the types 19 and 119 show the play icon.
        setVisible(holder.playView, news.getNewsType() == 19 || news.getNewsType() == 119);
        bindTagOrDate(holder.timeView, news);
    }

    private void bindLive(RowHolder holder, News news) {
        if (holder.thumbView != null) {
            boolean hasThumb = !StringUtils2.isEmpty(news.getNewsThumbs());
            holder.thumbView.setVisibility(hasThumb ? View.VISIBLE : View.GONE);
            if (hasThumb) {
                loadThumb(holder.thumbView, news.getNewsThumbs(), R.drawable.cbn_default_dazuo_huodong_tuijian);
            }
        }
        // The play icon shows only while the live state is 1.
        setVisible(holder.playView, news.getLiveState() == 1);
        if (holder.liveStatusView != null) {
            // 0 not started, 1 live, anything else ended (as on the live detail screen)
            holder.liveStatusView.setText(news.getLiveState() == 0 ? "未开始" : (news.getLiveState() == 1 ? "进行中" : "已结束"));
            holder.liveStatusView.setTextColor(context.getResources().getColor(news.getLiveState() == 1 ? R.color.red : R.color.news_date_color));
        }
        if (holder.liveTimeView != null) {
            holder.liveTimeView.setText(StringUtils2.isEmpty(news.getLiveDate()) ? "" : DateUtil2.toDotDate(news.getLiveDate()));
        }
    }

    private void bindAd(RowHolder holder, News news) {
        // Idle state of the inline video: cover and play icon shown, video, hint and spinner
        // hidden. The pages switch these when the row is tapped.
        setVisible(holder.videoView, false);
        setVisible(holder.adHintView, false);
        setVisible(holder.loadingView, false);
        // The play icon shows only when the ad has a video URL.
        setVisible(holder.playView, !StringUtils2.isEmpty(news.getVideoUrl()));
        if (holder.thumbView != null) {
            holder.thumbView.setVisibility(View.VISIBLE);
            loadThumb(holder.thumbView, news.getNewsThumbs(), R.drawable.cbn_default_dazuo_huodong_tuijian);
        }
        if (holder.tagsOrDateView != null) {
            // The ad row shows its tags text in the date slot, with no date formatting.
            holder.tagsOrDateView.setText(news.getTags());
        }
    }

    private void bindTagOrDate(TextView view, News news) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Ad rows show their tag in red; other rows show a friendly form of the create date and
        // clear the background, which a recycled ad row may have set.
        if (isAd(news)) {
            view.setText(news.getTags());
            view.setTextColor(context.getResources().getColor(R.color.ad_tag_color));
            view.setBackgroundResource(R.drawable.cbn_home_page_tagsordate_red);
        } else {
            view.setText(StringUtils2.isEmpty(news.getCreateDate()) ? "" : DateUtil2.friendlyTime(news.getCreateDate()));
            view.setTextColor(context.getResources().getColor(R.color.news_date_color));
            view.setBackgroundDrawable(null);
        }
    }

    private void loadThumb(ImageView view, String thumb, int placeholder) {
        if (view == null) {
            return;
        }
        // An empty name shows the placeholder at once, without any request.
        if (StringUtils2.isEmpty(thumb)) {
            view.setImageResource(placeholder);
            return;
        }
        try {
            // Names without a scheme are expanded to the image server's URL.
            String url = thumb.startsWith("http") ? thumb : ImageUrlBuilder.newsImageUrl(thumb, 2);
            // Picasso neither reads nor stores its memory cache here, and RGB_565 uses 2 bytes per
            // pixel instead of 4, at the cost of transparency.
            Picasso.with(context).load(url).placeholder(placeholder).error(placeholder)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565)
                    .into(view);
        } catch (Exception e) {
            // If setting up the request fails, the view keeps whatever image it already had.
            e.printStackTrace();
        }
    }

    private int dip(float value) {
        // Rounds to the nearest pixel: 101 dp at density 1.5 is 151.5 + 0.5, which gives 152 px.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Views of every row layout; a view the layout lacks stays null.
     */
    static class RowHolder {
        final TextView titleView;
        final TextView notesView;
        final TextView tagsView;
        final TextView tagsOrDateView;
        final TextView channelView;
        final TextView timeView;
        final TextView liveStatusView;
        final TextView liveTimeView;
        final TextView adHintView;
        final ImageView thumbView;
        final ImageView thumbView1;
        final ImageView thumbView2;
        final ImageView thumbView3;
        final ImageView playView;
        final View frameLayout;
        final View videoView;
        final View loadingView;

        RowHolder(View row) {
            titleView = (TextView) row.findViewById(R.id.textview_NewsTitle);
            notesView = (TextView) row.findViewById(R.id.textview_NewsNotes);
            tagsView = (TextView) row.findViewById(R.id.textview_NewsTags);
            tagsOrDateView = (TextView) row.findViewById(R.id.textview_NewsTagsOrDate);
            channelView = (TextView) row.findViewById(R.id.textview_NewsChannelName);
            timeView = (TextView) row.findViewById(R.id.textview_NewsUpdateTime);
            liveStatusView = (TextView) row.findViewById(R.id.textView_live_status);
            liveTimeView = (TextView) row.findViewById(R.id.textView_live_start_time);
            adHintView = (TextView) row.findViewById(R.id.ad_tag);
            // The layouts name their main image by one of three ids. The first one found is used,
            // so the bind methods can use thumbView whatever the layout.
            ImageView thumb = (ImageView) row.findViewById(R.id.imageview_NewsThumbs);
            if (thumb == null) {
                thumb = (ImageView) row.findViewById(R.id.imageview_NewsThumbs_ZhuanTi);
            }
            if (thumb == null) {
                thumb = (ImageView) row.findViewById(R.id.imageview_NewsThumbs_Tonglan);
            }
            thumbView = thumb;
            thumbView1 = (ImageView) row.findViewById(R.id.imageview_NewsThumbs_TuJi1);
            thumbView2 = (ImageView) row.findViewById(R.id.imageview_NewsThumbs_TuJi2);
            thumbView3 = (ImageView) row.findViewById(R.id.imageview_NewsThumbs_TuJi3);
            ImageView play = (ImageView) row.findViewById(R.id.imageview_NewsVideoPlay);
            // The play icon likewise has two possible ids, and playView holds whichever one the
            // layout has.
            if (play == null) {
                play = (ImageView) row.findViewById(R.id.imageview_NewsPlay_ZhuanTi);
            }
            playView = play;
            frameLayout = row.findViewById(R.id.framelayout_News);
            videoView = row.findViewById(R.id.videoView);
            loadingView = row.findViewById(R.id.rotateloading);
        }
    }
}
