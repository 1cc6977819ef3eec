/*
 * Robolectric tests for the tabbed article screen opened with an nid extra, checked against the
 * rows StandInServer serves. open records an ad open time, builds the screen and lets its requests
 * finish; tab clicks a tab by its title and returns the view of the fragment at the same index;
 * body finds the article body fragment. Tests read texts, the body WebView and the started
 * Intents, and for votes and questions read the server row back to see what the app sent.
 */
package com.telrazo.news.view.activity.newsdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telrazo.greendao.NewsCollects;
import com.telrazo.ijkplayer.view.IjkVideoView;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.collect.DaoProvider;
import com.telrazo.news.utils.AdsOpenHelper;
import com.telrazo.news.utils.SharePrefUtil;
import com.telrazo.news.view.activity.CBNMeCollectionActivity;
import com.telrazo.news.view.activity.CBNNewsDetailsShowWebImageActivity;
import com.telrazo.news.view.activity.CBNNewsEditorNewsListActivity;
import com.telrazo.news.view.activity.CBNNewsPingLunActivity;
import com.telrazo.news.view.activity.CBNNewsSearchResultActivity;
import com.telrazo.news.view.activity.newsdetails.detailfragment.NewsFragment;
import com.telrazo.news.stock.StockQuoteActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** Reading an article: the tabbed detail screen and the jobs of its tabs. */
@RunWith(RobolectricTestRunner.class)
public class CBNNewsDetailsActivityTest {

    @After
    public void resetServer() {
        // Tests here set the down flag and add votes and questions to the served data, so it is
        // reset after each one.
        StandInServer.data().reset();
    }

    private static CBNNewsDetailsActivity open(int nid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CBNNewsDetailsActivity.class);
        intent.putExtra("nid", nid);
        // reached from the news list: the app has just started, so no start-up ad comes between
        AdsOpenHelper.recordAdsOpenTime(RuntimeEnvironment.getApplication());
        CBNNewsDetailsActivity activity = Robolectric.buildActivity(CBNNewsDetailsActivity.class, intent).setup().get();
        // One Start.run(3) after setup lets the article and its parts load before a test reads the
        // screen.
        Start.run(3);
        return activity;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        Start.texts(view, texts);
        return texts;
    }

    /** Clicks the tab with this title and lets the tab load its part. */
    private static View tab(CBNNewsDetailsActivity activity, String title) throws Exception {
        // Child 0 of the tab strip container holds the tab titles, one child per tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.id_pagersliding_tabStrip)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            // Only TextView children are compared, by their exact title.
            if (strip.getChildAt(i) instanceof TextView && title.equals(((TextView) strip.getChildAt(i)).getText().toString())) {
                strip.getChildAt(i).performClick();
                Start.run(2);
                // The fragment is taken at the same index as the clicked tab, so tab order and the
                // order of activity.fragments must match; Start.run(2) first lets the tab load its
                // part.
                return activity.fragments.get(i).getView();
            }
        }
        throw new AssertionError("no tab " + title);
    }

    private static NewsFragment body(CBNNewsDetailsActivity activity) {
        // The first NewsFragment found is the body, whatever tab position it holds.
        for (Object fragment : activity.fragments) {
            if (fragment instanceof NewsFragment) {
                return (NewsFragment) fragment;
            }
        }
        throw new AssertionError("no body tab");
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Matches on NewsID and returns null when no row has it.
     */
    private static JSONObject row(String table, int nid) {
        for (JSONObject row : StandInServer.data().table(table)) {
            if (row.getIntValue("NewsID") == nid) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void showsTheServersArticleWithTheTabsItHasAndTheColumnistAndEditors() throws Exception {
        StandInServer.startOnce();
        CBNNewsDetailsActivity activity = open(5027);
        List<String> texts = texts(activity.getWindow().getDecorView());
        // Covers the title, the columnist's name and line, both editors and every tab title
        // article 5027 has.
        assertTrue(texts.toString(), texts.containsAll(List.of("基金持续回暖", "金融观察", "每日解读银行与金融市场",
                "编辑王一", "编辑李二", "投票", "时间轴", "相关", "正文", "提问", "知识", "相关股票")));
        WebView web = (WebView) body(activity).getView().findViewById(R.id.cbn_news_details_NewsBody);
        // The WebView's data only has to start with the served NewsBody; what the screen adds
        // after it is not checked.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith(
                row("news", 5027).getString("NewsBody")));
        // The pager opens on page index 3, not on the first tab.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.id_stickynavlayout_viewpager)).getCurrentItem());

        // another kind of article, with no parts besides the body: the body tab alone
        CBNNewsDetailsActivity plain = open(5002);
        texts = texts(plain.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("医药加速布局（首页）") && texts.contains("正文"));
        // None of 5027's extra tab titles, nor its columnist, may show for 5002.
        assertFalse(texts.toString(), texts.contains("投票") || texts.contains("相关") || texts.contains("金融观察"));
    }

    @Test
    public void theBodyUsesTheFontSizeTheSettingsKeep() throws Exception {
        StandInServer.startOnce();
        // Saved before open, since the body reads the setting when it builds its WebView.
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "fontsize", "大字体");
        WebView web = (WebView) body(open(5002)).getView().findViewById(R.id.cbn_news_details_NewsBody);
        // The value kept under fontsize must give the WebView a default font size of 21.
        assertEquals(21, web.getSettings().getDefaultFontSize());
    }

    @Test
    public void aTagOpensTheSearchResults() throws Exception {
        StandInServer.startOnce();
        View view = body(open(5027)).getView();
        // The first keyword tag shows the article's first keyword, and a click carries it as
        // bundle_key_search_keyword.
        TextView tag = (TextView) view.findViewById(R.id.cbn_news_details_Keywords_01);
        assertEquals("基金", tag.getText().toString());
        tag.performClick();
        Intent intent = next();
        assertEquals(CBNNewsSearchResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("基金", intent.getStringExtra("bundle_key_search_keyword"));
    }

    @Test
    public void imagesOpenTheImageScreen() throws Exception {
        StandInServer.startOnce();
        CBNNewsDetailsActivity activity = open(5027);
        // the picture header of an article with pictures
        activity.findViewById(R.id.cbn_news_details_header_pictures).performClick();
        Intent intent = next();
        assertEquals(CBNNewsDetailsShowWebImageActivity.class.getName(), intent.getComponent().getClassName());
        // The header's pictures go in order as one comma-separated string in EXTRA_IMAGE_URLS.
        assertEquals("http://imgcdn.news.example/uppics/slides/slide_5004_1.png,http://imgcdn.news.example/uppics/slides/slide_5004_2.png,"
                + "http://imgcdn.news.example/uppics/slides/slide_5004_3.png", intent.getStringExtra(CBNNewsDetailsShowWebImageActivity.EXTRA_IMAGE_URLS));
        // the browser's picture fills its page
        View page = Robolectric.buildActivity(CBNNewsDetailsShowWebImageActivity.class, intent).setup().get()
                .findViewById(R.id.web_image_viewpager);
        // The image browser is built from that Intent, and its image must be as wide as its pager
        // page.
        assertEquals(page.getWidth(), page.findViewById(R.id.image).getWidth());
        // an image in the body: the page calls the bridge the body registers
        WebView web = (WebView) body(activity).getView().findViewById(R.id.cbn_news_details_NewsBody);
        // The body registers a JavaScript interface under imagelistener; the test takes it from
        // the WebView's shadow to call it as the page would.
        Object bridge = shadowOf(web).getJavascriptInterface("imagelistener");
        // openImage is found and called by reflection with the comma-joined urls and the index of
        // the tapped one.
        Method openImage = bridge.getClass().getMethod("openImage", String.class, int.class);
        openImage.invoke(bridge, "http://imgcdn.news.example/uppics/news/cmss/a.png,http://imgcdn.news.example/uppics/news/cmss/b.png", 1);
        intent = next();
        assertEquals(CBNNewsDetailsShowWebImageActivity.class.getName(), intent.getComponent().getClassName());
        // Index 1, the second url, reaches the image screen as the position extra.
        assertEquals(1, intent.getIntExtra("position", 0));
    }

    @Test
    public void collectStoresTheArticleAndMyCollectionsListIt() throws Exception {
        StandInServer.startOnce();
        View view = body(open(5027)).getView();
        view.findViewById(R.id.cbn_news_details_imageview_collect).performClick();
        // Collects go to the local store from DaoProvider, not the server; exactly one row shows
        // one click stored the article once.
        List<NewsCollects> collects = DaoProvider.getNewsCollectsStore().getAllCollects();
        assertEquals(1, collects.size());
        assertEquals(5027L, (long) collects.get(0).getNewsID());
        assertEquals("基金持续回暖", collects.get(0).getNewsTitle());

        CBNMeCollectionActivity mine = Robolectric.buildActivity(CBNMeCollectionActivity.class).setup().get();
        // The collections screen reads that same store, so after Start.run(1) the title just
        // stored must show there.
        Start.run(1);
        assertTrue(texts(mine.getWindow().getDecorView()).contains("基金持续回暖"));
    }

    @Test
    public void commentShareAndEditorButtonsOpenTheirScreens() throws Exception {
        StandInServer.startOnce();
        CBNNewsDetailsActivity activity = open(5027);
        View view = body(activity).getView();
        view.findViewById(R.id.cbn_news_details_imageview_comment).performClick();
        Intent intent = next();
        assertEquals(CBNNewsPingLunActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5027, intent.getIntExtra("nid", 0));

        view.findViewById(R.id.cbn_news_details_imageview_share).performClick();
        // Share only has to open the sheet here; no share target is picked.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        AdapterView<?> editors = (AdapterView<?>) activity.findViewById(R.id.cbn_news_details_editors_horizontallist);
        // Position 1 picks the second editor, whose info goes as a serialized editor_info extra.
        editors.performItemClick(editors.getAdapter().getView(1, null, editors), 1, 1);
        intent = next();
        assertEquals(CBNNewsEditorNewsListActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(intent.getSerializableExtra("editor_info"));
    }

    @Test
    public void aVoteIsSentOnceAndCounted() throws Exception {
        StandInServer.startOnce();
        // an earlier vote whose id holds this one's is another vote
        SharePrefUtil.putString(RuntimeEnvironment.getApplication(), "votes_id",
                "1" + row("details", 5027).getJSONArray("Votes").getJSONObject(0).getIntValue("VoteID"));
        // Were the VoteID 301, the stored list would read 1301: it contains 301 yet names another
        // vote, so the screen must still treat this vote as not yet cast.
        View votes = tab(open(5027), "投票");
        // Before voting, the first option shows a count of 41.
        assertTrue(texts(votes).containsAll(List.of("您如何看待基金后市？", "看涨", "41")));
        ListView list = (ListView) votes.findViewById(R.id.cbn_news_details_news_votes_list);
        // Child 0 chooses the first option before submit.
        list.performItemClick(list.getChildAt(0), 0, 0);
        votes.findViewById(R.id.cbn_news_details_news_votes_Submit).performClick();
        Start.run(2);
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        // After one submit the screen and the server row both go from 41 to 42.
        assertTrue(texts(votes).contains("42"));
        JSONObject item = row("details", 5027).getJSONArray("Votes").getJSONObject(0).getJSONArray("Items").getJSONObject(0);
        assertEquals(42, item.getIntValue("ItemCount"));

        // a second submit is refused by the app and sends nothing
        votes.findViewById(R.id.cbn_news_details_news_votes_Submit).performClick();
        Start.run(2);
        // The refusal toast and the unchanged 42 show the second submit sent nothing.
        assertEquals("您已投过票", ShadowToast.getTextOfLatestToast());
        assertEquals(42, item.getIntValue("ItemCount"));
    }

    @Test
    public void tracksRelatesLemmasAndStocksShowTheirData() throws Exception {
        StandInServer.startOnce();
        CBNNewsDetailsActivity activity = open(5027);
        // Each tab() call clicks a tab and checks one text its part loaded.
        assertTrue(texts(tab(activity, "时间轴")).contains("基金新发规模连续三周回升。"));
        assertTrue(texts(tab(activity, "知识")).contains("在固定时间以固定金额买入基金。"));

        ListView relates = (ListView) tab(activity, "相关").findViewById(R.id.id_stickynavlayout_innerscrollview);
        assertTrue(texts(relates).contains("航运引发市场关注（股市）"));
        // The first related row opens another article screen with news id 5028.
        relates.performItemClick(relates.getChildAt(0), 0, 0);
        Intent intent = next();
        assertEquals(CBNNewsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5028, intent.getIntExtra("nid", 0));

        ListView stocks = (ListView) tab(activity, "相关股票").findViewById(R.id.id_stickynavlayout_innerscrollview);
        List<String> rows = new ArrayList<>();
        // Every stock row is built through getView, so each row's name, code and price are read
        // even if not laid out.
        for (int i = 0; i < stocks.getAdapter().getCount(); i++) {
            Start.texts(stocks.getAdapter().getView(i, null, stocks), rows);
        }
        assertTrue(rows.toString(), rows.containsAll(List.of("示例证券", "600030", "25.32", "示范证券", "000776", "14.08")));
        // Row 1, the second stock, opens the quote screen.
        stocks.performItemClick(stocks.getChildAt(1), 1, 1);
        assertEquals(StockQuoteActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void asksListTheAnsweredOnesAndAQuestionIsStored() throws Exception {
        StandInServer.startOnce();
        View asks = tab(open(5027), "提问");
        List<String> texts = texts(asks);
        // Only answered questions are listed: the answer shows, the unanswered question does not.
        assertTrue(texts.contains("可分批定投，关注长期业绩稳定的品种。"));
        assertFalse(texts.contains("这一回暖会持续多久？"));

        TextView input = (TextView) asks.findViewById(R.id.cbn_news_details_edittext_comment);
        // an empty or too long question is refused by the app and sends nothing
        input.setText("");
        asks.findViewById(R.id.cbn_news_details_button_submit).performClick();
        assertEquals("问题不能为空", ShadowToast.getTextOfLatestToast());
        // 200 characters is over the limit; where the limit lies exactly is not checked.
        input.setText("问".repeat(200));
        asks.findViewById(R.id.cbn_news_details_button_submit).performClick();
        assertEquals("问题内容过长", ShadowToast.getTextOfLatestToast());
        // Start.run(1) gives any request time to go out, yet the server still holds its 2
        // questions.
        Start.run(1);
        assertEquals(2, row("details", 5027).getJSONArray("Asks").size());

        input.setText("定投多久调整一次？");
        asks.findViewById(R.id.cbn_news_details_button_submit).performClick();
        Start.run(2);
        // A valid question is appended as the third entry, index 2, with the text as sent.
        assertEquals(3, row("details", 5027).getJSONArray("Asks").size());
        assertEquals("定投多久调整一次？", row("details", 5027).getJSONArray("Asks").getJSONObject(2).getString("Asks"));
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());
        // The input is emptied after success.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void aMissingArticleOrADownServerLeavesTheLoadingScreen() throws Exception {
        StandInServer.startOnce();
        CBNNewsDetailsActivity missing = open(999999);
        // 999999 has no row, so fragments stays null, no tab is built and the loading view stays
        // visible.
        assertNull(missing.fragments);
        assertEquals(View.VISIBLE, missing.findViewById(R.id.cbn_detail_loading).getVisibility());

        // With down set, even 5027 never leaves the loading state and its title never shows.
        StandInServer.data().down = true;
        CBNNewsDetailsActivity down = open(5027);
        assertNull(down.fragments);
        assertFalse(texts(down.getWindow().getDecorView()).contains("基金持续回暖"));
    }

    @Test
    public void anArticleWithAVideoPlaysItInItsHeaderAndATextArticleHidesIt() throws Exception {
        // The video screen's test method runs first so what it arranges is in place when the
        // header player loads.
        new CBNNewsDetailsVideoNewActivityTest().mediaFromTheServer();
        StandInServer.startOnce();
        // Text article 5027 keeps the header video GONE.
        assertEquals(View.GONE, open(5027).findViewById(R.id.cbn_news_details_header_video).getVisibility());

        CBNNewsDetailsActivity activity = open(5028);
        assertTrue(activity.findViewById(R.id.cbn_news_details_header_video).isShown());
        activity.findViewById(R.id.cbn_news_details_header_video_play_btn).performClick();
        Start.run(2);
        IjkVideoView video = (IjkVideoView) activity.findViewById(R.id.video_view);
        assertTrue("the video plays", video.isPlaying());
        // Width and height above zero show the player got room in the layout.
        assertTrue("and shows", video.isShown() && video.getWidth() > 0 && video.getHeight() > 0);
        // Once playing, the header's cover picture is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.cbn_news_details_header_video_pic).getVisibility());
    }
}
