/*
 * A stored entity that RecommendTroopManagerImp lists ahead of the recommended groups and may
 * remove.
 */
package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * An entry of the recommended groups that leads elsewhere: jumpType 3 to the group search, 2 to
 * the nearby groups, 1 to the page at jumpUrl.
 */
public class RecTroopBusinessItem extends Entity {

    public String title;
    public int jumpType;
    public String jumpUrl;
}
