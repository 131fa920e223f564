package com.tencent.mobileqq.app;

/**
 * The base of the holders that list rows keep as their tag.
 */
public class QQServiceEntry$Tag {
}
