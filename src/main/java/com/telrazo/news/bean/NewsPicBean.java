/*
 * Pairs one picture-set image with its caption as two plain strings; since the image is only a
 * file name, building a full address is left to whoever reads it.
 */
package com.telrazo.news.bean;

import java.io.Serializable;

/**
 * 图集中的一张图片
 */
public class NewsPicBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 图片文件名
     */
    private String Pic;
    /**
     * 图片说明
     */
    private String Note;

    public String getPic() {
        return Pic;
    }

    public void setPic(String Pic) {
        this.Pic = Pic;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String Note) {
        this.Note = Note;
    }
}
