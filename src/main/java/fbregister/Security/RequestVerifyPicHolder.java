/*
 * Mutable box around one RequestVerifyPic reference, which stays null until it is set through the
 * constructor or the field.
 */
package fbregister.Security;

public final class RequestVerifyPicHolder {

    public RequestVerifyPic requestVerifyPic;


    public RequestVerifyPicHolder() {
        super();
    }

    public RequestVerifyPicHolder(RequestVerifyPic requestVerifyPic) {
        super();
        this.requestVerifyPic = requestVerifyPic;
    }

}
