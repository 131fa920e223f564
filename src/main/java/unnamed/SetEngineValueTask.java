/*
 * Runnable that passes its stored string to the engine's contact manager through
 * applyJudgeContact, on whatever thread runs it.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.engine.QlinkEngine;

public class SetEngineValueTask
  implements Runnable
{
  final QlinkEngine engine;
  /**
   * Passed unchanged to applyJudgeContact.
   */
  final String value;

  public SetEngineValueTask(QlinkEngine engine, String value)
  {
    this.engine = engine;
    this.value = value;
  }

  @Override
  public void run()
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh0S9q5Z8ZtLnMTbW4qDEROk19kIV1gpPkxaSntX0+0+lfh3GR2XhHASZ0UW2nIm2kYbA0d3OWg6sRZ1EZe6zmxjMUbHKrspFDQ==", 0);
    QlinkEngine.getAppInterface(this.engine).getContactMgr().applyJudgeContact(this.value);
  }
}
