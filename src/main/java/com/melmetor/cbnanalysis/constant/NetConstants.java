package com.melmetor.cbnanalysis.constant;

/**
 *<p>该类的属性是跟服务端定义的一致</p>
 */
public class NetConstants
{
	//=======参数属性===========
	public static final String ECA = "eca";//事件类别
	public static final String EAC = "eac";//动作值
	public static final String CID = "cid";//唯一标识
	/**
	 * Always sent with the fixed value 3, as the first query parameter.
	 */
	public static final String MT = "t";//事件类型
	public static final String MNA = "mna";//应用名称
	public static final String MDE = "mde";//DE表示设备的型号
	public static final String MMA = "mma";//MA表示渠道号
	public static final String MOS = "mos";//平台
	public static final String MOV = "mov";//OV表示手机操作系统版本
	/**
	 * Holds the numeric version code, not the version name.
	 */
	public static final String MAV = "mav";// app version
	//========变量值=========
	public static final String CBNURL = "http://analytics.example/yc.gif";
}
