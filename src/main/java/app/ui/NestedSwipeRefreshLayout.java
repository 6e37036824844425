/*
 * Swipe-to-refresh container that gives sideways drags to its children and reports gestures it
 * takes over through E_2.b and E_2.a. onInterceptTouchEvent notes where a touch began and whether
 * it turned sideways; onTouchEvent ends a taken-over gesture on ACTION_UP. Refresh state and the
 * progress offset are only stored until the first layout, which then applies them once.
 */
package app.ui;

import C4.y6;

import D4.E_2;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ListView;

import com.facebook.react.uimanager.J_2;

import d1.m_2;

public final class NestedSwipeRefreshLayout extends m_2 {
    /**
     * Pixel distance a finger may move before it counts as a drag; read once in the constructor.
     */
    public final int touchSlop;
    public float touchDownX;
    public boolean interceptedTouch;
    /**
     * Once set, it stays true until the next ACTION_DOWN, so later moves in that gesture are never
     * intercepted.
     */
    public boolean dragging;
    public float progressOffset;
    public boolean refreshing;
    public boolean laidOut;

    public NestedSwipeRefreshLayout(J_2 reactContext) {
        super(reactContext);
        touchSlop = ViewConfiguration.get(reactContext).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger has moved sideways past the slop, leave the gesture to the child.
                float dx = Math.abs(ev.getX() - touchDownX);
                // With a slop of 16 and a touch down at x=100, a move to x=120 gives dx 20, which
                // exceeds 16 and marks the gesture sideways.
                if (dragging || dx > touchSlop) {
                    dragging = true;
                    return false;
                }
                break;
        }

        boolean intercepted = super.onInterceptTouchEvent(ev);
        if (intercepted) {
            // The flag tells onTouchEvent to call E_2.a when the gesture ends; the parent is told
            // not to steal the rest of it.
            E_2.b(this, ev);
            interceptedTouch = true;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return false;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    public boolean d() {
        // Returns whether content can still scroll up; the first child is checked, and the field O
        // only when there is no child.
        View scrollableChild = getChildAt(0);
        if (scrollableChild != null) {
            return scrollableChild.canScrollVertically(-1);
        }

        View target = O;
        if (target instanceof ListView) {
            return ((ListView) target).canScrollList(-1);
        }
        return target.canScrollVertically(-1);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // Applied only after the first layout; onLayout replays the stored value.
        if (laidOut) {
            super.setRefreshing(refreshing);
        }
    }

    public void setProgressViewOffset(float top) {
        progressOffset = top;
        // Before the first layout only the value is stored; onLayout calls back here once laidOut
        // is set.
        if (laidOut) {
            int diameter = getProgressCircleDiameter();

            int finalDistance = Math.round(y6.b(top));
            int start = finalDistance - diameter;
            // The end position uses top plus 64 in the same units as top, minus the circle
            // diameter, as the start does.
            int end = Math.round(y6.b(top + 64f)) - diameter;
            n0 = start;
            o0 = end;
            x0 = true;
            l();
            Q = false;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // laidOut makes this replay run only on the first layout.
        if (!laidOut) {
            laidOut = true;
            setProgressViewOffset(progressOffset);
            setRefreshing(refreshing);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only a gesture this view intercepted gets E_2.a, and the flag resets so the next gesture
        // starts clear.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && interceptedTouch) {
            E_2.a(this, ev);
            interceptedTouch = false;
        }
        return super.onTouchEvent(ev);
    }
}
