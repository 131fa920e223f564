/*
 * Holds the shared facade and package receiver instances for the package.
 */
package com.tencent.download.task;

public class DownloadApi {
	public static final DownloadFacade manager = new DownloadFacade();
	public static final PackageReceiver receiver = new PackageReceiver();

}
