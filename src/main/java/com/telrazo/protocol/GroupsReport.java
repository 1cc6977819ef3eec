package com.telrazo.protocol;

/**
 * One sector (group) line as GetGroupsReport returns it.
 */
public class GroupsReport
{
	public String id;
	public String name;
	public float updownper;
	public float zhangfujq;
	public double volume;
	public double value;
	public float marketratio;
	public float turnover;
	public float peratio;
	//领涨股
	public int topMarketType;
	public String topStockCode;
	public String topStockname;
	public float averageprice;
	public float zhangfu5min;
	public double currvolume;
	public float weibi;
	public float liangbi;
	public int stockcount;
	public int upnum;
	public int downnum;
	public double totalshare;
	public double totalvalue;
	public double pfshare;
	public double pfvalue;
	public float eps;
	public float avps;
}
