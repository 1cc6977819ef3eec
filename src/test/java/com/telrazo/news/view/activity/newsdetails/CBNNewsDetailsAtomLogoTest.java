/*
 * Robolectric test that opens article 5027, clicks the columnist logo and checks that
 * CBNAtomActivity receives the loaded columnist as a serialized NewsAtomBean with id 301 and its
 * name, then hands the destroyed screen to a fresh columnist load.
 */
package com.telrazo.news.view.activity.newsdetails;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.bean.NewsAtomBean;
import com.telrazo.news.modle.modleimpl.NewsAtomModleImpl;
import com.telrazo.news.utils.AdsOpenHelper;
import com.telrazo.news.view.activity.CBNAtomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/** An article's columnist logo opens the columnist's page with the columnist the article loaded. */
@RunWith(RobolectricTestRunner.class)
public class CBNNewsDetailsAtomLogoTest {

    @Test
    public void theLogoOpensTheColumnist() throws Exception {
        StandInServer.startOnce();
        // Recording an ad open time first keeps the start-up ad from coming between the screen and
        // the test.
        AdsOpenHelper.recordAdsOpenTime(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CBNNewsDetailsActivity.class);
        intent.putExtra("nid", 5027);
        ActivityController<CBNNewsDetailsActivity> screen = Robolectric.buildActivity(CBNNewsDetailsActivity.class, intent).setup();
        CBNNewsDetailsActivity article = screen.get();
        Start.run(3);
        article.findViewById(R.id.cbn_news_details_news_AtomLogo).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CBNAtomActivity.class.getName(), next.getComponent().getClassName());
        NewsAtomBean atom = (NewsAtomBean) next.getSerializableExtra("newsAtomBean");
        assertEquals(301, atom.getAtomID());
        assertEquals("金融观察", atom.getAtomName());

        // a columnist reply that comes after the screen has gone binds nothing
        screen.pause().stop().destroy();
        // The destroyed activity is passed as the receiver of a new load, and Start.run(2) lets
        // that reply arrive; no assertion follows, so what is checked is that binding to the gone
        // screen throws nothing.
        new NewsAtomModleImpl().loadNewsAtom(301, article);
        Start.run(2);
    }
}
