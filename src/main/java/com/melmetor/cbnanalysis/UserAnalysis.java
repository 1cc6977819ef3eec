package com.melmetor.cbnanalysis;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Article events of the older screens, sent through CBNAnalysis.onEvent with the same action and
 * category pair as an article page view of the newer screens.
 */
public class UserAnalysis
{
	private static final String EVENT_CATEGORY = "pageview";
	private static final String EVENT_ACTION = "article";

	private UserAnalysis(){}

	/**
	 * Keys and values are sent as text; pairs with a null key or value are left out.
	 */
	public static void articleEvent(Map<Object, Object> params)
	{
		try
		{
			HashMap<String, String> eventParams = new HashMap<String, String>();
			if(params != null)
			{
				for (Iterator<Map.Entry<Object, Object>> it = params.entrySet().iterator(); it.hasNext();)
				{
					Map.Entry<Object, Object> entry = it.next();
					if(entry.getKey() != null && entry.getValue() != null)
					{
						eventParams.put(entry.getKey().toString(), entry.getValue().toString());
					}
				}
			}
			CBNAnalysis.onEvent(EVENT_CATEGORY, EVENT_ACTION, eventParams);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
