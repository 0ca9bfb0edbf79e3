// Stand-in for the swipe-reveal library's layout, which no registry serves: holds two children, the
// first behind (e.g. a delete action at the right) and the second in front; dragging the front one
// left reveals the one behind, and on release it settles open or closed, whichever is nearer.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {
    private final int touchSlop;
    private float downX;
    private float startTranslation;
    private boolean dragging;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View front() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /** How far the front child may move: the width of the child behind it. */
    private float revealWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View front = front();
        if (front == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startTranslation = front.getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View front = front();
        if (front == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                float moved = startTranslation + event.getX() - downX;
                front.setTranslationX(Math.max(-revealWidth(), Math.min(0f, moved)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                boolean open = -front.getTranslationX() > revealWidth() / 2;
                front.animate().translationX(open ? -revealWidth() : 0f).start();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Settles the front child closed, sliding it back when animation is set. */
    public void close(boolean animation) {
        View front = front();
        if (front == null) {
            return;
        }
        if (animation) {
            front.animate().translationX(0f).start();
        } else {
            front.setTranslationX(0f);
        }
    }
}
