/*
 * Carries a profile's uin, entry type and nickname through an intent as a Parcelable, along with
 * fields for entry details and a chat signature.
 */
package com.tencent.mobileqq.activity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Whose profile ProfileActivity shows (extra "AllInOne"), and from where it was opened.
 */
public class ProfileActivity$AllInOne implements Parcelable {

    public String uin;
    public int profileEntryType;
    public String nickName;
    /** Where the profile was opened from, and the signature of a temporary chat with the uin. */
    public int entryType;
    public int entrySubType;
    /**
     * Only uin, profileEntryType and nickName are written to the parcel. entryType, entrySubType
     * and chatSig come back as 0 or null after passing through an intent.
     */
    public byte[] chatSig;

    public ProfileActivity$AllInOne(String uin, int profileEntryType) {
        this.uin = uin;
        this.profileEntryType = profileEntryType;
    }

    public static final Creator<ProfileActivity$AllInOne> CREATOR = new Creator<ProfileActivity$AllInOne>() {
        @Override
        public ProfileActivity$AllInOne createFromParcel(Parcel in) {
            // Reads in the order writeToParcel writes: string, int, string. Changing one side
            // alone mixes up the fields.
            ProfileActivity$AllInOne allInOne = new ProfileActivity$AllInOne(in.readString(), in.readInt());
            allInOne.nickName = in.readString();
            return allInOne;
        }

        @Override
        public ProfileActivity$AllInOne[] newArray(int size) {
            return new ProfileActivity$AllInOne[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uin);
        dest.writeInt(profileEntryType);
        dest.writeString(nickName);
    }
}
