package app.view.capture;

class TraversalState {
    private final Object layoutNode;
    private boolean carryOver;
    private ComposeNode current;
    private boolean root;

    protected TraversalState(Object layoutNode, ComposeNode current, boolean carryOver, boolean root) {
        this.layoutNode = layoutNode;
        this.carryOver = carryOver;
        this.current = current;
        this.root = root;
    }

    protected ComposeNode getCurrent() {
        return this.current;
    }

    /**
     * current must not be null. A pending node clears carryOver. Otherwise carryOver becomes true
     * on a finalized node and stays true until a pending node arrives.
     */
    protected void setCurrent(ComposeNode current) {
        this.current = current;
        this.carryOver = !current.isPending() && (this.carryOver || current.isFinalized());
    }

    protected Object getLayoutNode() {
        return this.layoutNode;
    }

    protected boolean isRoot() {
        return this.root;
    }

    protected boolean isCarryOver() {
        return this.carryOver;
    }
}
