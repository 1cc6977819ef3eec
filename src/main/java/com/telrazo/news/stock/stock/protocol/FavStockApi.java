/*
 * Calls a SOAP web service to add, delete and list a user's favourite stocks and stock groups, and
 * searches a cached favourites list. Each public call builds a SoapRequest with a build* helper.
 * It sends the request through invokeSoap and turns the reply SoapObject into an int, a boolean or
 * an array with a parse* helper. Every public call catches all exceptions and returns 0, false or
 * null instead, so callers cannot tell a failure from a server reply of that same value. The
 * single instance from getInstance holds the public favStocks and stockGroups fields, and
 * invokeSoap locks on that instance so only one request is in flight at a time.
 */
package com.telrazo.news.stock.stock.protocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;

public class FavStockApi {

	private static final String endpointUrl = "http://203.0.113.10:804/com.example.favoritestockwebservice.asmx";
	private static final String namespace = "http://FavoriteStockWebService.example/";
	/**
	 * Created lazily by the first getInstance call and kept for as long as the class stays loaded.
	 */
	private static FavStockApi instance = null;
	/**
	 * Searched by indexOfFavStock and never assigned in this class; while it is null or empty,
	 * every lookup returns -1.
	 */
	public List<FavStock> favStocks;
	public List<StockCategory> stockGroups;
	public boolean loaded = false;

	/**
	 * A non-static inner class, so it needs a FavStockApi instance to create. invokeSoap reads
	 * only its methodName and params.
	 */
	public class SoapRequest {
		public String url;
		public String methodName;
		public HashMap<String, Object> params;

	}

	private FavStockApi() {
	}

	/**
	 * The first call creates the instance; later calls return that same object.
	 */
	public static FavStockApi getInstance() {
		if (instance == null) {
			instance = new FavStockApi();
		}
		return instance;
	}

	/**
	 * Linear search for the first entry whose marketType and stockCode both match, returning its
	 * position in favStocks. For example, (1, "600000") against [{2,"600000"}, {1,"600000"}] skips
	 * index 0 on marketType and returns 1. A null or empty code, a null or empty list, or no match
	 * gives -1.
	 */
	public int indexOfFavStock(int marketType, String stockCode) {
		if (stockCode == null || stockCode.length() < 1)
			return -1;

		if (favStocks == null || favStocks.size() < 1)
			return -1;

		for (int i = 0; i < favStocks.size(); i++)
			if (marketType == favStocks.get(i).marketType)
				if (stockCode.equals(favStocks.get(i).stockCode))
					return i;

		return -1;

	}

	/**
	 * Copies fetchFavStocksByUid's array into a new ArrayList in the same order. A failed call
	 * returns null, while an empty array gives an empty list. The list is returned only and is not
	 * stored in favStocks.
	 */
	public List<FavStock> getFavStocks(String uid) {
		FavStock[] favStocks = fetchFavStocksByUid(uid);
		if (favStocks == null)
			return null;
		List<FavStock> lst = new ArrayList<FavStock>();
		if (favStocks != null && favStocks.length > 0) {
			for (int i = 0; i < favStocks.length; i++)
				lst.add(favStocks[i]);
		}
		return lst;
	}

	/**
	 * 新增自选股
	 *
	 * @param favStockMarketType
	 *            值为1代表上海，值为2代表深圳
	 */
	public int addFavStock(int favStockBySGBUID, String favStockByUID,
			int favStockCount, int favStockId, int favStockMarketType,
			String favStockStockCode, String favStockStockName,
			int userInfoByUserGroupID, String userInfoUserID,
			String userInfoUserName) {
		// The keys sent are listed in buildAddRequest, and the reply is read by parseIntResult.
		SoapRequest soapObject = buildAddRequest(favStockBySGBUID, favStockByUID,
				favStockCount, favStockId, favStockMarketType,
				favStockStockCode, favStockStockName, userInfoByUserGroupID,
				userInfoUserID, userInfoUserName);
		int ret = 0;

		// A transport failure or a malformed reply leaves ret at 0, because both invokeSoap's
		// exception and parseIntResult's own catch end here with the default.
		try {
			SoapObject result = invokeSoap(soapObject.methodName,
					soapObject.params);
			ret = parseIntResult(result);
		} catch (Exception e) {

		}

		return ret;
	}

	/**
	 * 删除自选股
	 *
	 * @return 删除是否成功 值为true代表删除成功 值为false代表删除失败
	 */
	public boolean deleteFavStock(int favStockBySGBUID, String favStockByUID,
			int favStockCount, int favStockId, int favStockMarketType,
			String favStockStockCode, String favStockStockName) {
		// The request carries the same FavStock_ keys as the add call, but without the three
		// UserInfo_ entries.
		SoapRequest so = buildDeleteRequest(favStockBySGBUID, favStockByUID,
				favStockCount, favStockId, favStockMarketType,
				favStockStockCode, favStockStockName);
		boolean ret = false;
		// ret stays false on any exception; parseBooleanResult gives true only for the text "true"
		// in any letter case.
		try {
			SoapObject result = invokeSoap(so.methodName, so.params);
			ret = parseBooleanResult(result);
		} catch (Exception e) {

		}
		return ret;
	}

	/**
	 * 获取自选股分类列表
	 */
	public StockGroup[] getStockGroups(int byUserGroupID, String userID,
			String userName) {
		// Returns null when the request or the parse fails. A result element that has no children
		// gives a zero-length array.
		SoapRequest so = buildGroupRequest(byUserGroupID, userID, userName);
		StockGroup[] ret = null;
		try {
			SoapObject result = invokeSoap(so.methodName, so.params);
			ret = parseStockGroups(result);
		} catch (Exception e) {

		}
		return ret;
	}

	/**
	 * 根据用户ID和分类ID取得分类下的自选股列表
	 */
	public FavStock[] getFavStocksByGroup(String uID, int stockGroupID) {
		// Same flow as fetchFavStocksByUid, but the request also sends stockGroupID, and the reply
		// is read from a different result element.
		SoapRequest so = buildFavStockGroupRequest(uID, stockGroupID);
		FavStock[] ret = null;
		try {
			SoapObject result = invokeSoap(so.methodName, so.params);
			ret = parseFavStocksByGroup(result);
		} catch (Exception e) {

		}
		return ret;
	}

	/**
	 * 根据用户ID取得自选股列表
	 */
	public FavStock[] fetchFavStocksByUid(String uID) {
		// Returns null on any failure; otherwise there is one FavStock per entry in the reply, in
		// reply order.
		SoapRequest so = buildFavStockListRequest(uID);
		FavStock[] ret = null;
		try {
			SoapObject result = invokeSoap(so.methodName, so.params);
			ret = parseFavStocks(result);
		} catch (Exception e) {

		}
		return ret;
	}

	/**
	 * Builds a request object named functionName that holds every params entry as a property. It
	 * wraps that object in a SOAP 1.1 envelope, posts it to endpointUrl and returns the reply
	 * body. Any failure, including a reply body that is not a SoapObject, is rethrown as one
	 * Exception that wraps the cause.
	 */
	private SoapObject invokeSoap(String functionName,
			HashMap<String, Object> params) throws Exception {
		// Locking on the singleton makes calls from different threads wait for each other's full
		// network round trip.
		synchronized (this) {
			SoapObject request = new SoapObject(namespace, functionName);
			// HashMap iteration order is unspecified, so the properties are added in no fixed
			// order. The entry set is copied into a list before it is iterated.
			if (params != null)
				for (Map.Entry<String, Object> entry : new ArrayList<Map.Entry<String, Object>>(
						params.entrySet())) {
					request.addProperty(entry.getKey(), entry.getValue());

				}

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.bodyOut = request;
			// dotNet = true selects ksoap2's .NET-style encoding for the .asmx endpoint.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			AndroidHttpTransport ht;
			try {
				ht = new AndroidHttpTransport(endpointUrl);
				ht.debug = true;
				// The SOAPAction is namespace + functionName, for example the namespace followed
				// by "GetFavStockListByUID".
				ht.call(namespace + functionName, envelope);
				SoapObject response = (SoapObject) envelope.bodyIn;
				System.out.println(response.toString());
				return response;
			} catch (Exception e) {
				e.printStackTrace();
				throw new Exception("发送请求失败！", e);
			}
		}
	}

	/**
	 * Each map key is the element name sent to the service, for example favStockBySGBUID goes out
	 * as "FavStock_BySGBUID". Keys must keep this exact spelling, and int arguments are boxed to
	 * Integer.
	 */
	private SoapRequest buildAddRequest(int favStockBySGBUID,
			String favStockByUID, int favStockCount, int favStockId,
			int favStockMarketType, String favStockStockCode,
			String favStockStockName, int userInfoByUserGroupID,
			String userInfoUserID, String userInfoUserName) {
		SoapRequest soapObject = null;
		try {

			soapObject = new SoapRequest();

			soapObject.methodName = "AddFavStockByUser";
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("FavStock_BySGBUID", favStockBySGBUID);
			map.put("FavStock_ByUID", favStockByUID);
			map.put("FavStock_Count", favStockCount);
			map.put("FavStock_Id", favStockId);
			map.put("FavStock_MarketType", favStockMarketType);
			map.put("FavStock_StockCode", favStockStockCode);
			map.put("FavStock_StockName", favStockStockName);
			map.put("UserInfo_ByUserGroupID", userInfoByUserGroupID);
			map.put("UserInfo_UserID", userInfoUserID);
			map.put("UserInfo_UserName", userInfoUserName);

			soapObject.params = map;
		} catch (Exception e) {
			soapObject = null;
		}

		return soapObject;
	}

	private SoapRequest buildDeleteRequest(int favStockBySGBUID,
			String favStockByUID, int favStockCount, int favStockId,
			int favStockMarketType, String favStockStockCode,
			String favStockStockName) {
		SoapRequest soapObject = null;
		try {

			soapObject = new SoapRequest();
			soapObject.methodName = "DeleteFavStockByUser";
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("FavStock_BySGBUID", favStockBySGBUID);
			map.put("FavStock_ByUID", favStockByUID);
			map.put("FavStock_Count", favStockCount);
			map.put("FavStock_Id", favStockId);
			map.put("FavStock_MarketType", favStockMarketType);
			map.put("FavStock_StockCode", favStockStockCode);
			map.put("FavStock_StockName", favStockStockName);
			soapObject.params = map;
		} catch (Exception e) {
			soapObject = null;
		}

		return soapObject;
	}

	/**
	 * These parameter names are camelCase, unlike the FavStock_ names used by the add and delete
	 * requests.
	 */
	private SoapRequest buildGroupRequest(int byUserGroupID, String userID,
			String userName) {
		SoapRequest soapObject = null;
		try {
			soapObject = new SoapRequest();
			soapObject.methodName = "GetStockGroupByUser";
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("byUserGroupID", byUserGroupID);
			map.put("userID", userID);
			map.put("userName", userName);
			soapObject.params = map;

		} catch (Exception e) {
			soapObject = null;
		}

		return soapObject;
	}

	/**
	 * Sends uID and stockGroupID as the only two properties.
	 */
	private SoapRequest buildFavStockGroupRequest(String uID, int stockGroupID) {
		SoapRequest soapObject = null;
		try {

			soapObject = new SoapRequest();
			soapObject.methodName = "GetFavStockListByUIDAndStockGroupID";
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("uID", uID);
			map.put("stockGroupID", stockGroupID);
			soapObject.params = map;

		} catch (Exception e) {
			soapObject = null;
		}

		return soapObject;
	}

	/**
	 * Sends uID as the only property.
	 */
	private SoapRequest buildFavStockListRequest(String uID) {
		SoapRequest soapObject = null;
		try {
			soapObject = new SoapRequest();
			soapObject.url = endpointUrl + "/GetFavStockListByUID?uID=" + uID;
			soapObject.methodName = "GetFavStockListByUID";
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("uID", uID);
			soapObject.params = map;
		} catch (Exception e) {
			soapObject = null;
		}

		return soapObject;
	}

	// Reads the value of the first "key=value;" pair of the response
	private int parseIntResult(SoapObject soap) {
		int ret = 0;
		try {
			// For example, a reply whose text is "Resp{Result=5; }" splits on ";" to
			// "Resp{Result=5" and then on "=" to "5". Text without "=" throws
			// ArrayIndexOutOfBoundsException, which is caught and leaves 0, and so does a
			// non-numeric value.
			String s = soap.toString().split(";")[0].split("=")[1];
			System.out.println(s);
			ret = Integer.parseInt(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	// Reads the value of the first "key=value;" pair of the response
	private boolean parseBooleanResult(SoapObject soap) {
		boolean ret = false;
		try {
			// A first value of "True" gives true; a missing value or any other text gives false.
			String s = soap.toString().split(";")[0].split("=")[1];
			System.out.println(s);
			ret = Boolean.parseBoolean(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Turns each child of GetStockGroupByUserResult into a StockGroup. The text "anyType{}", which
	 * ksoap2 gives an empty element, becomes "" for string fields and 0 for int fields. A failed
	 * cast or number parse discards the whole array and returns null, never a partial result.
	 */
	private StockGroup[] parseStockGroups(SoapObject body) {
		StockGroup[] ret = null;
		try {
			SoapObject response = (SoapObject) body
					.getProperty("GetStockGroupByUserResult");
			if (response == null)
				return ret;
			int count = response.getPropertyCount();
			ret = new StockGroup[count];
			for (int i = 0; i < count; i++) {
				// Each child must be a SoapObject. Any other kind throws ClassCastException, which
				// the outer catch turns into null.
				SoapObject parent = (SoapObject) response.getProperty(i);
				ret[i] = new StockGroup();
				String s = parent.getProperty("ExtensionData").toString();
				if (s.equals("anyType{}"))
					ret[i].extensionData = "";
				else
					ret[i].extensionData = s;
				s = parent.getProperty("ByStockTypeID").toString();
				if (s.equals("anyType{}"))
					ret[i].byStockTypeId = 0;
				else
					ret[i].byStockTypeId = Integer.parseInt(s);
				s = parent.getProperty("ByUid").toString();
				if (s.equals("anyType{}"))
					ret[i].byUid = "";
				else
					ret[i].byUid = s;
				s = parent.getProperty("Id").toString();
				if (s.equals("anyType{}"))
					ret[i].id = 0;
				else
					ret[i].id = Integer.parseInt(s);
				s = parent.getProperty("StockGroupName").toString();
				if (s.equals("anyType{}"))
					ret[i].stockGroupName = "";
				else
					ret[i].stockGroupName = s;
				System.out.println(ret[i].extensionData + ","
						+ ret[i].byStockTypeId + "," + ret[i].byUid + ","
						+ ret[i].id + "," + ret[i].stockGroupName);
			}

		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}

	/**
	 * Uses the same field mapping as parseFavStocks but reads
	 * GetFavStockListByUIDAndStockGroupIDResult. Both methods must change together when FavStock
	 * gains a field.
	 */
	private FavStock[] parseFavStocksByGroup(SoapObject body) {
		FavStock[] ret = null;
		try {
			SoapObject response = (SoapObject) body
					.getProperty("GetFavStockListByUIDAndStockGroupIDResult");
			if (response == null)
				return ret;
			int count = response.getPropertyCount();
			ret = new FavStock[count];
			for (int i = 0; i < count; i++) {
				SoapObject parent = (SoapObject) response.getProperty(i);

				ret[i] = new FavStock();
				String s = parent.getProperty("ExtensionData").toString();
				if (s.equals("anyType{}"))
					ret[i].extensionData = "";
				else
					ret[i].extensionData = s;
				s = parent.getProperty("AddTime").toString();
				if (s.equals("anyType{}"))
					ret[i].addTime = "";
				else
					ret[i].addTime = s;
				s = parent.getProperty("BySGBUID").toString();
				if (s.equals("anyType{}"))
					ret[i].bySgbUid = 0;
				else
					ret[i].bySgbUid = Integer.parseInt(s);
				s = parent.getProperty("ByUID").toString();
				if (s.equals("anyType{}"))
					ret[i].byUid = "";
				else
					ret[i].byUid = s;
				s = parent.getProperty("Count").toString();
				if (s.equals("anyType{}"))
					ret[i].count = 0;
				else
					ret[i].count = Integer.parseInt(s);
				s = parent.getProperty("Id").toString();
				if (s.equals("anyType{}"))
					ret[i].id = 0;
				else
					ret[i].id = Integer.parseInt(s);
				s = parent.getProperty("MarketType").toString();
				if (s.equals("anyType{}"))
					ret[i].marketType = 0;
				else
					ret[i].marketType = Integer.parseInt(s);
				s = parent.getProperty("StockCode").toString();
				if (s.equals("anyType{}"))
					ret[i].stockCode = "";
				else
					ret[i].stockCode = s;
				s = parent.getProperty("StockName").toString();
				if (s.equals("anyType{}"))
					ret[i].stockName = "";
				else
					ret[i].stockName = s;
				System.out
						.println(ret[i].extensionData + "," + ret[i].addTime
								+ "," + ret[i].bySgbUid + "," + ret[i].byUid
								+ "," + ret[i].count + "," + ret[i].id + ","
								+ ret[i].marketType + "," + ret[i].stockCode
								+ "," + ret[i].stockName);
			}

		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}

	/**
	 * Builds one FavStock per child of GetFavStockListByUIDResult. For example, a child with
	 * MarketType "1" and StockCode "600000" becomes marketType 1 and stockCode "600000", which
	 * indexOfFavStock can match. A non-numeric Count or Id makes the whole call return null.
	 */
	private FavStock[] parseFavStocks(SoapObject body) {
		FavStock[] ret = null;
		try {
			SoapObject response = (SoapObject) body
					.getProperty("GetFavStockListByUIDResult");
			if (response == null)
				return ret;
			int count = response.getPropertyCount();
			ret = new FavStock[count];
			for (int i = 0; i < count; i++) {
				SoapObject parent = (SoapObject) response.getProperty(i);
				ret[i] = new FavStock();
				String s = parent.getProperty("ExtensionData").toString();
				if (s.equals("anyType{}"))
					ret[i].extensionData = "";
				else
					ret[i].extensionData = s;
				s = parent.getProperty("AddTime").toString();
				if (s.equals("anyType{}"))
					ret[i].addTime = "";
				else
					ret[i].addTime = s;
				s = parent.getProperty("BySGBUID").toString();
				if (s.equals("anyType{}"))
					ret[i].bySgbUid = 0;
				else
					ret[i].bySgbUid = Integer.parseInt(s);
				s = parent.getProperty("ByUID").toString();
				if (s.equals("anyType{}"))
					ret[i].byUid = "";
				else
					ret[i].byUid = s;
				s = parent.getProperty("Count").toString();
				if (s.equals("anyType{}"))
					ret[i].count = 0;
				else
					ret[i].count = Integer.parseInt(s);
				s = parent.getProperty("Id").toString();
				if (s.equals("anyType{}"))
					ret[i].id = 0;
				else
					ret[i].id = Integer.parseInt(s);
				s = parent.getProperty("MarketType").toString();
				if (s.equals("anyType{}"))
					ret[i].marketType = 0;
				else
					ret[i].marketType = Integer.parseInt(s);
				s = parent.getProperty("StockCode").toString();
				if (s.equals("anyType{}"))
					ret[i].stockCode = "";
				else
					ret[i].stockCode = s;
				s = parent.getProperty("StockName").toString();
				if (s.equals("anyType{}"))
					ret[i].stockName = "";
				else
					ret[i].stockName = s;
				System.out
						.println(ret[i].extensionData + "," + ret[i].addTime
								+ "," + ret[i].bySgbUid + "," + ret[i].byUid
								+ "," + ret[i].count + "," + ret[i].id + ","
								+ ret[i].marketType + "," + ret[i].stockCode
								+ "," + ret[i].stockName);
			}

		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}

}
