/*
 * A serializable news channel record: a numeric id, a name, a display order and a subscription
 * flag, filled by the constructors or the setters. Equality and hash code use only the id, so two
 * items with the same id but different names or order count as one item in lists and hash sets.
 */
package com.telrazo.greendao;

import java.io.Serializable;

/**
 * 新闻栏目（频道）：id为栏目ID，orderId为显示顺序，selected为1表示已订阅、0表示未订阅
 */
public class ChannelItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	/**
	 * orderId and selected are boxed, so they stay null until set; unboxing a null one throws
	 * NullPointerException.
	 */
	private Integer orderId;
	private Integer selected;

	public ChannelItem() {
	}

	public ChannelItem(long id) {
		this.id = id;
	}

	// Argument order matches the column order, which ChannelItemDao.readEntity relies on.
	public ChannelItem(long id, String name, Integer orderId, Integer selected) {
		this.id = id;
		this.name = name;
		this.orderId = orderId;
		this.selected = selected;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getOrderId() {
		return orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public Integer getSelected() {
		return selected;
	}

	public void setSelected(Integer selected) {
		this.selected = selected;
	}

	// ChannelManager.migrateChannels compares channels by id (List.contains).
	@Override
	public boolean equals(Object o) {
		return o instanceof ChannelItem && ((ChannelItem) o).id == id;
	}

	@Override
	public int hashCode() {
		// XORs the high 32 bits of id into the low ones, consistent with equals because both read
		// only id; id 5 hashes to 5.
		return (int) (id ^ (id >>> 32));
	}
}
