// Stand-in for the card-encryption SDK's protected card number and CVV, which no registry serves.
package com.renralia.securedatamobile.sdw;

final class PANandCVV {
    private final String pan;
    private final String cvv;
    private final String integrity;

    PANandCVV(String pan, String cvv, String integrity) {
        this.pan = pan;
        this.cvv = cvv;
        this.integrity = integrity;
    }

    String getPAN() {
        return pan;
    }

    String getCVV() {
        return cvv;
    }

    String getIntegrity() {
        return integrity;
    }
}
