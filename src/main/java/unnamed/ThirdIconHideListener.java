/*
 * Listens to the third pulse animation and hides the layout's pulseImageC when it ends. Start and
 * repeat events only write a log entry. SearchAnimHandler sets this image visible before each
 * start, so the image shows only while it animates.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.widget.QlinkSearchAnimRelativeLayout;

/**
 * 第三个心跳动画的监听类
 * 
 * 
 */
public class ThirdIconHideListener implements Animation.AnimationListener {
    /**
     * 心跳图标
     */
    final QlinkSearchAnimRelativeLayout layout;

    public ThirdIconHideListener(QlinkSearchAnimRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6QPBXcFDL+g5Up9hEmNz6UpVpHTZPy5Rwl0pE1QW+xsz6bJHAtk6LI2S1trblLJLIDOZsvb5H15/zcbtg9oeMtm+mHvgfFaZ8LR0vWn0+mpZw==",
                0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6QPBXcFDL+g5Up9hEmNz6UpVpHTZPy5Rwl0pE1QW+xsz6bJHAtk6LI2S1trblLJLIBqxmsUCSzo5M1/LgHnqocTfcoHq82ib+ocGPBFhKomZA==",
                0);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6QPBXcFDL+g5Up9hEmNz6UpVpHTZPy5Rwl0pE1QW+xsz6bJHAtk6LI2S1trblLJLIDUeOeUgWeSh9nwl8lWcVQqyEFDr0DWJaE=",
                0);
        // INVISIBLE keeps the view's layout space, so hiding it does not shift sibling views. The
        // image must be set VISIBLE again before its next start, as SearchAnimHandler does.
        layout.pulseImageC.setVisibility(View.INVISIBLE);
    }

}
