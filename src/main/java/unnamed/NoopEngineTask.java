/*
 * Runnable bound to a QlinkEngine whose run only writes a CrowdLogCat component log entry and does
 * nothing with the engine.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.engine.QlinkEngine;

public class NoopEngineTask
  implements Runnable
{
  final QlinkEngine engine;

  public NoopEngineTask(QlinkEngine engine)
  {
    this.engine = engine;
  }

  @Override
  public void run()
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh0tqaXKd1LyXzQq2mUwMLswmD8CDt+7jKdCbPEn8M143zQq2mUwMLsxMk8g+llDpdmaytH008P/3XX5Ud6YHw03zSNekzAUuYU5wdVBKUTKOx/9ETe3c8ug=", 0);
  }
}
