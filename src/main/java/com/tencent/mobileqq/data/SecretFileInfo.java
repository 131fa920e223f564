/*
 * A stored entity that is also Serializable, so it can be put into an Intent or Bundle;
 * SecretFileManager finds it by fileKey.
 */
package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

import java.io.Serializable;

/**
 * A secret (burn-after-reading) file of a message: its key, where it is, and its status (2 read,
 * 100 a screenshot was saved while it was shown).
 */
public class SecretFileInfo extends Entity implements Serializable {

    public String fileKey;
    public String filePath;
    public int status;
}
