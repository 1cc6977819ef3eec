/*
 * Checks what each target of the share sheet hands on, by reading the ShareAction log lines and
 * the latest toast. open starts a detail screen for one news id, and liveList starts the live
 * screen and waits for its rows. sheet waits until the share button exists, taps it and returns
 * the ShareDialog that shows. tap then presses a target and, where a chooser dialog follows, one
 * of its items. Tests that change the server's rows rely on resetServer to restore them
 * afterwards.
 */
package com.telrazo.news.view.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.base.common.ui.pullrefreshview.PullToRefreshListView;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.bean.Live;
import com.telrazo.news.utils.AdsOpenHelper;
import com.telrazo.news.view.activity.CBNLiveTextNewActivity;
import com.telrazo.news.view.activity.newsdetails.CBNNewsDetailsActivity;
import com.telrazo.news.view.activity.newsdetails.CBNNewsDetailsDrawsActivity;
import com.zhihu.sdk.share.ZhihuEntryActivity;
import com.zhihu.sdk.share.ZhihuShareConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * Sharing: the share button of a detail screen or a live item opens the share sheet, and each
 * target hands the item's title and link to the share SDK (or to Zhihu's own SDK) and tells the
 * user the result.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /**
     * Article 5027 must be shared with this title and link; the Weibo test expects the same link
     * with a summary in place of the title.
     */
    private static final String ARTICLE_TITLE = "基金持续回暖";
    private static final String ARTICLE_LINK = "http://app.newsapp.example/news/5027.shtml";

    @After
    public void resetServer() {
        // Tests change server data, such as a removed ShareUrl, so a reset after each keeps the
        // next test on the full data.
        StandInServer.data().reset();
    }

    /**
     * Passes the news id as the nid extra, and records the ad open time first so no start-up ad
     * screen comes before the detail screen.
     */
    private static Activity open(Class<? extends Activity> type, int nid) throws Exception {
        StandInServer.startOnce();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("nid", nid);
        AdsOpenHelper.recordAdsOpenTime(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the screen's share button once its item has loaded; returns the sheet that shows. */
    private static PopupWindow sheet(Activity activity) throws Exception {
        // The share button may not exist until the item has loaded, so up to ten rounds of
        // Start.run(1) are tried; a round succeeds only when the latest popup is a ShareDialog
        // that is showing, otherwise AssertionError follows.
        for (int second = 0; second < 10; second++) {
            Start.run(1);
            View share = activity.findViewById(R.id.cbn_news_details_imageview_share);
            if (share != null) {
                share.performClick();
                PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                if (sheet instanceof ShareDialog && sheet.isShowing()) {
                    return sheet;
                }
            }
        }
        throw new AssertionError("no share sheet");
    }

    private static PopupWindow articleSheet() throws Exception {
        return sheet(open(CBNNewsDetailsActivity.class, 5027));
    }

    /** Opens the 7×24 live screen and waits for its first page of items. */
    private static ListView liveList() throws Exception {
        StandInServer.startOnce();
        // Built without an intent; the adapter is null or empty until the first page arrives, so
        // up to ten rounds are waited for.
        CBNLiveTextNewActivity activity = Robolectric.buildActivity(CBNLiveTextNewActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview_live)).getRefreshableView();
        for (int second = 0; second < 10 && (list.getAdapter() == null || list.getAdapter().isEmpty()); second++) {
            Start.run(1);
        }
        return list;
    }

    /** What the share SDK was handed: "TARGET title link", one line a share. */
    private static List<String> shared() {
        List<String> shares = new ArrayList<>();
        // Each share handed to the SDK leaves one log line tagged ShareAction of the form TARGET
        // title link, so an empty list means nothing reached the SDK.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareAction")) {
            shares.add(item.msg);
        }
        return shares;
    }

    /** Taps a target in the sheet, then the item of its chooser when it has one. */
    private static void tap(PopupWindow sheet, int target, int choice) throws Exception {
        sheet.getContentView().findViewById(target).performClick();
        // Every target tap must close the sheet first. A choice of -1 means the target has no
        // chooser; 0 or more clicks that item of the latest AlertDialog.
        assertFalse(sheet.isShowing());
        if (choice >= 0) {
            AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(chooser).clickOnItem(choice);
        }
        Start.run(1);
    }

    @Test
    public void weChatFriendsGetTheArticlesTitleAndLink() throws Exception {
        PopupWindow sheet = articleSheet();
        sheet.getContentView().findViewById(R.id.cbn_share_wx).performClick();
        // The WeChat target asks where to share: item 0 is 朋友圈 and item 1 is 微信好友, and choosing 1
        // logs WEIXIN with the article's title.
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("朋友圈", chooser.getListView().getAdapter().getItem(0));
        assertEquals("微信好友", chooser.getListView().getAdapter().getItem(1));
        shadowOf(chooser).clickOnItem(1);
        Start.run(1);
        assertEquals(List.of("WEIXIN " + ARTICLE_TITLE + " " + ARTICLE_LINK), shared());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void momentsOfALiveItemCarryItsTextAsTheTitle() throws Exception {
        ListView list = liveList();
        Live live = (Live) list.getAdapter().getItem(0);
        list.getAdapter().getView(0, null, list).findViewById(R.id.cbn_live_text_out_share_image).performClick();
        // Item 0 of the WeChat chooser is logged as WEIXIN_CIRCLE.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), R.id.cbn_share_wx, 0);
        // a live item's title is the live prefix; on the timeline its text becomes the title
        assertEquals(List.of("WEIXIN_CIRCLE " + live.getLiveTitle() + live.getLiveContent() + " " + live.getShareUrl()),
                shared());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qqFriendsAndQzoneGetThePhotoSetsTitleAndLink() throws Exception {
        Activity draws = open(CBNNewsDetailsDrawsActivity.class, 5198);
        String photoSet = "房地产引发市场关注（现场） http://app.newsapp.example/news/5198.shtml";
        // In the QQ chooser item 1 logs QQ and item 0 logs QZONE; the sheet is opened again for
        // the second share because a tap closes it, and each share shows one toast, two in all.
        tap(sheet(draws), R.id.cbn_share_qq, 1);
        tap(sheet(draws), R.id.cbn_share_qq, 0);
        assertEquals(List.of("QQ " + photoSet, "QZONE " + photoSet), shared());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weiboGetsTheArticlesSummaryAsTheTitle() throws Exception {
        // Weibo gets the article's summary text in place of its title, with the same link.
        tap(articleSheet(), R.id.cbn_share_sina, -1);
        assertEquals(List.of("SINA 基金方面，多位分析人士表示，基金相关变化值得持续跟踪。 " + ARTICLE_LINK), shared());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipayGetsTheArticlesTitleAndLink() throws Exception {
        tap(articleSheet(), R.id.cbn_share_alipay, -1);
        assertEquals(List.of("ALIPAY " + ARTICLE_TITLE + " " + ARTICLE_LINK), shared());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zhihuWithoutTheZhihuAppTellsTheShareFailed() throws Exception {
        // ZhihuShare (set up by the application) checks for a Zhihu app signed as its config says
        tap(articleSheet(), R.id.cbn_share_zhifu, -1);
        // With no Zhihu app installed the share fails: one 分享失败 toast, no activity started and no
        // ShareAction line.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(shared().isEmpty());

        // an app under Zhihu's package name but signed otherwise is refused the same way
        PackageInfo other = new PackageInfo();
        // The package has the configured name and minimum version but signature bytes of its own,
        // so it is refused too and the toast count reaches two.
        other.packageName = ZhihuShareConfig.ZHIHU_PACKAGE;
        other.versionName = ZhihuShareConfig.SHARE_MIN_VERSION;
        other.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
        tap(articleSheet(), R.id.cbn_share_zhifu, -1);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // a reply that belongs to no share tells nothing
        Intent reply = new Intent(RuntimeEnvironment.getApplication(), ZhihuEntryActivity.class);
        // The task id matches no share started here, so ZhihuEntryActivity finishes at once and
        // the toast count stays at two.
        reply.putExtra(ZhihuShareConfig.IntentExtras.KEY_TASK_UUID, "0123456789abcdef0123456789abcdef");
        reply.putExtra(ZhihuShareConfig.IntentExtras.KEY_RESULT_CODE, 0);
        assertTrue(Robolectric.buildActivity(ZhihuEntryActivity.class, reply).setup().get().isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void cancelOrATapBesideTheSheetClosesItWithoutSharing() throws Exception {
        PopupWindow sheet = articleSheet();
        // Both the cancel button and the pop_layout area around the sheet close it; neither logs a
        // share or shows a toast, which Robolectric counts afresh for each test.
        sheet.getContentView().findViewById(R.id.cbn_share_popup_cancel).performClick();
        assertFalse(sheet.isShowing());
        sheet = articleSheet();
        sheet.getContentView().findViewById(R.id.pop_layout).performClick();
        assertFalse(sheet.isShowing());
        Start.run(1);
        assertTrue(shared().isEmpty());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void anItemWithoutALinkSharesNothing() throws Exception {
        StandInServer.startOnce();
        // Finds the live row with the greatest CreateDate text, the one the list shows first, and
        // removes its ShareUrl before the list loads.
        JSONObject newest = null;
        for (JSONObject row : StandInServer.data().table("lives")) {
            if (newest == null || row.getString("CreateDate").compareTo(newest.getString("CreateDate")) > 0) {
                newest = row;
            }
        }
        newest.remove("ShareUrl");
        ListView list = liveList();
        // Checks that the first row really is that live item, so both shares below use the item
        // without a link.
        assertEquals(newest.getIntValue("LiveID"), ((Live) list.getAdapter().getItem(0)).getLiveID());
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.cbn_live_text_out_share_image).performClick();
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), R.id.cbn_share_sina, -1);
        // The sheet is opened again for Zhihu because the Weibo tap closed it; neither target logs
        // a share or shows a toast.
        row.findViewById(R.id.cbn_live_text_out_share_image).performClick();
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), R.id.cbn_share_zhifu, -1);
        assertTrue(shared().isEmpty());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
