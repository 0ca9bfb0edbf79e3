// Stand-in for the card-encryption SDK's base of protection results, which no registry serves.
package com.renralia.securedatamobile.sdw;

public abstract class VPProtectedResult {
}
