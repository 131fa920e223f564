package protocol.KQQConfig;

import com.qq.taf.jce.JceStruct;

/**
 * The configuration server's upgrade information. Only its type is used here.
 */
public final class UpgradeInfo extends JceStruct {
}
