// Stand-in for the comment SDK's comment; passed between screens as a Serializable extra.
package com.sohu.cyan.android.sdk.entity;

import java.io.Serializable;

public class Comment implements Serializable {

    private static final long serialVersionUID = 1L;

    public long comment_id;
    /** As stored: emoji are masked, CyanSdk.unmaskEmoji gives the text to show. */
    public String content;
    /** Epoch milliseconds. */
    public long create_time;
    public Passport passport;
    /** Number of direct replies. */
    public int reply_count;
}
