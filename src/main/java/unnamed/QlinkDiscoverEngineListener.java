/*
 * Engine callbacks for the discover activity that keep its contact slots in step with the data
 * center's list of desired contacts. The activity's contactMap (uin to layout key) is the shared
 * state: onStateChanged rebuilds it, hides slots whose uin has gone and places new contacts in
 * random slots, while onTextReceived only reads it to refresh one slot. Status changes are not
 * drawn here but posted to the activity's handler as numbered messages, or as delayed hint text
 * through sendDelayedMessage. onErrorCode and onStateChanged both fetch the contact list afresh
 * and branch on whether it is null, empty or non-empty.
 */
package unnamed;

import android.net.Uri;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.international.LocaleString;
import com.tencent.qlink.activity.QlinkDiscoverActivity;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.engine.QlinkEngineListenser;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QlinkDiscoverEngineListener extends QlinkEngineListenser
{
    final QlinkDiscoverActivity activity;

    public QlinkDiscoverEngineListener(QlinkDiscoverActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorCode(int errorCode, String resultStr)
    {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFMiaG29FYJhKkjQY75OvP0ZKf+/3DdyEUo1HcuExnw5La4XRmT2I+UWU483RpxjoP6XNcpbJxGa8aM8fYKL7cki7CGq1gjpVH", 1);
        QLog.i("QLINK_QlinkDiscoverActivity", 1, "onGetUserListResultFromServer errCode[" + errorCode + "], resultStr[" + resultStr + "]");
        // The current contact list, not the error code, picks the branch; errorCode and resultStr
        // only go to the log, and resultStr is also shown when the list is empty.
        List uinList = QlinkDiscoverActivity.getAppInterface(this.activity).getDataCenter().getAllDesiredContacts();

        // A null list posts message 1 and queues the default hint text to appear 10000 ms later.
        if (uinList == null)
        {
            this.activity.handler.sendEmptyMessage(1);
            this.activity.sendDelayedMessage(5, this.activity.getString(R.string.aio_discover_hint_text), 10000L, 2);
            return;
        }

        // If contacts are still known, the error is not shown and message 6 is posted as for a
        // normal update.
        if ((uinList != null) && (uinList.size() > 0))
        {
            this.activity.handler.sendEmptyMessage(6);
            return;
        }

        if (uinList.size() == 0)
        {
            // With an empty list and a server text, that text is localized and shown at once, then
            // replaced by the default hint 10000 ms later.
            if (resultStr != null)
            {
                resultStr = LocaleString.localize(this.activity, resultStr);
                this.activity.sendDelayedMessage(5, resultStr, 0L, 2);
                this.activity.sendDelayedMessage(5, this.activity.getString(R.string.aio_discover_hint_text), 10000L, 2);
                return;
            }

            // An empty list with no server text falls back to the same handling as a null list and
            // logs an error.
            this.activity.handler.sendEmptyMessage(1);
            this.activity.sendDelayedMessage(5, this.activity.getString(R.string.aio_discover_hint_text), 10000L, 2);
            QLog.e("QLINK_QlinkDiscoverActivity", 1, "onGetUserListResultFromServer errCode contactList.size() is 0, but resultStr is null");
        }
    }

    @Override
    public void onStateChanged(boolean isDesired)
    {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFMiaG29FYJhKkjQY75OvP0ZKf+/3DdyEU2foXqDdYgqbx3jb/n8oglV9l91eJDbgjnivA/P4xVL0=", 1);
        QlinkAppUtil.Log.info("QLINK_QlinkDiscoverActivity", QlinkAppUtil.Log.DEFAULT_LEVEL, "onContactsChanged: isDesired[" + isDesired + "]");
        // Example of one pass: contactMap {A→3, B→7} and list [B, C] give items [B:7] and
        // newContacts [C]; the map is rebuilt as {B→7}, hideExcept([7]) hides slot 3, then C gets
        // a random key k, so the map ends as {B→7, C→k}.
        List uinList = QlinkDiscoverActivity.getAppInterface(this.activity).getDataCenter().getAllDesiredContacts();

        if (uinList != null)
        {
            ArrayList items = new ArrayList();
            ArrayList newContacts = new ArrayList();
            Iterator uinIterator = uinList.iterator();
            String uin;

            while (uinIterator.hasNext())
            {
                uin = (String)uinIterator.next();
                QlinkContact contact = QlinkDiscoverActivity.getAppInterface(this.activity).getDataCenter().getContact(uin);

                // Known uins keep their existing key, so a contact that stays in the list never
                // moves to another slot.
                if (this.activity.contactMap.containsKey(uin))
                {
                    ContactItem knownItem = new ContactItem(this.activity);
                    knownItem.key = ((Integer)this.activity.contactMap.get(uin)).intValue();
                    knownItem.uin = uin;
                    items.add(knownItem);
                }
                else
                {
                    // getContact's result is queued as is; a new contact is only placed later if
                    // there is room.
                    newContacts.add(contact);
                }
            }

            // The map is cleared and refilled only from the kept items, which drops every uin that
            // left the list before slots are hidden.
            this.activity.contactMap.clear();

            ArrayList keptKeys = new ArrayList();
            Iterator itemIterator = items.iterator();

            while (itemIterator.hasNext())
            {
                ContactItem item = (ContactItem)itemIterator.next();
                keptKeys.add(Integer.valueOf(item.key));
                this.activity.contactMap.put(item.uin, Integer.valueOf(item.key));
            }

            // Every slot whose key is not in keptKeys is hidden, so this must run before new
            // contacts are given keys.
            this.activity.contactsLayout.hideExcept(keptKeys);
            Iterator contactIterator = newContacts.iterator();

            while (contactIterator.hasNext())
            {
                QlinkContact contact = (QlinkContact)contactIterator.next();

                // at most 10 contacts are shown
                if (this.activity.contactMap.size() >= 10)
                    break;

                // showRandomContact chooses the slot and returns its key, which is stored so later
                // updates and onTextReceived can find the slot. New contacts beyond the limit are
                // not in the map, so the next call treats them as new again.
                int key = this.activity.contactsLayout.showRandomContact(contact);
                this.activity.contactMap.put(contact.getUin(), Integer.valueOf(key));

                // The sound plays only while the activity is resumed; placing the contact does not
                // depend on this.
                if (this.activity.resumed)
                {
                    // The sound is addressed as a resource URI under this app's package name,
                    // using the numeric resource id as given.
                    QlinkUIUtil.playSound(QlinkDiscoverActivity.getAppInterface(this.activity), this.activity, Uri.parse("android.resource://" + this.activity.getApplicationContext().getPackageName() + "/2131165207"));
                }

                ContactItem item = new ContactItem(this.activity);
                item.key = key;
                item.uin = contact.getUin();
                items.add(item);
            }

            // Each item's toString masks its uin, so this key list is only concatenated for the
            // log line below.
            StringBuilder keyListBuilder = new StringBuilder();
            Iterator logIterator = items.iterator();

            while (logIterator.hasNext())
            {
                ContactItem item = (ContactItem)logIterator.next();
                keyListBuilder.append(item.toString());
            }

            QlinkAppUtil.Log.info("QLINK_QlinkDiscoverActivity", QlinkAppUtil.Log.DEFAULT_LEVEL, "onContactsChanged: contactList size[" + uinList.size() + "],KeyList:" + keyListBuilder.toString());

            // A non-empty list makes sure the contact view is shown once, guarded by
            // contactsShown, and then posts message 6.
            if (uinList.size() > 0)
            {
                if (!this.activity.contactsShown)
                {
                    this.activity.showContacts();
                }

                this.activity.handler.sendEmptyMessage(6);
                return;
            }

            // With an empty list, message 9 is posted once a network event has been received;
            // networkEventReceived is set by QlinkDiscoverNetworkListener.
            if (this.activity.networkEventReceived)
            {
                this.activity.handler.sendEmptyMessage(9);
                return;
            }

            // Otherwise the default hint text is set only when the hint view is not already
            // visible (0 is View.VISIBLE).
            if (this.activity.hintText.getVisibility() != 0)
            {
                this.activity.setTextFromRes(this.activity.hintText, R.string.aio_discover_hint_text, 2);
            }

            return;
        }

        // A null list posts message 1 and queues the default hint after 10000 ms, as onErrorCode
        // does.
        this.activity.handler.sendEmptyMessage(1);
        this.activity.sendDelayedMessage(5, this.activity.getString(R.string.aio_discover_hint_text), 10000L, 2);
        QlinkAppUtil.Log.error("QLINK_QlinkDiscoverActivity", QlinkAppUtil.Log.DEFAULT_LEVEL, "onContactsChanged: contactList is null!!");
    }

    @Override
    public void onTextReceived(String uin)
    {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFMiaG29FYJhKkjQY75OvP0ZKf+/3DdyEU2foXqDdYgqYCixdjg2EX95sobA1aLLMms0ZcQO5+cBs=", 1);

        // Text from a uin with no slot in contactMap is ignored; a known uin refreshes only its
        // own slot.
        if (this.activity.contactMap.containsKey(uin))
        {
            int key = ((Integer)this.activity.contactMap.get(uin)).intValue();
            this.activity.contactsLayout.refreshContact(key);
            // The uin is parsed with Long.valueOf for masking, so it must be numeric.
            QlinkAppUtil.Log.info("QLINK_QlinkDiscoverActivity", QlinkAppUtil.Log.DEFAULT_LEVEL, "onContactsChanged: key[" + key + "], uin[" + QlinkDiscoverActivity.getAppInterface(this.activity).getPrivacyInfoUtil().maskUin(Long.valueOf(uin).longValue()) + "]");
        }
    }
}
