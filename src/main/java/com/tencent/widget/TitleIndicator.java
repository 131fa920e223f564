/*
 * Lays out one inflated tab view per tab entry in a row and draws a bar under the selected tab
 * that slides with a ViewPager's scroll. setTabs must run first, because it stores the entries and
 * the pager, inflates the tab views and selects the starting tab. Later selections from clicks,
 * focus changes or selectTab all go through setCurrentTab. That method updates the tab views'
 * selected state, text size and badge and moves the pager. The pager's scroll reaches this view
 * through setScrollOffset, and onDraw combines it with currentTab to place the bar.
 */
package com.tencent.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;

import java.util.List;

/**
 * 自定义标签
 * 
 */
public class TitleIndicator extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener
{
    /** 按键点击是否切换 */
    private boolean changeOnClick;
    private List tabs;
    /** 高度 */
    private float footerLineHeight;
    private Paint footerLinePaint;
    /** 颜色 */
    private static final int FOOTER_LINE_COLOR = 0xffe3e7ea;
    /** 字体颜色 */
    private ColorStateList textColor;
    /** 字体大小 */
    private float textSize;
    /** 选中时字体大小 */
    private float selectedTextSize;
    /**
     * onDraw uses this as the height of the filled bar under the selected tab.
     */
    private float footerTriangleHeight;
    private static final int FOOTER_TRIANGLE_COLOR = 0xff3e87eb;
    private Paint footerTrianglePaint;
    /**
     * Each tab view's id is idBase plus its index, so onClick recovers the index by subtracting
     * idBase; idCounter counts the tabs added since the last setTabs.
     */
    private final int idBase = 0x00ffff00;
    private int idCounter;
    /** 控制滚动的数值 */
    private int scrollOffset;
    /** 每个标签的宽度 */
    private int tabWidth;
    private Path path;
    private Context context;
    private int currentTab;
    private int tabCount;
    /** Viewpager */
    private ViewPager viewPager;
    /** 高度 */
    private static final float FOOTER_LINE_HEIGHT = 2.0F;
    /** 高度 */
    private static final float FOOTER_TRIANGLE_HEIGHT = 8.0F;
    /** 布局父窗口对象构造器 */
    private LayoutInflater inflater;

    /**
     * 方法描述：构造方法
     * @param context
     * @see {@link LinearLayout}
     */
    public TitleIndicator(Context context)
    {
        super(context);

        path = new Path();
        currentTab = 0;
        scrollOffset = 0;
        idCounter = 0;
        changeOnClick = true;
        tabWidth = 0;
        tabCount = 0;

        this.context = context;
        initPaints(FOOTER_LINE_COLOR, FOOTER_TRIANGLE_COLOR);
    }

    /**
     * 方法描述：构造方法
     * @param context
     * @param set
     * @see {@link LinearLayout#LinearLayout(Context, AttributeSet)}
     */
    public TitleIndicator(Context context, AttributeSet set)
    {
        super(context, set);

        path = new Path();
        currentTab = 0;
        scrollOffset = 0;
        idCounter = 0;
        changeOnClick = true;
        tabWidth = 0;
        tabCount = 0;

        setFocusable(true);
        setOnFocusChangeListener(this);
        this.context = context;
        // Attributes are read by their position in the TitleIndicator styleable, and any attribute
        // absent from the layout falls back to the class constants. The selected text size falls
        // back to the plain size, so selection changes nothing unless it is set.
        TypedArray typedArray = context.obtainStyledAttributes(set, R.styleable.TitleIndicator);
        int footerTriangleColor = typedArray.getColor(7, FOOTER_TRIANGLE_COLOR);
        int footerLineColor = typedArray.getColor(5, FOOTER_LINE_COLOR);
        textColor = typedArray.getColorStateList(2);
        // A size of 0 means none was given; addTab and updateTabTextSize then keep the size from
        // the tab layout.
        textSize = typedArray.getDimension(3, 0.0F);
        selectedTextSize = typedArray.getDimension(4, textSize);
        footerLineHeight = typedArray.getDimension(6, FOOTER_LINE_HEIGHT);
        footerTriangleHeight = typedArray.getDimension(8, FOOTER_TRIANGLE_HEIGHT);

        initPaints(footerLineColor, footerTriangleColor);
        typedArray.recycle();
    }

    /**
     * 方法描述：初始化Paint（画笔）
     * @param lineColor
     * @param trianleColor
     */
    private void initPaints(int lineColor, int trianleColor)
    {
        footerLinePaint = new Paint();
        footerLinePaint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
        footerLinePaint.setColor(lineColor);

        footerTrianglePaint = new Paint();
        footerTrianglePaint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
        footerTrianglePaint.setColor(trianleColor);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 方法描述：绘制
     * @param canvas
     * @see {@link LinearLayout#onDraw(Canvas)}
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        int offset = 0;
        float left, right;
        if (tabCount != 0)
        {
            // Each tab gets an equal share of the width, and the pager scroll beyond the current
            // page is divided by the tab count, so the bar moves one tab per page. Example: width
            // 300, 3 tabs, margin 0, currentTab 1 and scrollOffset 450 give tabWidth 100 and
            // offset (450 - 300) / 3 = 50. The bar then spans 150 to 250, halfway between tabs 1
            // and 2.
            tabWidth = getWidth() / tabCount;
            offset = (scrollOffset - (currentTab * (getWidth() + viewPager.getPageMargin()))) / tabCount;
        }
        else
        {
            // With no tabs, the bar spans the whole width and follows the raw scroll offset.
            tabWidth = getWidth();
            offset = scrollOffset;
        }
        
        Path path = this.path;
        left = (float) (0 + (currentTab * tabWidth) + offset);
        right = (float) (-0 + ((currentTab + 1) * tabWidth) + offset);
        canvas.drawRect(left, getHeight() - footerTriangleHeight, right, getHeight(), footerTrianglePaint);
    }

    /**
     * 方法描述：获取tab的title数据
     * @param index
     * @return String
     */
    private String getTabTitle(int index)
    {
        // Falls back to a generated title when the list has no entry at index; getTabBackground
        // and hasTabBadge likewise fall back to 0 and false.
        String title = "title " + index;
        if (tabs != null && tabs.size() > index)
        {
            title = ((TitleIndicator$TabInfo) tabs.get(index)).getTitle();
        }

        return title;
    }

    /**
     * 方法描述：获取图标
     * @param index
     * @return int 
     */
    private int getTabBackground(int index)
    {
        int background = 0;
        if (tabs != null && tabs.size() > index)
        {
            background = ((TitleIndicator$TabInfo) tabs.get(index)).getIconRes();
        }

        return background;
    }

    /**
     * 方法描述：获取index对应的tab是否要显示小红点
     * @param index
     * @return boolean
     */
    private boolean hasTabBadge(int index)
    {
        boolean showBadge = false;
        if (tabs != null && tabs.size() > index)
        {
            showBadge = ((TitleIndicator$TabInfo) tabs.get(index)).showBadge;
        }

        return showBadge;
    }

    /**
     * 方法描述：设置滚动偏移量
     * @param scrollOffset
     */
    public void setScrollOffset(int scrollOffset)
    {
        // onDraw compares this value with currentTab * (width + page margin), treating it as the
        // pager's scroll in pixels; the invalidate redraws the bar at its new place.
        this.scrollOffset = scrollOffset;
        invalidate();
    }

    /**
     * 方法描述：选择Tab
     * @param tab
     */
    public synchronized void selectTab(int tab)
    {
        // Skips the work when tab is already current, since setCurrentTab has no such check and
        // would reselect and move the pager again.
        if (currentTab != tab)
        {
            setCurrentTab(tab);
            invalidate();
        }
    }

    /**
     * 方法描述：设置tab的参数值
     * @param selectedIndex
     * @param list
     * @param viewPager
     */
    public void setTabs(int selectedIndex, List list, ViewPager viewPager)
    {
        // Clears the earlier tab views and restarts the id counter, so the new views get ids
        // idBase, idBase + 1 and so on, matching their child positions.
        removeAllViews();
        idCounter = 0;
        
        this.viewPager = viewPager;
        tabs = list;
        tabCount = list.size();
        for (int i = 0; i < tabCount; i++)
        {
            addTab(i, getTabTitle(i), getTabBackground(i), hasTabBadge(i));
        }

        // currentTab is not reset here. An out-of-range selectedIndex is ignored by setCurrentTab,
        // and no new tab view is marked selected.
        setCurrentTab(selectedIndex);
        invalidate();
    }

    /**
     * 方法描述：设置Badge是否可见
     * @param index
     * @param visible
     */
    public void setTabBadgeVisible(int index, boolean visible)
    {
        // index must name an existing tab view, since getChildAt returns null for any other
        // position.
        View tabView = getChildAt(index);
        ImageView badge = (ImageView) tabView.findViewById(R.id.tab_badge);
        if (visible)
        {
            badge.setVisibility(View.VISIBLE);
        }
        else
        {
            badge.setVisibility(View.GONE);
        }
    }

    /**
     * 方法描述：添加Tab
     * @param index
     * @param title
     * @param backgroudRes
     * @param showBadge
     */
    protected void addTab(int index, String title, int backgroudRes, boolean showBadge)
    {
        // Inflating with this view as parent, without attaching, gives the tab LinearLayout layout
        // params, which the cast below relies on; addView attaches it afterwards.
        View tabRootView = inflater.inflate(R.layout.tab_item, this, false);
        TextView titleView = (TextView) tabRootView.findViewById(R.id.tab_title);
        ImageView badge = (ImageView) tabRootView.findViewById(R.id.tab_badge);

        if (textColor != null)
        {
            titleView.setTextColor(textColor);
        }

        if (textSize > 0)
        {
            titleView.setTextSize(0, textSize);
        }

        titleView.setText(title);
        // Resource id 0 means no background, so only positive ids are applied.
        if (backgroudRes > 0)
        {
            titleView.setBackgroundResource(backgroudRes);
        }

        if (showBadge)
        {
            badge.setVisibility(View.VISIBLE);
        }
        else
        {
            badge.setVisibility(View.GONE);
        }
        // The id encodes the tab's position for onClick, which holds as long as tabs are added in
        // index order after idCounter was reset.
        tabRootView.setId(idBase + idCounter++);
        tabRootView.setOnClickListener(this);
        
        LayoutParams params = (LayoutParams) tabRootView.getLayoutParams();
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(tabRootView);
    }

    /**
     * 方法描述：设置当前显示的Button的位置
     * @param tab
     */
    public void setDisplayedPage(int tab)
    {
        // Changes only the index: no view is reselected and the pager is not moved, while onDraw
        // and onLayout use the new value on their next pass.
        currentTab = tab;
    }

    /**
     * 方法描述：设置点击按钮是否可以切换页卡
     * @param changeOnclick
     */
    public void setChangeOnClick(boolean changeOnclick)
    {
        changeOnClick = changeOnclick;
    }

    /**
     * 方法描述：获取点击按钮是否可以切换页卡的状态
     * @return boolean
     */
    public boolean isChangeOnClick()
    {
        return changeOnClick;
    }

    /**
     * 方法描述：点击事件
     * @param v
     * @see {@link android.view.View.OnClickListener#onClick(View)}
     */
    @Override
    public void onClick(View v)
    {
        if (changeOnClick)
        {
            // The clicked view's id minus idBase is its index; for example, id idBase + 2 selects
            // the third tab.
            setCurrentTab(v.getId() - idBase);
        }
    }

    public int getTabCount()
    {
        return getChildCount();
    }
    
    /**
     * 方法描述：设置当前页卡
     * @param newTab
     */
    public synchronized void setCurrentTab(int newTab)
    {
        // Indices outside 0 to child count minus one are ignored, so an unknown index changes
        // nothing.
        if (newTab < 0 || newTab >= getTabCount())
        {
            return;
        }

        // After setTabs with a shorter list, currentTab may point past the last child, so the old
        // view is checked for null before it is deselected.
        View oldTab = getChildAt(currentTab);
        if (oldTab != null)
        {
            oldTab.setSelected(false);
            updateTabTextSize(oldTab, false);
        }

        currentTab = newTab;
        View newSelectedTab = getChildAt(currentTab);
        newSelectedTab.setSelected(true);
        updateTabTextSize(newSelectedTab, true);
        ((ImageView) newSelectedTab.findViewById(R.id.tab_badge)).setVisibility(View.GONE);
        // Keeps the pager on the same page; viewPager must have been supplied through setTabs
        // before any selection.
        viewPager.setCurrentItem(currentTab);
        invalidate();
    }

    /**
     * 方法描述：更新字体大小
     * @param tab
     * @param isSelected
     */
    private void updateTabTextSize(View tab, boolean isSelected)
    {
        TextView child = (TextView) tab.findViewById(R.id.tab_title);
        // The selected tab uses selectedTextSize and any other tab uses textSize; a size of 0
        // leaves the text as it is.
        float size = isSelected ? selectedTextSize : textSize;
        if (size > 0)
        {
            child.setTextSize(0, size);
        }
    }

    /**
     * 方法描述：焦点改变
     * @param v
     * @param hasFocus
     * @see {@link android.view.View.OnFocusChangeListener#onFocusChange(View, boolean)}
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Focus landing on the indicator itself is handed to the current tab's view, and focus
        // landing on a tab view selects that tab by its child position.
        if (v == this && hasFocus && getTabCount() > 0)
        {
            getChildAt(currentTab).requestFocus();
        }
        else if (hasFocus)
        {
            int numTabs = getTabCount();
            for (int i = 0; i < numTabs; i++)
            {
                if (getChildAt(i) == v)
                {
                    setCurrentTab(i);
                    break;
                }
            }
        }
    }

    /**
     * 方法描述：布局子view
     * @param changed
     * @param l
     * @param t
     * @param r
     * @param b
     * @see {@link LinearLayout#onLayout(boolean, int, int, int, int)}
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        // Runs only when no scroll offset has arrived yet and a tab other than the first is
        // current. It sets the offset the pager would have on that page. Example: width 300,
        // margin 10 and currentTab 2 give 620, and onDraw's offset becomes (620 - 2 * 310) / 3 =
        // 0, so the bar sits under tab 2.
        if (scrollOffset != 0 || currentTab == 0)
        {
            return;
        }
        else
        {
            scrollOffset = (getWidth() + viewPager.getPageMargin()) * currentTab;
            return;
        }
    }
}
