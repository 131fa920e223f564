/*
 * Adapter with exactly one page and no item data: getView inflates the gallery item layout the
 * first time and returns the recycled view afterward, and the activity puts the photo into it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SecretFileViewActivity;

/**
 * The one page of the secret photo viewer: the gallery item, whose frame gets the photo.
 */
public class GalleryPagerAdapter extends BaseAdapter {

    final LayoutInflater inflater;

    /** inflater: the pages' inflater, null for the activity's. */
    public GalleryPagerAdapter(SecretFileViewActivity activity, LayoutInflater inflater) {
        this.inflater = inflater != null ? inflater : activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // The page has no backing item, so getItem returns null for any position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView != null ? convertView : inflater.inflate(R.layout.secret_file_gallery_item, parent, false);
    }
}
