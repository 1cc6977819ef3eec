package com.telrazo.protocol;

public class NewsSlide
{
	//图片ID
	public int PicID;
	//文件路径
	public String PicURL;
	//分辨率
	public String PicSigns;
	//本地缩略图
	public String PicThumb;
	//广告语（备用）
	public String PicNotes;
	//图片描述
	public String PicALT;
	//创建者
	public String CreaterName;
	//创建时间
	public String CreateDate;
	//摄影记者
	public String CameraMen;
	//权重
	public String PicWeight;
}
