package com.telrazo.news.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telrazo.news.R;
import com.telrazo.news.utils.AdsOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The live web page: it opens in the screen's WebView, links stay in it, back walks them back. */
@RunWith(RobolectricTestRunner.class)
public class CBNLiveActivityTest {

    @Test
    public void thePageOpensLinksStayInTheViewAndBackWalksThemBack() {
        AdsOpenHelper.recordAdsOpenTime(RuntimeEnvironment.getApplication());
        // it reads no extras: the host starts it bare
        CBNLiveActivity activity = Robolectric.buildActivity(CBNLiveActivity.class).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.web_live);
        assertEquals("https://123.sogou.com/", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Robolectric's WebView loads nothing: each page it is sent to goes into its history, as loaded
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());

        // a link on the page is opened by the screen's client in the same view
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client instanceof LiveWebViewClient);
        assertTrue(client.shouldOverrideUrlLoading(web, "https://123.sogou.com/live/1"));
        assertEquals("https://123.sogou.com/live/1", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());

        // back goes back a page while there is one, then closes the screen
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("https://123.sogou.com/", web.getUrl());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
