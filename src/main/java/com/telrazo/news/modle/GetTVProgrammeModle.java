/*
 * Declares an argument-free request for the TV schedule. Failure is reported by onError with no
 * detail.
 */
package com.telrazo.news.modle;

import com.telrazo.news.bean.TVProgrammeBean;

import java.util.List;

/**
 * 电视直播的节目单（正在播出/即将播出）
 */
public interface GetTVProgrammeModle {

    void loadTvProgramme(GetTvProgrammeInfoListener listener);

    interface GetTvProgrammeInfoListener {
        void onSuccess(List<TVProgrammeBean> tvProgrammeBean);

        void onError();
    }
}
