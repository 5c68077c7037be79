/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout) (not served): a row of equal tabs made from
 * CustomTabEntity data (icon and title), with a hidden message badge per tab; reports taps to its
 * OnTabSelectListener.
 */
package com.flyco.tablayout;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends FrameLayout {

    static final int TEXT_UNSELECT_COLOR = 0xFF8D8D8D;

    private final LinearLayout mTabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int textSelectColor;
    private ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<CustomTabEntity>();
    private int mCurrentTab;
    private boolean withIcons;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colours come from the theme; tl_ XML attributes are never read here, unlike the library,
        // which takes text and indicator colours from attrs.
        textSelectColor = accentColor(context);
        indicatorPaint.setColor(textSelectColor);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(MATCH_PARENT, MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        if (tabEntitys == null || tabEntitys.size() == 0) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntitys);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        float dp = getResources().getDisplayMetrics().density;
        withIcons = false;
        for (CustomTabEntity entity : mTabEntitys) {
            withIcons |= entity.getTabSelectedIcon() != 0 || entity.getTabUnselectedIcon() != 0;
        }
        for (int i = 0; i < mTabEntitys.size(); i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            LinearLayout content = new LinearLayout(getContext());
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            if (withIcons) {
                content.addView(new ImageView(getContext()), new LinearLayout.LayoutParams((int) (24 * dp), (int) (24 * dp)));
            }
            TextView title = new TextView(getContext());
            title.setText(mTabEntitys.get(i).getTabTitle());
            title.setTextSize(withIcons ? 12 : 14);
            title.setGravity(Gravity.CENTER);
            content.addView(title);
            tab.addView(content, new LayoutParams(MATCH_PARENT, MATCH_PARENT));
            RoundTextView msg = new RoundTextView(getContext());
            msg.setTextColor(Color.WHITE);
            msg.setTextSize(11);
            msg.setGravity(Gravity.CENTER);
            msg.setMinWidth((int) (16 * dp));
            msg.getDelegate().setIsRadiusHalfHeight(true);
            msg.getDelegate().setBackgroundColor(0xFFFD481F);
            msg.setVisibility(GONE);
            LayoutParams msgLp = new LayoutParams(WRAP_CONTENT, (int) (16 * dp), Gravity.TOP | Gravity.RIGHT);
            msgLp.setMargins(0, (int) (2 * dp), (int) (8 * dp), 0);
            tab.addView(msg, msgLp);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentTab != position) {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, MATCH_PARENT, 1f));
        }
        if (mCurrentTab >= mTabEntitys.size()) {
            mCurrentTab = 0;
        }
        updateTabSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.mCurrentTab = currentTab;
        updateTabSelection();
    }

    /** The message badge of a tab (hidden until shown), or null when there are no tabs. */
    public RoundTextView getMsgView(int position) {
        if (mTabsContainer.getChildCount() == 0) {
            return null;
        }
        if (position >= mTabsContainer.getChildCount()) {
            position = mTabsContainer.getChildCount() - 1;
        }
        return (RoundTextView) ((ViewGroup) mTabsContainer.getChildAt(position)).getChildAt(1);
    }

    private void updateTabSelection() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            boolean selected = i == mCurrentTab;
            LinearLayout content = (LinearLayout) ((ViewGroup) mTabsContainer.getChildAt(i)).getChildAt(0);
            CustomTabEntity entity = mTabEntitys.get(i);
            if (withIcons) {
                int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
                ((ImageView) content.getChildAt(0)).setImageResource(icon);
            }
            ((TextView) content.getChildAt(content.getChildCount() - 1))
                    .setTextColor(selected ? textSelectColor : TEXT_UNSELECT_COLOR);
        }
        invalidate();
    }

    /** Text-only tabs get an underline below the selected one. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!withIcons && mCurrentTab < mTabsContainer.getChildCount()) {
            View tab = mTabsContainer.getChildAt(mCurrentTab);
            float h = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - h, tab.getRight(), getHeight(), indicatorPaint);
        }
    }

    /** The theme's colorAccent (the app's own colour), else dark grey. */
    static int accentColor(Context context) {
        int attr = context.getResources().getIdentifier("colorAccent", "attr", context.getPackageName());
        TypedValue value = new TypedValue();
        if (attr != 0 && context.getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return 0xFF333333;
    }
}
