/*
 * Used as a row's tag by SearchGroupAdapter, which sets all four fields. groupInfo is replaced
 * each time the row is rebound.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import tencent.im.kqq.searchgroup.SearchGroup;

/** The views of a group row and the group it shows. */
public class SearchGroupViewHolder {

    public SearchGroup.GroupInfo groupInfo;
    public ImageView face;
    public TextView name;
    public TextView code;
}
