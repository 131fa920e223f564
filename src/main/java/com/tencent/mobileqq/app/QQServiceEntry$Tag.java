/*
 * A plain holder with one public field, set and read directly.
 */
package com.tencent.mobileqq.app;

/**
 * The tag a contact row carries: the account it stands for.
 */
public class QQServiceEntry$Tag {

    public String uin;
}
