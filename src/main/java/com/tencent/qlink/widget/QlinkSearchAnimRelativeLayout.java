/*
 * A search animation panel that inflates a layout with a container, a portrait image and three
 * pulse images, and prepares three separate instances of one show-and-hide animation, each with
 * its own listener. startSearch posts a show message, while stopSearch and finishSearch both post
 * the same hide message to animHandler, so the animation work happens when the handler processes
 * the message, not inside these calls. The pulse images, the animations and the handler are public
 * fields so code outside this class can reach them.
 */
package com.tencent.qlink.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;

import unnamed.FirstIconHideListener;
import unnamed.SecondIconHideListener;
import unnamed.ThirdIconHideListener;
import unnamed.SearchAnimHandler;

public class QlinkSearchAnimRelativeLayout extends RelativeLayout 
{
    static final long DURATION_MS = 16000;
    
    static final int STEP_TEN = 10;
    
    static final int STEP_ELEVEN = 11;
    
    static final int STEP_TWELVE = 12;
    
    static final int STEP_THIRTEEN = 13;
    
    /**
     * Message codes sent to animHandler: startSearch sends MSG_SHOW, and stopSearch and
     * finishSearch both send MSG_HIDE.
     */
    static final int MSG_SHOW = 5;
    
    static final int MSG_HIDE = 6;
    
    static final int NO_STEP = -1;
    
    RelativeLayout rootLayout = null;
    
    AsyncImageView portraitView;
    
    public ImageView pulseImageA;
    
    public ImageView pulseImageB;
    
    public ImageView pulseImageC;
    
    public Animation firstAnim = null;
    
    public Animation secondAnim = null;
    
    public Animation thirdAnim = null;
    
    Context context;
    
    Animation.AnimationListener firstAnimListener = null;
    
    Animation.AnimationListener secondAnimListener = null;
    
    Animation.AnimationListener thirdAnimListener = null;
    
    boolean isRunning = false;
    
    /**
     * Created during field initialization, before the constructor body runs, and bound to the
     * looper of the thread that constructs the view; messages sent from any thread are handled
     * there in the order they were sent.
     */
    public Handler animHandler = new SearchAnimHandler(this);
    
    public QlinkSearchAnimRelativeLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public QlinkSearchAnimRelativeLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        
        LayoutInflater inflater = 
            (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.qlink_search_and_animation, this);
        
        this.context = context;
        
        rootLayout = (RelativeLayout) this.findViewById(R.id.qlink_search_and_animation_container);
        portraitView = (AsyncImageView) this.findViewById(R.id.qlink_search_and_animation_portrait);
        pulseImageA = (ImageView) this.findViewById(R.id.qlink_search_and_animation_pulse_1);
        pulseImageB = (ImageView) this.findViewById(R.id.qlink_search_and_animation_pulse_2);
        pulseImageC = (ImageView) this.findViewById(R.id.qlink_search_and_animation_pulse_3);
        
        // Called last in the constructor, so all three animations and their listeners exist before
        // any startSearch call.
        initAnimations();
        
    }
    
    public QlinkSearchAnimRelativeLayout(Context context) {
        this(context, null);
    }
    
    /**
     * Loads the same animation resource three times because each loadAnimation call inflates a
     * distinct Animation object, giving three independent instances that each keep their own
     * timing state and their own listener.
     */
    void initAnimations()
    {
        CrowdLogCat.getInstance().logForComponent(this,
            "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6QPBXcFDL+g5Up9hEmNz6UpVpHTZPy5Rwl0pE1QW+xsz6bJHAtk6LI2S+yslNrarl4=", 0);
        
        firstAnimListener = new FirstIconHideListener(this);
        secondAnimListener = new SecondIconHideListener(this);
        thirdAnimListener = new ThirdIconHideListener(this);
        
        firstAnim = AnimationUtils.loadAnimation(context, R.anim.icon_show_and_hide);
        secondAnim = AnimationUtils.loadAnimation(context, R.anim.icon_show_and_hide);
        thirdAnim = AnimationUtils.loadAnimation(context, R.anim.icon_show_and_hide);
        
        firstAnim.setAnimationListener(firstAnimListener);
        secondAnim.setAnimationListener(secondAnimListener);
        thirdAnim.setAnimationListener(thirdAnimListener);
        
    }
    
    public void startSearch()
    {
        CrowdLogCat.getInstance().logForComponent(this,
            "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6QPBXcFDL+g5Up9hEmNz6UpVpHTZPy5RwnFQI1x4X9qx3MCujChs8uGLsIarWCOlUc=", 0);

        // Returns at once; the show message is processed later on the handler's thread.
        animHandler.sendEmptyMessage(MSG_SHOW);
    }
    
    public void stopSearch()
    {
        CrowdLogCat.getInstance().logForComponent(this,
            "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6QPBXcFDL+g5Up9hEmNz6UpVpHTZPy5RwnifaRuAFSKcTe1VxLi7GMCzFGxyq7KRQ0=", 0);
        
        // Sends the same message as finishSearch, so the two calls have the same effect here.
        animHandler.sendEmptyMessage(MSG_HIDE);
    }
    
    public void finishSearch()
    {
        CrowdLogCat.getInstance().logForComponent(this,
            "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6QPBXcFDL+g5Up9hEmNz6UpVpHTZPy5RwkgrLfuzdoPY6luSf+5fIkw", 0);
        
        animHandler.sendEmptyMessage(MSG_HIDE);
    }
    
    /**
     * Exposes the portrait view so callers can load an image into it, for example with
     * setAsyncImage as QlinkContactView does.
     */
    public AsyncImageView getPortraitView()
    {
        CrowdLogCat.getInstance().logForComponent(this,
            "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6QPBXcFDL+g5Up9hEmNz6UpVpHTZPy5RwmhapZ2Z5c6uwEewjd/ImgUhCGO9GMnA6ubjelRWD8JNA==", 0);
        
        return this.portraitView;
    }

}
