/*
 * Shows a QQToast whose text is loaded from a string resource id through the application context,
 * so no Activity is needed.
 */
package unnamed;

import android.widget.Toast;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;

/**
 * 用于在UI线程显示提示框
 * 
 */
public final class ToastRunnable implements Runnable {
    /**
     * 提示框内容的资源id
     */
    final int messageId;

    /**
     * 显示时间
     */
    final int duration;

    public ToastRunnable(int textId, int duration) {
        this.messageId = textId;
        this.duration = duration;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPRI+LuKUsZOwfEMvTQO2mliQCrWI0EojxnnLsS/lXQ1HEhyhcw/Z51RKm4swc8OGVP75d8PJUQ4MRuKlfICCeipOcHVQSlEyjsf/RE3t3PLo",
                0);
        // The resource id is resolved only when the runnable runs. makeText receives LENGTH_SHORT,
        // and the stored duration goes to show().
        QQToast.makeText(BaseApplication.getContext(), 2,
                BaseApplication.getContext().getString(messageId), Toast.LENGTH_SHORT).show(duration);
    }
}
