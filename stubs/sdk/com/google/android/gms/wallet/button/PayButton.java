// Stand-in for Google Pay's button, which no registry serves: a plain button that reads
// "Google Pay" and keeps its options; the app's click listener does the rest.
package com.google.android.gms.wallet.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class PayButton extends Button {
    private ButtonOptions options;

    public PayButton(Context context) {
        super(context);
    }

    public PayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(ButtonOptions buttonOptions) {
        options = buttonOptions;
        setText("Google Pay");
    }
}
