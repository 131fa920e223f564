/*
 * An image view that starts on the default cover and swaps in a cover record's picture. loadCover
 * reads the first cached record for a uin from the account's entity store and passes it to
 * updateCover, which falls back to the default whenever there is no record or no url. destroy
 * drops the drawable when the view is done with.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;

import cooperation.qzone.model.CoverCacheData;

import java.util.List;

/**
 * Shows an account's QZone cover, or the default cover while it has none.
 */
public class QZoneCoverView extends ImageView {

    public QZoneCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default is set here so the view never shows blank before a cover is loaded.
        setImageResource(R.drawable.qzone_cover_default);
    }

    /** Shows the cover of uin that the account's store keeps. */
    public void loadCover(QQAppInterface app, String uin, int type) {
        // The query matches rows on uin alone, and only the first row returned is used.
        List covers = app.getEntityManagerFactory().createEntityManager().query(CoverCacheData.class, false,
                "uin=?", new String[] {uin}, null, null, null, null);
        // No row for the uin reaches updateCover as null, which shows the default.
        updateCover(covers.isEmpty() ? null : (CoverCacheData) covers.get(0));
    }

    public void updateCover(CoverCacheData cover) {
        // A record with no url is treated like no record at all.
        if (cover == null || cover.url == null) {
            setImageResource(R.drawable.qzone_cover_default);
        } else {
            setImageDrawable(URLDrawable.getDrawable(cover.url));
        }
    }

    /** A still picture has nothing to resume or pause. */
    public void resume() {
    }

    /**
     * Holds no state to pause, like resume.
     */
    public void pause() {
    }

    public void destroy() {
        // Clearing the drawable lets go of the picture while the view itself may live on.
        setImageDrawable(null);
    }
}
