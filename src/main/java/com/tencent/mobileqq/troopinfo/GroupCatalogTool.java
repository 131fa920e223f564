/*
 * Singleton that looks up group classes by id in a string-array resource and keeps the last match
 * as the current catalog until release.
 */
package com.tencent.mobileqq.troopinfo;

import android.content.Context;

import com.tencent.mobileqq.R;

/**
 * The classes of groups, from the array group_catalog ("id|name" entries). The current catalog is
 * the one last found.
 */
public class GroupCatalogTool {

    private static GroupCatalogTool instance;

    private GroupCatalogBean current;

    public static synchronized GroupCatalogTool getInstance(Context context) {
        if (instance == null) {
            instance = new GroupCatalogTool();
        }
        return instance;
    }

    public GroupCatalogBean getCurrentCatalog() {
        return current;
    }

    /** The class of the id; null when there is none. */
    public GroupCatalogBean findCatalog(Context context, String id) {
        for (String entry : context.getResources().getStringArray(R.array.group_catalog)) {
            // Splits on the first '|' only, so a name may itself contain '|': 12|Games gives id 12
            // and name Games. Every entry must contain a '|', or parts[1] does not exist.
            String[] parts = entry.split("\\|", 2);
            // Scans in array order and keeps the first match. A miss returns null and leaves
            // current as it was.
            if (parts[0].equals(id)) {
                current = new GroupCatalogBean();
                current.id = parts[0];
                current.name = parts[1];
                return current;
            }
        }
        return null;
    }

    /** Lets go of the current catalog. */
    public void release() {
        current = null;
    }
}
