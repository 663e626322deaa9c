// Stand-in for the vbyte P2P SDK (com.vbyte.p2p), which no registry serves.
package com.vbyte.p2p;

/** Turns a source URL into the URL the P2P network fetches. */
public interface UrlGenerator {
    SecurityUrl createSecurityUrl(String originalUrl);
}
