/*
 * Mutable box around one RequestRefreshVPic reference. The no-argument constructor leaves it null,
 * and the field is public for direct assignment.
 */
package fbregister.Security;

public final class RequestRefreshVPicHolder {

    public RequestRefreshVPic requestRefreshVPic;


    public RequestRefreshVPicHolder() {
        super();
    }

    public RequestRefreshVPicHolder(RequestRefreshVPic requestRefreshVPic) {
        super();
        this.requestRefreshVPic = requestRefreshVPic;
    }

}
