/*
 * Models a poll with id, type, title, a closed flag and a list of option Items holding id, name
 * and count, all set and read through plain accessors. Unlike NewsVotesBean, its Items is a static
 * nested class with its own serialVersionUID. Options can therefore be created and serialized
 * without an enclosing Votes.
 */
package com.telrazo.news.bean;

import java.io.Serializable;
import java.util.List;

public class Votes implements Serializable {
	private static final long serialVersionUID = 3286275255843694417L;
	/**
	 * 投票ID
	 */
	private int VoteID;
	/**
	 * 投票类型([VoteType]=1为单选/[VoteType] =2 为多选)
	 */
	private int VoteType;
	/**
	 * 投票标题
	 */
	private String VoteTitle;
	/**
	 * 是否已过截止时间(true为已过/false为未过)
	 */
	private boolean IsClose;
	/**
	 * 问卷详细
	 */
	private List<Items> Items;

	public int getVoteID() {
		return VoteID;
	}

	public void setVoteID(int voteID) {
		VoteID = voteID;
	}

	public int getVoteType() {
		return VoteType;
	}

	public void setVoteType(int voteType) {
		VoteType = voteType;
	}

	public String getVoteTitle() {
		return VoteTitle;
	}

	public void setVoteTitle(String voteTitle) {
		VoteTitle = voteTitle;
	}

	/**
	 * Named getIsClose rather than isIsClose, so bean introspection exposes a property called
	 * isClose. Returns false when never set, as boolean fields default to false.
	 */
	public boolean getIsClose() {
		return IsClose;
	}

	public void setIsClose(boolean isClose) {
		IsClose = isClose;
	}

	public List<Items> getItems() {
		return Items;
	}

	/**
	 * Stores the given list reference itself, so changes the caller later makes to that list show
	 * through getItems.
	 */
	public void setItems(List<Items> items) {
		Items = items;
	}

	public static class Items implements Serializable {
		private static final long serialVersionUID = 4042182178726957083L;
		/**
		 * 详细单选/多选外键(ID)
		 */
		private int ItemID;
		/**
		 * 选项名
		 */
		private String ItemName;
		/**
		 * 项值
		 */
		private int ItemCount;

		public int getItemID() {
			return ItemID;
		}

		public void setItemID(int itemID) {
			ItemID = itemID;
		}

		public String getItemName() {
			return ItemName;
		}

		public void setItemName(String itemName) {
			ItemName = itemName;
		}

		public int getItemCount() {
			return ItemCount;
		}

		public void setItemCount(int itemCount) {
			ItemCount = itemCount;
		}
	}
}
