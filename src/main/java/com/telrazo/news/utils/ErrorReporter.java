/*
 * Sends error text and formatted throwables to the Umeng analytics error report, only while the
 * static enabled flag is true. The throwable methods build a report from the class name, message
 * and one stack frame per line; the message variant puts the caller's message on its own line in
 * front. Exceptions inside reporting are caught and printed, not passed to the caller.
 */
package com.telrazo.news.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class ErrorReporter{			

	/**
	 * Defaults to false, so nothing is reported until some code sets it.
	 */
	public static boolean enabled = false;
	
	public final static void reportError(Context context, String errorInfo){
		try{
			if(ErrorReporter.enabled){
				MobclickAgent.reportError(context, errorInfo);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public final static void reportThrowable(Context context, Throwable throwable){
		try{
			// A null context or throwable drops the report without output.
			if(!ErrorReporter.enabled || context == null || throwable == null){
				return;
			}
			
			StackTraceElement[] stackArray = throwable.getStackTrace();
			StringBuilder builder = new StringBuilder();
			
			//append the error type
			builder.append(throwable.getClass().getName() + ": " + throwable.getMessage() + "\n");
			
			int len = stackArray.length;
			for (int i = 0; i < len; i++) {
				builder.append(stackArray[i].toString() + "\n");
			}
			
			MobclickAgent.reportError(context, builder.toString());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public final static void reportThrowableWithMessage(Context context, String message, Throwable throwable){
		try{
			if(!ErrorReporter.enabled || context == null || throwable == null){
				return;
			}
			
			StackTraceElement[] stackArray = throwable.getStackTrace();
			StringBuilder builder = new StringBuilder();
			
			//append the error type
			builder.append(throwable.getClass().getName() + ": " + throwable.getMessage() + "\n");
			
			int len = stackArray.length;
			for (int i = 0; i < len; i++) {
				builder.append(stackArray[i].toString() + "\n");
			}
			
			MobclickAgent.reportError(context, message + "\n" + builder.toString());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
