/*
 * Holds an atom's descriptive fields as a mutable Serializable bean with plain getter/setter pairs
 * and no validation, so unset fields stay 0 or null. It defines no toString, equals or hashCode,
 * so printing shows only the class name and hash, and equality is by identity. AtomNotice appears
 * only here, not in the combined news beans.
 */
package com.telrazo.news.bean;

import java.io.Serializable;

/**
 * Title:新闻原子
 */
public class NewsAtomBean implements Serializable {

    /**
     * The serial version is fixed at 1 so that older streams still deserialize after fields are
     * added or removed.
     */
    private static final long serialVersionUID = 1L;

    private int AtomID;
    private int AtomType;
    private String AtomName;
    private String EnglishName;
    private String AtomLogo;
    private String AtomDesc;
    private String AtomNotice;

    public int getAtomID() {
        return AtomID;
    }

    public void setAtomID(int AtomID) {
        this.AtomID = AtomID;
    }

    public int getAtomType() {
        return AtomType;
    }

    public void setAtomType(int AtomType) {
        this.AtomType = AtomType;
    }

    public String getAtomName() {
        return AtomName;
    }

    public void setAtomName(String AtomName) {
        this.AtomName = AtomName;
    }

    public String getEnglishName() {
        return EnglishName;
    }

    public void setEnglishName(String EnglishName) {
        this.EnglishName = EnglishName;
    }

    public String getAtomLogo() {
        return AtomLogo;
    }

    public void setAtomLogo(String AtomLogo) {
        this.AtomLogo = AtomLogo;
    }

    public String getAtomDesc() {
        return AtomDesc;
    }

    public void setAtomDesc(String AtomDesc) {
        this.AtomDesc = AtomDesc;
    }

    public String getAtomNotice() {
        return AtomNotice;
    }

    public void setAtomNotice(String AtomNotice) {
        this.AtomNotice = AtomNotice;
    }
}
