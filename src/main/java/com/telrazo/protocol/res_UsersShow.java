package com.telrazo.protocol;

/**
 * A user's profile as GetuserInfo returns it and as UserEngine.userprofile keeps it.
 */
public class res_UsersShow
{
	public String userid = "";
	public String nickname = "";
	//m 男 f 女
	public String sex = "";
	public String workprovince = "";
	public String workcity = "";
	//头像地址
	public String avatar3 = "";
}
