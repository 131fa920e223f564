/*
 * Wraps a service command name and a Bundle of arguments as a Parcelable. writeToParcel writes the
 * command and then the bundle, and CREATOR reads them back in that same order, so the two must
 * change together.
 */
package cooperation.qlink;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A command the app sends to Qlink's service, with its arguments in a bundle.
 */
public class SendMsg implements Parcelable {
    private final String serviceCmd;
    public Bundle bundle;

    public SendMsg(String serviceCmd) {
        this.serviceCmd = serviceCmd;
        this.bundle = new Bundle();
    }

    public String getServiceCmd() {
        return serviceCmd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(serviceCmd);
        out.writeBundle(bundle);
    }

    public static final Creator<SendMsg> CREATOR = new Creator<SendMsg>() {
        @Override
        public SendMsg createFromParcel(Parcel in) {
            SendMsg msg = new SendMsg(in.readString());
            // Replaces the empty bundle the constructor made; the class loader lets Parcelable
            // values inside the bundle be rebuilt.
            msg.bundle = in.readBundle(SendMsg.class.getClassLoader());
            return msg;
        }

        @Override
        public SendMsg[] newArray(int size) {
            return new SendMsg[size];
        }
    };
}
