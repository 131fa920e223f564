/*
 * Avatar download callback that shows a downloaded head image in one AsyncImageView. When the file
 * at the given path passes QlinkUtil.isValidFile, the view gets a default image and then the path
 * to load asynchronously; otherwise the view is left as it was.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.qlink.activity.QlinkLbsBaseActivity;
import com.tencent.qlink.util.QlinkUtil;

import java.io.File;

public class AvatarImageCallback implements QlinkUtil.QlinkAvatarCallBack {
    final QlinkLbsBaseActivity activity;
    final AsyncImageView imageView;

    public AvatarImageCallback(QlinkLbsBaseActivity activity, AsyncImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onAvatarDownloaded(String uin, String headPath) {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZOV9OxPwTegFpxj5RvVJ5LBhMOOj6r1Z5llH52rPIWDVshFppx206Qdwq9p71WVeeuudo5yYmFj3PaTlkxXZThPIJ0+ctDgk6Nw4blo6JsQBgtWeBGuqrL2nLkwSTfZFUq6oHclylSKp4urudgDbEvl2iljAkrLAbWt2nBwAB4Ng==",
                1);
        // The uin argument is not read, so the path alone decides what is shown; a null headPath
        // throws NullPointerException from the File constructor.
        if(QlinkUtil.isValidFile(new File(headPath))) {
            // default avatar drawable shown until the image is loaded
            this.imageView.setDefaultImage(2130838646);
            this.imageView.setAsyncImage(headPath, true);
        }
    }
}
