// Stand-in for the Wasabi DRM SDK (com.intertrust.wasabi), which no registry serves.
package com.intertrust.wasabi;

/** The DRM runtime. Here it only checks that its state directory is given. */
public class Runtime {

    public static void initialize(String stateDirectory) throws ErrorCodeException {
        if (stateDirectory == null || stateDirectory.isEmpty()) {
            throw new ErrorCodeException(-1, "no state directory for the DRM runtime");
        }
    }
}
