/*
 * Walks the whole start sequence in one test. On the first start the splash leads to the guide; a
 * swipe on the guide opens home, whose tabs and channels are checked. A second splash in the same
 * test then goes straight to home, showing that the first start's state is kept.
 */
package com.telrazo.news.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.telrazo.news.R;
import com.telrazo.news.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** The start: splash → guide (first start only) → home with its tabs and channels. */
@RunWith(RobolectricTestRunner.class)
public class CBNSplashActivityTest {

    @Test
    public void firstStartGoesThroughTheGuideASecondStartSkipsIt() throws Exception {
        StandInServer.startOnce();
        Robolectric.buildActivity(CBNSplashActivity.class).setup();
        // Start.run returns the intent the splash started after its work ran.
        Intent next = Start.run(5);
        assertNotNull("the splash opens the next screen", next);
        assertEquals(CBNGuideActivity.class.getName(), next.getComponent().getClassName());

        CBNGuideActivity guide = Robolectric.buildActivity(CBNGuideActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        long now = SystemClock.uptimeMillis();
        // A down at x 400 and an up at x 20 within 100 ms make a leftward swipe; this swipe is
        // what makes the guide start home.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 20, 300, 0));
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CBNHomeActivity.class.getName(), next.getComponent().getClassName());

        CBNHomeActivity home = Robolectric.buildActivity(CBNHomeActivity.class, next).setup().get();
        Start.run(2);
        List<String> texts = new ArrayList<>();
        Start.texts(home.getWindow().getDecorView(), texts);
        // The three bottom tabs and the first channels must all appear.
        assertTrue(texts.toString(), texts.containsAll(List.of("资讯", "直播", "我的", "首页", "最热", "最新")));

        // A second start in the same test: the guide is skipped and home comes next.
        Robolectric.buildActivity(CBNSplashActivity.class).setup();
        next = Start.run(5);
        assertEquals(CBNHomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
