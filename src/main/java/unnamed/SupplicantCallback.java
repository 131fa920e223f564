/*
 * Listener for supplicant connection outcomes: a final result with a success flag and code, plus
 * status updates.
 */
package unnamed;

public abstract interface SupplicantCallback
{
  public abstract void onResult(boolean success, String ssid, int code);

  public abstract void onStatus(String ssid);

  public abstract void onStatusCode(String ssid, int code);
}
