/*
 * Receives business-observer reports as a type, a success flag and data, and ignores all of them;
 * subclasses override onUpdate to react.
 */
package com.tencent.mobileqq.phonecontact;

import com.tencent.mobileqq.app.BusinessObserver;

/**
 * Hears PhoneContactManager's reports (registered with QQAppInterface.registObserver).
 */
public class ContactBindObserver implements BusinessObserver {

    @Override
    public void onUpdate(int type, boolean isSuccess, Object data) {
    }
}
