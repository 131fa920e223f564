/*
 * An immutable holder for one contact, built either from a feed entry or from a stored row. The
 * loader fills name, address, label and photo url, and the database read adds the photo bytes,
 * binding and invite status.
 */
package com.tencent.i18n.google.contact.type;

/**
 * One contact of the linked Google account: its name, e-mail address and label, photo, the app
 * account the address is bound to (type GoogleContactsConstants.STATUS_BIND_*, 0 when unbound) and
 * its invite status (1 when invited).
 */
public class GoogleContactInfo {

    private final String name;
    private final String email;
    private final String label;
    private final String url;
    private final byte[] photo;
    private final String uin;
    private final int type;
    private final int status;

    /**
     * Here uin is the bound account, not the owner; photo is kept and returned as the same array,
     * so changes to it are shared.
     */
    public GoogleContactInfo(String name, String email, String label, String url, byte[] photo, String uin, int type,
            int status) {
        this.name = name;
        this.email = email;
        this.label = label;
        this.url = url;
        this.photo = photo;
        this.uin = uin;
        this.type = type;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    /**
     * From the feed: the address's own label, or the text after '#' in its rel.
     */
    public String getLabel() {
        return label;
    }

    /** The photo's address in the feed; null when the contact has none. */
    public String getUrl() {
        return url;
    }

    /** The downloaded photo; null until it is downloaded. */
    public byte[] getPhoto() {
        return photo;
    }

    /** The app account the e-mail address is bound to; null when unbound. */
    public String getUin() {
        return uin;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
