/*
 * Checks the link screen: opened from the home list, item 5190 arrives with type 13 and its web
 * view loads the row's OuterUrl. The share button opens a popup where one choice toasts that the
 * app is missing and closes the popup, and another completes and logs the shared address. The
 * second test builds the screen with type 15, which loads a list page built from the id and a page
 * size of 20 instead of a row's URL.
 */
package com.telrazo.news.myactivity;

import static com.telrazo.news.myactivity.NewsContentActivityTest.home;
import static com.telrazo.news.myactivity.NewsContentActivityTest.open;
import static com.telrazo.news.myactivity.NewsContentActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import com.telrazo.news.R;
import com.telrazo.news.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The older link item, opened from a home list through doJump: the page in the web view and its share popup. */
@RunWith(RobolectricTestRunner.class)
public class LinkedActivityTest {

    @Test
    public void aLinkShowsItsPageAndSharesIt() throws Exception {
        StandInServer.startOnce();
        Intent intent = open(home(1), 1, "5190");
        assertEquals(LinkedActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("13", intent.getStringExtra("ntype"));
        LinkedActivity linked = Robolectric.buildActivity(LinkedActivity.class, intent).setup().get();
        // The web view's last loaded URL must equal the row's OuterUrl as stored.
        assertEquals(row("5190").getString("OuterUrl"), shadowOf(linked.mWebView).getLastLoadedUrl());

        // the page's share button opens the popup; Alipay is not installed here, QQ completes
        linked.findViewById(R.id.news_linked_share).performClick();
        Start.run(1);
        // The popup is read from the application shadow, since it is not part of the activity's
        // view tree.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.share_alipay_nodraw).performClick();
        assertEquals("未安装支付宝", ShadowToast.getTextOfLatestToast());
        // Choosing the missing app closes the popup as well as showing the toast.
        assertFalse(popup.isShowing());

        // The first popup is closed, so the share button is clicked again and the new latest popup
        // is read.
        linked.findViewById(R.id.news_linked_share).performClick();
        Start.run(1);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.cbn_share_qq).performClick();
        Start.run(1);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The first ShareAction log must end with the row's OuterUrl, so the share sends the
        // linked page itself.
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.endsWith(row("5190").getString("OuterUrl")));
    }

    @Test
    public void aNewsListLinkOpensTheListPage() throws Exception {
        // No server is started here: the expected URL holds only the nid extra and a page size of
        // 20.
        Intent intent = new Intent().putExtra("nid", "5190").putExtra("ntype", "15").putExtra("newsTitle", "直播");
        LinkedActivity linked = Robolectric.buildActivity(LinkedActivity.class, intent).setup().get();
        assertEquals("http://wx.newsapp.example/AppNewsList/index.php?nid=5190&pagesize=20",
                shadowOf(linked.mWebView).getLastLoadedUrl());
    }
}
