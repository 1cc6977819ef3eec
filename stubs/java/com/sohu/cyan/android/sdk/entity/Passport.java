// Stand-in for the comment SDK's author of a comment.
package com.sohu.cyan.android.sdk.entity;

import java.io.Serializable;

public class Passport implements Serializable {

    private static final long serialVersionUID = 1L;

    public String nickname;
    public String img_url;
}
