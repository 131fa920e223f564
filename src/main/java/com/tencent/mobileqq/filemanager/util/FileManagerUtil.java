/*
 * Decides from a file's extension how the file screens treat it. extension lowercases whatever
 * follows the last dot, and the icon and open-as checks compare it with "apk" and the DOCUMENTS
 * list. openFile hands the file to a viewer by MIME type, and saveFile copies it under a name that
 * does not clash. getFileMd5 hashes a file in chunks, and buildClickableText makes a tip ending in
 * a tappable link.
 */
package com.tencent.mobileqq.filemanager.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * What the file screens do with a file: its icon and name, how it opens, saving a copy.
 */
public class FileManagerUtil {

    private static final List<String> DOCUMENTS = Arrays.asList("txt", "doc", "docx", "xls", "xlsx", "ppt",
            "pptx", "pdf", "rtf");

    /**
     * Lowercases in a fixed locale so the result does not vary with the device language. For
     * example, "Report.PDF" gives "pdf", while a name with no dot gives "" and so does "a.".
     */
    private static String extension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.US);
    }

    /**
     * apk is checked first, then the document types. Anything else, including a name without an
     * extension, gets the default icon.
     */
    public static int getFileIconResId(String fileName) {
        String ext = extension(fileName);
        return ext.equals("apk") ? R.drawable.file_icon_apk
                : DOCUMENTS.contains(ext) ? R.drawable.file_icon_doc : R.drawable.file_icon_default;
    }

    /**
     * Decides by extension alone; app is not consulted. The same holds for canOpenAsDoc.
     */
    public static boolean canOpenAsApk(QQAppInterface app, String fileName) {
        return extension(fileName).equals("apk");
    }

    public static boolean canOpenAsDoc(QQAppInterface app, String fileName) {
        return DOCUMENTS.contains(extension(fileName));
    }

    /**
     * Strips any directory part: "/sdcard/a/b.txt" gives "b.txt".
     */
    public static String getDisplayFileName(String fileName) {
        return new File(fileName).getName();
    }

    /** Large transfers are confirmed first on a mobile network. */
    public static boolean shouldConfirmLargeTransfer() {
        return NetworkUtil.isMobileNetwork(BaseApplication.getContext());
    }

    /** Opens the file in the app that views its type. */
    public static void openFile(Activity activity, String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FMToastUtil.showResToast(R.string.file_no_viewer);
        }
    }

    /** Saves a copy of the file to the device's Pictures folder. */
    public static void saveFile(Activity activity, String path) {
        File from = new File(path);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File to = new File(dir, from.getName());
        // The dot is looked up in the bare name, so the counter goes before the extension.
        int dot = from.getName().lastIndexOf('.');
        // Tries numbered names until one is free. With "a.jpg" and "a (1).jpg" present, the copy
        // becomes "a (2).jpg"; a name without a dot gets the suffix at its end.
        for (int i = 1; to.exists(); i++) {
            to = dot < 0 ? new File(dir, from.getName() + " (" + i + ")")
                    : new File(dir, from.getName().substring(0, dot) + " (" + i + ")" + from.getName().substring(dot));
        }
        try {
            // Creates the Pictures folder when it is missing. A failure here surfaces as an
            // IOException from the copy.
            to.getParentFile().mkdirs();
            // The loop already picked a free name, so REPLACE_EXISTING only matters if a file
            // appears there in between.
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // Asks the media scanner to index the copy so that gallery apps list it.
            MediaScannerConnection.scanFile(activity, new String[] {to.getPath()}, null, null);
            FMToastUtil.showTextToast(activity.getString(R.string.file_saved_to, to.getPath()));
        } catch (IOException e) {
            FMToastUtil.showResToast(R.string.file_save_failed);
        }
    }

    /** The MD5 of the file, read through buffer (a new 8 KB one when null); null if unreadable. */
    public static byte[] getFileMd5(String path, byte[] buffer) {
        // A caller hashing many files can pass one buffer and reuse it.
        if (buffer == null) {
            buffer = new byte[8192];
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            int n;
            // Only the first n bytes of each read go to the digest, since a read may fill the
            // buffer only partly.
            while ((n = in.read(buffer)) > 0) {
                md5.update(buffer, 0, n);
            }
            return md5.digest();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** Told when the link of a text built by buildClickableText is tapped. */
    public interface TipsClickedInterface {
        void onTipsClicked(View view);
    }

    /** text followed by link; tapping the link tells listener. */
    public static SpannableString buildClickableText(String text, String link, final TipsClickedInterface listener) {
        // The span covers just the characters after text. With text "Saved. " (7 characters) and
        // link "Open", it runs from 7 to 11, so only "Open" reacts to taps.
        SpannableString s = new SpannableString(text + link);
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                listener.onTipsClicked(view);
            }
        }, text.length(), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
