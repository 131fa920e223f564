/*
 * Listens to the second pulse animation and hides the layout's pulseImageB when it ends. Start and
 * repeat events only write a log entry. SearchAnimHandler sets this image visible before each
 * start, so the image shows only while it animates.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.widget.QlinkSearchAnimRelativeLayout;

/**
 * 第二个心跳动画的监听类
 * 
 * 
 */
public class SecondIconHideListener implements Animation.AnimationListener {
    /**
     * 心跳图标视图
     */
    final QlinkSearchAnimRelativeLayout layout;

    public SecondIconHideListener(QlinkSearchAnimRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6QPBXcFDL+g5Up9hEmNz6UpVpHTZPy5Rwl0pE1QW+xsz6bJHAtk6LI2S1trblLJLIDOZsvb5H15/zcbtg9oeMtm+mHvgfFaZ8JAaNw6PPvo6Q==",
                0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6QPBXcFDL+g5Up9hEmNz6UpVpHTZPy5Rwl0pE1QW+xsz6bJHAtk6LI2S1trblLJLIBqxmsUCSzo5M1/LgHnqocTfcoHq82ib+o8ia1ZnWj6wQ==",
                0);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6QPBXcFDL+g5Up9hEmNz6UpVpHTZPy5Rwl0pE1QW+xsz6bJHAtk6LI2S1trblLJLIDUeOeUgWeSh9nwl8lWcVQqDWUi8fcvfC4=",
                0);
        // INVISIBLE keeps the view's layout space, so hiding it does not shift sibling views. The
        // image must be set VISIBLE again before its next start, as SearchAnimHandler does.
        layout.pulseImageB.setVisibility(View.INVISIBLE);
    }

}
