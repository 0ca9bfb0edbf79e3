// Stand-in for the card-encryption SDK's downloaded settings, which no registry serves: what
// VPProtect reads from the key file (see PIEClient), -1 or null until read, or the error met.
package com.renralia.securedatamobile.sdw;

final class PIESettings {
    private int leadingDigits = -1;
    private int trailingDigits = -1;
    private int phase = -1;
    private long keyId = -1;
    private byte[] encryptionKey;
    private VPException exception;

    int getLeadingDigits() {
        return leadingDigits;
    }

    void setLeadingDigits(int leadingDigits) {
        this.leadingDigits = leadingDigits;
    }

    int getTrailingDigits() {
        return trailingDigits;
    }

    void setTrailingDigits(int trailingDigits) {
        this.trailingDigits = trailingDigits;
    }

    int getPhase() {
        return phase;
    }

    void setPhase(int phase) {
        this.phase = phase;
    }

    long getKeyId() {
        return keyId;
    }

    void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    byte[] getPANEncryptionKey() {
        return encryptionKey;
    }

    void setEncryptionKey(byte[] key) {
        encryptionKey = key;
    }

    VPException getException() {
        return exception;
    }

    void setException(VPException exception) {
        this.exception = exception;
    }
}
