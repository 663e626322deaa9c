// Stand-in for the Cling UPnP stack (org.fourthline.cling), which no registry serves: the registry of devices found.
package org.fourthline.cling.registry;

import org.fourthline.cling.InProcessRenderer;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.types.DeviceType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public class Registry {
    /** A network round trip to the renderer and back. */
    private static final long ANSWER_DELAY_MS = 200;
    private final Executor executor;
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Device> devices = new CopyOnWriteArrayList<>();

    public Registry(Executor executor) {
        this.executor = executor;
    }

    public void addListener(RegistryListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    public Collection<Device> getDevices(DeviceType type) {
        List<Device> found = new ArrayList<>();
        for (Device d : devices) {
            if (d.getType().equals(type)) found.add(d);
        }
        return found;
    }

    /** A search answered by the network: the in-process renderer announces itself once. */
    void searchAnswered() {
        final Device renderer = InProcessRenderer.get().getDevice();
        if (devices.contains(renderer)) return;
        devices.add(renderer);
        for (RegistryListener l : listeners) {
            l.remoteDeviceAdded(this, renderer);
        }
    }

    /** The renderer's answer comes over the network a moment after the search goes out. A search
     *  after shutdown finds nothing. */
    public void search() {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(ANSWER_DELAY_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                    searchAnswered();
                }
            });
        } catch (RejectedExecutionException e) {
            // the service has shut down
        }
    }

    public void shutdown() {
        for (Device d : devices) {
            for (RegistryListener l : listeners) l.remoteDeviceRemoved(this, d);
        }
        devices.clear();
    }
}
