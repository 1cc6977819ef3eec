/*
 * Data holder for one NEWS_COLLECTS row, which NewsCollectsDao fills and reads. Every field maps
 * to a NOT NULL column.
 */
package com.telrazo.greendao;

@SuppressWarnings("SpellCheckingInspection")
public class NewsCollects {
    private long NewsID;
    private String NewsTitle, LastDate;
    /**
     * A primitive int, so an unset type is 0 and never null.
     */
    private int NewsType;

    public NewsCollects() {
    }

    public NewsCollects(long NewsID) {
        this.NewsID = NewsID;
    }

    /**
     * The parameter order is id, title, type, date. This differs from the field declarations but
     * matches the column order that readEntity passes.
     */
    public NewsCollects(long NewsID, String NewsTitle, int NewsType, String LastDate) {
        this.NewsID = NewsID;
        this.NewsTitle = NewsTitle;
        this.LastDate = LastDate;
        this.NewsType = NewsType;
    }

    public long getNewsID() {
        return NewsID;
    }

    public void setNewsID(long newsID) {
        this.NewsID = newsID;
    }

    public String getNewsTitle() {
        return NewsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.NewsTitle = newsTitle;
    }

    public String getLastDate() {
        return LastDate;
    }

    public void setLastDate(String lastDate) {
        this.LastDate = lastDate;
    }

    public int getNewsType() {
        return NewsType;
    }

    public void setNewsType(int NewsType) {
        this.NewsType = NewsType;
    }

}
