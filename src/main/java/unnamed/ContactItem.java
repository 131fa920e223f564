/*
 * Pairs a layout key with a uin string so both can be written to the log, with the uin masked by
 * the activity's privacy helper.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.activity.QlinkDiscoverActivity;

public class ContactItem
{
    public int key;
    public String uin;
    final QlinkDiscoverActivity activity;

    ContactItem(QlinkDiscoverActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public String toString()
    {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFH7ERHRYQQ4+CHxlbn7kuvKvSqczKvJJ1fR/cGhQjlzIuwhqtYI6VRw==", 1);
        // The uin must parse as a long: a null or non-numeric uin makes Long.valueOf throw, so
        // this method fails instead of returning text.
        return "key[" + this.key + "], uin[" + QlinkDiscoverActivity.getAppInterface(this.activity).getPrivacyInfoUtil().maskUin(Long.valueOf(this.uin).longValue()) + "]";
    }
}
