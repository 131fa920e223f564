/*
 * Maps a message's channel to the channel a report names, which is the same number.
 */
package cooperation.qlink;

/**
 * Qlink's reports to the app.
 */
public class QlinkReport {

    /** The channel a report names for a message that came on the given channel. */
    public static int getReportChannel(int channel) {
        return channel;
    }
}
