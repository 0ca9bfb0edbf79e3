/*
 * Turns an Android MotionEvent into a TouchEvent message while applying masking rules.
 * TouchGesture shifts the event into screen coordinates using the window's decor view. On a down
 * event it hit-tests the view tree and Compose nodes to fill a stack of touched views and a label,
 * tracking whether masking rules suppress them. build then assembles the message, adding the label
 * and view path only as far as the privacy level allows.
 */
package app.graphics.bridge;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.capture.RedactionRules;
import app.view.capture.ComposeNode;
import app.view.capture.ComposeTouchHelper;
import capture.TouchEvent;
import capture.TouchEvent.Action;
import com.bravemex.core.PrivacySettings.PrivacyLevel;
import util.ViewLocation;

import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public abstract class TouchEvents {
  public static TouchGesture createGesture(MotionEvent event, Window window, String eventName, RedactionRules privacy, PrivacyLevel level) {
    return new TouchGesture(event, window, eventName, privacy, level);
  }

  public static final class TouchGesture {
    private final TouchEvent.Action action;
    private final List pointers;
    /**
     * Holds the touched views. collectTargets pushes onto the head, so the head is the last view
     * pushed.
     */
    private final Deque viewStack;
    private final long timestamp;
    private final float originX;
    private final float originY;
    private final RedactionRules privacy;
    private final PrivacyLevel privacyLevel;
    private final String eventName;
    private final float x;
    private final float y;
    /**
     * The Compose touch path returned for the last view that contained the point.
     */
    private Deque targets;
    private String label;
    /**
     * suppressed and inside form one masking state. A masked view or finalized node sets
     * suppressed and clears inside; an unmasked view or pending node does the reverse.
     */
    private boolean suppressed;
    private boolean inside;
    /**
     * Holds views hit while suppressed. They move onto viewStack once a later view is hit while
     * the gesture is unsuppressed.
     */
    private final Queue pendingViews;

    public TouchGesture(MotionEvent event, Window window, String eventName, RedactionRules privacy, PrivacyLevel level) {
      this.pointers = new ArrayList();
      this.viewStack = new LinkedList();
      this.targets = new LinkedList();
      this.label = "";
      this.suppressed = false;
      this.inside = false;
      this.pendingViews = new LinkedList();
      this.action = this.toActionType(event.getActionMasked());
      this.privacy = privacy;
      this.privacyLevel = level;
      this.eventName = eventName;
      float originX = 0.0F;
      float originY = 0.0F;
      // Without a window or decor view, the origin stays at 0,0 and no targets are collected, so
      // the stack and label stay empty.
      if (window != null) {
        View rootView = window.peekDecorView();
        if (rootView != null) {
          int[] location = ViewLocation.getScreenLocation(rootView);
          originX = (float)location[0];
          originY = (float)location[1];
          // Only the down event runs the hit test. Move and up events carry coordinates alone.
          if (this.action == Action.DOWN) {
            this.collectTargets(event.getX() + originX, event.getY() + originY, rootView);
            this.updateLabel();
          }
        }
      }

      this.originX = originX;
      this.originY = originY;
      this.x = event.getX() + this.originX;
      this.y = event.getY() + this.originY;
      this.timestamp = event.getEventTime();
      this.addHistory(event);
    }

    /**
     * Masked action 0 is DOWN, 1 is UP, 3 is CANCEL (reported as UP) and 2 is MOVE. Any other
     * action, such as a secondary pointer going down, yields null and makes build return null.
     */
    private Action toActionType(int actionMasked) {
      switch(actionMasked) {
        case 0:
          return Action.DOWN;
        case 1:
        case 3:
          return Action.UP;
        case 2:
          return Action.MOVE;
        default:
          return null;
      }
    }

    private void updateLabel() {
      if (this.suppressed) {
        return;
      }

      // A Compose node's label takes priority. Otherwise only a TextView at the head of the stack
      // supplies its text.
      ComposeNode target = (ComposeNode)this.targets.peekFirst();
      if (target != null) {
        this.label = target.getLabel();
      } else if (!this.viewStack.isEmpty()) {
        View topView = (View)this.viewStack.peekFirst();
        if (topView instanceof TextView) {
          this.label = ((TextView)topView).getText().toString();
        }
      }

    }

    /**
     * Depth-first hit test in screen coordinates. The point is truncated to whole pixels, so 10.9
     * is tested as 10, and non-visible views are skipped together with their subtree.
     */
    private void collectTargets(float x, float y, View view) {
      int[] coords = ViewLocation.getScreenLocation(view);
      RectF rect = new RectF((float)coords[0], (float)coords[1], (float)(coords[0] + view.getWidth()), (float)(coords[1] + view.getHeight()));
      if (rect.contains((float)((int)x), (float)((int)y)) && view.getVisibility() == 0) {
        this.updateSuppression(view);
        if (!this.suppressed) {
          while(!this.pendingViews.isEmpty()) {
            this.viewStack.push((View)this.pendingViews.remove());
          }

          this.viewStack.push(view);
        } else {
          this.pendingViews.add(view);
        }

        // Each hit view overwrites targets with its own Compose path, so the last view that was
        // hit decides the final targets.
        this.targets = ComposeTouchHelper.buildTouchPath(x, y, view, rect, this.privacy.getUnmaskedViews(), this.privacy.getMaskedViews());
        ComposeNode target = (ComposeNode)this.targets.peekFirst();
        if (target != null) {
          // A node reporting isFinalized is removed from the path and sets the suppressed state.
          // One reporting isPending clears suppression and sets inside.
          if (target.isFinalized()) {
            this.targets.pop();
            this.suppressed = true;
            this.inside = false;
          } else if (target.isPending()) {
            this.suppressed = false;
            this.inside = true;
          }
        } else if (view instanceof ViewGroup) {
          ViewGroup viewGroup = (ViewGroup)view;

          // Recursion into children happens only when the view has no Compose target. It visits
          // every child that contains the point, not just the topmost one.
          for(int i = 0; i < viewGroup.getChildCount(); ++i) {
            View child = viewGroup.getChildAt(i);
            this.collectTargets(x, y, child);
          }
        }

      }
    }

    private void addHistory(MotionEvent event) {
      if (this.action == Action.MOVE) {
        int historySize = event.getHistorySize();
        int pointerCount = event.getPointerCount();

        // Adds one TouchPointer per historical sample and pointer: 3 samples with 2 pointers give
        // 6 entries. The current sample is not added here; it is carried by x and y.
        for(int h = 0; h < historySize; ++h) {
          for(int p = 0; p < pointerCount; ++p) {
            this.pointers.add(new TouchPointer(event, p, h, this.originX, this.originY));
          }
        }
      }

    }

    private void updateSuppression(View view) {
      // Both checks run in order, so a view that matches both the unmasked and the masked rules
      // ends up suppressed.
      if ((this.suppressed || !this.inside) && this.privacy.isUnmasked(view)) {
        this.suppressed = false;
        this.inside = true;
      }

      if ((!this.suppressed || this.inside) && this.privacy.isMasked(view)) {
        this.suppressed = true;
        this.inside = false;
      }

    }

    public TouchEvent.Builder build() {
      if (this.action == null) {
        return null;
      } else {
        TouchEvent.Builder builder = TouchEvent.newBuilder().setX(this.x).setY(this.y).setAction(this.action).setTimestamp(this.timestamp);
        if (!this.pointers.isEmpty()) {
          Iterator iterator = this.pointers.iterator();

          while(iterator.hasNext()) {
            TouchPointer pointer = (TouchPointer)iterator.next();
            builder.addPointer(pointer.toProto());
          }
        }

        if (!this.eventName.isEmpty()) {
          builder.setEventName(this.eventName);
        }

        boolean labelAutoCaptured = false;
        if (!this.label.isEmpty()) {
          // The label is sent only at privacy level NONE, or at EXCLUDED while inside. It still
          // counts as captured either way.
          if (this.privacyLevel == PrivacyLevel.NONE || this.privacyLevel == PrivacyLevel.EXCLUDED && this.inside) {
            builder.setLabel(this.label);
          }

          labelAutoCaptured = true;
        }

        // Views are dropped only when a label was found, the level is EXCLUDED and the gesture is
        // not inside. For example, EXCLUDED with a label and inside false gives neither label nor
        // views.
        if (!this.viewStack.isEmpty() && (!labelAutoCaptured || this.privacyLevel != PrivacyLevel.EXCLUDED || this.inside)) {
          builder.addAllViews(ViewPaths.buildPathInfos(this.viewStack, this.targets));
        }

        return builder;
      }
    }

    public View getTopView() {
      return (View)this.viewStack.peekFirst();
    }

    public Deque getViewStack() {
      return this.viewStack;
    }

    public boolean isSuppressed() {
      return this.suppressed;
    }
  }

  static final class TouchPointer {
    final int pointerId;
    final float historicalX;
    final float historicalY;
    final long timestamp;

    TouchPointer(MotionEvent event, int pointerIndex, int historyPos, float originX, float originY) {
      this.pointerId = event.getPointerId(pointerIndex);
      // Historical positions get the same origin offset as the event, so all points share one
      // screen coordinate space.
      this.historicalX = event.getHistoricalX(pointerIndex, historyPos) + originX;
      this.historicalY = event.getHistoricalY(pointerIndex, historyPos) + originY;
      this.timestamp = event.getHistoricalEventTime(historyPos);
    }

    private TouchEvent.Pointer toProto() {
      return (TouchEvent.Pointer)TouchEvent.Pointer.newBuilder().setId(this.pointerId).setX(this.historicalX).setY(this.historicalY).setTimestamp(this.timestamp).build();
    }
  }
}
