/*
 * Holds, in public fields with no logic, the identifiers, title, tags, source, image and video
 * links with their notes, body text and keywords of one news entry.
 */
package com.telrazo.protocol;

public class NewsContent
{
	public int StoreID;
	public String StockCode;
	public int NewsID;
	public String NewsTitle;
	public String LastDate;
	public String Tags;
	public String Categorys;
	public String NewsSigns;
	public String SourceName;
	public String SlideThumb;
	public String SlideNotes;
	public String NewsThumb;
	public String ThumbNotes;
	public String NewsNotes;
	public String NewsBody;
	public String VideoThumb;
	public String VideoURL;
	public String VideoNotes;
    public String Keywords;
    //专题视频ID
    public int VideoID;
    //专题依财讯ID
    public int SlideID;
}
