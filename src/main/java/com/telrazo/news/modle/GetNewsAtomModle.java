/*
 * Declares the lookup of one column by its ID, with callbacks for the bean or an error message.
 */
package com.telrazo.news.modle;

import com.telrazo.news.bean.NewsAtomBean;

/**
 * 单个原子（专栏）信息
 */
public interface GetNewsAtomModle {

    void loadNewsAtom(int id, onGetNewsAtomListener listener);

    interface onGetNewsAtomListener {
        void onGetNewsAtomSuccess(NewsAtomBean atomBean);

        void onGetNewsAtomError(String error);
    }
}
