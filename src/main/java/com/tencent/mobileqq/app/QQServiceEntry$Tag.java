package com.tencent.mobileqq.app;

/**
 * The base of the row tags that the app's list adapters keep their row views in.
 */
public class QQServiceEntry$Tag {
}
