/*
 * Holds a version-update response: ack and errno codes, an errinfo field and a Result. The Result
 * wraps a version type id and a list of version entries, each with id, version number, type,
 * download address, release note, forced-update flag and creation time as strings. A caller
 * reaches the entries through getResult().getList() and then each entry's getters. toString chains
 * through Result and each entry, so the whole response prints on one line.
 */
package com.telrazo.news.bean;

import java.io.Serializable;
import java.util.List;

public class UpdateInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * 客户端code
	 */
	private int ack;
	
	/**
	 * 错误号
	 */
	private int errno;
	
	/**
	 *  错误信息
	 */
	private int errinfo;
	
	/**
	 * 版本信息
	 */
	private Result result;

	public void setAck(int ack) {
		this.ack = ack;
	}
	public int getAck() {
		return ack;
	}

	public void setErrno(int errno) {
		this.errno = errno;
	}
	public int getErrno() {
		return errno;
	}

	public void setErrinfo(int errinfo) {
		this.errinfo = errinfo;
	}
	public int getErrinfo() {
		return errinfo;
	}

	public void setResult(Result result) {
		this.result = result;
	}
	public Result getResult() {
		return result;
	}
	
	/**
	 * Static nested, so it needs no UpdateInfo instance to be created. It declares no
	 * serialVersionUID, so Java serialization computes one from its shape, as it also does for
	 * list.
	 */
	public static class Result implements Serializable{
		
		/**
		 * 版本信息
		 */
		private List<list> list;
		
		/**
		 * 版本类型
		 */
		private int typeid;
		public void setList(List<list> list) {
			this.list = list;
		}
		public List<list> getList() {
			return list;
		}
		/**
		 * Stored as an int here while list.typeid is a String. Nothing ties the two together, so
		 * comparing them needs a conversion by the caller.
		 */
		public void setTypeid(int typeid) {
			this.typeid = typeid;
		}
		public int getTypeid() {
			return typeid;
		}
		
		@Override
		public String toString() {
			return "Result [list=" + list +", typeid=" + typeid + "]";
		}
		
	}
	
	public static class list implements Serializable{
		
		/**
		 * 版本id
		 */
		private String id;
		/**
		 * 版本号
		 */
		private String verno;
		/**
		 * 版本类型
		 */
		private String typeid;
		/**
		 * 版本下载地址
		 */
		private String downurl;
		/**
		 * 新版本内容
		 */
		private String releasenote;
		/**
		 * 是否强制更新
		 */
		private String mustupdate;
		/**
		 * 	版本生成时间
		 */
		private String dateline;
		
		public void setId(String id) {
			this.id = id;
		}
		public String getId() {
			return id;
		}
		
		public void setVerno(String verno) {
			this.verno = verno;
		}
		public String getVerno() {
			return verno;
		}
		
		public void setTypeid(String typeid) {
			this.typeid = typeid;
		}
		public String getTypeid() {
			return typeid;
		}
		
		public void setDownurl(String downurl) {
			this.downurl = downurl;
		}
		public String getDownurl() {
			return downurl;
		}
		
		public void setReleasenote(String releasenote) {
			this.releasenote = releasenote;
		}
		public String getReleasenote() {
			return releasenote;
		}
		
		/**
		 * Kept as raw text. Nothing here turns it into a boolean, so callers decide which strings
		 * mean a forced update.
		 */
		public void setMustupdate(String mustupdate) {
			this.mustupdate = mustupdate;
		}
		public String getMustupdate() {
			return mustupdate;
		}
		
		public void setDateline(String dateline) {
			this.dateline = dateline;
		}
		public String getDateline() {
			return dateline;
		}
		
		@Override
		public String toString() {
			return "list [id=" + id + ", verno=" + verno + ", typeid=" + typeid
					+ ", downurl=" + downurl + ", releasenote=" + releasenote
					+ ", mustupdate=" + mustupdate + ", dateline=" + dateline + "]";
		}
		
		
	}
	
	/**
	 * A null result prints as result=null rather than failing, because string concatenation
	 * converts null references.
	 */
	@Override
	public String toString() {
		return "UpdateInfo [ack=" + ack + ", errno=" + errno + ", errinfo="
				+ errinfo + ", result=" + result + "]";
	}
	
}
