package com.tencent.mobileqq.filemanager.app;

import java.util.Observer;

/**
 * Hears the file manager: update gets the FileManagerEntity that has changed.
 */
public abstract class FMObserver implements Observer {
}
