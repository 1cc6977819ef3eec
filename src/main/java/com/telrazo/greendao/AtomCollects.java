/*
 * Plain data holder for one row of the ATOM_COLLECTS table, which AtomCollectsDao fills and reads
 * through the constructors, getters and setters. The id is a primitive long, while the type and
 * the five text fields are nullable objects, so each of them can stand for a NULL column.
 */
package com.telrazo.greendao;

@SuppressWarnings({ "SpellCheckingInspection", "SpellCheckingInspection" })
public class AtomCollects {

	// Primary key. As a primitive it is 0 after the no-argument constructor and can never be null.
	private long AtomID;
	private Integer AtomType;
	private String AtomName, EnglishName, AtomLogo,
			AtomDesc, AtomNotice;

	public AtomCollects() {

	}

	public AtomCollects(long AtomID) {
		this.AtomID = AtomID;
	}

	// The argument order matches the column order the DAO reads, so readEntity can pass cursor
	// values straight through.
	public AtomCollects(long AtomID, Integer AtomType, String AtomName,
			String EnglishName, String AtomLogo,
			String AtomDesc, String AtomNotice) {
		this.AtomID = AtomID;
		this.AtomType = AtomType;
		this.AtomName = AtomName;
		this.EnglishName = EnglishName;
		this.AtomLogo = AtomLogo;
		this.AtomDesc = AtomDesc;
		this.AtomNotice = AtomNotice;
	}

	public long getAtomID() {
		return AtomID;
	}

	public void setAtomID(long atomID) {
		AtomID = atomID;
	}

	public Integer getAtomType() {
		return AtomType;
	}

	public void setAtomType(Integer atomType) {
		AtomType = atomType;
	}

	public String getAtomName() {
		return AtomName;
	}

	public void setAtomName(String atomName) {
		AtomName = atomName;
	}

	public String getEnglishName() {
		return EnglishName;
	}

	public void setEnglishName(String englishName) {
		EnglishName = englishName;
	}

	public String getAtomLogo() {
		return AtomLogo;
	}

	public void setAtomLogo(String atomLogo) {
		AtomLogo = atomLogo;
	}

	public String getAtomDesc() {
		return AtomDesc;
	}

	public void setAtomDesc(String atomDesc) {
		AtomDesc = atomDesc;
	}

	public String getAtomNotice() {
		return AtomNotice;
	}

	public void setAtomNotice(String atomNotice) {
		AtomNotice = atomNotice;
	}

}
