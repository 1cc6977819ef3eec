/*
 * Models a poll attached to an article: the vote id, type and title plus a list of Items, each
 * carrying an option id, name and vote count. Values are stored as given, and nothing here totals
 * the counts or checks the type against the number of options. toString prints the list through
 * each Items.toString, and a null list prints as null.
 */
package com.telrazo.news.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 文章投票
 */
public class NewsVotesBean implements Serializable{

    private static final long serialVersionUID = -5747466038248742098L;
    /**
     * 投票ID
     */
    private int VoteID;
    /**
     * 投票类型，1为单选，2为多选
     */
    private int VoteType;
    /**
     * 投票标题
     */
    private String VoteTitle;
    /**
     * 投票记录
     */
    private List<Items> Items;

    public void setVoteID(int VoteID) {
        this.VoteID = VoteID;
    }
    public int getVoteID() {
        return VoteID;
    }

    public void setVoteType(int VoteType) {
        this.VoteType = VoteType;
    }
    public int getVoteType() {
        return VoteType;
    }

    public void setVoteTitle(String VoteTitle) {
        this.VoteTitle = VoteTitle;
    }
    public String getVoteTitle() {
        return VoteTitle;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getItems and the reverse.
     */
    public void setItems(List<Items> Items) {
        this.Items = Items;
    }
    public List<Items> getItems() {
        return Items;
    }

    @Override
    public String toString() {
        return "NewsVotesBean{" +
                "VoteID=" + VoteID +
                ", VoteType=" + VoteType +
                ", VoteTitle='" + VoteTitle + '\'' +
                ", Items=" + Items +
                '}';
    }

    /**
     * Declared as an inner class, not a static one, so each Items belongs to an enclosing
     * NewsVotesBean and must be created through one, as in bean.new Items(). Java serialization of
     * an Items also writes that enclosing bean. No serialVersionUID is declared, so one is
     * computed from the class shape.
     */
    public class Items implements Serializable{

        /**
         * 每条投票ID
         */
        private int ItemID;
        /**
         * 每条投票记录，选项
         */
        private String ItemName;
        /**
         * 每条投票票数
         */
        private int ItemCount;

        public void setItemID(int ItemID) {
            this.ItemID = ItemID;
        }
        public int getItemID() {
            return ItemID;
        }

        public void setItemName(String ItemName) {
            this.ItemName = ItemName;
        }
        public String getItemName() {
            return ItemName;
        }

        public void setItemCount(int ItemCount) {
            this.ItemCount = ItemCount;
        }
        public int getItemCount() {
            return ItemCount;
        }

        @Override
        public String toString() {
            return "Items{" +
                    "ItemID=" + ItemID +
                    ", ItemName='" + ItemName + '\'' +
                    ", ItemCount=" + ItemCount +
                    '}';
        }
    }
}
