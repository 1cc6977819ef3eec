/*
 * Holds a column's id, name and template number as a mutable Serializable bean; setters store
 * values unchecked, and toString prints all three fields, quoting only the name.
 */
package com.telrazo.news.bean;

import java.io.Serializable;

/**
 * Title:新闻栏目
 */

public class NewsColumnBean implements Serializable {

    /**
     * The fixed serial version of 1 keeps older serialized forms readable when fields change.
     */
    private static final long serialVersionUID = 1L;

    private int ColumnID;
    private String ColumnName;
    private int ColumnTemplate;

    public int getColumnID() {
        return ColumnID;
    }

    public void setColumnID(int ColumnID) {
        this.ColumnID = ColumnID;
    }

    public String getColumnName() {
        return ColumnName;
    }

    public void setColumnName(String ColumnName) {
        this.ColumnName = ColumnName;
    }

    public int getColumnTemplate() {
        return ColumnTemplate;
    }

    /**
     * ColumnTemplate is a bare int, so any value is accepted and nothing here maps it to a
     * template.
     */
    public void setColumnTemplate(int ColumnTemplate) {
        this.ColumnTemplate = ColumnTemplate;
    }

    @Override
    public String toString() {
        return "NewsColumnBean{" +
                "ColumnID=" + ColumnID +
                ", ColumnName='" + ColumnName + '\'' +
                ", ColumnTemplate=" + ColumnTemplate +
                '}';
    }
}
