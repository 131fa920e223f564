/*
 * Declares the two call directions between the app and Qlink. QQ2Ql lists the requests the app
 * makes, most of them returning a boolean, and Ql2QQ declares no methods.
 */
package cooperation.qlink;

/**
 * The two directions between the app and Qlink.
 */
public class QlAndQQInterface {

    /** What the app asks of Qlink. */
    public interface QQ2Ql {
        boolean receiveUnrecvFileMsgs(String uin);

        boolean refuseUnrecvFileMsgs(String uin);

        boolean searchContactsActive();

        boolean searchContacts();

        boolean applyJudgeContact(String uin);

        void flush();
    }

    /** What Qlink tells the app; its implementer hands each event on to the app. */
    public interface Ql2QQ {
    }
}
