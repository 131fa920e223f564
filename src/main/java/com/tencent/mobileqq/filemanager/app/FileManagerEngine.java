/*
 * sendLocalFile registers a new FileManagerEntity under the next session id and starts one worker
 * thread per file to copy it. The worker updates the entity's progress and status in place. Every
 * change is posted to the main looper, where setChanged and notifyObservers run, so observers
 * always hear it on the main thread and always receive the same entity object. The map and the
 * session counter are touched only inside synchronized methods.
 */
package com.tencent.mobileqq.filemanager.app;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * The account's file transfers, by session id. A file sent to an account goes to that account's
 * file space (the folder fileassistant/<uin> of the app's files), copied off the main thread; the
 * observers hear each change of the transfer's entity on the main thread.
 */
public class FileManagerEngine extends Observable {

    public final QQAppInterface app;
    private final Map<Long, FileManagerEntity> entities = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts at 0, so the first session id is 1; the same value also becomes the entity's uniseq.
     */
    private long lastSessionId;

    public FileManagerEngine(QQAppInterface app) {
        this.app = app;
    }

    /** The transfer of the session id, or null. */
    public synchronized FileManagerEntity getEntity(long sessionId) {
        return entities.get(sessionId);
    }

    /** Starts sending the file at path to the account peerUin. */
    public synchronized FileManagerEntity sendLocalFile(String path, String peerUid, String peerUin, int peerType,
            boolean sendAsSecret) {
        FileManagerEntity entity = new FileManagerEntity();
        entity.nSessionId = ++lastSessionId;
        entity.uniseq = entity.nSessionId;
        File file = new File(path);
        entity.fileName = file.getName();
        entity.strFilePath = path;
        // length is 0 for a missing file; the copy then fails on open and the status becomes
        // failed.
        entity.fileSize = file.length();
        entity.nOpType = FileManagerEntity.OP_UPLOAD;
        entity.status = FileManagerEntity.STATUS_TRANSFERRING;
        // Put in the map before the copy starts, so getEntity finds it as soon as sendLocalFile
        // returns.
        entities.put(entity.nSessionId, entity);
        // The target is named after the source file, so a second file of the same name sent to the
        // same account overwrites the first.
        File target = new File(app.getApplication().getFilesDir(), "fileassistant/" + peerUin + "/" + file.getName());
        new Thread(() -> copy(entity, file, target), "FileManagerEngine").start();
        return entity;
    }

    private void copy(FileManagerEntity entity, File from, File to) {
        boolean done = false;
        to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[64 * 1024];
            long copied = 0;
            // The loop ends at the end of the stream, when read returns -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                copied += n;
                // Math.max(1, ...) avoids dividing by zero for an empty file. Example: 65,536 of
                // 262,144 bytes gives 0.25.
                entity.fProgress = (float) copied / Math.max(1, entity.fileSize);
                changed(entity);
            }
            done = true;
        } catch (IOException e) {
            // The partial target is deleted so a failed copy leaves no half file;
            // try-with-resources has already closed both streams by this point.
            to.delete();
        }
        // Set only after the streams have closed, so a success status means the whole file was
        // written.
        entity.status = done ? FileManagerEntity.STATUS_SUCCESSFUL : FileManagerEntity.STATUS_FAILED;
        changed(entity);
    }

    private void changed(FileManagerEntity entity) {
        // Each change posts its own message, and they all share the same entity object, so an
        // observer may already see later progress when an earlier message runs.
        handler.post(() -> {
            setChanged();
            notifyObservers(entity);
        });
    }
}
