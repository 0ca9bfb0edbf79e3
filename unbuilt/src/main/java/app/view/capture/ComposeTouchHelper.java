package app.view.capture;

import android.graphics.RectF;
import android.view.View;

import logging.TaggedLogger;

import java.lang.reflect.InvocationTargetException;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

public abstract class ComposeTouchHelper {
    private static final TaggedLogger log = new TaggedLogger("ComposeTouchEncoder");

    /**
     * Scans children from the end of the array and returns the first placed, non-null child
     * containing the point. Empty boxes and spacers win only if nothing else is hit; among those,
     * the one nearest the array start is kept.
     */
    private static Object findHitNode(Object root, Float xFloat, Float yFloat)
            throws IllegalAccessException, InvocationTargetException {
        Object[] children = ComposeViewCapture.getZSortedChildrenArray(root);
        Object nodeFallback = null;

        for (int i = children.length - 1; i >= 0; i--) {
            Object layoutNode = children[i];
            if (layoutNode != null && ComposeViewCapture.isPlaced(layoutNode) && containsPoint(layoutNode, xFloat, yFloat)) {
                String layoutNodeString = layoutNode.toString();
                if (layoutNodeString.contains("EmptyBoxMeasurePolicy") || layoutNodeString.contains("SpacerMeasurePolicy")) {
                    // Empty boxes and spacers are only used when no other node is hit.
                    nodeFallback = layoutNode;
                } else {
                    return layoutNode;
                }
            }
        }

        return nodeFallback;
    }

    private static boolean containsPoint(final Object layoutNode, Float xFloat, Float yFloat) throws IllegalAccessException, InvocationTargetException {
        // Coordinates are truncated to int before the test.
        return ComposeViewCapture.getTouchBoundsInRoot(layoutNode).contains(xFloat.intValue(), yFloat.intValue());
    }

    /**
     * Returns nodes from the deepest hit first. The result is empty when capture is unavailable or
     * the view is not a Compose view. On any Throwable, the nodes gathered so far are returned.
     */
    public static Deque buildTouchPath(float rawX, float rawY, View view, RectF tempBounds, List tempNodes, List tempSemantics) {
        LinkedList result = new LinkedList();
        if (ComposeViewCapture.isReady() && ComposeViewCapture.isComposeView(view)) {
            // Converts to coordinates relative to tempBounds.
            Float xFloat = rawX - tempBounds.left;
            Float yFloat = rawY - tempBounds.top;

            LinkedList stack = new LinkedList();
            Boolean touchHit = false;
            try {
                for(Object layoutNode = ComposeViewCapture.getComposeRoot(view); layoutNode != null; layoutNode =
                        findHitNode(layoutNode, xFloat, yFloat)) {
                    ComposeNode cn = ComposeViewCapture.buildSemanticsTree(layoutNode, tempNodes, tempSemantics);
                    if (cn == null) {
                        log.warn("Could not extract LayoutNode descriptor.");
                    } else {
                        // A pending node moves every held-back node into the result.
                        if (cn.isPending()) {
                            while(!stack.isEmpty()) {
                                result.push((ComposeNode)stack.remove());
                            }

                            touchHit = true;
                        }

                        // Once a finalized node has been held back, every deeper node is held back
                        // too until a pending node appears.
                        if (!cn.isFinalized() && stack.isEmpty()) {
                            result.push(cn);
                        } else {
                            stack.add(cn);
                            touchHit = false;
                        }

                    }
                }

                // Held-back nodes are replaced by a single finalized "redacted" node.
                if (!stack.isEmpty()) {
                    ComposeNode redacted = new ComposeNode("redacted");
                    redacted.finish();
                    result.push(redacted);
                } else if (!result.isEmpty() && touchHit) {
                    ComposeNode cn = (ComposeNode)result.peekFirst();
                    if (cn != null) {
                        cn.markPending();
                    }
                }
            } catch (Throwable ex) {
                log.error("Failed to process Jetpack Compose touch path", ex);
            }
        }

        return result;
    }
}
