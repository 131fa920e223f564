/*
 * Makes one file favourite and stores it: forFile fills path, name and size from the file, withApp
 * supplies the runtime, and addToFavorites stamps the account and time, persists the item and
 * shows a toast. addToFavorites reads app directly, so withApp must be called first.
 */
package cooperation.qqfav;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.widget.QQToast;

import java.io.File;

/**
 * Builds a favourite and adds it to the account's favourites, kept as QfavItem entities.
 */
public class QfavBuilder {

    private final QfavItem item = new QfavItem();
    private QQAppInterface app;

    private QfavBuilder() {
    }

    /** A favourite of the file at path. */
    public static QfavBuilder forFile(String path) {
        QfavBuilder builder = new QfavBuilder();
        File file = new File(path);
        builder.item.filePath = path;
        builder.item.fileName = file.getName();
        // File.length returns 0 for a path that does not exist, so such a favourite is stored with
        // size 0.
        builder.item.fileSize = file.length();
        return builder;
    }

    public QfavBuilder withApp(QQAppInterface app) {
        this.app = app;
        return this;
    }

    /** Adds the favourite to the favourites of account (the runtime's) and says so. */
    public void addToFavorites(Activity activity, String account) {
        item.account = account;
        item.time = System.currentTimeMillis();
        app.getEntityManagerFactory().createEntityManager().persist(item);
        QQToast.makeText(activity, 2, activity.getString(R.string.qfav_added), Toast.LENGTH_SHORT).show(0);
    }
}
