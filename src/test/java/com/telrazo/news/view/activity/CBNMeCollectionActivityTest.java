/*
 * Checks the collection screen end to end: two collected articles are written straight into the
 * local store, the screen is reached by clicking the collection entry on the home screen, and the
 * test then checks the listed order, opening an article and deleting one. After each step that
 * starts work the screen finishes later, the test calls Start.run before it reads the result.
 */
package com.telrazo.news.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.telrazo.greendao.NewsCollects;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.collect.DaoProvider;
import com.telrazo.news.utils.AdsOpenHelper;
import com.telrazo.news.view.activity.newsdetails.CBNNewsDetailsActivity;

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

/** 我的 → 收藏: the articles collected on the detail screens, newest first; tap opens, long press deletes. */
@RunWith(RobolectricTestRunner.class)
public class CBNMeCollectionActivityTest {

    @Test
    public void collectedArticlesAreListedOpenedAndDeleted() throws Exception {
        StandInServer.startOnce();
        AdsOpenHelper.recordAdsOpenTime(RuntimeEnvironment.getApplication());
        // Stored as the detail screens store a collect: id, title, type and the time collected.
        DaoProvider.getNewsCollectsStore().insertOrReplace(new NewsCollects(5001, "银行释放积极信号", 10, "2026-12-15T19:30:00"));
        DaoProvider.getNewsCollectsStore().insertOrReplace(new NewsCollects(5002, "医药加速布局（首页）", 10, "2026-12-15T20:10:00"));

        // The home screen is built with an empty intent, and the intent its click starts is the
        // one the collection screen is built from.
        CBNHomeActivity home = Robolectric.buildActivity(CBNHomeActivity.class, new Intent()).setup().get();
        Start.run(1);
        home.findViewById(R.id.setting_frame_shoucang).performClick();
        // The intent is read from the home activity's shadow, so the collection screen starts
        // exactly as the click launched it.
        Intent next = shadowOf(home).getNextStartedActivity();
        CBNMeCollectionActivity collection = Robolectric.buildActivity(CBNMeCollectionActivity.class, next).setup().get();
        Start.run(1);
        ListView list = (ListView) collection.findViewById(R.id.cbn_me_collection_collects_listview);
        // Newest first: 5002 was collected at 20:10 and 5001 at 19:30, so 5002's title comes
        // first.
        assertEquals(List.of("医药加速布局（首页）", "银行释放积极信号"), titles(collection));

        // Position 0 holds the 20:10 article, so the details intent must carry nid 5002.
        list.performItemClick(list.getChildAt(0), 0, 0);
        next = shadowOf(collection).getNextStartedActivity();
        assertEquals(CBNNewsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5002, next.getIntExtra("nid", 0));

        // The listener is called directly on position 1, the 19:30 article 5001, and the confirm
        // dialog shows that article's title.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("银行释放积极信号", shadowOf(dialog).getMessage().toString());
        // Confirming removes the row from the screen and from the store, so one row and one stored
        // collect, 5002, remain.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.run(1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("医药加速布局（首页）"), titles(collection));
        assertEquals(1, DaoProvider.getNewsCollectsStore().loadAll().size());
        assertEquals(5002L, DaoProvider.getNewsCollectsStore().loadAll().get(0).getNewsID());
    }

    /**
     * Reads the child views the ListView has laid out, not the adapter, so only rows that are on
     * screen are counted.
     */
    private static List<String> titles(CBNMeCollectionActivity collection) {
        ListView list = (ListView) collection.findViewById(R.id.cbn_me_collection_collects_listview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.cbn_atom_news_adapter_NewsTitle))
                    .getText().toString());
        }
        return out;
    }
}
