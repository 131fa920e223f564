/*
 * Plain serializable record of a file's name, path, size and transfer state; state stays null
 * until set.
 */
package com.welveno.util.file;

import com.welveno.activities.DLBaseFileViewActivity$DLFileState;

import java.io.Serializable;

/**
 * A downloaded file as its viewer shows it.
 */
public class DLFileInfo implements Serializable {

    public String fileName;
    public String filePath;
    public long fileSize;
    public DLBaseFileViewActivity$DLFileState state;
}
