/*
 * Stand-in for the luseen SpaceNavigationView, which no registry serves: the members this app
 * calls, written from its callers. A row of tabs, each an icon with its name; a tap selects it.
 */
package com.luseen.spacenavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows only the row of tabs, with no centre button, unlike the library view, which puts one
 * between its tabs.
 */
public class SpaceNavigationView extends LinearLayout {
    private SpaceOnClickListener listener;
    private int current = -1;

    public SpaceNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addSpaceItem(SpaceItem item) {
        final int index = getChildCount();
        TextView tab = new TextView(getContext());
        tab.setText(item.getItemName());
        tab.setGravity(Gravity.CENTER);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, item.getItemIcon(), 0, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCurrentItem(index);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (current < 0) select(0);
    }

    public void setSpaceOnClickListener(SpaceOnClickListener listener) {
        this.listener = listener;
    }

    public void changeCurrentItem(int index) {
        String name = ((TextView) getChildAt(index)).getText().toString();
        if (index == current) {
            if (listener != null) listener.onItemReselected(index, name);
            return;
        }
        select(index);
        if (listener != null) listener.onItemClick(index, name);
    }

    private void select(int index) {
        current = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? Color.rgb(0x19, 0x76, 0xD2) : Color.DKGRAY);
        }
    }
}
