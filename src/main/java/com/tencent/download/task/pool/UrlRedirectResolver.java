/*
 * Resolves a download url to its final address by issuing GET requests and following 301 and 302
 * responses by hand, and caches the result per original url. A 200 or 206 answer updates the
 * matching DownloadTask's realUrl and totalSize and posts a record update. If the task's known
 * size disagrees with the server's, the task is restarted and null is returned. Otherwise the
 * caller gets the resolved url, or the original one when there was no usable redirect or the
 * request failed.
 */
package com.tencent.download.task.pool;

import com.tencent.download.task.DownloadApi;
import com.tencent.download.task.DownloadCore;
import com.tencent.download.task.DownloadTask;
import com.tencent.download.task.DownloadThreads;
import com.tencent.download.util.LogUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;

public class UrlRedirectResolver {

    private static final String TAG = UrlRedirectResolver.class.getSimpleName();

    /**
     * Maps each original url to its resolved url, or to itself when no usable redirect was found;
     * nothing in this class removes entries, so a later call reuses them.
     */
    private static HashMap<String, String> redirectCache = new HashMap<String, String>();

    public static String resolveRedirect(String url) {
        String originalUrl = url;
        String tmpUrl = redirectCache.get(url);
        // On a cache hit no request is made; the cached url is still copied into the task's
        // realUrl.
        if (tmpUrl != null) {
            url = tmpUrl;
            DownloadTask info = DownloadApi.manager.findTask(originalUrl);
            if (info != null) {
                info.realUrl = url;
            }
        } else {
            boolean isRedirect = false;
            boolean b2 = true;
            // Every url already requested in this resolution, so a redirect chain that loops back
            // is detected.
            HashSet<String> visited = new HashSet<String>();
            visited.add(url);
            while (b2) {
                HttpURLConnection httpConn = null;
                try {
                    httpConn = (HttpURLConnection) new URL(url).openConnection();
                    httpConn.setConnectTimeout(10*1000);
                    httpConn.setReadTimeout(10*1000);
                    httpConn.setRequestMethod("GET");
                    // Redirects are not followed automatically, so each hop can be checked against
                    // visited and the final target can be cached.
                    httpConn.setInstanceFollowRedirects(false);
                    httpConn.connect();

                    int responseCode = httpConn.getResponseCode();
                    // Only 301 and 302 count as redirects; any other code ends the loop with url
                    // at that hop, and only 200 or 206 then updates the task.
                    if (responseCode == 302 || responseCode == 301) {
                        isRedirect = true;
                        tmpUrl = httpConn.getHeaderField("location");
                        // a redirect without a target falls back to the original url below
                        url = tmpUrl;
                        if (tmpUrl == null || tmpUrl.length() == 0) {
                            b2 = false;
                        } else if (!visited.add(tmpUrl)) {
                            // a redirect back to an earlier url also falls back to the original url
                            b2 = false;
                            url = "";
                        }
                    } else {
                        b2 = false;
                        if (responseCode == 200 || responseCode == 206) {
                            DownloadTask info = DownloadApi.manager.findTask(originalUrl);
                            if (info != null) {
                                boolean b = false;
                                // The listener hears of a change only when an earlier non-empty
                                // realUrl differs from the new one.
                                if (info.realUrl != null && info.realUrl.length() > 0 && !info.realUrl.equals(url)) {
                                    if (DownloadCore.listener != null) {
                                        DownloadCore.listener.onUrlChanged(originalUrl, info.realUrl, url);
                                    }
                                }
                                // b records whether the task needs persisting: a changed realUrl
                                // here, or a changed size below.
                                if(!url.equals(info.realUrl)) {
                                    b = true;
                                }
                                info.realUrl = url;
                                // getContentLength returns -1 when the length is unknown. Example:
                                // a stored totalSize of 1000 and a reported 1200 (or -1) removes
                                // and restarts the task.
                                int l = httpConn.getContentLength();
                                if (info.totalSize > 0 && info.totalSize != l) {
                                    DownloadApi.manager.removeTask(info);
                                    DownloadApi.manager.startTaskWithDefaults(originalUrl);
                                    // Returning here skips the cache write, so the next call for
                                    // this url sends the request again.
                                    return null;
                                }
                                if (info.totalSize != l) {
                                    b = true;
                                }
                                info.totalSize = l;
                                if (b) {
                                    LogUtil.logIfEnabled("文件总大小赋值DownloadFinalUrl：" + info.totalSize + " url:"
                                            + originalUrl);
                                    // The update is saved off this thread through DownloadThreads.
                                    DownloadThreads.post(new RecordUpdateRunnable(info));
                                }
                            }
                        }
                    }

                } catch (Throwable th) {
                    th.printStackTrace();
                    // Any failure stops the loop and clears url, so the block below caches and
                    // returns the original url.
                    b2 = false;
                    url = "";
                } finally {
                    if (httpConn != null) {
                        httpConn.disconnect();
                        httpConn = null;
                    }
                }
            }

            // Example: A redirects by 302 to B, which answers 200, so A maps to B and B is
            // returned. With no redirect, a redirect that has no location, or a loop, A maps to A
            // and A is returned.
            if (isRedirect && url != null && url.length() > 0) {
                redirectCache.put(originalUrl, url);
            } else {
                redirectCache.put(originalUrl, originalUrl);
                url = originalUrl;
            }
        }

        return url;
    }

}
