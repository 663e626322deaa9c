/*
 * Runs a ping-like check on a new thread. The host name is resolved once, then tried up to count
 * times with InetAddress.isReachable, and each try writes one line to the output as it happens.
 * When the loop ends, by finishing or by stop(), the same lines are joined, each ending in a
 * newline, and passed to the callback on that thread. A host that cannot be resolved gives a
 * single line instead.
 */
package cn.telbero.cinema.netdiagnosis;

import java.net.InetAddress;

/**
 * Checks a host's reachability count times on a thread of its own, writing a line per try to the
 * output, then hands all the lines to the callback.
 */
public final class Ping implements Task {

    public interface Callback {
        /**
         * Called on the ping thread, not on the caller's thread.
         */
        void complete(Result result);
    }

    public static final class Result {
        public final String result;

        Result(String result) {
            this.result = result;
        }
    }

    private static final int TIMEOUT_MS = 1000;

    /**
     * volatile so that stop(), called from another thread, is seen by the loop.
     */
    private volatile boolean stopped;

    private Ping() {
    }

    public static Task start(final String host, final int count, final Output output, final Callback callback) {
        final Ping ping = new Ping();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A count of 0 or less skips the loop, and for a resolvable host the callback gets
                // an empty string.
                callback.complete(new Result(ping.run(host, count, output)));
            }
        }, "ping").start();
        return ping;
    }

    private String run(String host, int count, Output output) {
        StringBuilder text = new StringBuilder();
        InetAddress address;
        try {
            address = InetAddress.getByName(host);
        } catch (Exception e) {
            String line = "ping: unknown host " + host;
            output.write(line);
            return line;
        }
        // stop is checked only between tries, so a try already under way still runs until its
        // one-second timeout.
        for (int seq = 1; seq <= count && !stopped; seq++) {
            long start = System.nanoTime();
            boolean reached;
            try {
                reached = address.isReachable(TIMEOUT_MS);
            } catch (Exception e) {
                reached = false;
            }
            // The time is printed to one decimal place. For example, 12345 microseconds prints as
            // 12.3 ms, because 12345 / 1000 = 12 and 12345 % 1000 / 100 = 3.
            long micros = (System.nanoTime() - start) / 1000;
            String line = reached
                    ? "from " + address.getHostAddress() + ": seq=" + seq + " time=" + (micros / 1000) + "." + (micros % 1000 / 100) + " ms"
                    : "from " + address.getHostAddress() + ": seq=" + seq + " timeout";
            output.write(line);
            text.append(line).append('\n');
        }
        return text.toString();
    }

    @Override
    public void stop() {
        stopped = true;
    }
}
