package com.telrazo.news.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.view.activity.newsdetails.CBNNewsDetailsActivity;
import com.telrazo.news.view.activity.newsdetails.CBNNewsDetailsDrawsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * The newer version's push and deep-link entry: CBNSplashActivity started with NewsID/NewsType
 * (extras or link) hands them to the home screen, which opens the named article.
 */
@RunWith(RobolectricTestRunner.class)
public class CBNSplashPushTest {

    /**
     * Controllers of every activity this test opened, kept so closeAll can end them.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    @After
    public void closeAll() {
        for (ActivityController<?> controller : started) {
            // Each activity is taken through pause, stop and destroy, in the lifecycle's order.
            controller.pause().stop().destroy();
        }
    }

    private static Intent splash() {
        // An explicit intent for the splash; each test adds its own extras or link.
        return new Intent(RuntimeEnvironment.getApplication(), CBNSplashActivity.class);
    }

    @Test
    public void aPushNamingAnArticleOpensIt() throws Exception {
        StandInServer.startOnce();
        // Both values are passed as strings, yet the article intent is expected to carry the int
        // nid 4601.
        Intent push = splash().putExtra("NewsID", "4601").putExtra("NewsType", "10");
        CBNSplashActivity activity = open(CBNSplashActivity.class, push);
        Intent home = Start.run(1);
        assertEquals(CBNHomeActivity.class.getName(), home.getComponent().getClassName());
        // The splash finishes as soon as it has started home.
        assertTrue("no ad comes before a pushed article", activity.isFinishing());

        open(CBNHomeActivity.class, home);
        Intent article = Start.run(2);
        assertNotNull("home opens the pushed article", article);
        assertEquals(CBNNewsDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(4601, article.getIntExtra("nid", 0));
        CBNNewsDetailsActivity detail = open(CBNNewsDetailsActivity.class, article);
        Start.run(3);
        List<String> texts = new ArrayList<>();
        Start.texts(detail.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("头条：年末经济工作会议释放稳增长信号"));
        assertEquals("the ad server has no ad: the ad boxes go", View.GONE,
                detail.findViewById(R.id.cbn_news_details_ad_01).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.linearlayout_cbn_news_details_ad_02).getVisibility());
    }

    @Test
    public void aDeepLinkNamingAPhotoSetOpensIt() throws Exception {
        StandInServer.startOnce();
        Intent link = splash().setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse("telrazo://news/open?NewsID=4602&NewsType=11"));
        open(CBNSplashActivity.class, link);
        Intent home = Start.run(1);
        assertEquals(CBNHomeActivity.class.getName(), home.getComponent().getClassName());
        // Home receives NewsID as a string extra, the same as a push.
        assertEquals("4602", home.getStringExtra("NewsID"));

        open(CBNHomeActivity.class, home);
        Intent article = Start.run(2);
        assertEquals(CBNNewsDetailsDrawsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(4602, article.getIntExtra("nid", 0));
    }

    @Test
    public void aPushWithoutAnIdStartsAsUsualAndALinkWithABadTypeOpensHomeAlone() throws Exception {
        StandInServer.startOnce();
        // Only NewsType is given, so this is a plain first start through the guide, and the type
        // is not passed on.
        open(CBNSplashActivity.class, splash().putExtra("NewsType", "10"));
        Intent next = Start.run(3);
        assertEquals("a push without an id is a plain start", CBNGuideActivity.class.getName(),
                next.getComponent().getClassName());
        assertFalse(next.hasExtra("NewsType"));

        Intent link = splash().setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse("telrazo://news/open?NewsID=4601&NewsType=video"));
        open(CBNSplashActivity.class, link);
        Intent home = Start.run(1);
        assertEquals(CBNHomeActivity.class.getName(), home.getComponent().getClassName());
        open(CBNHomeActivity.class, home);
        // A null from Start.run means no screen was started after home.
        assertNull("a type that is no number opens nothing", Start.run(3));
    }
}
