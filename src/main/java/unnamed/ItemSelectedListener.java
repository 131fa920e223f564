/*
 * Item selection listener that copies the selected gallery item's path into the activity's file
 * info, together with the file name taken from that path; clearing the selection does nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.widget.AdapterView;
import com.tencent.widget.AdapterView$OnItemSelectedListener;
import com.welveno.activities.DLBaseFileViewActivity;

import java.io.File;

/**
 * The picture the viewer's gallery shows is the file its actions act on.
 */
public class ItemSelectedListener implements AdapterView$OnItemSelectedListener {

    private final DLBaseFileViewActivity activity;

    public ItemSelectedListener(DLBaseFileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The gallery's items must be String paths, read through the platform AdapterView; for
        // /sdcard/a/b.jpg the name becomes b.jpg.
        String path = (String) ((android.widget.AdapterView<?>) parent).getItemAtPosition(position);
        activity.fileInfo.filePath = path;
        activity.fileInfo.fileName = new File(path).getName();
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
