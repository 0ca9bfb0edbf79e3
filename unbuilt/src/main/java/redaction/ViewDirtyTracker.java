/*
 * Records which views in a tree changed between draws. Each tracker, held per view by
 * TrackerRegistry, listens for pre-draw on its view's tree. It walks the tree breadth-first and
 * stores hash codes of dirty views. An EditText only counts when a snapshot of its text, error,
 * hint, selection, focus, scroll and enabled state differs from the previous one. isDirty consumes
 * a mark, so each recorded change is reported once.
 */
package redaction;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.WeakHashMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import viewutil.ViewTreeUtils;

class ViewDirtyTracker implements ViewTreeObserver.OnPreDrawListener {
    /**
     * hashCode values of marked views, kept until removeDirty takes them.
     */
    private final HashSet dirtyHashes = new HashSet<>();
    /**
     * Last TextState per EditText, held weakly so that collected views drop out.
     */
    private final WeakHashMap lastStates = new WeakHashMap<>();
    /**
     * Weak so the tracker does not keep the root alive. onPreDraw does nothing once the root is
     * collected.
     */
    private final WeakReference viewRef;

    ViewDirtyTracker(View view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Children are queued whether or not their parent is dirty, so every descendant is checked on
     * each pass.
     */
    private void collectDirty(View view) {
        ArrayDeque queue = new ArrayDeque<>();
        queue.add(view);
        while (!queue.isEmpty()) {
            View first = (View) queue.removeFirst();
            if (first.isDirty()) {
                if (first instanceof EditText) {
                    EditText textView = (EditText) first;
                    // A dirty EditText whose snapshot is unchanged gets no mark, e.g. on a redraw
                    // that leaves text, selection and scroll as they were.
                    if (hasStateChanged(textView)) {
                        dirtyHashes.add(first.hashCode());
                    }
                } else {
                    dirtyHashes.add(first.hashCode());
                }
            }
            if (first instanceof ViewGroup) {
                queue.addAll((Collection) ViewTreeUtils.childrenOf((ViewGroup) first).collect(Collectors.toList()));
            }
        }
    }

    private boolean hasStateChanged(EditText editText) {
        CharSequence text = editText.getText();
        CharSequence error = editText.getError();
        CharSequence hint = editText.getHint();

        // Strings are reduced to hashCode, with 0 for null, and only these numbers are compared.
        TextState current = new TextState(
                text != null ? text.toString().hashCode() : 0,
                error != null ? error.toString().hashCode() : 0,
                hint != null ? hint.toString().hashCode() : 0,
                editText.getSelectionStart(),
                editText.getSelectionEnd(),
                editText.isFocused(),
                editText.getScrollX(),
                editText.getScrollY(),
                editText.isEnabled()
        );

        TextState last = (TextState) lastStates.get(editText);

        // Having no earlier snapshot counts as a change. The stored snapshot is replaced only when
        // something differs.
        if (last == null || current.textHash != last.textHash || current.errorHash != last.errorHash || current.hintHash != last.hintHash || current.selectionStart != last.selectionStart || current.selectionEnd != last.selectionEnd || current.focused != last.focused || current.scrollX != last.scrollX || current.scrollY != last.scrollY || current.enabled != last.enabled
        ) {
            lastStates.put(editText, current);
            return true;
        }

        return false;
    }

    /**
     * Removes and reports the mark in one step. A second call for the same view returns false
     * until a later pre-draw marks it again.
     */
    protected boolean removeDirty(View view) {
        return dirtyHashes.remove(view.hashCode());
    }

    @Override
    public boolean onPreDraw() {
        View top = (View) viewRef.get();
        if (top != null) {
            collectDirty(top);
        }
        // Returning true lets the current draw go ahead.
        return true;
    }

    /**
     * Holds one tracker per view, keyed by System.identityHashCode. A tracker joins the view's
     * observer on attach and leaves it on detach.
     */
    static class TrackerRegistry {
        private final HashMap trackers = new HashMap<>();

        private ViewDirtyTracker createTracker(View view, int viewId, Integer key) {
            final ViewDirtyTracker tracker = new ViewDirtyTracker(view);

            // Configure the tracker when the view is attached
            ViewTreeUtils.doOnAttach(view, () -> registerPreDraw(view, tracker));

            // Clean up the tracker when the view is detached
            ViewTreeUtils.doOnDetach(view, () -> unregisterPreDraw(view, tracker, viewId));

            return tracker;
        }

        private static void registerPreDraw(View view, ViewDirtyTracker tracker) {
            view.getViewTreeObserver().addOnPreDrawListener(tracker);
        }

        /**
         * Dropping the entry means the next getTracker call after a detach builds a fresh tracker.
         */
        private void unregisterPreDraw(View view, ViewDirtyTracker tracker, int viewId) {
            view.getViewTreeObserver().removeOnPreDrawListener(tracker);
            trackers.remove(viewId);
        }

        ViewDirtyTracker getTracker(View view) {
            final int identityHashCode = System.identityHashCode(view);
            return (ViewDirtyTracker) trackers.computeIfAbsent(identityHashCode,
                    (Function<Integer, ViewDirtyTracker>) viewId -> createTracker(view, identityHashCode, viewId));
        }

        public void clear() {
            trackers.clear();
        }

        /**
         * A view's first query creates its tracker and returns false, since nothing has been
         * recorded yet.
         */
        public boolean isDirty(View view) {
            return getTracker(view).removeDirty(view);
        }
    }

    /**
     * Snapshot that hasStateChanged compares field by field. It has no equals of its own.
     */
    private static class TextState {
        final int textHash;
        final int errorHash;
        final int hintHash;
        final int selectionStart;
        final int selectionEnd;
        final boolean focused;
        final int scrollX;
        final int scrollY;
        final boolean enabled;

        TextState(int textHash, int errorHash, int hintHash,
                  int selectionStart, int selectionEnd,
                  boolean focused, int scrollX, int scrollY, boolean enabled) {
            this.textHash = textHash;
            this.errorHash = errorHash;
            this.hintHash = hintHash;
            this.selectionStart = selectionStart;
            this.selectionEnd = selectionEnd;
            this.focused = focused;
            this.scrollX = scrollX;
            this.scrollY = scrollY;
            this.enabled = enabled;
        }
    }
}
