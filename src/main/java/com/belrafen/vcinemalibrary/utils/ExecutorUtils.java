/*
 * Holds one process-wide fixed pool of 15 threads, created when the class loads and handed to
 * every caller of getPool; tasks beyond the 15 running ones wait in the pool's queue.
 */
package com.belrafen.vcinemalibrary.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 共享的固定大小线程池
 */
public class ExecutorUtils {
    private static final int POOL_SIZE = 15;

    private static ExecutorService pool;

    static {
        pool = Executors.newFixedThreadPool(POOL_SIZE);
    }

    public static ExecutorService getPool() {
        return pool;
    }
}
