/*
 * Shows one gallery-style news item as swipeable image pages with captions. setupView starts a
 * background fetch using the intent's nid and ntype extras. Its onPostExecute uses the loaded
 * detail in drawsNews to set the title, start page analytics and call setViewPaper. setViewPaper
 * parses the JSON body into image maps and builds one pager page per image; page 0 is filled at
 * build time, and the others are filled when MyPageChangeListener reports them selected. Share,
 * collect and comment clicks all go through onClick and read drawsNews, so they depend on the
 * fetch having finished, and onResume and onPause record analytics for the same item.
 */
package com.telrazo.news.myactivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.telrazo.news.R;
import com.telrazo.news.activity.BaseActivity;
import com.telrazo.news.apshare.AlipayShareEntry;
import com.telrazo.news.bean.CbnNews;
import com.telrazo.news.bean.CbnNewsDetail;
import com.telrazo.news.database.DBShouCangNewsListManage;
import com.telrazo.news.database.LPDataBaseHelper;
import com.telrazo.news.net.service.GetDrawsNewsService;
import com.telrazo.news.util.Util;
import com.telrazo.news.util.my.GloableParams;
import com.telrazo.news.util.my.MyConstant;
import com.telrazo.news.util.my.PromptManager;
import com.telrazo.news.view.smart.SmartImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrawsDetailActivity extends BaseActivity implements View.OnClickListener {
    private CbnNews news;

    private TextView tv_title;
    private TextView tv_context;
    private ImageView iv_shoucang;
    private ImageView iv_shoucang_ok;
    /**
     * Null until the detail fetch finishes. Every share and collect case checks it first, and the
     * lifecycle analytics calls are skipped while it is null.
     */
    private CbnNewsDetail drawsNews;

    /**
     * Screen width in pixels, used to size each gallery image at a 640:508 ratio.
     */
    private int width;
    private int height;
    private DBShouCangNewsListManage newsListMange;
    //图集
    private ViewPager viewPager;
    private MyAdapter vp_adapter;
    /**
     * One inflated page per parsed image, in the same order and of the same size as drawsImgList,
     * so a page index is also an image index.
     */
    private List<View> drawViews;
    private TextView tv_position;
    private TextView tv_total;

    /**
     * Each map holds the id, pic and note strings of one image, as produced by paserImgs.
     */
    private List<Map<String, String>> drawsImgList;
    ImageView leftButton;

    private TextView tvPL;//评论数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cbn_draws_detail);
        initLayout();
        setupView();

    }

    /**
     * Must run before setupView, which attaches listeners to views looked up here. Also stores the
     * screen size and the collection manager singleton.
     */
    public void initLayout() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels; // 屏幕宽度（像素）
        height = metric.heightPixels; // 屏幕高度（像素）
        newsListMange = DBShouCangNewsListManage.getInstance();
        tv_position = (TextView) findViewById(R.id.cbn_draws_position);
        tv_total = (TextView) findViewById(R.id.cbn_draws_total);
        viewPager = (ViewPager) findViewById(R.id.cbn_draws_detail_vp);
        tv_title = (TextView) findViewById(R.id.cbn_draws_title);
        tv_title.setTypeface(MyConstant.typeFace01);
        leftButton = (ImageView) findViewById(R.id.cbn_draws_btn_back);
        tvPL = (TextView) findViewById(R.id.cbn_draws_pl);
        findViewById(R.id.share_alipay_nodraw).setOnClickListener(this);
    }

    /**
     * Installs the back handler and starts the detail fetch. It also registers this activity as
     * the click handler for comment, collect and the three share buttons.
     */
    public void setupView() {
        final Intent intent = this.getIntent();
        //返回按钮监听事件
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // 若从推送信息，返回主页
                if (StringUtils.isNotBlank(intent.getStringExtra("push"))) {
                    Intent intent = new Intent(DrawsDetailActivity.this, HomeActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                }

                finish();
            }
        });
        // Runs asynchronously and sets drawsNews later, so the buttons registered below can be
        // tapped before any data exists; their handlers check for that.
        getNewsDetail(intent.getStringExtra("nid"), intent.getStringExtra("ntype"));
        findViewById(R.id.cbn_draws_pinglun).setOnClickListener(this);
        findViewById(R.id.cbn_draws_shoucang).setOnClickListener(this);
        findViewById(R.id.cbn_draws_share_weixin).setOnClickListener(this);
        findViewById(R.id.cbn_draws_share_sina).setOnClickListener(this);
        findViewById(R.id.cbn_draws_share_qq).setOnClickListener(this);
    }

    /**
     * Called only from the fetch task's onPostExecute, with drawsNews non-null. It requests the
     * comment count and builds one page per image. It fills the first page directly because the
     * pager does not report the initial page as selected.
     */
    private void setViewPaper() {

        CYsdk.getCommentCount(drawsNews.getNewsID(), "", 0l,
                new CyanRequestListener<TopicCountResp>() {
                    @Override
                    public void onRequestSucceeded(TopicCountResp reps) {
                        // A zero count leaves the text as it was, while a failed request clears
                        // it.
                        if (reps.count != 0) {
                            tvPL.setText(new StringBuilder(String.valueOf(String.valueOf(reps.count))).toString());
                        }
                    }

                    @Override
                    public void onRequestFailed(
                            CyanException cyanException) {
                        tvPL.setText("");
                    }
                });

        // If the body is not a valid JSON array of images, paserImgs returns an empty or partial
        // list, and the gallery shows only those pages.
        drawsImgList = paserImgs(drawsNews.getNewsBody());
        LayoutInflater li = getLayoutInflater();
        drawViews = new LinkedList<View>();
        for (int i = 0; i < drawsImgList.size(); i++) {
            View view = li.inflate(R.layout.cbn_draws_imgs, null);
            drawViews.add(view);
        }

        // Shows the image count even when it is 0, in which case the method returns below without
        // filling any page.
        tv_total.setText(new StringBuilder(String.valueOf(drawsImgList.size())).toString());
        vp_adapter = new MyAdapter(drawViews);
        viewPager.setAdapter(vp_adapter);
        viewPager.setOnPageChangeListener(new MyPageChangeListener());

        // Guards the get(0) calls below, which would throw on an empty list.
        if (drawsImgList.isEmpty()) {
            return;
        }

        SmartImageView img = (SmartImageView) drawViews.get(0).findViewById(R.id.cbn_draws_imgs_img);
        ViewGroup.LayoutParams pImg = img.getLayoutParams();
        // Keeps the 640:508 aspect against the screen width using integer math. For example, a
        // 1080-pixel-wide screen gives 1080 * 508 / 640 = 857 pixels, with the fraction dropped.
        pImg.height = width * 508 / 640;
        img.setLayoutParams(pImg);
        // The pic value is a file name appended to a fixed slide-image base path.
        img.setImageUrl("http://img.example/uppics/slides/" + drawsImgList.get(0).get("pic"));
        TextView txt = (TextView) drawViews.get(0).findViewById(R.id.cbn_draws_imgs_content);

        String content = drawsImgList.get(0).get("note");
        SpannableString ss = new SpannableString(content);
        // The whole caption is styled as monospace italic at 13sp converted to pixels.
        // LinkMovementMethod lets any clickable spans in the caption respond to taps.
        ss.setSpan(new TextAppearanceSpan("monospace", Typeface.ITALIC, Util.sp2px(this, 13), null, null), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt.setText(ss);
        txt.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Always returns null. The fetched detail arrives through the drawsNews field and
     * onPostExecute. The loading indicator shows for the length of the request, and a null result
     * produces the error toast instead of a gallery.
     */
    private CbnNewsDetail getNewsDetail(final String nid, final String ntype) {
        new MyHttpTask<String, CbnNewsDetail>(0) {
            @Override
            protected CbnNewsDetail doInBackground(String... params) {
                GetDrawsNewsService service = new GetDrawsNewsService();
                // Assigned on the background thread. onPostExecute receives the same object as its
                // parameter, which shadows the field.
                drawsNews = service.getServiceNews(nid, ntype);
                return drawsNews;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loadingShow();
            }

            @Override
            protected void onPostExecute(CbnNewsDetail drawsNews) {
                super.onPostExecute(drawsNews);
                loadingHide();
                if (drawsNews != null) {
                    if (drawsNews != null) {

                        // Starts page analytics under a key of
                        // newsID_terminalID_storeID_storeVersion, the same key onResume and
                        // onPause build. onResume's earlier call did nothing because drawsNews was
                        // still null then.
                        StatService.onPageStart(DrawsDetailActivity.this, new StringBuilder(String
                                .valueOf(drawsNews
                                        .getNewsID()))
                                .append("_")
                                .append(drawsNews.getTerminalID())
                                .append("_").append(drawsNews.getStoreID())
                                .append("_")
                                .append(drawsNews.getStoreVersion())
                                .toString());
                        tv_title.setText(drawsNews.getNewsTitle());
                        // The title is set first, then the comment count and the gallery pages are
                        // built from the loaded detail.
                        setViewPaper();
                    }

                } else {
                    PromptManager.showToast(DrawsDetailActivity.this,
                            GloableParams.ERORRCONTENT);
                }
            }

        }.execute("");
        return null;
    }

    @Override
    public void onClick(View v) {
        // Filled only by the sina, qq and alipay cases. The WeChat dialog buttons build their own
        // maps because they run later, after this call has returned.
        Map<String, String> map = new HashMap<String, String>();
        switch (v.getId()) {
            // Opens a custom dialog whose two buttons share to SHARE_MEDIA.WEIXIN and
            // SHARE_MEDIA.WEIXIN_CIRCLE with the same keys. Each button dismisses the dialog after
            // handing off the share.
            case R.id.cbn_draws_share_weixin:
                if (drawsNews == null) {
                    break;
                }
                final AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .create();
                // The dialog is shown before its window content is replaced, so the custom layout
                // is not overwritten by the dialog's own setup when it is shown.
                alertDialog.show();
                Window window = alertDialog.getWindow();
                window.setContentView(R.layout.cbn_wx_share_dialog);
                TextView title = (TextView) window.findViewById(R.id.title);

                android.widget.Button positiveButton = (android.widget.Button) window
                        .findViewById(R.id.positiveButton);
                android.widget.Button negativeButton = (android.widget.Button) window
                        .findViewById(R.id.negativeButton);

                title.setText("微信分享");
                positiveButton.setText("好友");
                negativeButton.setText("朋友圈");
                positiveButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Map<String, String> map = new HashMap<String, String>();
                        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
                        map.put("wxNewsTitle",
                                drawsNews.getNewsTitle());
                        map.put("wxNewsID", drawsNews.getNewsID());
                        map.put("wxSourceNews",
                                drawsNews.getSourceNews());
                        map.put("wxNewsThumb",
                                drawsNews.getNewsThumb());
                        map.put("wxNewsNotes",
                                drawsNews.getNewsNotes());
                        map.put("newsType",
                                drawsNews.getNewsType());
                        map.put("outerURL",
                                drawsNews.getOuterURL());
                        shareUtil
                                .setUmengShare(platform,
                                        mController, map);
                        alertDialog.dismiss();
                    }
                });

                negativeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Map<String, String> map = new HashMap<String, String>();
                        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                        map.put("wxNewsTitle",
                                drawsNews.getNewsTitle());
                        map.put("wxNewsID", drawsNews.getNewsID());
                        map.put("wxSourceNews",
                                drawsNews.getSourceNews());
                        map.put("wxNewsThumb",
                                drawsNews.getNewsThumb());
                        map.put("wxNewsNotes",
                                drawsNews.getNewsNotes());
                        map.put("newsType",
                                drawsNews.getNewsType());
                        map.put("outerURL",
                                drawsNews.getOuterURL());
                        shareUtil
                                .setUmengShare(platform,
                                        mController, map);
                        alertDialog.dismiss();
                    }
                });
                break;
            case R.id.cbn_draws_share_sina:
                if (drawsNews == null) {
                    break;
                }
                // This case sends no notes field, unlike QQ and the WeChat buttons. Its keys carry
                // the sina prefix except newsType and outerURL.
                SHARE_MEDIA platform = SHARE_MEDIA.SINA;
                map.put("sinaNewsTitle", drawsNews.getNewsTitle());
                map.put("sinaNewsID", drawsNews.getNewsID());
                map.put("sinaSourceNews", drawsNews.getSourceNews());
                map.put("sinaNewsThumb", drawsNews.getNewsThumb());
                map.put("newsType", drawsNews.getNewsType());
                map.put("outerURL", drawsNews.getOuterURL());
                shareUtil.setUmengShare(platform, mController,
                        map);
                break;
            case R.id.cbn_draws_share_qq:
                if (drawsNews == null) {
                    break;
                }
                SHARE_MEDIA platformqq = SHARE_MEDIA.QQ;
                map.put("qqNewsTitle", drawsNews.getNewsTitle());
                map.put("qqNewsNotes", drawsNews.getNewsNotes());
                map.put("qqNewsID", drawsNews.getNewsID());
                map.put("qqSourceNews", drawsNews.getSourceNews());
                map.put("qqNewsThumb", drawsNews.getNewsThumb());
                map.put("newsType", drawsNews.getNewsType());

                map.put("outerURL", drawsNews.getOuterURL());
                shareUtil.setUmengShare(platformqq,
                        mController, map);
                break;
            case R.id.share_alipay_nodraw:
                if (drawsNews == null) {
                    break;
                }
                // Prefixes every key, including type and outer URL, and passes the map to
                // AlipayShareEntry instead of shareUtil.
                map.put("alipayNewsTitle", drawsNews.getNewsTitle());
                map.put("alipayNewsNotes", drawsNews.getNewsNotes());
                map.put("alipayNewsID", drawsNews.getNewsID());
                map.put("alipaySourceNews", drawsNews.getSourceNews());
                map.put("alipayNewsThumb", drawsNews.getNewsThumb());
                map.put("alipayNewsType", drawsNews.getNewsType());
                map.put("alipayOuterURL", drawsNews.getOuterURL());

                AlipayShareEntry alipayShareEntry = new AlipayShareEntry();
                alipayShareEntry.alipayShareEntryTools(this, map);

                break;
            case R.id.cbn_draws_shoucang:
                if (drawsNews == null) {
                    break;
                }
                // A return value of 2 gets the already-collected toast, and any other value gets
                // the success toast.
                if (newsListMange.addShouCang(drawsNews, this) != 2) {
                    Toast.makeText(DrawsDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(DrawsDetailActivity.this, "已经收藏", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.cbn_draws_pinglun:
                // Passes the loaded detail to PingLunActivity as the newsDetail extra, then slides
                // in the comment screen.
                Intent intentPingLun = new Intent(this, PingLunActivity.class);
                intentPingLun.putExtra("newsDetail", drawsNews);
                startActivity(intentPingLun);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                break;

            default:
                break;
        }
    }

    /**
     * Only shows a toast chosen by isShouCang: the cancelled message when the item is already
     * stored, and the success message otherwise. It writes nothing to the database.
     */
    private void shouCang(CbnNews news) {
        boolean sign = isShouCang(news);
        DBShouCangNewsListManage.getInstance();

        if (sign) {
            Toast.makeText(this, "已取消收藏", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Scans every row of the shoucangnewslist table and returns true on the first row whose newsID
     * equals the item's. Returns false when the database is unavailable or no row matches.
     */
    private boolean isShouCang(CbnNews news) {
        boolean sign = false;
        LPDataBaseHelper dbHelper = LPDataBaseHelper.getInstance(this);
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        if (sqLiteDatabase != null) {
            Cursor cursor = sqLiteDatabase.query("shoucangnewslist", new String[]{"newsID ," +
                            "storeID ," +
                            "newsTitle," +
                            "categorys ," +
                            "lastDate," +
                            "tags ," +
                            "newsSigns ," +
                            "newsNotes," +
                            "newsThumb," +
                            "thumbNotes," +
                            "newsParas ," +
                            "outerLinks," +
                            "newsType"},
                    null, null, null, null, null);
            while (cursor.moveToNext()) {
                // The comparison starts from the item's ID, so a null newsID column value simply
                // fails to match; the item's own ID must be non-null.
                if (news.getNewsID().equals(cursor.getString(cursor.getColumnIndex("newsID")))) {
                    sign = true;
                    break;
                }

            }
            cursor.close();
        }
        return sign;
    }


    /**
     * viewpager适配器
     */
    private class MyAdapter extends PagerAdapter {
        // 界面列表
        private List<View> views;

        /**
         * Keeps the activity's page list rather than a copy, so pages keep their filled content
         * when they are swiped away and back.
         */
        public MyAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check works because instantiateItem returns the page view itself as the
            // key object.
            return view == object;
        }
    }

    /**
     * 页卡切换监听
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Fills the selected page the same way setViewPaper fills page 0, then updates the 1-based
         * counter, so selecting position 2 shows 3. Pages are filled only on selection, so a
         * neighbouring page the pager has already created shows no image until it is selected.
         */
        @Override
        public void onPageSelected(int position) {
            if (drawsImgList != null && drawsImgList.size() > 0) {
                viewPager.setCurrentItem(position);
                SmartImageView img = (SmartImageView) drawViews.get(position).findViewById(R.id.cbn_draws_imgs_img);
                ViewGroup.LayoutParams pImg = img.getLayoutParams();
                pImg.height = width * 508 / 640;
                img.setLayoutParams(pImg);
                img.setImageUrl("http://img.example/uppics/slides/" + drawsImgList.get(position).get("pic"));
                TextView txt = (TextView) drawViews.get(position).findViewById(R.id.cbn_draws_imgs_content);
                String content = drawsImgList.get(position).get("note");
                SpannableString ss = new SpannableString(content);
                ss.setSpan(new TextAppearanceSpan("monospace", Typeface.ITALIC, Util.sp2px(DrawsDetailActivity.this, 13), null, null), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txt.setText(ss);
                txt.setMovementMethod(LinkMovementMethod.getInstance());
                tv_position.setText(new StringBuilder(String.valueOf(position + 1)).toString());
            }
        }

    }


    /**
     * Expects a JSON array of objects that each have id, pic and note. getString throws for a
     * missing key, and the catch then returns the entries parsed before the failure. For example,
     * a bad third element yields a two-image gallery.
     */
    private List<Map<String, String>> paserImgs(String newsBody) {
        List<Map<String, String>> imgList = new ArrayList<Map<String, String>>();
        try {
            JSONArray jsonArray = new JSONArray(newsBody);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.getJSONObject(i);
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", jsonObject.getString("id"));
                map.put("pic", jsonObject.getString("pic"));
                map.put("note", jsonObject.getString("note"));
                imgList.add(map);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return imgList;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back without key repeat finishes the screen directly, without the push check the back
        // button makes. Returning false leaves every key reported as unhandled.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts analytics only once all four key parts are non-blank, so the first resume, which
        // comes before the fetch, records nothing.
        if (drawsNews != null && StringUtils.isNotBlank(drawsNews.getNewsID())
                && StringUtils.isNotBlank(drawsNews.getTerminalID()) && StringUtils.isNotBlank(drawsNews.getStoreID()) && StringUtils.isNotBlank(drawsNews.getStoreVersion())) {
            StatService.onPageStart(this, new StringBuilder(String.valueOf(drawsNews
                    .getNewsID()))
                    .append("_")
                    .append(drawsNews.getTerminalID())
                    .append("_").append(drawsNews.getStoreID())
                    .append("_").append(drawsNews.getStoreVersion())
                    .toString());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses onResume's condition and key, so the end is recorded under the same key as the
        // start for this item.
        if (drawsNews != null && StringUtils.isNotBlank(drawsNews.getNewsID())
                && StringUtils.isNotBlank(drawsNews.getTerminalID()) && StringUtils.isNotBlank(drawsNews.getStoreID()) && StringUtils.isNotBlank(drawsNews.getStoreVersion())) {
            StatService.onPageEnd(this, new StringBuilder(String.valueOf(drawsNews
                    .getNewsID()))
                    .append("_")
                    .append(drawsNews.getTerminalID())
                    .append("_").append(drawsNews.getStoreID())
                    .append("_").append(drawsNews.getStoreVersion())
                    .toString());
        }
    }

}
