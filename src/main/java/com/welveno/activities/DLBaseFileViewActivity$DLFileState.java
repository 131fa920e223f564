/*
 * Transfer states that a DLFileInfo records; as a serialized field, each value is written by name.
 */
package com.welveno.activities;

/**
 * Where a file of DLBaseFileViewActivity stands: offered, failed to send or to receive, done, or
 * on its way in or out.
 */
public enum DLBaseFileViewActivity$DLFileState {
    FILECOMING, SENDFAILED, RECVFAILED, DONE, RECVING, SENDING
}
