/*
 * Receives notifications as a java.util.Observer and routes each one to a matching callback method
 * on the Android main thread. update() checks the calling thread: off the main thread it posts a
 * ListenerCallbackTask holding this listener and the event data to a main-looper Handler, and on
 * the main thread it calls dispatchEvent directly. dispatchEvent unpacks an Object[] pair of
 * action id and parameter array and calls one callback per known id. The callbacks shown only
 * write a component log entry, so they do nothing more unless overridden.
 */
package com.tencent.qlink.engine;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.app.utils.CrowdLogCat;

import cooperation.qlink.QLAndQQStructDef;

import java.util.Observable;
import java.util.Observer;

import unnamed.ListenerCallbackTask;

/**
 * Observes engine events and dispatches them to the callback methods on the main thread.
 */
public class QlinkEngineListenser implements Observer {
	/**
	 * Reached through action id 3, with params in the order Boolean success, Long sequence and
	 * Integer error code.
	 */
	public void onSendResult(boolean bSucc, long seq, int iErrorCode) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7GhwrqaZupZA5bH2nUNh+BvMNNbE/IunGQiWF2Vb50MOKdIMpFTOFdWcaNtgUD2DFXrR+IcA4hNzqR", 0);
	}

	/**
	 * Reached through action id 2, which needs six params in this exact order and with these boxed
	 * types, or the casts in dispatchEvent throw ClassCastException.
	 */
	public void onFileTransferResult(String fileName, boolean result, int iErrorCode, String destPath, int file_type, String key) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7GhwrqaZupZA5bPgLp9twedXai1oeBBrNI7nX+w4EgSfb8NXZ/48BhR30XM7+WybcbA4hbM6ABqVjFB9qcBmoi7BJu3kfR/fWKZbNGXEDufnAb", 0);
	}

	/**
	 * Reached through action id 7 with a String in params[0].
	 */
	public void onStatusText(String text) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7GhwrqaZupZA5bPgLp9twedXai1oeBBrNI7rTRYx7La2O1kMn7OmBbAcmzRlxA7n5wGw==", 0);
	}

	/**
	 * Reached through action id 6 with a String in params[0].
	 */
	public void onErrorMessage(String text) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7GhwrqaZupZA5bsgvQdTCGskU++bxBt14Z9oe6sGKaGObda8D8eaTC6CxGvFDFNgdz6w==", 0);
	}

	public void onWarningMessage(String text) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7GhwrqaZupZA5bU6tm6fHEWszetObJ1qi3duUBDNDHVX0tL3pfoDAyXo0=", 0);
	}

	public void onInfoMessage(String text) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7GhwrqaZupZA5b0Q169PLjHCyuwvBehLFOdA8fqbwqtsT8IAL6jODMV9YuwhqtYI6VRw==", 0);
	}

	/**
	 * Reached through action id 13 with a String in params[0].
	 */
	public void onTextReceived(String text) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7GhwrqaZupZA5b0Q169PLjHCy7yM0AZgxY8f8r0Q11PTn8IAL6jODMV9YuwhqtYI6VRw==", 0);
	}

	public void onFileReceived(String destPath, QLAndQQStructDef.Ql2QQRecvFileInfo fileInfo) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7GhwrqaZupZA5b+n+mm58+5YGTvVSYb5dCxqBQfHd+mWTFQ7rFGcohgst8QHolbNUfnPMs3FNvyuRLT3KwhvMe9uM=", 0);
	}

	/**
	 * Reached through action id 1, whose params[0] must be a non-null Boolean, since unboxing null
	 * throws NullPointerException.
	 */
	public void onStateChanged(boolean result) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7GhwrqaZupZA5b0Q169PLjHCxbUyaJRb9vtL0TjQnZmaoduAHy3KysVHY=", 0);
	}

	public void onEngineStart() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7GhwrqaZupZA5bU6tm6fHEWsypaI4KxtHAaC2ZFG4BAyEKLsIarWCOlUc=", 0);
	}
	
	public void onEngineStop() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7GhwrqaZupZA5b8oThXQSVMbkzjB9oioLRqRMxK+TVExV2Zn4GANCX6+k=", 0);
	}

	/**
	 * Reached through action id 14, with an Integer code in params[0] and a String message in
	 * params[1].
	 */
	public void onErrorCode(int errorCode, String message) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7GhwrqaZupZA5bYdD5Fkb1sxxYUrgien9wFZOj1B9lGLAoRIsYRSjSflHXttQJZBGdkda3acHAAHg2", 0);
	}
	
	/**
	 * Declared final, so subclasses change behaviour only through the callbacks and cannot alter
	 * the thread check.
	 */
	@Override
	public final void update(Observable observable, Object data) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7GhwrqaZupZA5bRiT7XoVKHWd6/bKs0FcSjCyXgu2FszfHsoq1Dxx0bAY=", 0);

		Looper mainLooper = Looper.getMainLooper();
		// A new Handler is made on every off-thread call, and the posted task runs after update
		// has returned, so for background notifiers the callbacks are asynchronous.
		if (Thread.currentThread() != mainLooper.getThread()) {
			Handler mainLooperHandler = new Handler(mainLooper);
			mainLooperHandler.post(new ListenerCallbackTask(this, data));
        } else {
			dispatchEvent(data);
		}
		
	}
	
	/**
	 * Dispatches an event; data is an Object[] holding the action id and an Object[] of its parameters.
	 */
	public void dispatchEvent(Object data) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7GhwrqaZupZA5bHPKsZXZx+ONaX/XPS0fXUfvgG60NzOF0", 0);

		// Null data is ignored; otherwise data must be an Object[] with an Integer id at index 0
		// and an Object[] at index 1, or the casts throw, and a null id throws
		// NullPointerException when unboxed.
		if (data != null) {
			int actionId = (Integer) ((Object[]) data)[0];
			Object[] params = (Object[]) ((Object[]) data)[1];
			
			// Only ids 1, 2, 3, 6, 7, 13 and 14 have cases; any other id is dropped silently. A
			// null params skips the call, but its length is not checked, so id 14 with a
			// one-element array throws ArrayIndexOutOfBoundsException.
			switch (actionId) {
				case 1: {
					if (params != null) {
						onStateChanged((Boolean) params[0]);
						
					}
					break;
				}
				case 6: {
					if (params != null) {
						onErrorMessage((String) params[0]);
						
					}
					break;
				}
				case 14: {
					if (params != null) {
						onErrorCode((Integer) params[0], (String) params[1]);
						
					}
					break;
				}
				case 7: {
					if (params != null) {
						onStatusText((String) params[0]);
						
					}
					break;
				}
				case 2: {
					if (params != null) {
						onFileTransferResult((String) params[0], (Boolean) params[1], (Integer) params[2], (String) params[3], (Integer) params[4], (String) params[5]);
						
					}
					break;
				}
				case 13: {
					if (params != null) {
						onTextReceived((String) params[0]);
						
					}
					break;
				}
				case 3:{
					if (params != null) {
						onSendResult((Boolean)params[0], (Long)params[1], (Integer)params[2]);
					}
					break;
				}

			}

		}
	}

}
