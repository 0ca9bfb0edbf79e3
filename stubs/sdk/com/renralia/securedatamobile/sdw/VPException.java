// Stand-in for the card-encryption SDK's error, which no registry serves: the app only needs to
// know that protection failed; VPProtect's error codes (0 to 4) are not kept.
package com.renralia.securedatamobile.sdw;

public class VPException extends RuntimeException {
    public VPException(int code, String message) {
        super(message);
    }
}
