/*
 * Declares only the callback that delivers the style script as a string; no request method is
 * declared.
 */
package com.telrazo.news.modle;

/**
 * 文章正文字体样式脚本
 */
public interface GetTextStyleModel {

    interface OnGetTextStyleModleListener {
        void onSuccess(String textStyleJs);
    }
}
