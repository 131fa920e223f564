/*
 * A compact contact tile that inflates a layout holding a content area, a name label, a portrait
 * image and an animation frame, and switches the visibility of the first three together. Callers
 * construct it, usually from XML, then fill it with setNick or setText and setPortrait, and size
 * the content area with setLayoutParams. playEnterAnimation runs a scale animation on the inner
 * frame, not on the whole tile. Every public method writes a component log entry before its real
 * work.
 */
package com.tencent.qlink.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;

public class QlinkContactView extends RelativeLayout
{
    /**
     * Child views are resolved once in the constructor; every setter assumes the inflated layout
     * contains these ids, since findViewById returns null for an id it cannot find.
     */
    RelativeLayout contentLayout = null;
    AsyncImageView portraitView;
    TextView nameView;
    Context context;
    FrameLayout animationFrame = null;
    
    /**
     * Last size accepted by setLayoutParams; both start at 0 and setLayoutParams requires w > 0,
     * so the first accepted call always applies.
     */
    int layoutWidth = 0;
    int layoutHeight = 0;
    
    public QlinkContactView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public QlinkContactView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) 
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with this as root attaches the layout's children directly under this view,
        // which is what lets the findViewById calls below resolve them.
        inflater.inflate(R.layout.qlink_contact_view, this);
        
        contentLayout = (RelativeLayout)this.findViewById(R.id.qlink_contact_content_layout);
        
        nameView = (TextView) this.findViewById(R.id.qlink_widget_player_in_list_nick);
        portraitView = (AsyncImageView) this.findViewById(R.id.qlink_widget_player_in_list_icon);
        
        animationFrame = (FrameLayout)this.findViewById(R.id.qlink_contact_animation_layout);
        
        // Kept for loading resources and animations later in setTextLeftDrawable and
        // playEnterAnimation.
        this.context = context;
    }
    
    public QlinkContactView(Context context) {
        this(context, null);
    }
    
    public void setText(int textRes)
    {
        CrowdLogCat.getInstance().logForComponent(this,
            "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6S0dYcXUuhay6oV6M00LQ6Sk74tUxzUhMZOHAFIF81RCw==", 0);
        nameView.setText(textRes);
    }
    
    public void setTextLeftDrawable(int resId) {
        CrowdLogCat.getInstance().logForComponent(
                this,
                "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6S0dYcXUuhay6oV6M00LQ6SQmwQeZSQOu8CA2PlAqEYHUql4kkKTOM/LsIarWCOlUc=",
                0);
        // Bounds must be set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws the drawable at its current bounds; here they are set to the drawable's
        // minimum size.
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, // 这两项分别为距离左边和上边的距离
                drawable.getMinimumWidth(), //这两项分别为长宽
                drawable.getMinimumHeight());
        // Only the left position is filled; passing null for the other three clears any drawable
        // already placed there.
        nameView.setCompoundDrawables(drawable, null, null, null);
    }
    
    public void setGone()
    {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6S0dYcXUuhay6oV6M00LQ6SP76oUPKIP1meK8D8/jFUvQ==", 0);
        // GONE removes the three children from layout, while setInvisible keeps their space; the
        // outer view's own visibility is never changed by either method.
        contentLayout.setVisibility(View.GONE);
        nameView.setVisibility(View.GONE);
        portraitView.setVisibility(View.GONE);
    }
    
    public void setVisible()
    {
        CrowdLogCat.getInstance().logForComponent(this,
            "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6S0dYcXUuhay6oV6M00LQ6SdG9o2WBw4ycsriElKENXnw==", 0);
        contentLayout.setVisibility(View.VISIBLE);
        nameView.setVisibility(View.VISIBLE);
        portraitView.setVisibility(View.VISIBLE);
    }
    
    public void setInvisible()
    {
        CrowdLogCat.getInstance().logForComponent(this,
            "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6S0dYcXUuhay6oV6M00LQ6SRBqtlLYxkPhsQW+wGz6HBg==", 0);
        contentLayout.setVisibility(View.INVISIBLE);
        nameView.setVisibility(View.INVISIBLE);
        portraitView.setVisibility(View.INVISIBLE);        
    }
    
    public void setPortrait(String path)
    {
        CrowdLogCat.getInstance().logForComponent(this,
            "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6S0dYcXUuhay6oV6M00LQ6S6V87sDFXGh6Qyfs6YFsBybNGXEDufnAb", 0);
        // The default face is set before the async request so a placeholder is showing while the
        // image at path loads.
        portraitView.setDefaultImage(R.drawable.default_face);
        portraitView.setAsyncImage(path, true);
    }
    
    public void setNick(String nick)
    {
        CrowdLogCat.getInstance().logForComponent(this,
            "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6S0dYcXUuhay6oV6M00LQ6Sg1PhU8na7GUvel+gMDJejQ==", 0);
        nameView.setText(nick);
    }
    
    
    /**
     * Overloads, not overrides, View.setLayoutParams, and sizes only contentLayout, 20 pixels
     * shorter than requested. Calls with w <= 0 or h <= 20 are ignored, and so is a repeat of the
     * last accepted size. Example: (200, 120) gives the content 200 by 100; a second (200, 120)
     * does nothing.
     */
    public void setLayoutParams(int w, int h)
    {
        CrowdLogCat.getInstance().logForComponent(this,
            "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6S0dYcXUuhay6oV6M00LQ6S0J/UeeC9jEyEHO+uzDzP4q65dBOTCvAHLsIarWCOlUc=", 0);
        
        if(w > 0 && h > 20)
        {
            if(layoutWidth != w || layoutHeight != h)
            {
                layoutWidth = w;
                layoutHeight = h;
                
                // Fresh params carry no positioning rules, so any rules given to contentLayout in
                // the layout XML are dropped when this is applied.
                android.widget.RelativeLayout.LayoutParams param = new LayoutParams(layoutWidth, layoutHeight - 20);
                contentLayout.setLayoutParams(param);
                
                // setLayoutParams already requests a new layout pass; invalidate additionally asks
                // for a redraw.
                contentLayout.invalidate();
            }
        }
    }
    
    public void playEnterAnimation()
    {
        CrowdLogCat.getInstance().logForComponent(this,
            "+YOKDqVdCPEMVawB4t4LPanwn4zARjmQnrsaQkSWU6S0dYcXUuhay6oV6M00LQ6S3HrbQ8jnHXNXIrc3svqEdZ4rwPz+MVS9", 0);
        
        // A new Animation is loaded on every call, so calling again restarts the effect from its
        // beginning.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.scalein);
        animationFrame.startAnimation(anim);
    }
}
