/*
 * Drives the repeating three-icon pulse of the search layout through delayed messages. Message 5
 * starts the loop. Message 10 runs one round and reschedules itself, 11 to 13 each start a single
 * icon, and 6 cancels pending 10 to 13. The scheduling goes through layout.animHandler, so 6 stops
 * the loop only when that handler is this instance.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.widget.QlinkSearchAnimRelativeLayout;

/**
 * 搜索等待图标动画事件回调
 * 
 * 
 */
public class SearchAnimHandler extends Handler {
    /**
     * 心跳图标视图
     */
    final QlinkSearchAnimRelativeLayout layout;

    public SearchAnimHandler(QlinkSearchAnimRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {

        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6QPBXcFDL+g5Up9hEmNz6UpVpHTZPy5RwlvkWVlAgJJVAMPc4D5NZmS3/dTnBwI2rpzHzJjmsPizjrWx8xCmXW/",
                0);
        super.handleMessage(msg);

        switch (msg.what) {
            // 开始动画
            case 5:
                // Starts the first round immediately rather than after a delay.
                layout.animHandler.sendEmptyMessage(10);
                break;

            // 停止动画
            case 6:
                // Only queued messages are removed, so animations that have already started are
                // not cancelled here.
                removeMessages(10);
                removeMessages(11);
                removeMessages(12);
                removeMessages(13);

                break;

            // 循环一轮动画，依次启动三个图标
            case 10:
                // For example, a round at t=0 starts icon A at once, B at 1300 ms and C at 2600
                // ms, and the next round comes at 3900 ms. Starts are therefore spaced evenly
                // every 1300 ms.
                layout.animHandler.sendEmptyMessageDelayed(10,
                        3900);

                layout.pulseImageA.setVisibility(View.VISIBLE);
                layout.pulseImageA.startAnimation(layout.firstAnim);

                layout.animHandler.sendEmptyMessageDelayed(12,
                        1300);
                layout.animHandler.sendEmptyMessageDelayed(13,
                        2600);
                break;

            case 11:
                layout.pulseImageA.setVisibility(View.VISIBLE);
                layout.pulseImageA.startAnimation(layout.firstAnim);
                break;

            case 12:
                layout.pulseImageB.setVisibility(View.VISIBLE);
                layout.pulseImageB.startAnimation(layout.secondAnim);
                break;

            case 13:
                layout.pulseImageC.setVisibility(View.VISIBLE);
                layout.pulseImageC.startAnimation(layout.thirdAnim);
                break;
        }

    }
}
