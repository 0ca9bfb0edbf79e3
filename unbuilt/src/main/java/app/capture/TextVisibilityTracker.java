/*
 * Tracks which captured views and texts appear in each snapshot and passes the results to the
 * filter. collect queues each tree on a private single-thread executor, so passes run one at a
 * time and visibleViews is touched only on that thread. Each pass walks the tree with a stack,
 * calls filter.G for every non-empty textKey and for each viewKey absent from the previous pass,
 * then hands the combined lists to filter.z and replaces visibleViews. shutdown sets capturing,
 * which makes passes skip or discard their results, then queues a clear.
 */
package app.capture;

import com.bravemex.core.filter.c_2;
import com.bravemex.core.filter.n_2;

import tracking.ViewKey;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public class TextVisibilityTracker {

  private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
  private final c_2 filter;

  private Set visibleViews = new HashSet();

  private AtomicBoolean capturing = new AtomicBoolean(false);


  public TextVisibilityTracker(c_2 filter) {
    this.filter = filter;
  }

  private void clearVisibleViews() {
    visibleViews.clear();
  }

  private void collectVisibleText(ViewSnapshot node, long timestamp) {
    if (capturing.get()) {
      return;
    }
    Set visibleText = new HashSet();
    Stack stack = new Stack();
    stack.push(node);
    // Built fresh each pass so views that disappeared drop out when it replaces visibleViews.
    Set nextVisibleViews = new HashSet<ViewKey>(visibleViews.size());
    while (!stack.isEmpty()) {
      ViewSnapshot current = (ViewSnapshot) stack.pop();
      if (current.textKey != null && !current.textKey.isEmpty()) {
        List action = filter.G(current.textKey, n_2.a_2.ELEMENT_VISIBLE_TEXT, timestamp);
        if (action != null) {
          visibleText.addAll(action);
        }
      }
      nextVisibleViews.add(current.viewKey);

      if (!visibleViews.contains(current.viewKey)) {
        List action = filter.G(current.viewKey, n_2.a_2.ELEMENT_VISIBLE_VIEW, timestamp);
        if (action != null) {
          visibleText.addAll(action);
        }
      }
      stack.addAll(current.children);
    }
    // Rechecked after the walk so a pass overlapping shutdown neither reports nor stores its
    // results.
    if (capturing.get()) {
      return;
    }

    filter.z(new ArrayList(visibleText), timestamp);
    visibleViews = nextVisibleViews;
  }

  private void collectTextAsync(ViewSnapshot snapshot, long timestamp) {
    collectVisibleText(snapshot, timestamp);
  }

  protected void shutdown() {
    capturing.set(true);
    executor.submit(this::clearVisibleViews);
    executor.shutdown();
  }

  public void collect(ViewSnapshot snapshot, long timestamp) {
    if (snapshot == null) {
      return;
    }
    executor.submit(() -> this.collectTextAsync(snapshot, timestamp));
  }
}
