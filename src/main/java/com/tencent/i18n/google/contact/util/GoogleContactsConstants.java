/*
 * Holds the bind status codes of contacts and the Google endpoints used to fetch contacts and
 * tokens. A system property can send those requests to another server instead.
 */
package com.tencent.i18n.google.contact.util;

/**
 * The contacts' bind types and the Google addresses the contacts screens use.
 */
public class GoogleContactsConstants {

    /** The contact's e-mail address is bound to an app account that is a friend. */
    public static final int STATUS_BIND_IS_FRIEND = 1;
    /** The contact's e-mail address is bound to an app account that is not a friend. */
    public static final int STATUS_BIND_NOT_FRIEND = 2;

    /**
     * Asks for JSON and at most 1000 contacts in one reply.
     */
    public static final String FEED_URL = "https://www.google.com/m8/feeds/contacts/default/full?alt=json&max-results=1000";
    public static final String TOKEN_URL = "https://accounts.google.com/o/oauth2/token";
    public static final String CLIENT_ID = "YOUR_CLIENT_ID.apps.googleusercontent.com";
    /** System property naming the server (e.g. http://127.0.0.1:8080) that stands for Google's. */
    public static final String SERVER_PROPERTY = "google.server";

    /** The url, on the server that SERVER_PROPERTY names when it is set. */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null ? url : server + url.substring(url.indexOf('/', "https://".length()));
    }
}
