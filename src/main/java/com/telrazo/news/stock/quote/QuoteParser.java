/*
 * Parses a quote server's JSON text into the shared StockDataHolder singleton. One response may
 * carry a StockReport snapshot, an RTMin minute-trend array and a KLine bar array; each section
 * found is parsed in that order and written to the holder, and rdtype selects which bar series a
 * KLine fills. Before parsing, the holder's series are cleared when it holds another stock name or
 * count than the current request in AppApplication.quoteProtocol, so refresh merging runs only on
 * data held for the same stock and count.
 */
package com.telrazo.news.stock.quote;

import com.telrazo.news.application.AppApplication;
import com.telrazo.news.stock.stock.a.StockDataHolder;
import com.telrazo.news.stock.stock.a.StockPoint;
import com.telrazo.news.stock.stock.a.StockQuote;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuoteParser
{
  public static void parseResponse(String jsonStr, String rdtype, boolean refresh)
  {
    StockDataHolder holder  = StockDataHolder.getInstance();

    // Clearing happens before the response is checked, so even an empty or unparsable response
    // leaves a switched stock with no series rather than the previous stock's.
    if ((!AppApplication.quoteProtocol.quoteRequest.currentStock.stockName.equals(holder.getStockName()))|| (AppApplication.quoteProtocol.quoteRequest.currentStock.count != holder.getCount())){
    	holder.setDailyBars((StockQuote[])null);
    	holder.setWeeklyBars((StockQuote[])null);
    	holder.setMonthlyBars((StockQuote[])null);
   	    holder.setTrendPoints((StockPoint[])null);
    }
    
    
     // Each section is detected by a substring test on the raw text, not on parsed keys, and all
     // share one try block; a missing or non-numeric field throws JSONException, which skips the
     // remaining sections while values already set stay in the holder.
     if(isNotEmpty(jsonStr)) {
    	 try {
    		       
    		        
    		   if (jsonStr.contains("StockReport")){
    			   JSONObject stockReport = new JSONObject(jsonStr);
    			   // The section is turned back into text and parsed again, so it must itself be a
    			   // JSON object.
    			   JSONObject stockReportObj = new JSONObject(stockReport.get("StockReport").toString());
    			            
    			   holder.setRatioR(stockReportObj.getDouble("ah")); 
    			   holder.setRatioT(stockReportObj.getDouble("al"));
    			   holder.setClosePrice(stockReportObj.getDouble("averageAskPrice"));
    			   holder.setRatioO(stockReportObj.getDouble("averageBidPrice"));
    			   
    			   holder.setRatioV(stockReportObj.getDouble("cdp"));
    			   holder.setTurnoverRate(stockReportObj.getDouble("close"));
    			   holder.setHighPrice(stockReportObj.getDouble("close15UpDownPer"));
    			   holder.setStockName(stockReportObj.getString("code"));
    			   
    			   holder.setRatioE(stockReportObj.getDouble("currVolume"));
    			   holder.setRatioY(stockReportObj.getDouble("dkph"));
    			   holder.setRatioX(stockReportObj.getDouble("dthl"));
    			   holder.setRatioW(stockReportObj.getDouble("dtzs"));
    			   
    			   holder.setChangeRate( stockReportObj.getDouble("duoKong"));
    			   holder.setRatioG(stockReportObj.getDouble("floatShareValue"));
    			   holder.setRatioN(stockReportObj.getDouble("high"));
    			   holder.setRatioM(stockReportObj.getDouble("innerVolume"));
    			   
    			   holder.setRatioAA(stockReportObj.getDouble("kthb"));
    			   holder.setRatioZ(stockReportObj.getDouble("ktzs"));
    			   holder.setMaxValue(stockReportObj.getDouble("liangBi"));
    			   holder.setRatioQ(stockReportObj.getDouble("low"));
    		
    			   // The count comes from the request, not the response, so the next call's match
    			   // check passes for the same request.
    			   holder.setCount(AppApplication.quoteProtocol.quoteRequest.currentStock.count);
    			   holder.setRatioU(stockReportObj.getDouble("nh"));
    			   holder.setRatioS(stockReportObj.getDouble("nl"));
    			   holder.setOpenPrice(stockReportObj.getDouble("numTrades"));
    			   
    			   holder.setAmplitude(stockReportObj.getDouble("open"));
    			   holder.setRatioF(stockReportObj.getDouble("open15UpDownPer"));
    			   holder.setMinValue(stockReportObj.getDouble("outerVolume"));
    			   holder.setRatioD(stockReportObj.getDouble("peRatio"));
    			   
    			   holder.setRatioI( stockReportObj.getDouble("perCentage5"));
    			   holder.setRatioP(stockReportObj.getDouble("preClose"));
    			   holder.setChangeAmount(stockReportObj.getDouble("shouBi"));
    			   holder.setStockCode( stockReportObj.getString("stockName"));
    			   
    			   holder.setLowPrice(stockReportObj.getDouble("totalAskVolume"));
    			   holder.setRatioJ(stockReportObj.getDouble("totalBidVolume"));
    			   holder.setPreClosePrice(stockReportObj.getDouble("totalValue"));
    			   holder.setRatioB(stockReportObj.getDouble("turnOver"));
    			   
    			   holder.setAveragePrice(stockReportObj.getDouble("upDown"));
    			   holder.setRatioH(stockReportObj.getDouble("upDownPer"));
    			   holder.setRatioC(stockReportObj.getDouble("value"));
    			   holder.setRatioL(stockReportObj.getDouble("volume"));
    			   
    			   holder.setRatioK(stockReportObj.getDouble("weiBi"));
    			   holder.setRatioA(stockReportObj.getDouble("zhenFu"));
    			  
    		   } 
    		   if (jsonStr.contains("RTMin")){
 		          
    			   JSONObject object = new JSONObject(jsonStr);
        	 
    			   JSONArray array = new JSONArray(object.get("RTMin").toString());

    			   if (array != null && array.length() > 0) {
    				   StockPoint[] trendPoints;
         	           int old_count;
         	       
    			       // Refresh rewrites the held array from its last held point onward and grows
    			       // it when the response carries more entries than are held, so new minute
    			       // points are appended. A shorter response rewrites only its last slot.
    			       if (refresh && holder.getTrendPoints() != null){
         			       trendPoints = holder.getTrendPoints();
		                   old_count = trendPoints.length;
    			           // With 10 held points and 12 received, index starts at 9 and slots 9 to
    			           // 11 are rewritten; an empty held array gives min 0 minus 1, which max
    			           // raises to 0, so it is filled completely.
    			           int index = Math.max(Math.min(old_count, array.length()) - 1, 0);  
    			           if (array.length() > old_count){
    			               // Arrays.copyOf keeps the held points and pads the new slots with
    			               // null, which the loop then fills.
    			               trendPoints = Arrays.copyOf(trendPoints, array.length());
    			           }
    				       while (index < array.length() && index < trendPoints.length){
        			 
			                   JSONObject p = new JSONObject(array.getString(index));
			                   StockPoint point = new StockPoint();
			                 
			                   point.setHighValue(p.getDouble("averageprice"));
			                   point.setState(p.getInt("index1"));
			                   point.setIndex(p.getInt("minute"));
			                   point.setOpenValue(p.getDouble("price"));
			                   
			                   point.setDayCount(p.getInt("tradeDate"));
			                   point.setCloseValue(p.getDouble("value"));
			                   point.setLowValue(p.getDouble("volume"));
			                   point.setScore(p.getDouble("curValue"));
			                   point.setWeight(p.getDouble("curVolume"));
		        		       trendPoints[index] = point;
				               index ++;
        	               }
    				       
    			       } else {
    			           // Without refresh or held points the series is rebuilt from scratch, so
    			           // its length equals the response length.
    			           trendPoints = new StockPoint[array.length()];
		                   int  index = 0;
        			       while (index < array.length()) {
			                   JSONObject p = new JSONObject(array.getString(index));
			                   StockPoint point = new StockPoint();
			                   point.setHighValue(p.getDouble("averageprice"));
			                   point.setState(p.getInt("index1"));
			                   point.setIndex(p.getInt("minute"));
			                   point.setOpenValue(p.getDouble("price"));
			                   
			                   point.setDayCount(p.getInt("tradeDate"));
			                   point.setCloseValue(p.getDouble("value"));
			                   point.setLowValue(p.getDouble("volume"));
			                   point.setScore(p.getDouble("curValue"));
			                   point.setWeight(p.getDouble("curVolume"));
		        		       trendPoints[index] = point;
			                   index ++;
		        	       }
    			       }
        			      
    			       holder.setTrendPoints(trendPoints);
    			   }
    		   }  
    		       if (jsonStr.contains("KLine")){	                 
    			
    			       JSONObject klineObj = new JSONObject(jsonStr);
    			       JSONArray klineArray = new JSONArray(klineObj.get("KLine").toString());
    			       int index = 0;
    			   
    			       // The array is allocated before the length check; an empty KLine stores
    			       // nothing and leaves the held bars as they were.
    			       StockQuote[] stockQuotes = new StockQuote[klineArray.length()];
    			       if (klineArray != null && klineArray.length() > 0) {
    			    	   while (index < klineArray.length()) {
    			            
        			             // With three entries, entry 0 ends in slot 2 and entry 2 in slot
        			             // 0, per the reversal below.
        			             JSONObject klineObject =new JSONObject(klineArray.getString(index));
        			             StockQuote quote = new StockQuote();
        			           
        			             quote.setClose(klineObject.getDouble("close"));
        			             quote.setHigh(klineObject.getDouble("high"));
        			             quote.setLow(klineObject.getDouble("low"));
        			             quote.setOpen(klineObject.getDouble("open"));
        			             quote.setDate(klineObject.getInt("tradeDay"));
        			             quote.setChangeRate(klineObject.getDouble("value"));
        			                      
        			             quote.setChange(klineObject.getDouble("value"));
        			             // bars are stored in reverse order of the response
        			             stockQuotes[klineArray.length()-1 - index] = quote;
        			             index ++;
     	                }
                 
    		           // rdtype 5, 6 and 7 store the bars as daily, weekly and monthly series; any
    		           // other number discards them, and a non-numeric rdtype throws
    		           // NumberFormatException, which the JSONException handler below does not
    		           // catch.
    		           switch (Integer.parseInt(rdtype)){
    		       
    		           case 5:
    		      	   holder.setDailyBars(stockQuotes);
    		      	   break;
    		           case 6:
    		      	   holder.setWeeklyBars(stockQuotes);
    		      	   break;
    		           case 7:
    		      	   holder.setMonthlyBars(stockQuotes);
    		      	   break;    	   
    		           }
    			       }
    		  
    		
    		 }
    	 } catch (JSONException e) {
             // A parse failure only logs the trace; the holder keeps whatever was set before the
             // failing field, and the method returns normally.
             e.printStackTrace();
         }
     }
         
    
  }
	  /**
	   * Only null and zero length count as empty; whitespace-only text is not empty, so
	   * parseResponse goes on to its substring tests.
	   */
	  public static boolean isEmpty(String str)
	  {
	    boolean empty = false;
	    if ((str == null) || (str.length() == 0))
	    {
	      empty = true;
	    }
	    return empty;
	  }

	  public static boolean isNotEmpty(String str)
	  {
	    return !isEmpty(str);
	  }
}
