/*
 * Carries one file's identity, size and location as a Serializable bean, so it can travel as an
 * Intent extra. The sender fills it through setters, and only the file name can be read back
 * through this class; every other field is kept for serialization alone.
 */
package com.tencent.mobileqq.filemanager.data;

import java.io.Serializable;

/**
 * A file handed to the screen that forwards or shows it (extra "fileinfo").
 */
public class ForwardFileInfo implements Serializable {

    private int type;
    private int cloudType;
    private long sessionId;
    private long uniseq;
    private String fileName;
    private String velneLiaFileId;
    private long fileSize;
    private String localPath;
    private String uuid;

    public void setType(int type) {
        this.type = type;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setUniseq(long uniseq) {
        this.uniseq = uniseq;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The only getter. The other fields are write-only from outside this class.
     */
    public String getFileName() {
        return fileName;
    }

    public void setVelneLiaFileId(String velneLiaFileId) {
        this.velneLiaFileId = velneLiaFileId;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
