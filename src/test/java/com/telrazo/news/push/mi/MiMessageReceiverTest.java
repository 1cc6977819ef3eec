/*
 * Drives the push path of MiMessageReceiver. push builds a message Intent with content and topic
 * extras, hands it to onReceive and returns the activity start that follows. The splash screen
 * then starts HomeActivity, which reads the content and opens the named item by its type. Content
 * that is not JSON stops at the home screen, with the raw text kept under jsonText. Every activity
 * built through open is recorded in started and torn down after each test.
 */
package com.telrazo.news.push.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.activity.SplashActivity;
import com.telrazo.news.myactivity.DrawsDetailActivity;
import com.telrazo.news.myactivity.HomeActivity;
import com.telrazo.news.myactivity.SecondListActivity;
import com.telrazo.news.myactivity.SecondListActivityTest;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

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

/** The older version's push entry: message → SplashActivity → HomeActivity → the named item. */
@RunWith(RobolectricTestRunner.class)
public class MiMessageReceiverTest {

    /**
     * Holds the controllers of every activity a test built, so closeAll can take each one down
     * after the test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Delivers a push message with this content and returns the activity it starts. */
    private static Intent push(String content) {
        // onReceive is called directly with the application as Context. The application's shadow
        // then reports the next started activity, which is null if none was started.
        Context context = RuntimeEnvironment.getApplication();
        Intent message = new Intent();
        message.putExtra(PushMessageReceiver.EXTRA_CONTENT, content);
        message.putExtra(PushMessageReceiver.EXTRA_TOPIC, "news");
        new MiMessageReceiver().onReceive(context, message);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Closes what a test opened, as when the app's screens have all gone. */
    @After
    public void closeAll() {
        // Each controller goes through pause, stop and destroy in that order, after setup has left
        // it resumed.
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aMessageNamingAPhotoSetOpensIt() throws Exception {
        StandInServer.startOnce();
        // The content is a JSON array holding one object. Type 11 is expected to route to
        // DrawsDetailActivity, with nid and ntype copied from that object.
        Intent splash = push("[{\"NewsID\":\"4602\",\"NewsTitle\":\"图集\",\"NewsType\":\"11\",\"Url\":\"\"}]");
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());

        open(SplashActivity.class, splash);
        Intent home = Start.run(2);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        open(HomeActivity.class, home);
        Intent item = Start.run(2);
        assertNotNull("the home screen opens the pushed item", item);
        assertEquals(DrawsDetailActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("4602", item.getStringExtra("nid"));
        assertEquals("11", item.getStringExtra("ntype"));
    }

    @Test
    public void aMessageNamingATopicOpensItsListUnderThePushsTitle() throws Exception {
        StandInServer.startOnce();
        Intent splash = push("[{\"NewsID\":\"5192\",\"NewsTitle\":\"推送的专题\",\"NewsType\":\"14\",\"Url\":\"\"}]");
        open(SplashActivity.class, splash);
        // The Intent from the splash screen goes straight into HomeActivity, whose own start is
        // the topic screen.
        open(HomeActivity.class, Start.run(2));
        Intent item = Start.run(2);
        assertEquals(SecondListActivity.class.getName(), item.getComponent().getClassName());

        SecondListActivity topic = open(SecondListActivity.class, item);
        Start.run(3);
        ListView list = (ListView) topic.findViewById(R.id.cbn_home_pagerone_detail_list);
        List<String> texts = new ArrayList<>();
        Start.texts(list, texts);
        // The list must show the push's NewsTitle, not the title stored for 5192, while its rows
        // stay the topic's usual six.
        assertTrue(texts.toString(), texts.contains("推送的专题"));
        assertEquals(List.of("5183", "5184", "5185", "5187", "5189", "5191"), SecondListActivityTest.topicIds(list));
    }

    @Test
    public void aMessageThatIsNotJsonOpensTheHomeScreenAlone() throws Exception {
        StandInServer.startOnce();
        Intent splash = push("not json {");
        open(SplashActivity.class, splash);
        Intent home = Start.run(2);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Text that fails to parse is still passed on unchanged under jsonText.
        assertEquals("not json {", home.getStringExtra("jsonText"));

        HomeActivity activity = open(HomeActivity.class, home);
        // Start.run(3) returning null means the home screen started nothing from the message. The
        // three column labels then show that it loaded as usual.
        assertNull("nothing is opened from the message", Start.run(3));
        List<String> texts = new ArrayList<>();
        Start.texts(activity.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.containsAll(List.of("头条", "大作", "8小时")));
    }
}
