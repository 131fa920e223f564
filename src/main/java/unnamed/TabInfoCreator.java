/*
 * Creates TitleIndicator$TabInfo records from a parcel. All field reading is delegated to
 * TabInfo's Parcel constructor, which has to read fields in the order they were written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.widget.TitleIndicator$TabInfo;

/**
 * Makes TitleIndicator$TabInfo records from parcels.
 */
public class TabInfoCreator implements Parcelable.Creator<TitleIndicator$TabInfo> {

    @Override
    public TitleIndicator$TabInfo createFromParcel(Parcel in) {
        return new TitleIndicator$TabInfo(in);
    }

    @Override
    public TitleIndicator$TabInfo[] newArray(int size) {
        return new TitleIndicator$TabInfo[size];
    }
}
