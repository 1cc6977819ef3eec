/*
 * Tests NewsContentActivity, opened either from a home column row or directly by Intent, and holds
 * helpers the other myactivity tests import. home builds HomeActivity at a column, and open finds
 * and taps a news row and returns the started Intent. row reads a news record from StandInServer;
 * texts, findWebView, findText and clickText search view trees depth-first. The tests check the
 * title, date line and body HTML, the comment and share actions, the WebView font size for each
 * setting choice, and the toast and bare screen for an unknown id.
 */
package com.telrazo.news.myactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.activity.SettingActivity;
import com.telrazo.news.bean.CbnNews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** The older text article, opened from the home lists through doJump: text, favourite, comments, share; a missing article. */
@RunWith(RobolectricTestRunner.class)
public class NewsContentActivityTest {

    /** HomeActivity up, the no-image prompt answered, the column `page` shown. */
    static HomeActivity home(int page) throws Exception {
        // Any dialog shown during setup is taken as the no-image prompt and confirmed through its
        // positiveButton; when none was shown the latest dialog is null and the step is skipped.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        if (prompt != null) {
            prompt.getWindow().findViewById(R.id.positiveButton).performClick();
        }
        Start.run(3);
        home.lPager.setCurrentItem(page, false); // at once: nothing draws the pager's smooth scroll here
        // Start.run again after the switch, before callers read the column's list.
        Start.run(3);
        return home;
    }

    /** Taps the row of news `id` as the home column `page` shows it; returns the screen it starts. */
    static Intent open(HomeActivity home, int page, String id) throws Exception {
        // The column's list is taken from home.showViews at index page, the same number passed to
        // home().
        ListView list = (ListView) home.showViews.get(page).findViewById(R.id.mListView);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only CbnNews items are matched by their news id; any other item type is skipped.
            if (adapter.getItem(i) instanceof CbnNews && id.equals(((CbnNews) adapter.getItem(i)).getNewsID())) {
                // setSelection scrolls row i into view, and idling the main looper lays it out so
                // getChildAt can reach it. Children count from the first visible position: row 7
                // with first visible 5 is child 2.
                list.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                View row = list.getChildAt(i - list.getFirstVisiblePosition());
                View item = row.findViewById(R.id.home_item_rl);
                // A row carries either home_item_rl or home_nodraw_item_rl as its clickable area;
                // whichever is found is clicked.
                item = item != null ? item : row.findViewById(R.id.home_nodraw_item_rl);
                Start.assertReachable(item);
                item.performClick();
                return Start.run(2);
            }
        }
        // With no match, the error lists every item's id, or the item itself when it is not a
        // CbnNews, to show what the column held.
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(String.valueOf(adapter.getItem(i) instanceof CbnNews ? ((CbnNews) adapter.getItem(i)).getNewsID() : adapter.getItem(i)));
        }
        throw new AssertionError("no row " + id + " in column " + page + ": " + ids);
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        Start.texts(view, texts);
        return texts;
    }

    static JSONObject row(String id) {
        // Scans StandInServer's news table for the record whose NewsID equals id; an unknown id
        // fails the test with that id as the message.
        for (JSONObject row : StandInServer.data().table("news")) {
            if (row.getString("NewsID").equals(id)) {
                return row;
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void aTextArticleShowsItsTextAndOpensItsComments() throws Exception {
        StandInServer.startOnce();
        // column 1 (大作) holds the text article 5183
        Intent intent = open(home(1), 1, "5183");
        assertEquals(NewsContentActivity.class.getName(), intent.getComponent().getClassName());
        // The text article goes out with ntype "10".
        assertEquals("10", intent.getStringExtra("ntype"));

        NewsContentActivity article = Robolectric.buildActivity(NewsContentActivity.class, intent).setup().get();
        Start.run(3);
        List<String> shown = texts(article.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(row("5183").getString("NewsTitle")));
        assertTrue(shown.toString(), shown.contains("Telrazo  2026-12-11 03:09:00"));
        WebView body = findWebView(article.getWindow().getDecorView());
        // The body is looked for inside the HTML last passed to loadDataWithBaseURL; contains
        // allows the markup around it.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains(row("5183").getString("NewsBody")));

        clickText(article.getWindow().getDecorView(), "评论");
        Intent comments = Start.run(1);
        assertEquals(PingLunActivity.class.getName(), comments.getComponent().getClassName());
        // The comment screen gets the article as a serializable CbnNewsDetail extra named
        // newsDetail.
        assertEquals("5183", ((com.telrazo.news.bean.CbnNewsDetail) comments.getSerializableExtra("newsDetail")).getNewsID());

        clickText(article.getWindow().getDecorView(), "分享");
        android.app.AlertDialog targets = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // The share dialog's first target is picked with a null view; after Start.run(1) the
        // latest toast reads "分享成功".
        targets.getListView().performItemClick(null, 0, 0);
        Start.run(1);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBodyFollowsTheFontSizePickedInTheSettings() throws Exception {
        StandInServer.startOnce();
        // Opened straight from an Intent carrying nid and ntype, without the home screen.
        Intent intent = new Intent().putExtra("nid", "5183").putExtra("ntype", "10");
        String[] sizes = {"大字体", "适中", "小字体"};
        // Items 0, 1 and 2 of the size dialog pair with default font sizes 21, 18 and 15; picking
        // item 1, for example, shows "适中" and gives 18.
        int[] expected = {21, 18, 15};
        for (int i = 0; i < sizes.length; i++) {
            // A new settings screen and a new article screen are built each round, and the size is
            // read right after setup with no Start.run, so the article picks up the choice when it
            // is created.
            SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
            setting.findViewById(R.id.tvFontSize).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
            assertEquals(sizes[i], ((TextView) setting.findViewById(R.id.tvFontSize)).getText().toString());
            NewsContentActivity article = Robolectric.buildActivity(NewsContentActivity.class, intent).setup().get();
            assertEquals(expected[i], findWebView(article.getWindow().getDecorView()).getSettings().getDefaultFontSize());
        }
    }

    @Test
    public void anArticleTheServerLacksSaysSoAndShowsNothing() throws Exception {
        StandInServer.startOnce();
        // An id absent from the news table: loading shows the failure toast, and tapping 收藏
        // afterwards shows the same toast.
        Intent intent = new Intent().putExtra("nid", "999999").putExtra("ntype", "10");
        NewsContentActivity article = Robolectric.buildActivity(NewsContentActivity.class, intent).setup().get();
        Start.run(3);
        assertEquals("加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        clickText(article.getWindow().getDecorView(), "收藏");
        assertEquals("加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        // The screen's first three texts are the three bar labels.
        assertEquals(List.of("返回", "收藏", "评论"), texts(article.getWindow().getDecorView()).subList(0, 3));
    }

    /**
     * Depth-first search like findList: returns the first WebView in child order, or null.
     */
    static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the visible view whose text is `text`. */
    static void clickText(View view, String text) {
        // findText needs the whole text to match, not a substring, and the first match in
        // depth-first order is clicked, so a label shown twice hits the earlier one.
        View found = findText(view, text);
        if (found == null) {
            // Fails with the sought text as the message rather than a NullPointerException.
            throw new AssertionError("no " + text);
        }
        found.performClick();
    }

    static View findText(View view, String text) {
        // A view is tested before its children; subclasses of TextView, such as Button, match too.
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
