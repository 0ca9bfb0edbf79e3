// Stand-in for the card-encryption SDK's result callback, which no registry serves.
package com.renralia.securedatamobile.sdw;

public interface IVPCallback {
    void protectCardUsingEmbeddedModeSucceeded(VPProtectedCardEmbeddedResult result, int contextId);

    void protectCardUsingExternalModeSucceeded(VPProtectedCardExternalResult result, int contextId);

    void protectStringSucceeded(VPProtectedStringResult result, int contextId);

    void protectFailed(VPException exception, int contextId);
}
