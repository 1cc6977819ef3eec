/*
 * Full-screen share sheet that shows itself as soon as it is constructed. The constructor inflates
 * the layout, displays it at the bottom of parent, then attaches one listener per share button
 * plus handlers for cancel and the outer area. Each share listener keeps the dialog, activity and
 * entity, dismisses the dialog, and calls shareHelper.share2 with its own code; the Weixin and QQ
 * listeners first open a picker whose choice makes that call.
 */
package com.telrazo.news.view.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.telrazo.news.R;
import com.telrazo.news.bean.NewsEntity;
import com.telrazo.news.utils.ShareHelper;

public class ShareDialog extends PopupWindow implements View.OnClickListener {

    private View contentView;

    /**
     * Package-private so the listener classes can call it; it is created in the constructor after
     * the window is shown.
     */
    ShareHelper shareHelper;


    public ShareDialog(final Activity activity, View parent, NewsEntity entity) {
        super();

        contentView = View.inflate(activity, R.layout.cbn_share_popup, null);

        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);

        setContentView(contentView);
        // The window is shown before any listener is attached, so the caller receives a window
        // that is already visible.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        update();
        contentView.findViewById(R.id.pop_layout).setOnClickListener(new DismissClickListener(this));

        shareHelper = new ShareHelper();
        contentView.findViewById(R.id.cbn_share_wx).setOnClickListener(new WeixinClickListener(this, activity, entity));

        contentView.findViewById(R.id.cbn_share_qq).setOnClickListener(new QqClickListener(this, activity, entity));

        contentView.findViewById(R.id.cbn_share_sina).setOnClickListener(new SinaClickListener(this, activity, entity));

        contentView.findViewById(R.id.cbn_share_alipay).setOnClickListener(new AlipayClickListener(this, activity, entity));

        contentView.findViewById(R.id.cbn_share_zhifu).setOnClickListener(new ZhihuClickListener(this, activity, entity));

        contentView.findViewById(R.id.cbn_share_popup_cancel).setOnClickListener(new CancelClickListener(this));

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {


    }
}
