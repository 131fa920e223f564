/*
 * onCreate builds the screen in code: one TextView showing the name taken from the ForwardFileInfo
 * in the starting Intent.
 */
package com.tencent.mobileqq.filemanager.activity.fileviewer.qfile;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.filemanager.data.ForwardFileInfo;

/**
 * The viewer of a file of the file manager: the name of the file in extra "fileinfo".
 */
public class QfileFileViewerActivity extends IphoneTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // The extra must be present and must be a ForwardFileInfo; if it is missing, getFileName
        // is called on null and throws.
        text.setText(((ForwardFileInfo) getIntent().getSerializableExtra("fileinfo")).getFileName());
        setContentView(text);
    }
}
