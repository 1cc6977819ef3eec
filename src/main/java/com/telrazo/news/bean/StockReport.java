/*
 * Holds one real-time quote snapshot for a security as a flat set of fields covering order-book
 * levels, prices, volumes, ratios and identifiers, each read and written through a plain accessor
 * pair. Values are stored exactly as given, with no validation or derivation, so units, scaling
 * and agreement between related fields are up to whoever fills the object. Prices come in two
 * types: open, high, low, close and previousClose are doubles, while ask1, bid1 and the weighted
 * prices are ints. toString dumps the whole snapshot for logging.
 */
package com.telrazo.news.bean;

import java.io.Serializable;

/**
 * 股票动态走势报价
 */
public class StockReport implements Serializable{

    /**
     * Fixed at 1L rather than computed, so adding or removing fields keeps older serialized
     * snapshots readable, with missing fields loading as 0, 0.0 or null. Changing an existing
     * field's type still breaks reading them.
     */
    private static final long serialVersionUID = 1L;
    // 最高买价六档总数量
    private int ah;
    // 最低卖价六档总数量
    private int al;
    // 卖一价
    private int ask1;
    // 卖一量
    private int askVolume1;
    // 加权卖价
    private int averageAskPrice;
    // 加权买价
    private int averageBidPrice;
    // 买一价
    private int bid1;
    // 买一量
    private int bidVolume1;
    // cdp
    private int cdp;
    // 收盘价
    private double close;
    // 当日收盘涨跌(%)
    private int close15updownper;
    // 分笔最新成交量
    private int currVolume;
    // 多空线
    private double dkph;
    // 各档卖价合计
    private int dthl;
    // 断头铡刀
    private int dtzs;
    // 多空对比(%)
    private int duoKong;
    // 流通A股
    private int floatShareValue;
    // 最高价
    private double high;
    // 开盘参考价
    private int iOPV;
    // 内盘
    private int innerVolume;
    // 卡提活变
    private double kthb;
    // 卡提阻速
    private double ktzs;
    // 量比(%)
    private int liangBi;
    // 最低价
    private double low;
    // 所属板块指数
    private int lstSectCode;
    // 市场类型
    private int marketType;
    // 最高买价六档价格(最高一档价)
    private int nh;
    // 最低卖价六档价格(最低一档价)
    private int nl;
    // 成交笔数
    private int numTrades;
    // 开盘价
    private double open;
    // 当日开盘涨跌(%)
    private int open15updownper;
    // 外盘
    private int outterVolume;
    // 市盈率
    private int peratio;
    // 涨跌速
    private int percentChange5;
    // 市盈动
    private int pfShareQty;
    // 昨成交额
    private int preValue;
    // 昨成
    private int preVolume;
    // 昨收价
    private double previousClose;
    // 股票代码
    private String secucode;
    // 名称
    private String secuname;
    // 证券类型
    private int securityType;
    // 收笔
    private int shouBi;
    // 报价时间
    private int snapTime;
    // automatic match:自动撮合交易系统
    private String state;
    // 股票代码
    private String stockCode;
    // 最高买价六档合计量
    private int totalAskVolume;
    // 最低卖价六档合计量
    private int totalBidVolume;
    // 总股本
    private int totalShareQty;
    // 总市值
    private int totalValue;
    // 交易日期
    private int tradeDate;
    // 换手率
    private int turnOver;
    // 最新价变化值
    private double upDown;
    // 最新涨跌幅(%)
    private double upDownPer;
    // 成交额
    private int value;
    // 当日成交量涨跌(%)
    private int volUpdownPer;
    // 成交量
    private int volume;
    // 量递增
    private int volumeInc;
    // 成交量单位
    private int volumeType;
    // 委比(%)
    private int weiBi;
    // 委量差
    private int weiLiangCha;
    // 振幅(%)
    private double zhenFu;
    // 昨主力流量比
    private int zjllb;

    /**
     * Like the other primitive getters here, this returns 0 when the field was never set, so an
     * unset field cannot be told from a real zero; the class keeps no presence flags.
     */
    public int getAh() {
        return ah;
    }

    public void setAh(int ah) {
        this.ah = ah;
    }

    public int getAl() {
        return al;
    }

    public void setAl(int al) {
        this.al = al;
    }

    /**
     * Returns an int, so this price cannot carry a fractional part here. Any scaling that makes it
     * whole is applied by the code that sets it, and comparing it with the double close or open
     * only makes sense once both use the same scale.
     */
    public int getAsk1() {
        return ask1;
    }

    public void setAsk1(int ask1) {
        this.ask1 = ask1;
    }

    public int getAskVolume1() {
        return askVolume1;
    }

    public void setAskVolume1(int askVolume1) {
        this.askVolume1 = askVolume1;
    }

    public int getAverageAskPrice() {
        return averageAskPrice;
    }

    public void setAverageAskPrice(int averageAskPrice) {
        this.averageAskPrice = averageAskPrice;
    }

    public int getAverageBidPrice() {
        return averageBidPrice;
    }

    public void setAverageBidPrice(int averageBidPrice) {
        this.averageBidPrice = averageBidPrice;
    }

    public int getBid1() {
        return bid1;
    }

    public void setBid1(int bid1) {
        this.bid1 = bid1;
    }

    public int getBidVolume1() {
        return bidVolume1;
    }

    public void setBidVolume1(int bidVolume1) {
        this.bidVolume1 = bidVolume1;
    }

    public int getCdp() {
        return cdp;
    }

    public void setCdp(int cdp) {
        this.cdp = cdp;
    }

    /**
     * Returns 0.0 until set. As a double it is kept apart from the int quote fields, and nothing
     * here rounds or reconciles the two.
     */
    public double getClose() {
        return close;
    }

    /**
     * No check keeps close between low and high; any double, including NaN or a negative value, is
     * accepted.
     */
    public void setClose(double close) {
        this.close = close;
    }

    /**
     * A percentage held as an int, so a fractional value such as 1.5 cannot be stored; upDownPer
     * and zhenFu are the percentages kept as doubles.
     */
    public int getClose15updownper() {
        return close15updownper;
    }

    public void setClose15updownper(int close15updownper) {
        this.close15updownper = close15updownper;
    }

    public int getCurrVolume() {
        return currVolume;
    }

    public void setCurrVolume(int currVolume) {
        this.currVolume = currVolume;
    }

    public double getDkph() {
        return dkph;
    }

    public void setDkph(double dkph) {
        this.dkph = dkph;
    }

    public int getDthl() {
        return dthl;
    }

    public void setDthl(int dthl) {
        this.dthl = dthl;
    }

    public int getDtzs() {
        return dtzs;
    }

    public void setDtzs(int dtzs) {
        this.dtzs = dtzs;
    }

    public int getDuoKong() {
        return duoKong;
    }

    public void setDuoKong(int duoKong) {
        this.duoKong = duoKong;
    }

    /**
     * This field, totalShareQty, totalValue, value and volume are ints, so each setter takes
     * values only up to 2,147,483,647. No unit is fixed here, so the code that fills them decides
     * the scale.
     */
    public int getFloatShareValue() {
        return floatShareValue;
    }

    public void setFloatShareValue(int floatShareValue) {
        this.floatShareValue = floatShareValue;
    }

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    /**
     * The accessor capitalises the whole prefix. Bean introspection therefore derives the property
     * name IOPV, while the field is iOPV, so a mapper going through accessors and one reading
     * fields look for different keys.
     */
    public int getIOPV() {
        return iOPV;
    }

    public void setIOPV(int iOPV) {
        this.iOPV = iOPV;
    }

    public int getInnerVolume() {
        return innerVolume;
    }

    public void setInnerVolume(int innerVolume) {
        this.innerVolume = innerVolume;
    }

    public double getKthb() {
        return kthb;
    }

    public void setKthb(double kthb) {
        this.kthb = kthb;
    }

    public double getKtzs() {
        return ktzs;
    }

    public void setKtzs(double ktzs) {
        this.ktzs = ktzs;
    }

    public int getLiangBi() {
        return liangBi;
    }

    public void setLiangBi(int liangBi) {
        this.liangBi = liangBi;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public int getLstSectCode() {
        return lstSectCode;
    }

    public void setLstSectCode(int lstSectCode) {
        this.lstSectCode = lstSectCode;
    }

    public int getMarketType() {
        return marketType;
    }

    public void setMarketType(int marketType) {
        this.marketType = marketType;
    }

    public int getNh() {
        return nh;
    }

    public void setNh(int nh) {
        this.nh = nh;
    }

    public int getNl() {
        return nl;
    }

    public void setNl(int nl) {
        this.nl = nl;
    }

    /**
     * Holds whatever count was set, with no check that it is non-negative or that it agrees with
     * volume or currVolume.
     */
    public int getNumTrades() {
        return numTrades;
    }

    public void setNumTrades(int numTrades) {
        this.numTrades = numTrades;
    }

    public double getOpen() {
        return open;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public int getOpen15updownper() {
        return open15updownper;
    }

    public void setOpen15updownper(int open15updownper) {
        this.open15updownper = open15updownper;
    }

    public int getOutterVolume() {
        return outterVolume;
    }

    public void setOutterVolume(int outterVolume) {
        this.outterVolume = outterVolume;
    }

    public int getPeratio() {
        return peratio;
    }

    public void setPeratio(int peratio) {
        this.peratio = peratio;
    }

    public int getPercentChange5() {
        return percentChange5;
    }

    public void setPercentChange5(int percentChange5) {
        this.percentChange5 = percentChange5;
    }

    public int getPfShareQty() {
        return pfShareQty;
    }

    public void setPfShareQty(int pfShareQty) {
        this.pfShareQty = pfShareQty;
    }

    public int getPreValue() {
        return preValue;
    }

    public void setPreValue(int preValue) {
        this.preValue = preValue;
    }

    public int getPreVolume() {
        return preVolume;
    }

    public void setPreVolume(int preVolume) {
        this.preVolume = preVolume;
    }

    /**
     * Stored independently of close, upDown and upDownPer. None of them is computed from the
     * others, so a caller that changes one must set the rest itself to keep the snapshot
     * consistent.
     */
    public double getPreviousClose() {
        return previousClose;
    }

    public void setPreviousClose(double previousClose) {
        this.previousClose = previousClose;
    }

    /**
     * secucode and stockCode are two separate fields with their own setters. Setting one leaves
     * the other unchanged, so code reading one must know that its source filled that particular
     * field.
     */
    public String getSecucode() {
        return secucode;
    }

    public void setSecucode(String secucode) {
        this.secucode = secucode;
    }

    public String getSecuname() {
        return secuname;
    }

    public void setSecuname(String secuname) {
        this.secuname = secuname;
    }

    public int getSecurityType() {
        return securityType;
    }

    public void setSecurityType(int securityType) {
        this.securityType = securityType;
    }

    public int getShouBi() {
        return shouBi;
    }

    public void setShouBi(int shouBi) {
        this.shouBi = shouBi;
    }

    /**
     * snapTime and tradeDate are plain ints with no format enforced, and nothing in this class
     * parses or range-checks them.
     */
    public int getSnapTime() {
        return snapTime;
    }

    public void setSnapTime(int snapTime) {
        this.snapTime = snapTime;
    }

    /**
     * The only free-text status field here; it is returned as set and is null if never set.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public int getTotalAskVolume() {
        return totalAskVolume;
    }

    public void setTotalAskVolume(int totalAskVolume) {
        this.totalAskVolume = totalAskVolume;
    }

    public int getTotalBidVolume() {
        return totalBidVolume;
    }

    public void setTotalBidVolume(int totalBidVolume) {
        this.totalBidVolume = totalBidVolume;
    }

    public int getTotalShareQty() {
        return totalShareQty;
    }

    public void setTotalShareQty(int totalShareQty) {
        this.totalShareQty = totalShareQty;
    }

    /**
     * The int range limits this total to 2,147,483,647 in whatever unit the filler uses; a larger
     * source value cannot be stored as is.
     */
    public int getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(int totalValue) {
        this.totalValue = totalValue;
    }

    public int getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(int tradeDate) {
        this.tradeDate = tradeDate;
    }

    public int getTurnOver() {
        return turnOver;
    }

    public void setTurnOver(int turnOver) {
        this.turnOver = turnOver;
    }

    /**
     * May be negative; it is stored alongside upDownPer, and neither is derived here from
     * previousClose or any price field.
     */
    public double getUpDown() {
        return upDown;
    }

    public void setUpDown(double upDown) {
        this.upDown = upDown;
    }

    public double getUpDownPer() {
        return upDownPer;
    }

    public void setUpDownPer(double upDownPer) {
        this.upDownPer = upDownPer;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getVolUpdownPer() {
        return volUpdownPer;
    }

    public void setVolUpdownPer(int volUpdownPer) {
        this.volUpdownPer = volUpdownPer;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getVolumeInc() {
        return volumeInc;
    }

    public void setVolumeInc(int volumeInc) {
        this.volumeInc = volumeInc;
    }

    /**
     * Kept next to volume and currVolume but never applied to them in this class, so converting a
     * volume by its unit is left to whoever reads the object.
     */
    public int getVolumeType() {
        return volumeType;
    }

    public void setVolumeType(int volumeType) {
        this.volumeType = volumeType;
    }

    /**
     * weiBi, liangBi and duoKong are percentages held as ints, so a value such as 12.5 cannot be
     * stored without the setter's caller rounding or scaling it first.
     */
    public int getWeiBi() {
        return weiBi;
    }

    public void setWeiBi(int weiBi) {
        this.weiBi = weiBi;
    }

    public int getWeiLiangCha() {
        return weiLiangCha;
    }

    public void setWeiLiangCha(int weiLiangCha) {
        this.weiLiangCha = weiLiangCha;
    }

    public double getZhenFu() {
        return zhenFu;
    }

    public void setZhenFu(double zhenFu) {
        this.zhenFu = zhenFu;
    }

    public int getZjllb() {
        return zjllb;
    }

    public void setZjllb(int zjllb) {
        this.zjllb = zjllb;
    }

    /**
     * Lists the fields in declaration order as name=value and quotes the string fields, so a null
     * code, name or state prints as 'null'. A new string is built on each call.
     */
    @Override
    public String toString() {
        return "StockReport{" +
                "ah=" + ah +
                ", al=" + al +
                ", ask1=" + ask1 +
                ", askVolume1=" + askVolume1 +
                ", averageAskPrice=" + averageAskPrice +
                ", averageBidPrice=" + averageBidPrice +
                ", bid1=" + bid1 +
                ", bidVolume1=" + bidVolume1 +
                ", cdp=" + cdp +
                ", close=" + close +
                ", close15updownper=" + close15updownper +
                ", currVolume=" + currVolume +
                ", dkph=" + dkph +
                ", dthl=" + dthl +
                ", dtzs=" + dtzs +
                ", duoKong=" + duoKong +
                ", floatShareValue=" + floatShareValue +
                ", high=" + high +
                ", iOPV=" + iOPV +
                ", innerVolume=" + innerVolume +
                ", kthb=" + kthb +
                ", ktzs=" + ktzs +
                ", liangBi=" + liangBi +
                ", low=" + low +
                ", lstSectCode=" + lstSectCode +
                ", marketType=" + marketType +
                ", nh=" + nh +
                ", nl=" + nl +
                ", numTrades=" + numTrades +
                ", open=" + open +
                ", open15updownper=" + open15updownper +
                ", outterVolume=" + outterVolume +
                ", peratio=" + peratio +
                ", percentChange5=" + percentChange5 +
                ", pfShareQty=" + pfShareQty +
                ", preValue=" + preValue +
                ", preVolume=" + preVolume +
                ", previousClose=" + previousClose +
                ", secucode='" + secucode + '\'' +
                ", secuname='" + secuname + '\'' +
                ", securityType=" + securityType +
                ", shouBi=" + shouBi +
                ", snapTime=" + snapTime +
                ", state='" + state + '\'' +
                ", stockCode='" + stockCode + '\'' +
                ", totalAskVolume=" + totalAskVolume +
                ", totalBidVolume=" + totalBidVolume +
                ", totalShareQty=" + totalShareQty +
                ", totalValue=" + totalValue +
                ", tradeDate=" + tradeDate +
                ", turnOver=" + turnOver +
                ", upDown=" + upDown +
                ", upDownPer=" + upDownPer +
                ", value=" + value +
                ", volUpdownPer=" + volUpdownPer +
                ", volume=" + volume +
                ", volumeInc=" + volumeInc +
                ", volumeType=" + volumeType +
                ", weiBi=" + weiBi +
                ", weiLiangCha=" + weiLiangCha +
                ", zhenFu=" + zhenFu +
                ", zjllb=" + zjllb +
                '}';
    }
}
