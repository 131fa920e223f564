/*
 * Plain public fields for one file transfer, with no behaviour of their own. Other code reads and
 * writes them directly.
 */
package com.tencent.mobileqq.filemanager.data;

/**
 * A file that the file manager sends or has sent: its transfer's session id, the file, and how
 * far the transfer is.
 */
public class FileManagerEntity {

    public static final int STATUS_FAILED = 0;
    public static final int STATUS_SUCCESSFUL = 1;
    public static final int STATUS_TRANSFERRING = 2;
    /** nOpType of a file sent from this device. */
    public static final int OP_UPLOAD = 6;

    public long nSessionId;
    public long uniseq;
    public String fileName;
    public String strFilePath;
    public long fileSize;
    public String Uuid;
    public String VelneLiaFileId;
    public int cloudType;
    public int nOpType;
    public int status;
    public float fProgress;
}
