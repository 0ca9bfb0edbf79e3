// Stand-in for Google Pay's button options, which no registry serves: holds the allowed payment
// methods (JSON).
package com.google.android.gms.wallet.button;

public final class ButtonOptions {
    private final String allowedPaymentMethods;

    private ButtonOptions(String allowedPaymentMethods) {
        this.allowedPaymentMethods = allowedPaymentMethods;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String allowedPaymentMethods;

        private Builder() {
        }

        public Builder setAllowedPaymentMethods(String json) {
            allowedPaymentMethods = json;
            return this;
        }

        public ButtonOptions build() {
            return new ButtonOptions(allowedPaymentMethods);
        }
    }
}
