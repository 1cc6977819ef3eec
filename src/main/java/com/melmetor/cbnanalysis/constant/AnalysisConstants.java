/*
 * Names of the manifest meta-data entries CBNAnalysis reads for app name and channel, plus
 * preference keys; on_stop_time holds the last pause time in milliseconds.
 */
package com.melmetor.cbnanalysis.constant;

public class AnalysisConstants
{

	
	public static final String CBN_ANALYSIS_APP_MNA = "CBN_APP_MNA";
	public static final String CBN_ANALYSIS_CHANNEL = "CBN_CHANNEL";
	
	public static final String CBN_FOR_ANALYTICS = "cbn_for_analytics";
	
	public static final String CBN_FOR_ANALYTICS_ID = "cbn_for_analytics_id";
	
	//记录系统上次onResume时得时间
	public static final String CBN_ANALYSIS_ON_RESUME = "on_resume_time";
	//记录系统上次onStop时得时间
	public static final String CBN_ANALYSIS_ON_STOP = "on_stop_time";
	
}
