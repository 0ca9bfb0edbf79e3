package redaction;

import android.util.LruCache;
import android.view.View;

import app.bitmap.BitmapPool;
import app.bitmap.SnapshotRecorder;
import app.capture.RedactionRules;
import app.capture.SensitiveInputs;

import com.bravemex.RedactionMode;
import com.bravemex.core.g0_2;
import com.bravemex.core.q_2;
import com.bravemex.replay.protobuf.c_2;

import render.CapturedFrame;
import render.FrameSource;
import render.ViewCapture;

import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

/**
 * Decides the redaction mode for each view. It caches captures per view id and maps identity hash
 * codes to small sequential ids.
 */
public class ViewRedactor implements RedactionRules {

    /**
     * Cached frame data for views, keyed by their view ids.
     * Stores the frame data to avoid recalculating it for unchanged views.
     */
    public final LruCache viewCache = new LruCache<>(1000);

    /**
     * Weak references to views explicitly marked as blocked.
     */
    private final WeakHashMap blockedViews = new WeakHashMap<>();

    /**
     * Weak references to views explicitly marked as allowed.
     */
    private final WeakHashMap allowedViews = new WeakHashMap<>();

    /**
     * Tracks which views have been modified since the last frame.
     */
    private final ViewDirtyTracker.TrackerRegistry viewTracker = new ViewDirtyTracker.TrackerRegistry();

    /**
     * Maps identity hash codes to consecutive integers.
     */
    private final HashMap identityHashes = new HashMap<>();

    private final IdentityCounter identityCounter = new IdentityCounter() {};

    public final BitmapPool context;

    public final c_2 serializer;

    public final SnapshotRecorder stateTracker;

    public final com.bravemex.replay.canvas.a_2 canvasManager;

    /**
     * Privacy setting; EXCLUDED makes text redacted by default.
     */
    private final g0_2.g_2 privacyMode;

    /**
     * Tags of views that should be completely blocked.
     */
    private final List blockTags;

    /**
     * Tags of views that should be explicitly allowed.
     */
    private final List allowTags;

    /**
     * Listener interface for tracking identity hash assignments.
     */
    public interface IdentityHashListener {
        void onHashAssigned(int hash);
    }

    /**
     * Internal utility for managing identity hash assignments.
     * Uses an atomic counter to ensure thread-safe identity assignment.
     */
    private static abstract class IdentityCounter {
        /**
         * Each ViewRedactor holds its own counter, so a reset affects only that instance.
         */
        private final AtomicInteger counter = new AtomicInteger(0);

        int next() {
            return counter.incrementAndGet();
        }

        void reset() {
            counter.set(0);
        }
    }

    /**
     * Creates a new ViewRedactor with all required dependencies.
     */
    public ViewRedactor(BitmapPool context,
                        c_2 serializer,
                        SnapshotRecorder stateTracker,
                        com.bravemex.replay.canvas.a_2 canvasManager,
                        q_2 settings) {
        this.context = context;
        this.serializer = serializer;
        this.stateTracker = stateTracker;
        this.canvasManager = canvasManager;

        // Initialize cached settings
        this.privacyMode = settings.E();
        // The privacy mode is read once here, so a later settings change does not alter
        // getDefaultMode.
        this.blockTags = settings.A();
        this.allowTags = settings.f();
    }

    /**
     * Helper method for creating a new identity hash and notifying the listener.
     */
    private Integer nextIdentity(IdentityHashListener listener, Integer x) {
        int result = identityCounter.next();
        if (listener != null) {
            listener.onHashAssigned(result);
        }
        return result;
    }

    /**
     * Helper method for checking if a tag is equal to an object using the object's equals method.
     */
    private static boolean tagEquals(Object x, Object y) {
        // equals is called on the configured entry, so the tag lists must not contain null. The
        // caller has already ruled out a null tag.
        return y.equals(x);
    }

    /**
     * Helper method for checking if a tag is equal to an object using the object's equals method.
     */
    private static boolean tagMatches(Object x, Object y) {
        return y.equals(x);
    }

    @Override
    public List getMaskedViews() {
        return blockTags;
    }

    @Override
    public List getUnmaskedViews() {
        return allowTags;
    }

    /**
     * Checks if a view should be blocked in recordings,
     * either because it was marked explicitly or by tag matching.
     *
     * @param root The view to check
     * @return true if the view should be blocked
     */
    @Override
    public boolean isMasked(View root) {
        // First check if the view has been explicitly marked as blocked
        if (blockedViews.containsKey(root)) return true;

        // Then check if the view matches any of the block tags
        final Object tag = root.getTag();
        // An explicit block mark is checked first. A view with a null tag can only be blocked
        // explicitly.
        return tag != null && blockTags.stream().anyMatch(t -> tagMatches(tag, t));
    }

    /**
     * Checks if a view should be explicitly included in recordings.
     */
    @Override
    public boolean isUnmasked(View root) {
        // First check if the view has been explicitly marked as allowed
        if (allowedViews.containsKey(root)) return true;

        // Then check if the view matches any of the allow tags
        final Object tag = root.getTag();
        // This mirrors isMasked: an explicit allow mark wins, and a null tag never matches.
        return tag != null && allowTags.stream().anyMatch(t -> tagEquals(tag, t));
    }

    /**
     * Creates or retrieves a view capture instance for a view.
     * Uses caching to optimize performance for unchanged views.
     *
     * @param root The view to capture
     * @param viewId A unique identifier for the view
     * @param mode The redaction mode to apply
     * @return An CapturedFrame instance for the view
     */
    public CapturedFrame getOrCreateRedactor(View root,
                                             int viewId,
                                             RedactionMode mode) {
        // Try to get a cached frame
        FrameSource maybeViewCapture = (FrameSource) viewCache.get(viewId);

        // Check if the view has been marked as dirty since the last frame
        boolean isDirty = viewTracker.isDirty(root);

        // isDirty consumes the view's dirty mark. A second call in the same frame returns false,
        // so it must be called once per capture.
        boolean hasSubstitution = false;
        // Only a ViewCapture can be reused. A cache miss (null) or any other FrameSource always
        // gets a new capture.
        if (maybeViewCapture instanceof ViewCapture) {
            // Check if the cached frame is still valid
            hasSubstitution = !((ViewCapture) maybeViewCapture).needsRefresh(isDirty);
        }

        // Create a new view capture if needed
        if (!hasSubstitution) {
            maybeViewCapture = new ViewCapture(
                    root,
                    context,
                    serializer,
                    stateTracker,
                    canvasManager,
                    mode
            );
            // This replaces any stale entry. The LruCache holds at most 1000 entries and evicts
            // the least recently used.
            viewCache.put(viewId, maybeViewCapture);
        }

        // Wrap the frame in a CapturedFrame with substitution information
        return new CapturedFrame(maybeViewCapture, hasSubstitution);
    }

    /**
     * Determines the default redaction mode based on configuration.
     *
     * @return The default redaction mode
     */
    public RedactionMode getDefaultMode() {
        // With EXCLUDED, text is redacted by default. Otherwise views are allowed unless
        // resolveMode finds a rule.
        return isExcluded() ? RedactionMode.RedactText : RedactionMode.Allow;
    }

    /**
     * Gets a consistent identity hash for an object.
     * Overloaded version without a listener.
     *
     * @param key The object to get an identity for
     * @return A consistent integer identifier for the object
     */
    public int getIdentityHash(Object key) {
        return getOrAssignIdentityHash(key, null);
    }

    /**
     * Gets a consistent identity hash for an object, assigning a new one if needed.
     * This maps the system's identity hash code to our own sequential counter.
     *
     * @param key The object to get an identity for
     * @param listener Optional listener to notify of new identity assignments
     * @return A consistent integer identifier for the object
     */
    public int getOrAssignIdentityHash(Object key, IdentityHashListener listener) {
        // The key is System.identityHashCode. Ids start at 1 and increase, and the listener fires
        // only when a new id is assigned.
        return (Integer) identityHashes.computeIfAbsent(System.identityHashCode(key),
                (Function<Integer, Integer>) x -> nextIdentity(listener, x));
    }

    /**
     * Determines the redaction mode for a specific view.
     *
     * @param view The view to check
     * @return The appropriate redaction mode
     */
    public RedactionMode getModeForView(View view) {
        return resolveMode(getDefaultMode(), view);
    }

    /**
     * Resolves the redaction mode for a view based on its characteristics.
     * Blocked views come first, then sensitive inputs, then allowed views.
     *
     * @param base The base mode to use if no explicit rules apply
     * @param view The view to check
     * @return The resolved redaction mode
     */
    public RedactionMode resolveMode(RedactionMode base, View view) {
        // Order matters. Block beats everything, and a sensitive input loses its text even when it
        // is marked allowed.
        if (isMasked(view)) {
            return RedactionMode.Block;
        }

        if (SensitiveInputs.isSensitive(view)) {
            return RedactionMode.RemoveText;
        }

        if (isUnmasked(view)) {
            return RedactionMode.Allow;
        }

        return base;
    }

    /**
     * Checks whether the privacy setting is EXCLUDED.
     */
    public boolean isExcluded() {
        return this.privacyMode == g0_2.g_2.EXCLUDED;
    }

    /**
     * Removes an identity hash mapping.
     * Resets the counter if all mappings are removed.
     */
    public void removeIdentityHash(int key) {
        // The key is the identity hash code, not the assigned id. Once the map empties, the next
        // assigned id is 1 again.
        identityHashes.remove(key);
        if (identityHashes.isEmpty()) {
            identityCounter.reset();
        }
    }

    /**
     * Clears all cached data and resets all tracking.
     */
    public void clearAll() {
        // After this, getOrCreateRedactor builds fresh captures, and views get new trackers with
        // no dirty marks.
        viewCache.evictAll();
        stateTracker.reset();
        viewTracker.clear();
    }
}
