/*
 * Holds a transfer id and a path, tied to the proxy passed at construction.
 */
package unnamed;

import com.tencent.qlink.core.messagemgr.QlinkFileTransProxy;

public class FileTransTask {
    public long id;
    public String path;
    final QlinkFileTransProxy proxy;

    public FileTransTask(QlinkFileTransProxy proxy, long id) {
        this.proxy = proxy;
        this.id = id;
    }
}
