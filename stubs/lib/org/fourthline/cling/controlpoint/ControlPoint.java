// Stand-in for the Cling UPnP stack (org.fourthline.cling), which no registry serves: the control point that runs actions and subscriptions.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.InProcessRenderer;
import org.fourthline.cling.registry.Registry;

import java.util.concurrent.ExecutorService;

public class ControlPoint {
    private final Registry registry;
    private final ExecutorService executor;

    public ControlPoint(Registry registry, ExecutorService executor) {
        this.registry = registry;
        this.executor = executor;
    }

    /** A shut-down service takes no more work. */
    private void submit(Runnable task) {
        if (!executor.isShutdown()) executor.execute(task);
    }

    public void search() {
        registry.search();
    }

    /** Runs the action on the control point's thread; the callback hears the answer there. */
    public void execute(final ActionCallback callback) {
        submit(new Runnable() {
            @Override
            public void run() {
                InProcessRenderer.get().invoke(callback.getActionInvocation());
                callback.run();
            }
        });
    }

    public void execute(final SubscriptionCallback callback) {
        callback.setControlPoint(this);
        submit(new Runnable() {
            @Override
            public void run() {
                callback.established();
                InProcessRenderer.get().subscribe(callback);
            }
        });
    }

    void end(final SubscriptionCallback callback) {
        submit(new Runnable() {
            @Override
            public void run() {
                InProcessRenderer.get().unsubscribe(callback);
            }
        });
    }
}
