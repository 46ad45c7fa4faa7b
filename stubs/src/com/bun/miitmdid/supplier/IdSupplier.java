// Stand-in for the MSA OAID SDK's IdSupplier (vendor SDK, not served).
package com.bun.miitmdid.supplier;

public interface IdSupplier {

    String getOAID();

    void shutDown();
}
