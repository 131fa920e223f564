/*
 * Maps numeric startup and lifecycle codes to empty hook methods that subclasses override; unknown
 * codes are ignored.
 */
package com.tencent.mobileqq.app;

public class QQInitObserver
  implements BusinessObserver
{
  public void onComplete(boolean isSuccess, int errorCode, String errorMessage, String extraInfo, String extraData)
  {
  }

  public void onConfigReady(boolean isSuccess){

  }
  
  public void onDataLoaded(boolean isSuccess){
	  
  }
  
  public void onNotify(String action, boolean isNet)
  {
  }

  public void onRefresh()
  {
  }

  public void onReady()
  {
  }

  public void onShutdown(boolean isOldQustion)
  {
  }

  public void onStageOneDone(boolean isOldQustion)
  {
  }

  public void onStartupDone(boolean hasConstantRunAccount){
	  
  }
  
  @Override
  public void onUpdate(int type, boolean isSuccess, Object data)
  {
    switch (type)
    {
    case 10001:
    	// Code 10001 passes its success flag on as hasConstantRunAccount.
    	onStartupDone(isSuccess);
      break;
    case 10003:
      onConfigReady(isSuccess);
      break;
    case 10004:
      onDataLoaded(isSuccess);
      break;
    case 10991:
      onReady();
      break;
    case 10992:
      // Code 10992 needs data to be a String or null, or the cast throws ClassCastException.
      onNotify((String)data, isSuccess);
      // falls through to onRefresh
    case 40001:
      onRefresh();
      break;
    default:
      break;
    }
  }
}
