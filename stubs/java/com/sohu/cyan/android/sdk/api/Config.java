// Stand-in for the comment SDK's settings given to CyanSdk.register.
package com.sohu.cyan.android.sdk.api;

public class Config {

    public CommentConfig comment = new CommentConfig();
    public UiConfig ui = new UiConfig();

    public static class CommentConfig {
        /** Kept with the settings; scores are stored with each comment either way. */
        public boolean showScore;
        /** attachUpload is refused unless this is set. */
        public boolean uploadFiles;
        /** Anonymous comments are taken when this or the call's own token is set. */
        public String anonymous_token;
    }

    public static class UiConfig {
        /** Colour of the SDK's own toolbar; this stand-in shows no screens of its own. */
        public int toolbar_bg;
    }
}
