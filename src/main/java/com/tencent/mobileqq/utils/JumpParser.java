/*
 * Splits an app link into its host, last path segment and query parameters, and wraps them in a
 * JumpAction.
 */
package com.tencent.mobileqq.utils;

import android.content.Context;
import android.net.Uri;

import com.tencent.mobileqq.app.QQAppInterface;

import java.util.HashMap;

/**
 * Reads app links, mqqapi://SERVER/ACTION?NAME=VALUE&...
 */
public class JumpParser {

    public static JumpAction parser(QQAppInterface app, Context context, String url) {
        Uri uri = Uri.parse(url);
        HashMap<String, String> attributes = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            // getQueryParameter returns the first value of a name, decoded, so a repeated name
            // keeps only its first value.
            attributes.put(name, uri.getQueryParameter(name));
        }
        return new JumpAction(context, uri.getHost(), uri.getLastPathSegment(), attributes);
    }
}
