/*
 * Base fragment where onCreate stores the host activity as context, onCreateView asks the subclass
 * for its view through createView and keeps it in rootView, and onActivityCreated then calls
 * initData with the saved state. Since these run in that order, initData can use both context and
 * rootView. bindViews is not invoked here, so subclasses call it themselves.
 */
package com.telrazo.news.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基础类
 *
 *
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Context context;
    public View rootView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = createView(inflater);
        return rootView;
    }



    protected abstract View createView(LayoutInflater inflater);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void bindViews(View rootView);


    /**
     * Empty by default. Subclasses that register themselves as a listener override it.
     */
    @Override
    public void onClick(View v) {
    }

    public View getRootView() {
        return rootView;
    }

}
