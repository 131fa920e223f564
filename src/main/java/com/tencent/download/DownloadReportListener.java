package com.tencent.download;

import java.util.Map;

/**
 * Set through DownloadSDK.setDownloadReportListener. Only one listener is held, and a later call
 * replaces the earlier one.
 */
public interface DownloadReportListener {
	/**
	 * 上报用户行为，用户每次触发某个行为后都会调用这个接口。
	 * @param directory 上报directory，可以为空
	 * @param isSuccess 是否成功
	 * @param hasDownSize 已下载的大小，单位是字节（byte）
	 * @param totalSize 整个文件的大小，单位是字节（byte）
	 * @param value 除开以上传的信息外一些其他上报信息
	 * @param silent 是否为静默方式安装
	 */
	public void onReportUserAction(final String directory, final boolean isSuccess, final long hasDownSize, final long totalSize, final Map value,  final boolean silent);
}
