package com.telrazo.ijkplayer.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What a tap on an ad opens: the detail page and the statistics URLs reported on the click.
 */
public class AdInfo {
    private ClickInfo clickInfo = new ClickInfo();

    public ClickInfo getClickInfo() {
        return clickInfo;
    }

    public void setClickInfo(ClickInfo clickInfo) {
        this.clickInfo = clickInfo;
    }

    public static class ClickInfo {
        private String detailUrl;
        private List<String> statisticsUrls = new ArrayList<String>();

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public List<String> getStatisticsUrls() {
            return statisticsUrls;
        }

        public void setStatisticsUrls(List<String> statisticsUrls) {
            this.statisticsUrls = statisticsUrls;
        }
    }
}
