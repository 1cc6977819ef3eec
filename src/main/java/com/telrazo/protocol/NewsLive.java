package com.telrazo.protocol;

public class NewsLive
{
	//直播ID
	public int LiveID;
	//直播专题ID
	public int SubjectID;
	//最新时间直播最新的时间
	public String LiveDate;
	//直播标题直播资讯的标题
	public String LiveTitle;
}
