// Stand-in for the ad SDK's feed ad listener.
package com.alimama.listener;

import com.alimama.config.MMUAdInfo;

import java.util.List;

public interface MMUFeedListener {

    void onRequestFeedAdSuccess(String slotId, List<MMUAdInfo> ads);

    void onRequestFeedAdFail(String slotId, int errorCode);

    void onClicked(String slotId);
}
