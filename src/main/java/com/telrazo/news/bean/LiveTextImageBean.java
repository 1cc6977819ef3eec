/*
 * Wraps one image URL, given to the sole constructor and replaceable through the setter, with no
 * checks.
 */
package com.telrazo.news.bean;

public class LiveTextImageBean {
    private String ImageUrl;

    public LiveTextImageBean(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
