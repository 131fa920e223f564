package com.tencent.mobileqq.app;

/**
 * Hears updates of profile cards (nickname, face, cover) from the handlers that report them.
 */
public abstract class CardObserver implements BusinessObserver {
}
