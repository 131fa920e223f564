/*
 * Persisted as an entity and passed between components as a Parcelable. writeToParcel writes uin
 * then url and CREATOR reads them in that order, so both must change together.
 */
package cooperation.qzone.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mobileqq.persistence.Entity;

/**
 * The QZone cover of an account: the URL of its picture. Kept in the account's store.
 */
public class CoverCacheData extends Entity implements Parcelable {

    public String uin;
    public String url;

    public static final Creator<CoverCacheData> CREATOR = new Creator<CoverCacheData>() {
        @Override
        public CoverCacheData createFromParcel(Parcel in) {
            // Built with the no-argument constructor and filled field by field; a null string
            // written by writeToParcel reads back as null.
            CoverCacheData cover = new CoverCacheData();
            cover.uin = in.readString();
            cover.url = in.readString();
            return cover;
        }

        @Override
        public CoverCacheData[] newArray(int size) {
            return new CoverCacheData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uin);
        dest.writeString(url);
    }
}
