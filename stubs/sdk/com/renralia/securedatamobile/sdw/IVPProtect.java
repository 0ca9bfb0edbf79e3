// Stand-in for the card-encryption SDK's protector interface, which no registry serves; VPProtect
// implements it.
package com.renralia.securedatamobile.sdw;

public interface IVPProtect {
    void discardSettings();

    String getVersion();

    boolean isValidLuhnChecksumForPAN(String pan);

    void keepSettings();

    int protectEmbeddedModeWithPANandCVV(String pan, String cvv, IVPCallback cb);

    int protectExternalModeWithPANandCVV(String pan, String cvv, IVPCallback cb);

    int protectStringWithTweak(String inputString, String tweak, IVPCallback cb);

    void setTimeout(int timeout);
}
