/*
 * Entity row holding an account's uin and status text, with a helper that puts a placeholder in
 * place of missing text.
 */
package com.tencent.mobileqq.richstatus;

import com.tencent.mobileqq.persistence.Entity;

/**
 * The status line an account shows under its name.
 */
public class RichStatus extends Entity {

    public String uin;
    public String plainText;

    /** The status as shown, or emptyText when it has no text. */
    public String toDisplayText(String emptyText) {
        // A null text and an empty text both count as no text and give emptyText.
        return plainText == null || plainText.isEmpty() ? emptyText : plainText;
    }
}
