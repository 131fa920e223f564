/*
 * Common contract for the AP-hosting and client-connect Wi-Fi states: checkState returns 0 to
 * accept a request or a negative code to reject it.
 */
package unnamed;

public interface WifiState {
    String getStateName();

    @Override
    String toString();

    boolean matchesUin(String peerUin);

    boolean isOtherUin(int what, String peerUin, boolean sendSide);

    boolean isReady();

    boolean isCreateAp();

    String getSsid();

    int checkState(boolean isSend, int what, String peerUin, boolean sendSide);

    void applyConnection(boolean hasWifi, String lastWifiSsid);

    int getErrorCode(boolean sendSide);

    boolean isIgnoredNetChange(int type);
}
