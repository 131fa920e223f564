/*
 * Wraps one device's ability record so it can travel beside a profile; the ability starts null,
 * and toString then prints ability:{null}.
 */
package com.tencent.qlink.data;

/**
 * What a user sends beside the profile: the abilities of the user's device.
 */
public class QlinkUsrExtraInfo {
    private QlinkUsrAbility ability;

    public QlinkUsrAbility getAbility() {
        return ability;
    }

    public void setAbility(QlinkUsrAbility ability) {
        this.ability = ability;
    }

    @Override
    public String toString() {
        return "ability:{" + ability + "}";
    }
}
