/*
 * Rebuilds SearchGroupListActivity.StrangeTroopWrapper objects from a parcel by parsing the stored
 * protobuf bytes back into a SearchGroup.GroupInfo.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.i18n.group.activity.SearchGroupListActivity;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;

import tencent.im.kqq.searchgroup.SearchGroup;

/**
 * Reads a group back from a parcel as StrangeTroopWrapper wrote it: its length, then its bytes.
 */
public class StrangeTroopWrapperCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        // The leading length int is read and dropped, because createByteArray reads its own length
        // prefix; skipping this int keeps the read position on the array.
        in.readInt();
        try {
            return new SearchGroupListActivity.StrangeTroopWrapper(
                    new SearchGroup.GroupInfo().mergeFrom(in.createByteArray()));
        } catch (InvalidProtocolBufferMicroException e) {
            // A parse failure is rethrown as the unchecked BadParcelableException, since
            // createFromParcel cannot declare checked exceptions.
            throw new BadParcelableException(e);
        }
    }

    @Override
    public Object[] newArray(int size) {
        return new SearchGroupListActivity.StrangeTroopWrapper[size];
    }
}
