package fbregister.Security;

import com.qq.taf.jce.JceStruct;

/**
 * Struct of the Security servant whose fields no caller names: it writes and reads nothing.
 */
public final class RespondAuth extends JceStruct {
}
