// Stand-in for the Cling UPnP stack (org.fourthline.cling), which no registry serves: a service whose network holds the one in-process renderer.
package org.fourthline.cling;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpnpServiceImpl implements UpnpService {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Registry registry = new Registry(executor);
    private final ControlPoint controlPoint = new ControlPoint(registry, executor);

    @Override
    public Registry getRegistry() {
        return registry;
    }

    @Override
    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    @Override
    public void shutdown() {
        registry.shutdown();
        executor.shutdown();
    }
}
