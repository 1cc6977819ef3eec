/*
 * Wraps a SOAP web service for a user's favourite stocks and stock groups. Each public call builds
 * a ReqParams (web method name plus a map of named arguments) through a matching private builder,
 * sends it through GetHttpData, and turns the reply into an int, a boolean or an array through a
 * matching Prase method. One instance is shared through getInstance, and its public fields hold
 * state that callers set and read. Every public call catches all exceptions, so a network or parse
 * failure shows up as 0, false or null rather than as a thrown error.
 */
package com.telrazo.protocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;

public class MyStockEngine 
{

	/**
	 * FindFavStock searches this list, but no method in this class assigns it, so callers must set
	 * it first.
	 */
	public List<FavStock> listMyStock;
	// 收藏行情列表
	public List<StockReport> listMyStockQuote;
	
	public boolean isChange = false;
	
	private static MyStockEngine instance = null;
	/**
	 * Creates the shared engine on the first call and returns that same object on later calls; the
	 * private constructor leaves both lists null.
	 */
	public static MyStockEngine getInstance()
	{
		if (instance == null)
		{
			instance = new MyStockEngine();
		}
		return instance;
	}
		
	private MyStockEngine()
	{
		
	}
	// 寻找存在
	public int FindFavStock(int markettype, String stockcode)
	{
		// Linear search for the first entry whose MarketType and StockCode both match. For
		// example, market 1 with code "600000" held at position 2 gives 2, while the same code
		// with market 2 gives -1. It also returns -1 for a null or empty code or a null or empty
		// list.
		int index = -1;
		if (stockcode == null || stockcode.length() < 1)
		{
			return -1;
		}
		if(listMyStock == null||listMyStock.size() <1)
		{
			return -1;
		}
		for (int i = 0; i < listMyStock.size(); i++)
		{
			if(markettype == listMyStock.get(i).MarketType && stockcode.equals(listMyStock.get(i).StockCode))
			{
				index = i;
				break;
			}
		}
		return index;
	}
	/**
	 * Copies the fetched array into a new ArrayList, so a null reply or a failed request gives an
	 * empty list, never null. The local listMyStock shadows the field, so the field is left
	 * unchanged.
	 */
	public List<FavStock> RequestGetFavStockListByUID(String uID)
	{
		
		FavStock[] mystocks = GetFavStockListByUID(uID);
		List<FavStock> listMyStock = new ArrayList<FavStock>();
		if (mystocks != null && mystocks.length > 0)
		{
			for (int i = 0; i < mystocks.length; i++)
			{
				listMyStock.add(mystocks[i]);	
			}
			return listMyStock;
		}
		return listMyStock;
	}
	
	/**
	 * Returns the integer the server replies with, or 0 if building, sending or parsing fails, so
	 * a reply of 0 looks the same as a failure.
	 */
	public int AddFavStockByUser( int FavStock_BySGBUID,  String FavStock_ByUID,
			 int FavStock_Count,  int FavStock_Id,  int FavStock_MarketType,
			 String FavStock_StockCode,  String FavStock_StockName,
			 int UserInfo_ByUserGroupID,  String UserInfo_UserID,  String UserInfo_UserName)
	{
		int ret = 0;
		ReqParams p = getAddFavStockByUser(FavStock_BySGBUID,  FavStock_ByUID,
				 FavStock_Count,  FavStock_Id,  FavStock_MarketType,
				 FavStock_StockCode,  FavStock_StockName,
				 UserInfo_ByUserGroupID,  UserInfo_UserID,  UserInfo_UserName);
		try 
		{
			SoapObject result = GetHttpData(p.method_name, p.body);
			ret = PraseAddFavStockByUser(result);
		} 
		catch (Exception e) 
		{
		}
		return ret;
	}
	/**
	 * Returns true only when the first value in the reply reads "true" (ignoring case, as
	 * Boolean.parseBoolean does); any failure gives false.
	 */
	public boolean DeleteFavStockByUser( int FavStock_BySGBUID,  String FavStock_ByUID,
			 int FavStock_Count,  int FavStock_Id,  int FavStock_MarketType,
			 String FavStock_StockCode,  String FavStock_StockName)
	{
		boolean ret = false;
		ReqParams p = getDeleteFavStockByUser(FavStock_BySGBUID,  FavStock_ByUID,
				 FavStock_Count,  FavStock_Id,  FavStock_MarketType,
				 FavStock_StockCode,  FavStock_StockName);
		try 
		{
			SoapObject result = GetHttpData(p.method_name, p.body);
			ret = PraseDeleteFavStockByUser(result);
		} 
		catch (Exception e) 
		{
		}
		return ret;
	}
	/**
	 * Returns one StockGroupByUser per child of the result element, a zero-length array when that
	 * element has no children, or null when the request or parsing fails.
	 */
	public StockGroupByUser[] GetStockGroupByUser(int byUserGroupID, String userID, String userName)
	{
		StockGroupByUser[] ret = null;
		ReqParams p = getGetStockGroupByUser(byUserGroupID, userID, userName);
		try 
		{
			SoapObject result = GetHttpData(p.method_name, p.body);
			ret = PraseGetStockGroupByUser(result);
		} 
		catch (Exception e) 
		{
		}
		return ret;
	}
	/**
	 * Same pattern as GetFavStockListByUID, with the group id added as a second parameter; callers
	 * must check for null before reading length.
	 */
	public FavStock[] GetFavStockListByUIDAndStockGroupID(String uID, int stockGroupID)
	{
		FavStock[] ret = null;
		ReqParams p = getGetFavStockListByUIDAndStockGroupID(uID, stockGroupID);
		try 
		{
			SoapObject result = GetHttpData(p.method_name, p.body);
			ret = PraseGetFavStockListByUIDAndStockGroupID(result);
		} 
		catch (Exception e) 
		{
		}
		return ret;
	}
	/**
	 * Returns the raw array or null on failure, unlike RequestGetFavStockListByUID, which turns
	 * failure into an empty list.
	 */
	public FavStock[] GetFavStockListByUID(String uID)
	{
		FavStock[] ret = null;
		ReqParams p = getGetFavStockListByUID(uID);
		try 
		{
			SoapObject result = GetHttpData(p.method_name, p.body);
			ret = PraseGetFavStockListByUID(result);
		} 
		catch (Exception e) 
		{
		}
		return ret;
	}
	
//===========================================================	
	private static final String NAMESPACE = "http://FavoriteStockWebService.example/";
	/**
	 * Read once when the class loads, from a system property or its built-in default; the service
	 * path is appended in both cases.
	 */
	private static final String  BaseUrl = System.getProperty("standin.soap.base", "http://203.0.113.10:804") + "/favoritestockwebservice.asmx";

	
	/**
	 * Builds a SOAP 1.1 request named method_name under NAMESPACE, adds each map entry as a named
	 * parameter, and posts it to BaseUrl with the SOAPAction set to NAMESPACE plus method_name. It
	 * returns the reply body. Any failure is printed and rethrown as a plain Exception with a
	 * fixed message, so the original cause does not reach callers.
	 */
	private SoapObject GetHttpData(String method_name, HashMap<String, Object> map) throws Exception
	{ 
		// Locking on the engine lets only one call run at a time through this instance; other
		// threads wait until the current request returns.
		synchronized (this)
		{
			// 创建SoapObject交互，包括方法名和所在xml名
			SoapObject rpc = new SoapObject(NAMESPACE, method_name);
			if(map != null)
			{
				// Parameters are added in HashMap iteration order, not the order the builder put
				// them in.
				List<Map.Entry<String, Object>> entry_list = new ArrayList<Map.Entry<String, Object>>(map.entrySet());
				Iterator<Map.Entry<String, Object>> iter = entry_list.iterator();
				while(iter.hasNext())
				{
					Map.Entry<String, Object> item = iter.next();
					String key = item.getKey();
					Object obj = item.getValue();
					rpc.addProperty(key, obj);
				}
			}
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.bodyOut = rpc;
			// Makes ksoap2 write the request in the style that .NET ASMX services expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(rpc);

			try 
			{
				AndroidHttpTransport hts = new AndroidHttpTransport(BaseUrl);
				hts.debug = true;
				hts.call(NAMESPACE + method_name, envelope);
				// The reply body is cast to SoapObject; a body of any other type throws here and
				// is reported through the catch below.
				SoapObject result = (SoapObject) envelope.bodyIn;
				System.out.println(result.toString());
				return result;
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				throw new Exception("发送请求失败！");
			}
		}
	}
//===========================================================
	private ReqParams getAddFavStockByUser(final int FavStock_BySGBUID, final String FavStock_ByUID,
			final int FavStock_Count, final int FavStock_Id, final int FavStock_MarketType,
			final String FavStock_StockCode, final String FavStock_StockName,
			final int UserInfo_ByUserGroupID, final String UserInfo_UserID, final String UserInfo_UserName)
	{
		// Map keys must match the web method's parameter names exactly, because GetHttpData sends
		// each key as an element name; the int arguments are autoboxed to Integer.
		ReqParams params = null;
		try 
		{
			params =  new ReqParams();
			params.method_name = "AddFavStockByUser";
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("FavStock_BySGBUID", FavStock_BySGBUID);
			map.put("FavStock_ByUID", FavStock_ByUID);
			map.put("FavStock_Count", FavStock_Count);
			map.put("FavStock_Id", FavStock_Id);
			map.put("FavStock_MarketType", FavStock_MarketType);
			map.put("FavStock_StockCode", FavStock_StockCode);
			map.put("FavStock_StockName", FavStock_StockName);
			map.put("UserInfo_ByUserGroupID", UserInfo_ByUserGroupID);
			map.put("UserInfo_UserID", UserInfo_UserID);
			map.put("UserInfo_UserName", UserInfo_UserName);
			params.body = map; 
		} 
		catch (Exception e) 
		{
			params = null;
		}
		return params;
	}
	/**
	 * Same field set as the add request, without the three UserInfo values.
	 */
	private ReqParams getDeleteFavStockByUser(final int FavStock_BySGBUID, final String FavStock_ByUID,
			final int FavStock_Count, final int FavStock_Id, final int FavStock_MarketType,
			final String FavStock_StockCode, final String FavStock_StockName)
	{
		ReqParams params = null;
		try 
		{
			params =  new ReqParams();
			params.method_name = "DeleteFavStockByUser";
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("FavStock_BySGBUID", FavStock_BySGBUID);
			map.put("FavStock_ByUID", FavStock_ByUID);
			map.put("FavStock_Count", FavStock_Count);
			map.put("FavStock_Id", FavStock_Id);
			map.put("FavStock_MarketType", FavStock_MarketType);
			map.put("FavStock_StockCode", FavStock_StockCode);
			map.put("FavStock_StockName", FavStock_StockName);
			params.body = map; 
		} 
		catch (Exception e) 
		{
			params = null;
		}
		return params;
	}
	/**
	 * Sends the three user values under the keys byUserGroupID, userID and userName.
	 */
	private ReqParams getGetStockGroupByUser(final int byUserGroupID, final String userID, final String userName)
	{
		ReqParams params = null;
		try 
		{
			params =  new ReqParams();
			params.method_name = "GetStockGroupByUser";
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("byUserGroupID", byUserGroupID);
			map.put("userID", userID);
			map.put("userName", userName);
			params.body = map; 
		} 
		catch (Exception e) 
		{
			params = null;
		}
		return params;
	}
	/**
	 * The key spellings uID and stockGroupID are sent as they stand, so changing them changes the
	 * request.
	 */
	private ReqParams getGetFavStockListByUIDAndStockGroupID(final String uID, final int stockGroupID)
	{
		ReqParams params = null;
		try 
		{
			params =  new ReqParams();
			params.method_name = "GetFavStockListByUIDAndStockGroupID";
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("uID", uID);
			map.put("stockGroupID", stockGroupID);
			params.body = map; 
		} 
		catch (Exception e) 
		{
			params = null;
		}
		return params;
	}
	private ReqParams getGetFavStockListByUID(final String uID)
	{
		ReqParams params = null;
		try 
		{
			params =  new ReqParams();
			params.url = BaseUrl + "/GetFavStockListByUID?uID="+uID;
			params.method_name = "GetFavStockListByUID";
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("uID", uID);
			params.body = map; 
		} 
		catch (Exception e) 
		{
			params = null;
		}
		return params;
	}
	
	/**
	 * Reads the number from the reply's text form instead of its properties: the text is cut at
	 * the first ';' and then at '=', and the piece after the first '=' is parsed. For a reply
	 * printed as R{AddFavStockByUserResult=7; }, str[0] is R{AddFavStockByUserResult=7 and
	 * values[1] is 7. A missing '=' or non-numeric text is printed and gives 0.
	 */
	private int PraseAddFavStockByUser(SoapObject result)
	{
		int ret = 0;
		try 
		{
			String soapstring = result.toString();
			String[] str = soapstring.split(";");
			String [] values = str[0].split("=");
			System.out.println(values[1]);

			ret = Integer.parseInt(values[1]);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Uses the same text slicing as PraseAddFavStockByUser; any text other than "true" in any
	 * case, or any failure, gives false.
	 */
	private boolean PraseDeleteFavStockByUser(SoapObject result)
	{
		boolean ret = false;
		try 
		{
			String soapstring = result.toString();
			String[] str = soapstring.split(";");
			String [] values = str[0].split("=");
			System.out.println(values[1]);

			ret = Boolean.parseBoolean(values[1]);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return ret;
	}
	
	private StockGroupByUser[] PraseGetStockGroupByUser(SoapObject result)
	{
		StockGroupByUser[] ret = null;
		try
		{
			// Looks up the result element by name; a missing element makes ksoap2 throw, and the
			// catch turns that into null.
			SoapObject obj = (SoapObject)result.getProperty("GetStockGroupByUserResult");
			//键值对的数量
			if(obj != null)
			{
				int count = obj.getPropertyCount();
				// The array length equals the child count, so an empty result element gives a
				// zero-length array rather than null.
				ret = new StockGroupByUser[count];
				for(int i = 0 ; i< count ; i++)
				{
					SoapObject soapChilds = (SoapObject)obj.getProperty(i);
					//集合中的科目
					ret[i] = new StockGroupByUser();
					
					String ret_temp = "";
					ret_temp = soapChilds.getProperty("ExtensionData").toString();
					// A value whose text is anyType{} becomes "" for text fields and 0 for numeric
					// ones, so Integer.parseInt never sees it. Any other non-numeric text in a
					// numeric field throws.
					if(ret_temp.equals("anyType{}"))
					{
						ret[i].ExtensionData = "";
					}
					else
					{
						ret[i].ExtensionData = ret_temp;
					}
					
					ret_temp = soapChilds.getProperty("ByStockTypeID").toString();
					if(ret_temp.equals("anyType{}"))
					{
						ret[i].ByStockTypeID = 0;
					}
					else
					{
						ret[i].ByStockTypeID = Integer.parseInt(ret_temp);
					}
					
					ret_temp = soapChilds.getProperty("ByUid").toString();
					if(ret_temp.equals("anyType{}"))
					{
						ret[i].ByUid = "";
					}
					else
					{
						ret[i].ByUid = ret_temp;
					}
					
					ret_temp = soapChilds.getProperty("Id").toString();
					if(ret_temp.equals("anyType{}"))
					{
						ret[i].Id = 0;
					}
					else
					{
						ret[i].Id = Integer.parseInt(ret_temp);
					}
					
					ret_temp = soapChilds.getProperty("StockGroupName").toString();
					if(ret_temp.equals("anyType{}"))
					{
						ret[i].StockGroupName = "";
					}
					else
					{
						ret[i].StockGroupName = ret_temp;
					}
					System.out.println(ret[i].ExtensionData+","+ret[i].ByStockTypeID+","+ret[i].ByUid+","+ret[i].Id+","+ret[i].StockGroupName);
				}
			}
		} 
		catch (Exception e)
		{
			// One bad child throws away every group already parsed, because the method returns
			// null rather than a partial array.
			ret = null;
		}
		return ret;
	}
	
	private FavStock[] PraseGetFavStockListByUIDAndStockGroupID(SoapObject result)
	{
		FavStock[] ret = null;
		try
		{
			// Maps each child into the same nine FavStock fields as PraseGetFavStockListByUID,
			// using the same anyType{} rule, but reads the element named for the group-filtered
			// call.
			SoapObject obj = (SoapObject)result.getProperty("GetFavStockListByUIDAndStockGroupIDResult");
			//键值对的数量
			if(obj != null)
			{
				int count = obj.getPropertyCount();
				ret = new FavStock[count];
				for(int i = 0 ; i< count ; i++)
				{
					SoapObject soapChilds = (SoapObject)obj.getProperty(i);
					//集合中的科目
					ret[i] = new FavStock();
					String ret_temp = "";
					ret_temp = soapChilds.getProperty("ExtensionData").toString();
					if(ret_temp.equals("anyType{}"))
					{
						ret[i].ExtensionData = "";
					}
					else
					{
						ret[i].ExtensionData = ret_temp;
					}
					
					ret_temp = soapChilds.getProperty("AddTime").toString();
					if(ret_temp.equals("anyType{}"))
					{
						ret[i].AddTime = "";
					}
					else
					{
						ret[i].AddTime = ret_temp;
					}
					
					ret_temp = soapChilds.getProperty("BySGBUID").toString();
					if(ret_temp.equals("anyType{}"))
					{
						ret[i].BySGBUID = 0;
					}
					else
					{
						// BySGBUID, Count, Id and MarketType are parsed as integers; AddTime is
						// kept as the server's text.
						ret[i].BySGBUID = Integer.parseInt(ret_temp);
					}
					
					ret_temp = soapChilds.getProperty("ByUID").toString();
					if(ret_temp.equals("anyType{}"))
					{
						ret[i].ByUID = "";
					}
					else
					{
						ret[i].ByUID = ret_temp;
					}
					
					ret_temp = soapChilds.getProperty("Count").toString();
					if(ret_temp.equals("anyType{}"))
					{
						ret[i].Count = 0;
					}
					else
					{
						ret[i].Count = Integer.parseInt(ret_temp);
					}
					
					ret_temp = soapChilds.getProperty("Id").toString();
					if(ret_temp.equals("anyType{}"))
					{
						ret[i].Id = 0;
					}
					else
					{
						ret[i].Id = Integer.parseInt(ret_temp);
					}
					
					ret_temp = soapChilds.getProperty("MarketType").toString();
					if(ret_temp.equals("anyType{}"))
					{
						ret[i].MarketType = 0;
					}
					else
					{
						ret[i].MarketType = Integer.parseInt(ret_temp);
					}
					
					ret_temp = soapChilds.getProperty("StockCode").toString();
					if(ret_temp.equals("anyType{}"))
					{
						ret[i].StockCode = "";
					}
					else
					{
						ret[i].StockCode = ret_temp;
					}
					
					ret_temp = soapChilds.getProperty("StockName").toString();
					if(ret_temp.equals("anyType{}"))
					{
						ret[i].StockName = "";
					}
					else
					{
						ret[i].StockName = ret_temp;
					}
					System.out.println(ret[i].ExtensionData+","+ret[i].AddTime+","+ret[i].BySGBUID+","+ret[i].ByUID+","+
					ret[i].Count+","+ret[i].Id+","+ret[i].MarketType+","+ret[i].StockCode+","+ret[i].StockName);
				}
			}
		} 
		catch (Exception e)
		{
			ret = null;
		}
		return ret;
	}
	
	
	private FavStock[] PraseGetFavStockListByUID(SoapObject result)
	{
		FavStock[] ret = null;
		try
		{
			// Builds one FavStock per child of GetFavStockListByUIDResult; any exception makes the
			// whole result null.
			SoapObject obj = (SoapObject)result.getProperty("GetFavStockListByUIDResult");
			//键值对的数量
			if(obj != null)
			{
				int count = obj.getPropertyCount();
				ret = new FavStock[count];
				for(int i = 0 ; i< count ; i++)
				{
					SoapObject soapChilds = (SoapObject)obj.getProperty(i);
					//集合中的科目
					ret[i] = new FavStock();
					String ret_temp = "";
					ret_temp = soapChilds.getProperty("ExtensionData").toString();
					if(ret_temp.equals("anyType{}"))
					{
						ret[i].ExtensionData = "";
					}
					else
					{
						ret[i].ExtensionData = ret_temp;
					}
					
					ret_temp = soapChilds.getProperty("AddTime").toString();
					if(ret_temp.equals("anyType{}"))
					{
						ret[i].AddTime = "";
					}
					else
					{
						ret[i].AddTime = ret_temp;
					}
					
					ret_temp = soapChilds.getProperty("BySGBUID").toString();
					if(ret_temp.equals("anyType{}"))
					{
						ret[i].BySGBUID = 0;
					}
					else
					{
						ret[i].BySGBUID = Integer.parseInt(ret_temp);
					}
					
					ret_temp = soapChilds.getProperty("ByUID").toString();
					if(ret_temp.equals("anyType{}"))
					{
						ret[i].ByUID = "";
					}
					else
					{
						ret[i].ByUID = ret_temp;
					}
					
					ret_temp = soapChilds.getProperty("Count").toString();
					if(ret_temp.equals("anyType{}"))
					{
						ret[i].Count = 0;
					}
					else
					{
						ret[i].Count = Integer.parseInt(ret_temp);
					}
					
					ret_temp = soapChilds.getProperty("Id").toString();
					if(ret_temp.equals("anyType{}"))
					{
						ret[i].Id = 0;
					}
					else
					{
						ret[i].Id = Integer.parseInt(ret_temp);
					}
					
					ret_temp = soapChilds.getProperty("MarketType").toString();
					if(ret_temp.equals("anyType{}"))
					{
						ret[i].MarketType = 0;
					}
					else
					{
						ret[i].MarketType = Integer.parseInt(ret_temp);
					}
					
					ret_temp = soapChilds.getProperty("StockCode").toString();
					if(ret_temp.equals("anyType{}"))
					{
						ret[i].StockCode = "";
					}
					else
					{
						ret[i].StockCode = ret_temp;
					}
					
					ret_temp = soapChilds.getProperty("StockName").toString();
					if(ret_temp.equals("anyType{}"))
					{
						ret[i].StockName = "";
					}
					else
					{
						ret[i].StockName = ret_temp;
					}
					System.out.println(ret[i].ExtensionData+","+ret[i].AddTime+","+ret[i].BySGBUID+","+ret[i].ByUID+","+
					ret[i].Count+","+ret[i].Id+","+ret[i].MarketType+","+ret[i].StockCode+","+ret[i].StockName);
				}
			}
		} 
		catch (Exception e)
		{
			ret = null;
		}
		return ret;
	}
	
//////////////////	
	public class ReqParams
	{
		/**
		 * Used by GetHttpData both as the request element name and, after NAMESPACE, as the
		 * SOAPAction.
		 */
		public String method_name;
		public String url;
		/**
		 * Maps each parameter name to its value; the builders here store only Integer and String
		 * values.
		 */
		public HashMap<String, Object> body;
	}
}
