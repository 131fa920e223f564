/*
 * Carries one Observer payload onto the main thread: update posts it to a main-looper Handler, and
 * run, after the logForComponent call, hands the payload unchanged to dispatchQqMethod.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;

class MainThreadDispatch implements Runnable {
  private final QlinkQqBridge bridge;
  private final Object payload;

  MainThreadDispatch(QlinkQqBridge bridge, Object payload) {
    this.bridge = bridge;
    this.payload = payload;
  }

  @Override
  public void run() {
    CrowdLogCat.getInstance().logForComponent(this,
        "+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmGDnq0Lqkw5VHha3FW45koNugBtH3aef04FKLPA+qmpUX+pEf5biL03nRj4VT7QjxUg+XqdH7J9wMy4C8QrgzgUarPKsK1Z071cW6xmbjHCp4rwPz+MVS9",
        0);
    bridge.dispatchQqMethod(payload);
  }
}
