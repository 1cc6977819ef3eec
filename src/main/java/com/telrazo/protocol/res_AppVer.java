package com.telrazo.protocol;

/**
 * Answer of the AppVer command: ack 1 and errno 0 on success, list[0] is the newest version.
 */
public class res_AppVer
{
	public int ack;
	public int errno;
	public AppVer[] list;

	public static class AppVer
	{
		//版本号
		public String verno;
		//发布时间（秒）
		public String dateline;
		//下载地址
		public String downurl;
		//更新说明
		public String releasenote;
		//是否强制更新
		public String mustupdate;
	}
}
