/*
 * Mutable box around one RequestNameExchangeUin reference; the no-argument constructor leaves the
 * field null until a caller sets it.
 */
package fbregister.Security;

public final class RequestNameExchangeUinHolder {

    public RequestNameExchangeUin requestNameExchangeUin;


    public RequestNameExchangeUinHolder() {
        super();
    }

    public RequestNameExchangeUinHolder(RequestNameExchangeUin requestNameExchangeUin) {
        super();
        this.requestNameExchangeUin = requestNameExchangeUin;
    }

}
