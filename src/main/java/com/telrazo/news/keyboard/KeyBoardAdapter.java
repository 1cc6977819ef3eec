/*
 * Supplies one Button per key label to an AdapterView keyboard. keyNames gives each key's text and
 * keyTags gives the tag at the same index. Every button shares the single click listener passed
 * in, which can tell keys apart through that tag.
 */
package com.telrazo.news.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.telrazo.news.R;

/**
 * 键盘适配器
 */
public class KeyBoardAdapter extends BaseAdapter {

    private final String[] keyNames;
    /**
     * Read at the same positions as keyNames, so it must be at least as long; otherwise getView
     * throws for the extra positions.
     */
    private final String[] keyTags;
    private final View.OnClickListener clickHandler;
    private Context mContext;

    public KeyBoardAdapter(Context context, String[] keyNames, String[] keyTags, View.OnClickListener onClickListener) {
        super();
        this.mContext = context;
        this.keyNames = keyNames;
        this.keyTags = keyTags;
        this.clickHandler = onClickListener;
    }

    @Override
    public int getCount() {
        return keyNames.length;
    }

    @Override
    public Object getItem(int idx) {
        return keyNames[idx];
    }

    @Override
    public long getItemId(int _itemId) {
        return _itemId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Button btn;
        if (view != null) {
            btn = (Button) view;
        } else {
            Resources res = mContext.getResources();
            btn = new Button(mContext);
            // A 20-key set gets the keyboard_key background and sizes, and any other length gets
            // the _en resources. Styling and the listener are applied only to newly created
            // buttons. A recycled view keeps what it got at creation, and only its text and tag
            // are reset below.
            if (keyNames.length == 20) {
                btn.setBackgroundResource(R.drawable.keyboard_key);
                btn.setHeight(res.getDimensionPixelSize(R.dimen.keyboard_height));
                btn.setTextSize(res.getDimension(R.dimen.keyboard_textsize));
            } else {
                btn.setBackgroundResource(R.drawable.keyboard_key_en);
                btn.setHeight(res.getDimensionPixelSize(R.dimen.keyboard_height_en));
                btn.setTextSize(res.getDimension(R.dimen.keyboard_textsize_en));
            }

            btn.setTextColor(Color.WHITE);
            btn.setOnClickListener(clickHandler);
        }

        btn.setText(keyNames[position]);
        btn.setTag(keyTags[position]);
        return btn;

    }
}
