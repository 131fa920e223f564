/*
 * Holds the enum of key names for properties read through MobileQQ.getProperty.
 */
package mqq.app;

/**
 * Names the app's stored properties are kept under.
 */
public class Constants {

    /** Keys of MobileQQ.getProperty; a key is followed by the account it belongs to. */
    public enum PropertiesKey {
        nickName
    }
}
