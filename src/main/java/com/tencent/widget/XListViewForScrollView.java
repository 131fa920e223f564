/*
 * Measures a list to the full height of its content, for use inside a scrolling container, and
 * reports each size change to an optional listener. Each report says whether the orientation has
 * changed since the previous size change, with orientation judged from the display's width against
 * its height.
 */
package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class XListViewForScrollView extends ListView
{
    private OnSizeChangeListener listener;
    
    /**
     * Starts at 0, which matches neither orientation constant, so the first size change is always
     * reported as an orientation change.
     */
    private int lastOrientation = 0;
    
    /*竖屏状态*/
    public static final int WINDOW_ORIENTATION_POERRAIT = 2;
    
    /*横屏状态*/
    public static final int WINDOW_ORIENTATION_LANDSCAPE = 1;
    
    public XListViewForScrollView(Context context, AttributeSet attrs, int defStyle)
    {
		super(context, attrs, defStyle);
		//关闭边缘效果
		setEdgeEffectEnabled(false);
    	//不设上限
    	overscrollDistance = Integer.MAX_VALUE;
    }
    
    public XListViewForScrollView(Context context)
    {
        this(context, null);
    }
    
    public XListViewForScrollView(Context context, AttributeSet attrs)
    {
    	this(context, attrs, android.R.attr.listViewStyle);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        int orientation = computeScreenOrientation();
        notifySizeChanged(w, h, oldw, oldh, (lastOrientation != orientation), orientation);
        lastOrientation = orientation;
    }
    
    public void setOnSizeChangeListener(OnSizeChangeListener listener)
    {
        this.listener = listener;
    }
    
    private void notifySizeChanged(int w, int h, int oldw, int oldh, boolean orientationChanged, int orientation)
    {
        if(listener != null)
        {
            // With no listener set, size changes are dropped.
            listener.onSizeChanged(w, h, oldw, oldh, orientationChanged, orientation);
        }
    }
    
    private int computeScreenOrientation()
    {
        // Landscape only when the display is strictly wider than tall, so a square display counts
        // as portrait.
        return (getContext().getResources().getDisplayMetrics().widthPixels
                > getContext().getResources().getDisplayMetrics().heightPixels) ? WINDOW_ORIENTATION_LANDSCAPE
                : WINDOW_ORIENTATION_POERRAIT;
    }
        
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
		// bits carry the mode. Measuring AT_MOST that size lets the list take the height of all
		// its rows instead of scrolling within a bounded height.
		int mExpandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);  
		super.onMeasure(widthMeasureSpec, mExpandSpec);  
	}
 }
