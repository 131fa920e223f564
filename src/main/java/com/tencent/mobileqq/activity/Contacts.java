/*
 * Holds one process-wide counter of how often the contacts searches were opened.
 */
package com.tencent.mobileqq.activity;

/**
 * The contacts part of the app: how often its searches were opened.
 */
public class Contacts {

    public static int sSearchClickCount;
}
