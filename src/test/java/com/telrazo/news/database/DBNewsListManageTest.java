/*
 * Exercises the news-list cache through its singleton: pages for two channels are written with a
 * page index, then each channel is read back and one item is looked up by id. Index 1 replaces a
 * channel's rows, index 2 adds after them, and channels never mix.
 */
package com.telrazo.news.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.telrazo.news.bean.CbnNews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The older version's news-list cache: a page replaces the channel's rows, index 2 appends. */
@RunWith(RobolectricTestRunner.class)
public class DBNewsListManageTest {

    /**
     * Builds a page whose items carry the given ids and a title made of "title " plus the id, so a
     * title read back can be matched to its id.
     */
    private static List<CbnNews> page(String... ids) {
        List<CbnNews> list = new ArrayList<>();
        for (String id : ids) {
            CbnNews news = new CbnNews();
            news.setNewsID(id);
            news.setNewsTitle("title " + id);
            list.add(news);
        }
        return list;
    }

    private static List<String> ids(List<CbnNews> list) {
        List<String> ids = new ArrayList<>();
        for (CbnNews news : list) {
            ids.add(news.getNewsID());
        }
        return ids;
    }

    @Test
    public void pagesReplaceOrAppendPerChannel() {
        Context context = RuntimeEnvironment.getApplication();
        DBNewsListManage manage = DBNewsListManage.getInstance();
        // Channel 7 gets ids 1 and 2 at index 1 and channel 8 gets id 9; index 2 on channel 7 then
        // adds id 3 after the first two.
        manage.addNewsList(page("1", "2"), context, "7", 1);
        manage.addNewsList(page("9"), context, "8", 1);
        manage.addNewsList(page("3"), context, "7", 2);
        assertEquals(List.of("1", "2", "3"), ids(manage.getNewsList(context, "7")));

        // A new index-1 page on channel 7 leaves only id 4 there, while channel 8 keeps id 9 and
        // its title.
        manage.addNewsList(page("4"), context, "7", 1);
        assertEquals(List.of("4"), ids(manage.getNewsList(context, "7")));
        assertEquals(List.of("9"), ids(manage.getNewsList(context, "8")));
        assertEquals("title 9", manage.getNews(context, "9").getNewsTitle());
    }
}
