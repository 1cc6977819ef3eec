/*
 * Stops and releases the activity's insertController when one exists; nothing happens when it is
 * null, and every failure is printed rather than thrown.
 */
package com.telrazo.news.view.activity;

class LiveTextCancelTask implements Runnable {

    final CBNLiveTextNewActivity activity;

    LiveTextCancelTask(CBNLiveTextNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.insertController != null) {
                try {
                    activity.insertController.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A separate try block lets close still run when cancel throws.
                try {
                    activity.insertController.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
