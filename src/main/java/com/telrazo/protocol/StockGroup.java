/*
 * Holds the top-level and parent sector codes and names that a security belongs to.
 */
package com.telrazo.protocol;

public class StockGroup 
{
	//所属版块大类代码
	public String topgroupid;
	//所属版块大类名字
	public String topgroupname;
	//所属版块子类代码（如果是子类的话）
	public String parentgroupid;
	//所属版块子类名字
	public String parentgroupname;
}
