/*
 * Shows, in a list, the questions of a news item that have answers, and holds the input used to
 * submit a new question. refreshData starts a load only while no data has been shown. The loader
 * calls back into onGetSuccess with page number 4, which filters the list and marks the data as
 * loaded. onDestroyView clears that mark, so a recreated view loads again. Submit results arrive
 * through onError and onSuccess, which show a toast and hide the keyboard.
 */
package com.telrazo.news.view.activity.newsdetails.detailfragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrazo.news.R;
import com.telrazo.news.bean.NewsAsksBean;
import com.telrazo.news.modle.GetNewsCommonByNidModle;
import com.telrazo.news.modle.NewsAskModle;
import com.telrazo.news.modle.modleimpl.NewsAskModleImpl;
import com.telrazo.news.modle.modleimpl.NewsCommonByNidModleImpl;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.adpter.NewsAsksAdapter;
import com.telrazo.news.view.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsAsksFragment extends BaseFragment implements GetNewsCommonByNidModle.OnGetNewsCommonByNidListener, NewsAskModle.OnNewsAskListener {
    EditText commentEdit;//评论内容输入框
    private Button submitButton;
    String pendingText = null;
    private NewsCommonByNidModleImpl askLoader;//加载问答数据的 modle
    NewsAskModleImpl submitModle;
    /**
     * These statics are shared by every instance and overwritten on each newInstance call, so they
     * hold the values of the last fragment created. The methods shown read type and nid from the
     * arguments instead.
     */
    static int sType;
    private static String sNid;
    @Bind(R.id.id_stickynavlayout_innerscrollview)
    ListView mListView;
    private List<NewsAsksBean> allAsks;//所有的问答
    private List<NewsAsksBean> shownAsks;//要显示的问答

    /**
     * Type and nid are stored in the arguments, so each instance keeps its own values, also after
     * recreation. They are also copied into the static fields.
     */
    public static NewsAsksFragment newInstance(int type, String nid) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("nid", nid);
        NewsAsksFragment fragment = new NewsAsksFragment();
        fragment.setArguments(args);
        sType = type;
        sNid = nid;
        return fragment;
    }

    private Handler uiHandler;
    /**
     * Set once answered questions are shown and cleared in onDestroyView. While it is true,
     * refreshData does nothing.
     */
    private boolean dataLoaded = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_asks_view, container, false);
        ButterKnife.bind(this, v);
        // These two views are looked up by hand rather than bound. If they are absent from the
        // layout, later calls on them throw.
        commentEdit = (EditText) v.findViewById(R.id.cbn_news_details_edittext_comment);
        submitButton = (Button) v.findViewById(R.id.cbn_news_details_button_submit);
        // Created with the view, so showAnswers can clear and refill the same list it hands to the
        // adapter.
        shownAsks = new ArrayList<NewsAsksBean>();
        return v;
    }

    @Override
    public void refreshData() {
        initAskInput();
    }

    private void initAskInput() {
        // Until showAnswers succeeds, each refresh creates a new loader and submit model and
        // replaces the submit button's listener.
        if (!dataLoaded) {
             askLoader = new NewsCommonByNidModleImpl();
            commentEdit.setHint(getActivity().getString(R.string.cbn_news_details_ask_input_hint));
            // Passes 4 as the page number, which onGetSuccess matches to treat the result as the
            // question list. This fragment receives the callback.
            askLoader.loadNewsCommonByNid(getArguments().getInt("type"), 4, NewsAsksFragment.this);
            submitModle = new NewsAskModleImpl();
            submitButton.setOnClickListener(new NewsAsksClickListener(this));
        }
    }

    private void showAnswers() {
        try {
        // A null or empty result leaves the list as it was and dataLoaded false, so the next
        // refresh loads again.
        if (allAsks == null || allAsks.size() == 0) {
        } else {
            shownAsks.clear();
            for (int i = 0; i < allAsks.size(); i++) {
                // Only questions whose answers StringUtils2 reports as not empty are kept. For
                // example, three questions of which one has an answer give a one-row list.
                if (!StringUtils2.isEmpty(allAsks.get(i).getAnswers())) {
                    shownAsks.add(allAsks.get(i));
                }
            }
            // A new adapter is set on each successful load rather than updating an existing one.
            NewsAsksAdapter adapter = new NewsAsksAdapter(getActivity(), shownAsks);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new NewsAsksItemClickListener(this));
            dataLoaded = true;
        }
    } catch (Exception e) {
            // An error while filtering or binding is only logged and happens before dataLoaded is
            // set, so a later refresh tries again.
            e.printStackTrace();
        }
    }

    @Override
    public String getTitle() {
        // The title is the nid taken from the arguments.
        return getArguments().getString("nid");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Cleared so that the next view created for this fragment loads its data again.
        dataLoaded = false;
    }

    @Override
    public <T> void onGetSuccess(T result, int pagenum) {
        LogUtil2.log(pagenum + "");
        // Only page 4 is handled. Other page numbers are logged and ignored.
        switch (pagenum) {
            case 4://问答
                // This unchecked cast assumes a list of NewsAsksBean. A wrong element type
                // surfaces in showAnswers, where it is caught and logged.
                allAsks = (List<NewsAsksBean>) result;
                showAnswers();
                break;
        }
    }

    /**
     * A failed load leaves dataLoaded false, so a later refresh retries.
     */
    @Override
    public void onGetError(int pagenum) {

    }

    @Override
    public void clearData() {
        if (mListView != null) {
            // Scrolls the list back to the first row and keeps its data. DoubleTapListener calls
            // this on a double tap.
            mListView.setSelection(0);
            mListView.invalidate();
        }
    }

    @Override
    public void onError(int flag) {
        // Nothing happens once the fragment is detached, since every step needs the activity.
        if (getActivity() != null) {
            // Flag 1 picks the ask_success message, and any other value picks the ask_fail
            // message.
            if (flag == 1) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.cbn_news_details_ask_success), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.cbn_news_details_ask_fail), Toast.LENGTH_SHORT).show();
            }
            // The keyboard is hidden only when some view has focus, because its window token is
            // needed.
            if (getActivity().getCurrentFocus() != null) {
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if (commentEdit != null && getActivity() != null) {
                // Clears the input and restores the hint, ready for the next question.
                commentEdit.setText("");
                commentEdit.setHint(getActivity().getString(R.string.cbn_news_details_ask_input_hint));
            }
        }
    }

    @Override
    public void onSuccess(String content) {
        // Shows a toast and hides the keyboard, but leaves the typed text in place.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.cbn_news_details_ask_fail), Toast.LENGTH_SHORT).show();
            if (getActivity().getCurrentFocus() != null) {
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
