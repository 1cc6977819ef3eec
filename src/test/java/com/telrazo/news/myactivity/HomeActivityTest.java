package com.telrazo.news.myactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.bean.CbnNews;
import com.telrazo.news.database.DBNewsListManage;
import com.telrazo.news.util.my.MyConstant;
import com.telrazo.news.view.SlidingMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import standin.server.StandInServer;

/** The older home screen: channel strip, pager of news lists from the server, the SQLite cache, menu, Back. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** The ids of the news a page's list shows, in order. */
    private static List<String> ids(HomeActivity home, int page) {
        ListAdapter adapter = ((ListView) home.showViews.get(page).findViewById(R.id.mListView)).getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof CbnNews) {
                ids.add(((CbnNews) adapter.getItem(i)).getNewsID());
            }
        }
        return ids;
    }

    private static List<String> ids(List<CbnNews> list) {
        List<String> ids = new ArrayList<>();
        for (CbnNews news : list) {
            ids.add(news.getNewsID());
        }
        return ids;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        Start.texts(view, texts);
        return texts;
    }

    @Test
    public void aChannelShowsTheServersItemsAndTheCacheKeepsThem() throws Exception {
        StandInServer.startOnce();
        Context context = RuntimeEnvironment.getApplication();
        // the business column (page 4) is the older channel 247: the company channel and its sub channel
        List<JSONObject> business = new ArrayList<>();
        for (JSONObject row : StandInServer.data().table("news")) {
            if (row.getIntValue("ChannelID") == 57 || row.getIntValue("ChannelID") == 296) {
                business.add(row);
            }
        }
        business.sort(Comparator.comparing((JSONObject row) -> row.getString("LastDate")).reversed());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("on mobile data the prompt offers no-image mode", prompt);
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("无图模式"));
        prompt.getWindow().findViewById(R.id.positiveButton).performClick();
        Start.run(4);
        assertTrue(texts(home.getWindow().getDecorView()).containsAll(List.of("头条", "大作", "视频", "商业", "8小时")));

        home.lPager.setCurrentItem(4);
        Start.run(4);
        List<String> shown = texts(home.showViews.get(4));
        assertTrue(shown.toString(), shown.contains(business.get(0).getString("NewsTitle")));
        assertEquals(20, ids(home, 4).size());
        assertEquals(business.get(19).getString("NewsID"), ids(home, 4).get(19));

        // pull to refresh: a newer item the server has since got comes on top
        JSONObject newer = new JSONObject(new HashMap<>(business.get(0)));
        newer.put("NewsID", 5999);
        newer.put("NewsTitle", "公司刚刚发布的新闻");
        newer.put("LastDate", "2099-01-01T08:00:00");
        StandInServer.data().table("news").add(newer);
        business.add(0, newer);
        ListView list = (ListView) home.showViews.get(4).findViewById(R.id.mListView);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int step = 1; step <= 10; step++) { // a finger's moves: the row takes the down, the list the drag
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, 100, 10 + 39 * step, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 400, 0));
        Start.run(4);
        assertEquals("5999", ids(home, 4).get(0));
        assertEquals(20, ids(home, 4).size());

        // load more: the second page follows the first
        ListAdapter adapter = list.getAdapter();
        View footer = adapter.getView(adapter.getCount() - 1, null, list);
        assertEquals("加载更多", texts(footer).get(0));
        footer.performClick();
        Start.run(4);
        List<String> all = new ArrayList<>();
        for (JSONObject row : business) {
            all.add(row.getString("NewsID"));
        }
        assertEquals(all, ids(home, 4));
        assertEquals(all, ids(DBNewsListManage.getInstance().getNewsList(context, "4")));
        // back from another screen, the column shows both pages still
        home.onActivityResult(1, 0, null);
        assertEquals(all, ids(home, 4));
        // a load-more with nothing left ends its footer
        footer.performClick();
        Start.run(4);
        assertEquals("加载更多", texts(footer).get(0));
        assertEquals(all, ids(home, 4));

        // the menu opens; Back closes it, then asks for a second Back to exit
        home.findViewById(R.id.rightButton).performClick();
        SlidingMenuView menu = (SlidingMenuView) home.findViewById(R.id.mySlidingMenuView);
        assertFalse(menu.isOpened());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(menu.isOpened());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

        // with the server down, a new home screen shows the column from the cache
        // (no-image mode picked in its launch prompt before any reply), and keeps it back from another screen
        StandInServer.data().down = true;
        MyConstant.IS_APP_START = true;
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.negativeButton).performClick();
        Start.run(2);
        again.lPager.setCurrentItem(4);
        Start.run(3);
        assertEquals(all, ids(again, 4));
        assertTrue(texts(again.showViews.get(4)).contains(business.get(0).getString("NewsTitle")));
        again.onActivityResult(1, 0, null);
        assertEquals(all, ids(again, 4));
        MyConstant.IsNoDraw = false;
        StandInServer.data().reset();
    }
}
