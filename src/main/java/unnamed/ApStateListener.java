/*
 * Callback for hotspot outcomes: a one-off result and later status codes, each with its SSID.
 */
package unnamed;

public abstract interface ApStateListener
{
  public abstract void onApResult(boolean success, String ssid, int code);

  public abstract void onApStatus(String ssid, int code);
}
