/*
 * Groups four contact sets, each created empty by the constructor, so callers can add to them
 * without null checks.
 */
package unnamed;

import java.util.HashSet;

public class ContactSets
{
    static final int FLAG_1 = 1;
    static final int FLAG_2 = 2;
    static final int FLAG_4 = 4;
    static final int FLAG_8 = 8;
    /**
     * Raw sets accept elements of any type.
     */
    public HashSet onlineContacts;
    public HashSet offlineContacts;
    public HashSet pendingContacts;
    public HashSet verifiedContacts;

    public ContactSets()
    {
        this.onlineContacts = new HashSet();
        this.offlineContacts = new HashSet();
        this.pendingContacts = new HashSet();
        this.verifiedContacts = new HashSet();
    }

}
