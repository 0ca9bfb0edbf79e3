package app.config;

import app.declarations.Element;
import app.traversal.Tree;

/**
 * Adapts element traversal to the tree's children interface. It casts each node to Element and
 * asks ChildrenHelper for its children.
 */
class ChildrenProvider implements Tree.ChildrenSource {
    public static final ChildrenProvider instance = new ChildrenProvider();

    public ChildrenProvider() {
    }

    @Override
    public Iterable getChildren(Object current) {
        // A node that is not an Element throws ClassCastException.
        return ChildrenHelper.childrenOf((Element) current);
    }
}
