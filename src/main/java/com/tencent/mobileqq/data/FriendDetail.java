/*
 * A plain bean whose strings all start empty rather than null, so the search can match on any
 * field before it is set.
 */
package com.tencent.mobileqq.data;

/**
 * A friend as the friend search shows and matches it: name, account, remark (alias), the pinyin
 * of the name in full (pyAll) and its initials (pyFirst), and the online status.
 */
public class FriendDetail {

    /**
     * The empty defaults keep string matching from meeting null for fields never set.
     */
    private String name = "";
    private String uin = "";
    private String alias = "";
    private String pyAll = "";
    private String pyFirst = "";
    /**
     * The online status; 0 until set.
     */
    private int status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // A null passed to any of these setters replaces the empty default.
        this.name = name;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPyAll() {
        return pyAll;
    }

    public void setPyAll(String pyAll) {
        this.pyAll = pyAll;
    }

    public String getPyFirst() {
        return pyFirst;
    }

    public void setPyFirst(String pyFirst) {
        this.pyFirst = pyFirst;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
