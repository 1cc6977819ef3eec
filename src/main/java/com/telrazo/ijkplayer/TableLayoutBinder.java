/*
 * Builds a table of name/value rows from row layouts and can wrap it in an alert dialog. Each row
 * keeps its two TextViews in a RowHolder stored as the view's tag, so later setRowText and
 * setRowValue calls skip the lookup. The table is either inflated from a layout that must contain
 * a TableLayout with id table, or given directly, in which case it also serves as the container.
 */
package com.telrazo.ijkplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import tcking.github.com.giraffeplayer.R;

public class TableLayoutBinder {
    private Context context;
    public ViewGroup container;
    public TableLayout table;

    public TableLayoutBinder(final Context context) {
        this(context, R.layout.table_media_info);
    }

    public TableLayoutBinder(final Context context, int layoutId) {
        this.context = context;
        // Inflated with no parent, so the layout root's own layout parameters are not applied.
        container = (ViewGroup) LayoutInflater.from(this.context).inflate(layoutId, null);
        table = (TableLayout) container.findViewById(R.id.table);
    }

    public TableLayoutBinder(final Context context, TableLayout table) {
        this.context = context;
        this.container = table;
        this.table = table;
    }

    public View addInfoRow(String name, String value) {
        return addRow(R.layout.table_media_info_row1, name, value);
    }

    public View addInfoRowFromResource(int nameResId, String value) {
        String name = context.getString(nameResId);
        return addInfoRow(name, value);
    }

    public View addAltInfoRow(String name, String value) {
        return addRow(R.layout.table_media_info_row2, name, value);
    }

    public View addAltInfoRowFromResource(int nameResId, String value) {
        String name = context.getString(nameResId);
        return addAltInfoRow(name, value);
    }

    public View addSectionHeader(String name) {
        // Passes a null value; if the section layout has no value view, setValue simply skips it.
        return addRow(R.layout.table_media_info_section, name, null);
    }

    public View addSectionHeaderFromResource(int nameResId) {
        String name = context.getString(nameResId);
        return addSectionHeader(name);
    }

    public View addRow(int layoutId, String name, String value) {
        // The table is passed only so the row gets matching layout parameters; addView below does
        // the attaching.
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, table, false);
        setRowText(root, name, value);
        table.addView(root);
        return root;
    }

    // Row Holder
    private static class RowHolder {
        public TextView nameView;
        public TextView valueView;

        public void setName(String name) {
            // Either view may be missing from a row layout, and the setter then does nothing.
            if (nameView != null)
                nameView.setText(name);
        }

        public void setValue(String value) {
            if (valueView != null)
                valueView.setText(value);
        }
    }

    public RowHolder getRowHolder(View row) {
        // The row's tag must be null or a RowHolder; the first call finds the two TextViews and
        // caches them on the tag.
        RowHolder holder = (RowHolder) row.getTag();
        if (holder == null) {
            holder = new RowHolder();
            holder.nameView = (TextView) row.findViewById(R.id.name);
            holder.valueView = (TextView) row.findViewById(R.id.value);
            row.setTag(holder);
        }

        return holder;
    }

    public void setRowText(View row, String name, String value) {
        RowHolder holder = getRowHolder(row);
        holder.setName(name);
        holder.setValue(value);
    }

    public void setRowValue(View row, String value) {
        RowHolder holder = getRowHolder(row);
        holder.setValue(value);
    }

    public ViewGroup getContainer() {
        return container;
    }

    public AlertDialog.Builder createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Each builder uses this same container view, which can sit in only one parent at a time.
        builder.setView(getContainer());
        return builder;
    }
}
