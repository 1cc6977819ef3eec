/*
 * Sends app launches and custom events to an analytics endpoint as HTTP GET requests whose query
 * string carries app, device and event parameters. getInstance fills the static report fields
 * once, from manifest metadata, DeviceUtil and Build, and the setters overwrite the same fields.
 * onPause saves the current time in shared preferences. onResume compares that time with the
 * present and, when the gap exceeds mid_time, sends a launch through onEvent. onEvent joins
 * getBaseURL, getEventTypeURL and getEventParameters into one URL and hands it to HttpClient.get,
 * whose callbacks only log.
 */
package com.melmetor.cbnanalysis;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.melmetor.cbnanalysis.constant.AnalysisConstants;
import com.melmetor.cbnanalysis.constant.NetConstants;
import com.melmetor.cbnanalysis.net.HttpClient;
import com.melmetor.cbnanalysis.utils.DeviceUtil;
import com.melmetor.cbnanalysis.utils.LogUtil;
import com.melmetor.cbnanalysis.utils.SharePrefUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 *<p>统计分析类</p>
 * 该类的作用跟第三方统计分析一样，通过界面层对用户行为或者触发事件的统计
 * 如果仅仅对Activity或者Fragment进行跟踪，可以不定义各个属性。只需要调用
 * onResume()和onPause()方法就可以记录锁屏和打开的行为
 * 定义属性的统计需要用户通过构造一个字典对象进行传输
 */
public class CBNAnalysis
{
	//========上报参数===========
	private static String mma;//渠道名称 value 需要开发者配置
	/**
	 * Held already percent-encoded, whether it came from the manifest, setMnaName or the fallback,
	 * so getBaseParameter appends it unchanged.
	 */
	private static String mna;//APP的名称 value 需要开发者配置
	private static String mav;// app version
	private static String cid;// identify
	private static String mde;//设备型号
	private static String mos;//系统平台
	private static String mov;//系统版本
	//===========================
	
	private static volatile  CBNAnalysis userAnalysis;
	//本次resume与上次pause的时间间隔大于该值则认为是一次新的启动
	private static long mid_time = 30*1000;//默认是30秒
	
	
	
	private CBNAnalysis(){}

	/**
	 * Double-checked locking: the report fields are written before the volatile userAnalysis, so a
	 * caller that sees a non-null instance also sees them filled.
	 */
	public static CBNAnalysis getInstance(Context mContext)
	{
		if(userAnalysis == null)
		{
			synchronized(CBNAnalysis.class)
			{
				if(userAnalysis == null)
				{
					// Any failure below still ends in creating the instance, so the fields are
					// never filled again on later calls.
					try
					{
						
						
						ApplicationInfo appInfo = null;
						try
						{
							// Without GET_META_DATA, metaData is null and both manifest reads
							// below fall into their catch.
							appInfo = mContext.getApplicationContext().getPackageManager().getApplicationInfo(mContext.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
						} catch (NameNotFoundException e)
						{
							e.printStackTrace();
						}
						
						// The blank check lets a channel set through setChannelName before the
						// first getInstance win over the manifest.
						if(DeviceUtil.isBlank(mma) && appInfo !=null)
						{
							try
							{
								// A manifest without any meta-data gives a null bundle; the
								// exception is caught here and the blank value falls to the
								// default below.
								mma = appInfo.metaData.getString(AnalysisConstants.CBN_ANALYSIS_CHANNEL);
							} catch (Exception e)
							{
								e.printStackTrace();
							}
						}
						if(DeviceUtil.isBlank(mna)&& appInfo !=null)
						{
							try
							{
								mna = Uri.encode(appInfo.metaData.getString(AnalysisConstants.CBN_ANALYSIS_APP_MNA));
							} catch (Exception e)
							{
								e.printStackTrace();
							}
						}
						
						if(DeviceUtil.isBlank(mma))
						{
							mma = "unknown";
							Log.e("cbnanalysis_log", "Channel name is not configured in the Androidmanifest.xml\n<Meta-data\nandroid: name = \\ \"CBN_CHANNEL \\\"\nandroid: value = \\ \"demochannel \\\">\n</ Meta-data>");
						}
						if(DeviceUtil.isBlank(mna))
						{
							try
							{
								// This fallback is percent-encoded here, as a manifest or
								// setter value is when it is stored.
								mna = URLParameterEncoder(DeviceUtil.getApplicationName(mContext.getApplicationContext()));
							} catch (UnsupportedEncodingException e)
							{
								e.printStackTrace();
							}
							Log.e("cbnanalysis_log", "Application name is not configured in the Androidmanifest.xml\n<Meta-data\nandroid: name = \\ \"CBN_APP_MNA \\\"\nandroid: value = \\ \"demoapp \\\">\n</ Meta-data>");	
						}

						mav = DeviceUtil.getVersionCode(mContext.getApplicationContext())+"";
						cid = DeviceUtil.getSelfId(mContext.getApplicationContext());
						mos = "android";
						mov = Build.VERSION.RELEASE;
						// mde is percent-encoded only when the URL is built; mos and mov are sent
						// as stored.
						mde = Build.MODEL;
						
					} catch (Exception e1)
					{
						e1.printStackTrace();
					}
					
					userAnalysis = new CBNAnalysis();
				}
			}
		}
		return userAnalysis;
	}
	
	
	/**
	 * 对启动行为的记录
	 */
	private static void cbnAnalysisStart()
	{
		try
		{
			// A launch is the event with category base and action launch and no custom parameters.
			onEvent("base", "launch");//launch
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置判断新启动的时间间隔
	 * 两次启动之间的间隔大于该数值就代表本次是新的启动，最小为5秒
	 * @param ms 毫秒为单位
	 */
	public static void setSessionContinueMillis(long ms)
	{
		try
		{
			// Values below 5 s are raised to 5 s: 2000 becomes 5000, while 60000 is kept.
			if(ms < 5 * 1000)
			{
				mid_time = 5 * 1000;
			}else{
				mid_time = ms;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置APP名称
	 */
	public static void setMnaName(String mna)
	{
		// Pass the plain name: it is encoded here, so an already-encoded name would be encoded
		// twice, with "%" turning into "%25".
		CBNAnalysis.mna = Uri.encode(mna);
	}
	
	/**
	 * 设置渠道号
	 */
	public static void setChannelName(String mma)
	{
		// Stored as given and encoded in getBaseParameter. Set before the first getInstance, it
		// replaces the manifest value; set afterwards, it still overwrites the field.
		CBNAnalysis.mma = mma;
	}
	/**
	 * 设置DEBUG开关
	 * @param DEBUG true 表示开启debug模式  false 表示关闭debug模式
	 */
	public static void setDebugOpen(boolean DEBUG)
	{
		try
		{
			LogUtil.setDEBUG(DEBUG);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 放在Activity的onResume()方法中
	 * <br>该方法主要是记录App启动
	 * <br>距离上次onPause超过设定的间隔时记录一次启动事件
	 */
	public static void onResume(Context mContext)
	{
		try
		{
			getInstance(mContext);
			//系统当前时间
			long nowTime = System.currentTimeMillis();
			
			//当前值为系统第时间 -onstop 时的系统时间 得到相差的时间
			LogUtil.getInstance().info("nowTime:"+nowTime);
			
			// With no saved pause, the default 0 makes the gap the whole epoch time, so the first
			// resume after install counts as a launch.
			long lastTime = SharePrefUtil.getLong(mContext.getApplicationContext(), AnalysisConstants.CBN_ANALYSIS_ON_STOP, 0);
			LogUtil.getInstance().info("nowTime-lastTime:"+(nowTime - lastTime));
			
			// Example with mid_time 30000: paused at 1,000,000 and resumed at 1,040,000 gives
			// 40,000, a launch; resumed at 1,020,000 gives 20,000, no launch.
			if(nowTime - lastTime > mid_time )
			{
				//大于设定的间隔算一次新的进入
				cbnAnalysisStart();
			}
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 当App切换到后台或者锁屏就会执行到onPause阶段
	 * <br>该方法记录app切换到后台的时间
	 */
	public static void onPause(Context mContext)
	{
		try
		{
			//系统当前时间
			long lastTime = System.currentTimeMillis();
			LogUtil.getInstance().info("lastTime:"+lastTime);
			// The next onResume measures its gap from this saved time.
			SharePrefUtil.saveLong(mContext.getApplicationContext(), AnalysisConstants.CBN_ANALYSIS_ON_STOP, lastTime);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * 为统计用户点击事件而定制
	 * @param eventCategory 事件类别
	 * @param eventAction 事件动作
	 */
	public static void onEvent(String eventCategory, String eventAction)
	{
		onEvent(eventCategory,eventAction,null);
	}
	
	/**
	 * <p>定义用户更多信息的收集</p>
	 * <li>eventCategory,eventAction值必填</li>
	 * @param eventCategory 事件类别
	 * @param eventAction 事件动作
	 * @param eventClick 自定义参数，可为null
	 */
	public static void onEvent(String eventCategory, String eventAction, HashMap<String,String> eventClick)
	{
		try
		{
			// A blank category or action sends nothing. The report fields are read as they stand
			// and are filled only once getInstance or onResume has run.
			if(!DeviceUtil.isBlank(eventCategory) && !DeviceUtil.isBlank(eventAction))
			{
				//构造url
				StringBuilder onEventAnalysisUrl = new StringBuilder();
				onEventAnalysisUrl.append(getBaseURL())
								  .append(getEventTypeURL(eventCategory,eventAction))
								  .append(getEventParameters(eventClick));
				
				LogUtil.getInstance().info("onEventAnalysisUrl:"+onEventAnalysisUrl);
				// The request runs asynchronously; success and failure are only logged and nothing
				// is retried.
				HttpClient.get(onEventAnalysisUrl.toString(), new AsyncHttpResponseHandler()
				{

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
					{
						LogUtil.getInstance().info("onEvent: "+" onSuccess");
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error)
					{
						LogUtil.getInstance().info("onEvent: "+" onFailure");
					}
				});
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取参数方法
	 * @param eventClick 自定义参数
	 * @return 以"&"开头的自定义参数串，无参数时为空串
	 */
	private static String getEventParameters(HashMap<String, String> eventClick)
	{
		if(eventClick == null)
		{
			return "";
		}
		
		StringBuilder eventParameters = new StringBuilder();
		// Each kept pair gets an "ud_" key prefix and a trailing "&", and the last "&" is cut at
		// the end. For example, {"page":"home","ref":""} gives "&ud_page=home" because blank
		// values are skipped, and a map of only blank values becomes "". Pair order follows
		// HashMap iteration.
		eventParameters.append("&");
		try
		{
			Map.Entry<String, String> eventInfo = null;
			for (Iterator<Map.Entry<String, String>> it = eventClick.entrySet().iterator(); it.hasNext();)
			{
				eventInfo = it.next();
				String key = eventInfo.getKey();
				String value = eventInfo.getValue();
				if(!DeviceUtil.isBlank(value))
				{
					eventParameters.append(URLParameterEncoder("ud_"+key)).append("=")
					.append(URLParameterEncoder(value))
					.append("&");
				}
			}
			//去掉末尾多余的"&"
			eventParameters.delete(eventParameters.length()-1, eventParameters.length());
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return eventParameters.toString();
	}
	
	/**
	 * @return 拼接 URL的方法
	 */
	private static String getBaseURL()
	{
		StringBuilder baseUrl = new StringBuilder();
		baseUrl.append(NetConstants.CBNURL)
			   .append("?")
			   .append(getBaseParameter());
		return baseUrl.toString();
	}
	/**
	 * 记录App统计的URL地址
	 * @return 事件类别和动作参数串
	 */
	private static String getEventTypeURL(String eca,String eac)
	{
		StringBuilder eventTypeUrl = new StringBuilder();
		// Category and action are percent-encoded, e.g. "my event" becomes "my%20event".
		eventTypeUrl.append("&")
				    .append(NetConstants.ECA)
				    .append("=")
				    .append(Uri.encode(eca))
				    .append("&")
				    .append(NetConstants.EAC)
				    .append("=")
				    .append(Uri.encode(eac));
		
		return eventTypeUrl.toString();
	}
	
	/**
	 * 构造参数URL
	 * @return 基础参数串
	 */
	private static String getBaseParameter()
	{
		StringBuilder baseParameters = new StringBuilder("");

		try
		{
			// t is always 3. mna and cid are appended as stored, mde and mma are encoded here, and
			// mos, mov and mav are added raw.
			baseParameters.append(NetConstants.MT)
					.append("=")
					.append("3").append("&")
					
					.append(NetConstants.MNA)
					.append("=").append(mna).append("&")
					
					.append(NetConstants.CID)
					.append("=").append(cid).append("&")
					
					.append(NetConstants.MDE)
					.append("=")
					.append(URLParameterEncoder(mde)).append("&")
					
					.append(NetConstants.MMA)
					.append("=")
					.append(URLParameterEncoder(mma)).append("&")
					
					.append(NetConstants.MOS)
					.append("=")
					.append(mos).append("&")
				
					.append(NetConstants.MOV)
					.append("=")
					.append(mov).append("&")
					
					.append(NetConstants.MAV)
					.append("=").append(mav);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return baseParameters.toString();
	}
	
	/**
	 * URL参数编码方法
	 * @param value 待编码的值
	 * @return 编码后的值
	 * @throws UnsupportedEncodingException
	 */
	private static String URLParameterEncoder(String value) throws UnsupportedEncodingException
	{
		// Uri.encode declares no checked exception; the throws clause comes only from this
		// wrapper, which is why callers wrap it in try blocks.
		return Uri.encode(value);
	}	
}
