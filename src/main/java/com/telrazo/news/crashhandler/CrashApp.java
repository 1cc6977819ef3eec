/*
 * Application subclass whose onCreate does nothing beyond the framework's own startup.
 */
package com.telrazo.news.crashhandler;

import android.app.Application;

public class CrashApp extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
	}

}
