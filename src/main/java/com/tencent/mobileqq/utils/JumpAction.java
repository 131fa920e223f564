/*
 * An app link already parsed by JumpParser: the link's host as server, its last path segment as
 * action, and its query attributes. Callers may set an update flag and a package name before
 * doAction. doAction then starts the activity named by the pkg and cmp attributes, with every
 * attribute and those two values as extras.
 */
package com.tencent.mobileqq.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * What an app link asks for: a server, an action and its attributes.
 */
public class JumpAction {

    private final Context context;
    private final String server;
    private final String action;
    private final Map<String, String> attributes;
    /**
     * Default to false and null. doAction reads them, so they must be set before it is called.
     */
    private boolean hasUpdate;
    private String packageName;

    JumpAction(Context context, String server, String action, Map<String, String> attributes) {
        this.context = context;
        this.server = server;
        this.action = action;
        this.attributes = attributes;
    }

    /** Whether what the link opens has something new. */
    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    /** The package of the plug-in that serves the link. */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Runs the action. "app/action" opens activity "cmp" of package "pkg" with the attributes,
     * "hasUpdate" and "packageName" as extras; false for an action this app doesn't know.
     */
    public boolean doAction() {
        if (!"app".equals(server) || !"action".equals(action)) {
            return false;
        }
        Intent intent = new Intent().setClassName(attributes.get("pkg"), attributes.get("cmp"));
        // Every attribute, pkg and cmp included, becomes a String extra.
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            intent.putExtra(attribute.getKey(), attribute.getValue());
        }
        intent.putExtra("hasUpdate", hasUpdate).putExtra("packageName", packageName);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // When no such activity exists, startActivity throws ActivityNotFoundException, and it
        // reaches the caller.
        context.startActivity(intent);
        return true;
    }
}
