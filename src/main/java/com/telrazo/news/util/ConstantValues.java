/*
 * Shared integer codes: three load triggers and four channel ids, all compile-time constants.
 */
package com.telrazo.news.util;

public class ConstantValues {
	public static final int appOpen=0;
	public static final int refresh=1;
	public static final int load=2;
	public static final int toutiao_id=1;
	public static final int yule_id=2;
	public static final int tiyu_id=3;
	public static final int caijing_id=4;
}
