/*
 * Public-field record for one entry in a news listing: ids, type, title, date, tags, thumbnail,
 * notes, extra parameters, outer links and an optional slide array.
 */
package com.telrazo.protocol;

public class NewsItem
{
	//依财讯ID
	public int NewsID;
	//资讯类型
	public int NewsType;
	//资讯标题
	public String NewsTitle;
	
	public int StoreID;
	//最新时间
	public String LastDate;
	//资讯标签
	public String Tags;
	//资讯类别
	public String Categorys;
	//广告语
	public String NewsSigns;
	//资讯缩略图地址
	public String NewsThumb;
	//资讯缩略图描述
	public String ThumbNotes;
	//资讯描述
	public String NewsNotes;
	//依视频参数
	public String NewsParas;
	//依外链
	public String OuterLinks;
	//专题图片列表
	public NewsSlide[] newsSlides;
	public NewsItem()
	{
		
	}
	/**
	 * Copies each argument into the matching field; newsSlides is set to null, so callers must
	 * check it before iterating.
	 */
	public NewsItem(int nid, int ntype, String ntitle, int sid, String lastdate, String tags, 
			String categorys, String newssigns, String thumb, String tnotes, String notes, String nparas,String outlinks)
	{
		NewsID = nid;
		NewsType = ntype;
		NewsTitle = ntitle;
		StoreID = sid;
		LastDate = lastdate;
		Tags = tags;
		Categorys = categorys;
		NewsSigns = newssigns;
		NewsThumb = thumb;
		ThumbNotes = tnotes;
		NewsNotes = notes;
		NewsParas = nparas;
		OuterLinks = outlinks;
		newsSlides = null;
	}
}
