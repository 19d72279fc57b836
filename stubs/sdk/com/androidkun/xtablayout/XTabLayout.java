// Stand-in for XTabLayout (not served): a row of TextView tabs with only the members this app calls.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain LinearLayout of equal-width TextView tabs, so it never scrolls and draws no indicator,
 * unlike the library's XTabLayout, which is a HorizontalScrollView with a sliding indicator.
 */
public class XTabLayout extends LinearLayout {
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private OnTabSelectedListener setListener;
    private Tab selected;

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Tab newTab() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        return new Tab(view);
    }

    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        tab.view.setOnClickListener(v -> selectTab(tab));
        if (selected == null) selectTab(tab);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.remove(setListener);
        setListener = listener;
        addOnTabSelectedListener(listener);
    }

    /** Moves the highlight only: the selected tab, and so the listeners, stay as they are. */
    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText) {
        // With updateSelectedText false nothing changes here, whereas the library still moves its
        // indicator and scroll.
        if (!updateSelectedText) return;
        int shown = Math.round(position + positionOffset);
        for (Tab tab : tabs) {
            tab.view.setSelected(tab.position == shown);
            tab.view.setTypeface(null, tab.position == shown ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private void selectTab(Tab tab) {
        Tab previous = selected;
        selected = tab;
        setScrollPosition(tab.position, 0f, true);
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (previous == tab) listener.onTabReselected(tab);
            else {
                if (previous != null) listener.onTabUnselected(previous);
                listener.onTabSelected(tab);
            }
        }
    }

    public static final class Tab {
        private final TextView view;
        private int position = -1;

        Tab(TextView view) {
            this.view = view;
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public int getPosition() {
            return position;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
