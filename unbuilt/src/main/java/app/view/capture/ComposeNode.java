package app.view.capture;

import com.bravemex.core.graphics.NodeDescriptor;

/**
 * A finalized node is locked: markPending and setLabel then do nothing, and its label stays empty.
 */
public class ComposeNode extends NodeDescriptor {
    private String label = "";
    private boolean finalized = false;
    private boolean pending = false;

    public ComposeNode(String tag) {
        // For example, "SpacerMeasurePolicy" becomes the name "Spacer".
        super(tag.replace("MeasurePolicy", ""), "", "");
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getSubtitle() {
        return this.subtitle;
    }

    protected void markPending() {
        if (!this.finalized) {
            this.pending = true;
        }

    }

    /**
     * Clears pending and label so the node cannot carry either after finishing.
     */
    protected void finish() {
        this.finalized = true;
        this.pending = false;
        this.label = "";
    }

    public String getName() {
        return this.name;
    }

    public String getLabel() {
        return this.label;
    }

    public boolean isPending() {
        return this.pending;
    }

    public boolean isFinalized() {
        return this.finalized;
    }

    public void setTitle(String label) {
        this.title = label;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setLabel(String label) {
        if (!this.finalized) {
            this.label = label;
        }

    }
}
