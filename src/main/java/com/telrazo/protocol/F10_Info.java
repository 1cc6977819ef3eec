package com.telrazo.protocol;

/**
 * One row of the company information table (V_WIND_COMINFO); every field is kept as text.
 */
public class F10_Info
{
	public String F10_1018;
	public String F10_1095;
	public String F11_1018;
	public String F13_1018;
	public String F16_1018;
	public String F5_1090;
	public String F17_1090;
	public String F18_1018;
	public String F21_1018;
	public String F22_1095;
	public String F25_5034;
	public String F27_1432;
	public String F28_5034;
	public String F2_1018;
	public String F32_1039;
	public String F32_5034;
	public String F33_5034;
	public String F34_5034;
	public String F35_1018;
	public String F36_1018;
	public String F36_5034;
	public String F37_1018;
	public String F37_1095;
	public String F3_5034;
	public String F42_1018;
	public String F48_1018;
	public String F4_1090;
	public String F50_1095;
	public String F52_5034;
	public String F5_1018;
	public String F6_1018;
	public String F7_1018;
	public String F8_1018;
	public String LTG;
	public String Ob_object_name_1018;
	public String RP_GEN_DATETIME;
	public String STOCK_CODE;
	public String STOCK_NAME;
}
