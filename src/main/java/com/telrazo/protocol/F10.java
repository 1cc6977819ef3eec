package com.telrazo.protocol;

/**
 * F10 data of one stock: company profile, profit, assets, cash flow, share structure, sales,
 * bonus and holders, as GetStockF10 (and the Data part of GetStockReport) return them.
 */
public class F10
{
	//公司概况
	public String Name;
	public String Date;
	public float Price;
	public double Circulation;
	public String Scope;
	public StockGroup[] groups;

	//利润
	public double OPER_PROF;
	public double OPER_INC;
	public double NET_PROF;
	public double TTL_OPER_COST;
	public double OTH_COMP_INC;
	public float EPS_BAS;
	public double TTL_OPER_INC;
	public double TTL_PROF;
	public String ProfitDate;

	//资产负债
	public double SHEQY;
	public double TTL_NCUR_AST;
	public double TTL_CUR_AST;
	public double TTL_AST;
	public double DFR_INC_CUR;
	public double LT_LN;
	public double TTL_LIAB;
	public float BVPS;
	public float ROE;
	public String AssetsowesDate;

	//现金流
	public double CF_OUT_OPER;
	public double CF_IN_INV;
	public double CF_IN_FIN;
	public double EFCT_ER_CHG_CASH;
	public double CASH_EQ_NET_INCR;
	public double CASH_EQ_END;
	public float CASH_FLOW;
	public String CashDate;

	//股本结构
	public double A_SHR_CIRC;
	public double TTL_SHR;
	public double A_TTL_SH;
	public double TTL_SH;
	public double AVG_SHR;
	public float PCT_SH_CHG;
	public double AVG_SHR_CHG;

	//主营收入 (SalesName[i] 与 Income[i] 对应)
	public String[] SalesName;
	public double[] Income;

	//分红 (四个数组按下标对应)
	public String[] BonusDate;
	public String[] Bonus;
	public String[] TRS;
	public String[] Cash;

	//股东
	public Holder[] Holder;
	public Holder[] FundHolder;
}
