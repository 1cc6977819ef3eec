// Stand-in for the app-store update SDK's update info, handed over in the result Bundle.
package com.qihoo.appstore.updatelib;

import java.io.Serializable;

public class AppInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public boolean isNewVersion;
}
