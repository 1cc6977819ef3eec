/*
 * Saves two articles from one home screen and follows them into MyShouCangActivity. The text
 * article 5183 is saved twice, with a different toast the second time, and the photo set 5186
 * once. A long press confirmed through the dialog's positive button removes the first row; the
 * removal is checked both on screen and in DBShouCangNewsListManage. Tapping the remaining row
 * then starts DrawsDetailActivity with its id and type. home, open, row, texts and clickText are
 * the helpers of NewsContentActivityTest.
 */
package com.telrazo.news.myactivity;

import static com.telrazo.news.myactivity.NewsContentActivityTest.clickText;
import static com.telrazo.news.myactivity.NewsContentActivityTest.home;
import static com.telrazo.news.myactivity.NewsContentActivityTest.open;
import static com.telrazo.news.myactivity.NewsContentActivityTest.row;
import static com.telrazo.news.myactivity.NewsContentActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.bean.CbnNews;
import com.telrazo.news.database.DBShouCangNewsListManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** Saved articles: kept from the article and photo set screens, listed under the menu's 收藏, removed, opened again. */
@RunWith(RobolectricTestRunner.class)
public class MyShouCangActivityTest {

    @Test
    public void twoSavedArticlesAreListedOneIsRemovedTheOtherOpens() throws Exception {
        StandInServer.startOnce();
        // Column 1 holds both articles; open taps a row there and returns the Intent it starts.
        HomeActivity home = home(1);

        // a text article, saved twice: the second time it is already kept
        NewsContentActivity article = Robolectric.buildActivity(NewsContentActivity.class, open(home, 1, "5183")).setup().get();
        Start.run(3);
        clickText(article.getWindow().getDecorView(), "收藏");
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        clickText(article.getWindow().getDecorView(), "收藏");
        assertEquals("已经收藏", ShadowToast.getTextOfLatestToast());

        // a photo set
        DrawsDetailActivity draws = Robolectric.buildActivity(DrawsDetailActivity.class, open(home, 1, "5186")).setup().get();
        Start.run(3);
        // The photo set screen saves through its own cbn_draws_shoucang view rather than a view
        // with the text "收藏".
        draws.findViewById(R.id.cbn_draws_shoucang).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // The same home instance opens the saved list from its person panel, and the Intent this
        // starts builds the saved screen.
        home.findViewById(R.id.cbn_person_ll_shoucang).performClick();
        Intent intent = Start.run(1);
        assertEquals(MyShouCangActivity.class.getName(), intent.getComponent().getClassName());
        MyShouCangActivity saved = Robolectric.buildActivity(MyShouCangActivity.class, intent).setup().get();
        Start.run(1);
        List<String> shown = texts(saved.getWindow().getDecorView());
        // Titles come from the server's news table through row, so the check follows whatever data
        // StandInServer holds; shown doubles as the failure message.
        assertTrue(shown.toString(), shown.contains(row("5183").getString("NewsTitle")));
        assertTrue(shown.toString(), shown.contains(row("5186").getString("NewsTitle")));

        // a long press removes the text article
        ListView list = findList(saved.getWindow().getDecorView());
        // The long-click listener is called directly for child 0 at position 0, which is the text
        // article here, as the title checks below confirm.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button confirms; Start.run(1) follows before the screen is read again.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.run(1);
        shown = texts(saved.getWindow().getDecorView());
        assertFalse(shown.toString(), shown.contains(row("5183").getString("NewsTitle")));
        assertTrue(shown.toString(), shown.contains(row("5186").getString("NewsTitle")));
        List<String> ids = new ArrayList<>();
        // Reads the saved store through the activity as context, so the removal is checked in
        // storage and not only in the adapter.
        for (CbnNews news : DBShouCangNewsListManage.getInstance().getShouCangNewss(saved)) {
            ids.add(news.getNewsID());
        }
        assertEquals(List.of("5186"), ids);

        // the photo set left opens again by its type
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent again = Start.run(1);
        assertEquals(DrawsDetailActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("5186", again.getStringExtra("nid"));
        assertEquals("11", again.getStringExtra("ntype"));
    }

    /**
     * Same depth-first search as MyFavStockActivityTest.list: returns the first ListView in child
     * order, or null.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
