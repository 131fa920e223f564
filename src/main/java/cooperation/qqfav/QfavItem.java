/*
 * A persisted record of one file favourite; time holds milliseconds since the epoch, as
 * QfavBuilder sets it.
 */
package cooperation.qqfav;

import com.tencent.mobileqq.persistence.Entity;

/**
 * A favourite of an account: a file, and when it was added.
 */
public class QfavItem extends Entity {

    public String account;
    public String filePath;
    public String fileName;
    public long fileSize;
    public long time;
}
