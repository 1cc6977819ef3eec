// Stand-in for the ad SDK's loop-image (carousel) ad listener.
package com.alimama.listener;

import com.alimama.config.MMUAdInfo;

import java.util.List;

public interface MMULoopImageListener {

    void onRequestAdSuccess(String slotId, List<MMUAdInfo> ads);

    void onRequestAdFail(String slotId, int errorCode);

    void onClicked(String slotId);
}
