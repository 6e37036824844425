// Stand-in for androidx's SwipeRefreshLayout (minified members): the pull-down gesture over its first
// child (O), the refreshing state (Q) and the spinner offsets: start (n0), end (o0), custom start set
// (x0). No spinner is drawn.
package d1;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class m_2 extends ViewGroup {
    private static final float DRAG_RATE = 0.5f;
    public View O;
    public boolean Q;
    public int n0;
    public int o0;
    public boolean x0;
    private final int touchSlop;
    private final int circleDiameter;
    private final int totalDragDistance;
    private float initialDownY;
    private boolean beingDragged;

    public m_2(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        circleDiameter = (int) (40 * density);
        n0 = -circleDiameter;
        o0 = (int) (64 * density);
        totalDragDistance = o0;
    }

    public int getProgressCircleDiameter() {
        return circleDiameter;
    }

    /** canChildScrollUp. */
    public boolean d() {
        // Asks O directly, whereas SwipeRefreshLayout first asks its OnChildScrollUpCallback when
        // one is set.
        return O.canScrollVertically(-1);
    }

    /** reset: would put the spinner back at its start offset; no spinner is drawn here. */
    public void l() {
    }

    public void setRefreshing(boolean refreshing) {
        Q = refreshing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        if (O != null) {
            O.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ensureTarget();
        if (O != null) {
            O.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + O.getMeasuredWidth(),
                    getPaddingTop() + O.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();
        if (!isEnabled() || d() || Q) {
            return false;
        }
        track(ev);
        return beingDragged;
    }

    /** A pull released past the drag distance starts refreshing. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || d() || Q) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && beingDragged
                && (ev.getY() - initialDownY - touchSlop) * DRAG_RATE > totalDragDistance) {
            // Only Q changes here; SwipeRefreshLayout also animates its spinner and calls its
            // OnRefreshListener when a pull starts the refresh.
            setRefreshing(true);
        }
        track(ev);
        return beingDragged || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /**
     * Reads only the primary pointer's Y, whereas SwipeRefreshLayout follows the active pointer id
     * as extra pointers go down and up.
     */
    private void track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                beingDragged |= ev.getY() - initialDownY > touchSlop;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
    }

    private void ensureTarget() {
        if (O == null && getChildCount() > 0) {
            O = getChildAt(0);
        }
    }
}
