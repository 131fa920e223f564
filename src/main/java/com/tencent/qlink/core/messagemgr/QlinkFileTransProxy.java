/*
 * Sits between callers and the object returned by appInterface.getJniProxy(). Outgoing calls
 * start, accept, refuse, cancel or fetch transfers there, and native events come back through the
 * on* methods, which forward them to whichever of the two listeners is set. Files are addressed by
 * URLs whose query part is a file id, encrypted with a static key and Base64-encoded;
 * buildFileUrl/buildThumbUrl produce them and decodeUrl reverses them. Two maps keyed by sequence
 * number mark which transfers are thumbnails, so progress and done events for those sequences go
 * to the thumbnail callbacks instead of the regular ones. Each entry is added when a thumbnail
 * transfer begins and removed by its completion event.
 */
package com.tencent.qlink.core.messagemgr;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.utils.Base64Util;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkAppUtil.Log;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qphone.base.util.Cryptor;

import java.util.HashMap;
import java.util.Map;

import unnamed.FileTransTask;

public class QlinkFileTransProxy
{
	private static final String TAG = "QlinkFileTransProxy";

    /**
     * Both listeners stay null until their setter is called, and every event handler checks for
     * null first, so events that arrive before a listener is set are dropped without notice.
     */
    private ISendCallBack		sendCallBack = null;
	private IReceicveCallBack	receiveCallBack = null;
	private QlinkAppInterface	appInterface;
	/**
	 * Static and shared by all instances: buildFileUrl/buildThumbUrl encrypt with these bytes and
	 * decodeUrl decrypts with them, so changing the value makes earlier URLs undecodable.
	 * getBytes() uses the platform default charset.
	 */
	private static String		encryptKey = "<ENCRYPTION_KEY>";
	/**
	 * Raw map from a thumbnail sequence number to a FileTransTask, filled by onFileRequest for
	 * thumbnail requests and cleared by onSendComplete; a hit routes send events to the thumbnail
	 * callbacks. The long arguments autobox to Long, so put and get use matching keys.
	 */
	private Map					sendRequests = new HashMap();
	/**
	 * Same shape as sendRequests but on the receive side: filled by fetchThumb after the native
	 * fetch is accepted, cleared by onRecvComplete, and consulted by onThumbProgress,
	 * onRecvProgress and onRecvComplete.
	 */
	private Map 				thumbRequests = new HashMap();

	public QlinkFileTransProxy(QlinkAppInterface t_appInterface)
	{
		appInterface = t_appInterface;
	}

	public void setSendCallBack(ISendCallBack t_sendCallBack) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4NW0QgZY7OI2iHb/k6ii0tKTz5ToCNjVq4dhHcVcAsMmqeyeT8Cv0AyE+UO84fn7DJ+Dk0nXWGh4", 0);
		sendCallBack = t_sendCallBack;
	}

	public void setReceiveCallBack(IReceicveCallBack t_receiveCallBack) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4NW0QgZY7OI2iHb/k6ii0tJVlgB9uAPDvZKMmJ7GfwYZkDVhk2ABb7U9MN0H4JXYEGIRe3RGh2nJn4OTSddYaHg=", 0);
		receiveCallBack = t_receiveCallBack;
	}

	/**
	 * A failed cancel is only logged; the caller gets no result back.
	 */
	public void cancelFile2(long taskId, String t_fileMd5) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4NW0QgZY7OI2iHb/k6ii0tJERILcaJb/kQfyUW0h8ssrmXJ5FysWC9azRlxA7n5wGw==", 0);
		QlinkAppUtil.Log.i(TAG, Log.CATEGORY, "[" + taskId + "] cancelFile fileMd5:" + t_fileMd5);
		if( !appInterface.getJniProxy().cancelFile(t_fileMd5, taskId))
		{
			QlinkAppUtil.Log.e(TAG, Log.CATEGORY, "[" + taskId + "] cancelFile failed. fileMd5:" + t_fileMd5);
		}
	}

	/**
	 * As with cancelFile2, failure is logged but not reported to the caller.
	 */
	public void cancelAllFiles2(){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4NW0QgZY7OI2iHb/k6ii0tJERILcaJb/kZvpadP1Ov+i4LI791dbWrs=", 0);
		QlinkAppUtil.Log.i(TAG, Log.CATEGORY, "cancelAllFiles");
		if( !appInterface.getJniProxy().cancelAllFiles())
		{
			QlinkAppUtil.Log.e(TAG, Log.CATEGORY, "cancelAllFiles failed.");
		}
		
	}

	/*
	 * @brief generate file url
	 * @param t_urlInfo url info
	 * */
	public String buildFileUrl(UrlInfo t_urlInfo) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4NW0QgZY7OI2iHb/k6ii0tJOv0aby6pbivftJtuvMr2WqfuLHI0vQ3A=", 0);
		short port = appInterface.getDataCenter().getPort();
		Cryptor cryptor = new Cryptor();
		//ip,port and encrypted fileid
		String url = "http://{fromip}:" + port + "/?" +
                                        Base64Util.encodeToString(cryptor.encrypt(String.valueOf(t_urlInfo.fileId).getBytes(), encryptKey.getBytes()), 0);
		
	    return url;
	}

	/*
	 * @brief generate thumb url
	 * @param t_urlInfo url info
	 * */
	public String buildThumbUrl(UrlInfo t_urlInfo) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4NW0QgZY7OI2iHb/k6ii0tJOv0aby6pbirnBcYLAThvEKFRkC0+ZBnv7rtxjr9KeWA==", 0);
		short port = appInterface.getDataCenter().getPort();
		// Differs from buildFileUrl only in the plaintext: fileId 42 becomes "42#t=thumb".
		// decodeUrl relies on that suffix to set isThumb.
		Cryptor cryptor = new Cryptor();
		//ip,port and encrypted fileid
		String url = "http://{fromip}:" + port + "/?" +
				Base64Util.encodeToString(cryptor.encrypt((String.valueOf(t_urlInfo.fileId) + "#t=thumb").getBytes(), encryptKey.getBytes()), 0);
		return url;
	}

	public String replaceFromIp(String url, int fromIp){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4NW0QgZY7OI2iHb/k6ii0tLgEN9jZxRL2ZTOk2leOjNEyZNzLnavvcV6GgNdoDbX3g==", 0);
        // A null url is returned as is, and so is an address of 0, which leaves the {fromip}
        // placeholder untouched.
        if(url == null || fromIp == 0)
        {
            return url;
        }
		return url.replace("{fromip}", QlinkNetworkUtil.intToIp(fromIp));
	}
	/*
	 * @brief u can get the fileid
	 * */
	public UrlInfo decodeUrl(String url) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4NW0QgZY7OI2iHb/k6ii0tJpIRu5tMuXXbjJrf+fSjId1rdpwcAAeDY=", 0);
		// Returns null for every failure that is checked: a null url, no "/?" in it, a failed
		// Base64 decode or a failed decrypt. Each of these is logged. Plaintext that is not a
		// decimal long makes Long.valueOf throw NumberFormatException, which is not caught here.
		UrlInfo ret = null;
		final String prefix = "/?";
		Cryptor cryptor = new Cryptor();
		if(url == null){
			QlinkAppUtil.Log.i(TAG, Log.CATEGORY, "decodeUrl failed. url = null");
			return ret;
		}
		int len = url.length();
		// Only the first "/?" counts; everything after it is taken as the encoded payload.
		int pos = url.indexOf(prefix);
		if( pos < 0)
		{
			QlinkAppUtil.Log.e(TAG, Log.CATEGORY, "decodeUrl failed. format error. not find ?");
			return ret;
		}
		// Skips the two characters of "/?" so that only the Base64 text stays.
		pos += 2;
		String urlData = url.substring(pos, len);
		if( urlData == null)
		{
			QlinkAppUtil.Log.e(TAG, Log.CATEGORY, "decodeUrl failed. no urlData");
			return ret;
		}
		byte[] decodeStrBytes = Base64Util.decode(urlData, 0);
		if(decodeStrBytes == null)
		{
			QlinkAppUtil.Log.e(TAG, Log.CATEGORY, "decodeUrl failed. base64 decode err");
			return ret;
		}
		
		byte[] clearBytes = cryptor.decrypt(decodeStrBytes, encryptKey.getBytes());
		if(clearBytes == null)
		{
			QlinkAppUtil.Log.e(TAG, Log.CATEGORY, "decodeUrl failed. decrypt err");
			return ret;
		}
		
		String clearStr = new String(clearBytes);
		UrlInfo urlInfo = new UrlInfo();
		len = clearStr.length();
        // Tracing a thumb URL: "42#t=thumb" contains "t=thumb", indexOf('#') is 2, so pos is 3 and
        // substring(0, 2) gives "42". A plain URL decrypts to "42" and takes the else branch,
        // where the whole text is the id.
        if(clearStr.contains("t=thumb"))
        {
			pos = (clearStr.indexOf((int)'#') + 1);
			if( pos < 0)
			{
				QlinkAppUtil.Log.e(TAG, Log.CATEGORY, "decode thrumbUrl failed. format error");
				return ret;
			}
			urlInfo.fileId = Long.valueOf(clearStr.substring(0, pos -1));
			urlInfo.isThumb = true;
        }
        else
        {
			urlInfo.fileId = Long.valueOf(clearStr.substring(0, len));
			urlInfo.isThumb = false;
        }
        ret = urlInfo;
		return ret;
	}

	/*
	 * @brief send response. accept send file from server
	 * @return true success. failed card response
	 * */
	public boolean acceptFile2(long taskId, long fileHandle, String fileSavePath, long transSeq) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4NW0QgZY7OI2iHb/k6ii0tLnRgBfJ8IbxOp74P3zg1FmDTDg/edYLQ0H2pwGaiLsEvmImRak+Zd1", 0);
		QlinkAppUtil.Log.i(TAG, Log.CATEGORY, "[" + taskId + "] acceptFile jobId:" + fileHandle + " path:" + fileSavePath + " C:" + transSeq);
		// Passes the native result straight back; false is logged and returned so the caller can
		// react.
		boolean ret = appInterface.getJniProxy().acceptFile(taskId, fileHandle, fileSavePath, transSeq);
		if( !ret)
		{
			QlinkAppUtil.Log.e(TAG, Log.CATEGORY, "[" + taskId + "] acceptFile failed.");
		}
		return ret;

	}
	

	

	/*
	 * @brief send response. refuse send file from server
	 * @return true success. failed card response
	 * */
	public boolean refuseFile2(long taskId, long fileHandle, String reason) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4NW0QgZY7OI2iHb/k6ii0tJbNZM+YKGrh4YnwchzAhuQDTDg/edYLQ0aM8fYKL7cki7CGq1gjpVH", 0);
		QlinkAppUtil.Log.i(TAG, Log.CATEGORY, "[" + taskId + "] refuseFile jobId:" + fileHandle + " reason:" + reason);
		// Same pattern as acceptFile2: the native refuse result is logged on failure and returned.
		boolean ret = appInterface.getJniProxy().refuseFile(taskId, fileHandle, reason);
		if( !ret)
		{
			QlinkAppUtil.Log.e(TAG, Log.CATEGORY, "[" + taskId + "] refuseFile failed.");
		}
		return ret;

	}

	/*
	 * @brief receive request file from server. then user to call accept or refuse
	 * */
	public void onFileRequest(int fromIp, short fromPort, String fileUrl, long fileSize) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4NW0QgZY7OI2iHb/k6ii0tKJiVivHbjV6mGEhMGXkDRTpxxR/0WAUfhfsPE2pKf8GPS9r9UpSV87LsIarWCOlUc=", 0);
		// Request URLs that cannot be decoded are dropped after logging, and no listener is told
		// about them.
		UrlInfo urlInfo = decodeUrl(fileUrl);
		if( urlInfo == null )
		{
			QlinkAppUtil.Log.e(TAG, Log.CATEGORY, "onFileRequest. decode url failed" + " url:" + fileUrl);
			return;
		}

		if( urlInfo.isThumb )
		{
			// Each thumbnail request gets a new sequence number. The entry is stored before the
			// listener sees thrumbReq, so send events with that sequence already route to the
			// thumbnail callbacks.
			long thrumbReq = QlinkUtil.nextSeq();


			FileTransTask fileTrans = new FileTransTask(this, urlInfo.fileId);
			synchronized (sendRequests)
			{
				sendRequests.put(thrumbReq, fileTrans);
			}

			if(sendCallBack != null) {
				sendCallBack.onThumbFileRequest(
						urlInfo.fileId.longValue(),
						thrumbReq,
						fileUrl,
						fromIp,
						fromPort,
						fileSize
				);
			}
			
		}
		else {
			// Plain file requests are not tracked in any map; their send events fall through to
			// onSendProgress/onSendDone.
			if(sendCallBack != null) {
				sendCallBack.onFileRequest(urlInfo.fileId, fileUrl, fromIp, fromPort, fileSize);
			}
		}
	}


	
	/*
	 * @brief progress when sending file
	 * */
	public void onSendProgress(String fileUrl, long complete, long size, int errCode, long fileId, long transSeq) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4NW0QgZY7OI2iHb/k6ii0tKFpXokf+SgXWOEtfv5hhFq7kSJrU+Y7mAKKLwddkEDjVwL7vjTc6qq37hwWSQrfUcKi64XD7XueA==", 0);
        // The entry is only looked up here, not removed, so every progress event for a tracked
        // thumbnail sequence keeps going to onSendThumbnailProgress until onSendComplete clears
        // it.
        FileTransTask task = getSendRequest(transSeq);
        if(task != null) {
            if( sendCallBack!= null)
            {
                sendCallBack.onSendThumbnailProgress(task.id, transSeq, fileUrl,complete, size, errCode,fileId);
            }
        }  else {

            if( sendCallBack!= null)
            {
                sendCallBack.onSendProgress( transSeq, fileUrl,complete, size, errCode,fileId);
            }
        }
	}

	/*
	 * @brief file sended complete
	 * */
	public void onSendComplete(boolean success, int errCode, String fileUrl, int trpErrCode, int errCode2, long transSeq) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4NW0QgZY7OI2iHb/k6ii0tKFpXokf+SgXdKtEVv3l2qZtz+2x1107sK8bwSNtHpHaJZwW1c5bctDPFbSVH/gi6M=", 0);
        FileTransTask task = getSendRequest(transSeq);
        if(task != null) {
            // The entry is removed before the listener runs, so the map does not grow with
            // finished thumbnails, and a later event with the same sequence would be treated as a
            // regular send.
            removeSendRequest(transSeq);
            if(sendCallBack != null)
            {
                sendCallBack.onSendThumbnailDone(task.id, transSeq, success, errCode, fileUrl, trpErrCode, errCode2);
            }
        } else {
            if(sendCallBack != null)
            {
                sendCallBack.onSendDone(transSeq, success, errCode, fileUrl, trpErrCode, errCode2);
            }
        }
	}

	/*
	 * @brief send request to request recv file from server
	 * */
	public boolean recvFile2(String fileUrl, String fileSavePath, String checkSum, long taskId) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4NW0QgZY7OI2iHb/k6ii0tKWbi4Ix8wBnx+CeplHq+O7Gx5ChpPZkfdUzucGPR3h1uJYIwx2X3D2", 0);
        QlinkAppUtil.Log.i(TAG, Log.CATEGORY, "[" + taskId + "] recvFile.  filePath:"
				+ fileSavePath + " fileMd5:" + checkSum + " url:" + fileUrl);
		// taskId is passed as both of the last two arguments to the native recvFile.
		boolean ret = appInterface.getJniProxy().recvFile(fileUrl, fileSavePath, checkSum, taskId, taskId);
		if( !ret)
		{
			QlinkAppUtil.Log.e(TAG, Log.CATEGORY, "[" + taskId + "] recvFile failed. filePath:"
					+ fileSavePath + " fileMd5:" + checkSum + " url:" + fileUrl);
		}
		return ret;
	}
	/*
	 * @brief fecth thumb pic
	 * */
	public void fetchThumb(String fileUrl, String fileSavePath, String checkSum, long taskId) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4NW0QgZY7OI2iHb/k6ii0tLPhS2uqHJqlsf6Hf5/XrNOGx5ChpPZkfdUzucGPR3h1uJYIwx2X3D2", 0);
        // A null or empty URL stops here, before any sequence number is taken or any native call
        // is made.
        if( fileUrl == null || fileUrl.length() == 0)
		{
			QlinkAppUtil.Log.e(TAG, Log.CATEGORY, "[" + taskId + "] getThumb failed. url=null");
			return;
		}

		// the thumb request is tracked by its own sequence, mapped back to the task
		long thumbSeq = QlinkUtil.nextSeq();
		QlinkAppUtil.Log.i(TAG, Log.CATEGORY, "[" + taskId + "]<" + thumbSeq + ">.getThumb.  savePath:"
				+ fileSavePath + " md5:" + checkSum + " url:" + fileUrl);

		// The entry is recorded only when the native fetch is accepted, so a failed fetch leaves
		// nothing in thumbRequests. The new thumbSeq, not taskId, fills both of the last two
		// arguments.
		if( appInterface.getJniProxy().fetchPortrait(fileUrl, fileSavePath, checkSum, thumbSeq, thumbSeq) )
		{
			FileTransTask fileTrans = new FileTransTask(this, taskId);
			synchronized (thumbRequests) {
				thumbRequests.put(thumbSeq, fileTrans);
			}
		}
		else
		{
			QlinkAppUtil.Log.e(TAG, Log.CATEGORY, "[" + taskId + "] getThumb failed.");
		}
	}

	/*
	 * @brief receive thumb pic progress
	 * */
	public void onThumbProgress(String url, long complete, long size,long transSeq) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4NW0QgZY7OI2iHb/k6ii0tKf1GshZ7CTeU+PtRS1OVr/ul7ZFE5ZCUINMOD951gtDQlmBd3Zoupg", 0);
		// Chooses between the thumbnail and regular start callbacks in the same way the progress
		// handlers do, using thumbRequests. The entry is left in place.
		FileTransTask task = getThumbRequest(transSeq);
		if(task != null) {
			if( receiveCallBack!= null) {
				receiveCallBack.onThumbReceiveStart(task.id, transSeq, url,complete, size);
			}
		}else {
			if( receiveCallBack!= null) {
				receiveCallBack.onRecvStart( transSeq, url,complete, size);
			}
		}
	}
	
	/*
	 * @brief receive file progress
	 * */
	public void onRecvProgress(String url, long complete, long size, int errCode, long fileId, long transSeq) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4NW0QgZY7OI2iHb/k6ii0tKf1GshZ7CTedX9YiFaZnw47kSJrU+Y7mAKKLwddkEDjVwL7vjTc6qq37hwWSQrfUcKi64XD7XueA==", 0);
        // A hit in thumbRequests sends this to onGetThumbnailProgress with the stored task's id;
        // otherwise it goes to onRecvProgress.
        FileTransTask task = getThumbRequest(transSeq);
        if(task != null) {
            if( receiveCallBack!= null)
            {
                receiveCallBack.onGetThumbnailProgress(task.id, transSeq, url,complete, size, errCode,fileId);
            }
        }else {
            if( receiveCallBack!= null)
            {
                receiveCallBack.onRecvProgress( transSeq, url,complete, size, errCode,fileId);
            }
        }
    }

	/*
	 * @brief receive file finished
	 * */
	public void onRecvComplete(boolean success, int errCode, String fileName, String fileFullName, int trpErrorCode, int errCode2, long transSeq) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4NW0QgZY7OI2iHb/k6ii0tKf1GshZ7CTeWHqmtx8VabPtz+2x1107sK8bwSNtHpHaMk5Z7MGtQB5ernfpJYKI3AJZgXd2aLqYA==", 0);
        FileTransTask task = getThumbRequest(transSeq);
        if(task != null) {
            // Clears the thumbnail entry before notifying, just as onSendComplete does on the send
            // side.
            removeThumbRequest(transSeq);
            if( receiveCallBack!= null)
            {
                receiveCallBack.onGetThumbnailDone(task.id, transSeq, fileName, success, errCode, fileFullName,trpErrorCode, errCode2);
            }
        }else {
            if( receiveCallBack!= null)
            {
                receiveCallBack.onRecvDone( transSeq, fileName, success, errCode, fileFullName,trpErrorCode, errCode2);
            }
        }
	}

	private FileTransTask getThumbRequest(long trpSeq) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4NW0QgZY7OI2iHb/k6ii0tLPhS2uqHJqlmSRsVLsCQnpaxT333j4/BYKi64XD7XueA==", 0);
        // Reads without holding the lock that put and remove use.
        return (FileTransTask) thumbRequests.get(trpSeq);
	}

	private void removeThumbRequest(long trpSeq) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4NW0QgZY7OI2iHb/k6ii0tLYt3Dj3SJgXK6xDOdmxkjBmwb7q2+RAo/5iJkWpPmXdQ==", 0);
        synchronized(thumbRequests) {
			thumbRequests.remove(trpSeq);
		}
	}

	private FileTransTask getSendRequest(long trpSeq) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4NW0QgZY7OI2iHb/k6ii0tLPhS2uqHJqlkN/ZggLWO2saxT333j4/BYKi64XD7XueA==", 0);
        // Returns null when the sequence was never registered or has already been removed by
        // onSendComplete. The caller treats null as a regular send.
        return (FileTransTask) sendRequests.get(trpSeq);
	}

	private void removeSendRequest(long trpSeq) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4NW0QgZY7OI2iHb/k6ii0tLYt3Dj3SJgXAYbF9hJWDAkpFwbtjnkhff5iJkWpPmXdQ==", 0);
        synchronized(sendRequests) {
			sendRequests.remove(trpSeq);
		}
	}

	/** A file's id and whether its url asks for the thumbnail. */
	public static class UrlInfo {
		/**
		 * Boxed Long, so it is null on a fresh instance; decodeUrl sets both fields before it
		 * returns one.
		 */
		public Long fileId;
		public boolean isThumb;
	}

	/** Hears the peers' requests for the files (and thumbnails) this device offers. */
	public interface ISendCallBack {
		/**
		 * Called for non-thumbnail requests only; onThumbFileRequest also passes the sequence
		 * number that later send events for that thumbnail will carry.
		 */
		void onFileRequest(long fileId, String url, int ip, short port, long size);

		void onThumbFileRequest(long fileId, long thumbSeq, String url, int ip, short port, long size);

		void onSendProgress(long transSeq, String url, long complete, long size, int speed, long increment);

		void onSendThumbnailProgress(long fileId, long thumbSeq, String url, long complete, long size, int speed, long increment);

		void onSendDone(long transSeq, boolean success, int errCode, String url, int speedIn, int speedOut);

		void onSendThumbnailDone(long fileId, long thumbSeq, boolean success, int errCode, String url, int speedIn, int speedOut);
	}

	/** Hears the files (and thumbnails) this device fetches from a peer. */
	public interface IReceicveCallBack {
		/**
		 * Called from onThumbProgress when the sequence is not a tracked thumbnail fetch.
		 */
		void onRecvStart(long transSeq, String url, long complete, long size);

		void onThumbReceiveStart(long fileId, long thumbSeq, String url, long complete, long size);

		/**
		 * Receives onRecvProgress's errCode argument in the position named speed.
		 */
		void onRecvProgress(long transSeq, String url, long complete, long size, int speed, long increment);

		void onGetThumbnailProgress(long fileId, long thumbSeq, String url, long complete, long size, int speed, long increment);

		/**
		 * Called from onRecvComplete for sequences that are not tracked thumbnail fetches.
		 */
		void onRecvDone(long transSeq, String fileName, boolean success, int errCode, String path, int speedIn, int speedOut);

		void onGetThumbnailDone(long fileId, long thumbSeq, String fileName, boolean success, int errCode, String path, int speedIn, int speedOut);
	}
}
