/*
 * Detects a double tap on a view and refreshes the page that the shared NewsPage is showing. The
 * tap count and the first tap's time are kept in fields of that NewsPage, so the state carries
 * over from one touch event to the next.
 */
package com.telrazo.news.view.page;

import android.view.MotionEvent;
import android.view.View;

import com.telrazo.news.base.BasePage;

class DoubleTapListener implements View.OnTouchListener {
	final NewsPage page;

	DoubleTapListener(NewsPage page) {
		this.page = page;
	}
	/**
	 * 双击刷新
	 */
  	@Override
   	public boolean onTouch(View v, MotionEvent event) {
  		 // The listener returns true for every event, so the view's own touch handling does not
  		 // run.
  		 switch (event.getAction()) {
           case MotionEvent.ACTION_DOWN:
               // 距上一次点击超过500毫秒，重新计数
               if (page.startTime != 0L
                       && System.currentTimeMillis() - page.startTime > 500L) {
                   page.pendingCount = 0;
               }
               page.pendingCount++;
               if (page.pendingCount == 1) {
                   // 第一次点击，记录点击时间
                   page.startTime = System.currentTimeMillis();
                   break;
               }
               if (page.pendingCount == 2) {
                   page.endTime = System.currentTimeMillis();
                   // Taps at 1000 and 1300 ms give a gap of 300, which is under 500, so the
                   // BasePage at page.currentIndex refreshes. A third tap inside the window makes
                   // the count 3, and that matches neither branch, so it triggers nothing.
                   if (page.endTime - page.startTime < 500L) {
                       // 双击事件逻辑处理
                       try {
                           ((BasePage) page.pages.get(page.currentIndex)).onRefresh();
                       } catch (Exception e) {
                           e.printStackTrace();
                       }
                   }
               }
               break;
           default:
               break;
       }
  		return true;
  	}
  }
