// Stand-in for the HTTP DNS resolution SDK (com.alibaba.sdk.android.httpdns), which no registry serves.
package com.alibaba.sdk.android.httpdns;

/**
 * Resolves a host through the DNS service. There is no such service here: every lookup answers
 * null, and callers go on with the host as it is.
 */
public class HttpDnsService {

    public String getIpByHostAsync(String host) {
        return null;
    }
}
