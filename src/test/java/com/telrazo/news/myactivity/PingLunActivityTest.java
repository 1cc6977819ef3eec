/*
 * Drives the comment screen end to end against StandInServer. An article is built, its 评论 control
 * is clicked, and the Intent that Start.run hands back is used to build PingLunActivity. The test
 * then checks that an empty send is refused with a toast and that a typed comment is accepted and
 * counted. A second screen built from the same Intent must list the comment again, so it has to
 * reach the server and not only the first screen's list.
 */
package com.telrazo.news.myactivity;

import static com.telrazo.news.myactivity.NewsContentActivityTest.clickText;
import static com.telrazo.news.myactivity.NewsContentActivityTest.home;
import static com.telrazo.news.myactivity.NewsContentActivityTest.open;
import static com.telrazo.news.myactivity.NewsContentActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telrazo.news.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.StandInServer;

/** Comments of an older article on the comment service: one is posted and listed; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class PingLunActivityTest {

    /**
     * Depth-first search that returns the first EditText found, checking a view before its
     * children and the children in index order. It returns null when the tree holds none, and the
     * later setText call would then throw a NullPointerException.
     */
    static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPostedCommentIsListedAnEmptyOneIsRefused() throws Exception {
        StandInServer.startOnce();
        NewsContentActivity article = Robolectric.buildActivity(NewsContentActivity.class, open(home(1), 1, "5183")).setup().get();
        Start.run(3);
        clickText(article.getWindow().getDecorView(), "评论");
        Intent intent = Start.run(1);
        PingLunActivity comments = Robolectric.buildActivity(PingLunActivity.class, intent).setup().get();
        Start.run(2);
        View root = comments.getWindow().getDecorView();
        // The count label must read 评论 (0) before anything is sent. The assertion message prints
        // every text found, so a failure shows what the screen held.
        assertTrue(texts(root).toString(), texts(root).contains("评论 (0)"));

        clickText(root, "发送");
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());

        editText(root).setText("稳增长信号值得关注");
        clickText(root, "发送");
        Start.run(2);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains("评论 (1)"));
        assertTrue(shown.toString(), shown.contains("稳增长信号值得关注"));

        // the comment is kept: the article's comments open with it again
        PingLunActivity again = Robolectric.buildActivity(PingLunActivity.class, intent).setup().get();
        Start.run(2);
        assertTrue(texts(again.getWindow().getDecorView()).contains("稳增长信号值得关注"));
    }
}
