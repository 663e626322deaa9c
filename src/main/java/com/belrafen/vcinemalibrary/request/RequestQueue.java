/*
 * Keeps, for each owner object such as an Activity or Fragment, the RxJava Disposables of its
 * running requests, so all of them can be disposed together when the owner goes away. One lazily
 * created instance holds a HashMap from owner to list. addRequest merges lists into it, and
 * cancelRequest disposes an owner's entries and drops its key. Owners are matched by equals and
 * hashCode.
 */
package com.belrafen.vcinemalibrary.request;

import android.app.Activity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @实现内容 网络请求队列
 */
public class RequestQueue {
    /**
     * Created on the first getInstance call and kept in this static field from then on.
     */
    private static RequestQueue instance;
    // List 添加进去的为 RxJava disposable
    private Map<Object, List<Disposable>> requestMap;

    private RequestQueue() {
        if (requestMap == null) {
            requestMap = new HashMap<>();
        }
    }

    public static RequestQueue getInstance() {
        if (instance == null) {
            instance = new RequestQueue();
        }
        return instance;
    }

    /**
     * @param table   请求谁的 可能是Activity 或者Fragment
     * @param request 具体某个网络请求 传递进去可以当检测到table 被回收时 可以取消所有在列表中的网络请求
     */
    public void addRequest(Object table, List<Disposable> request) {
        if (requestMap == null) {
            return;
        }
        // For a known owner, the new disposables are appended in place to its stored list. If the
        // stored list is null, a copy of the new list replaces it; if both are null, the key stays
        // mapped to null.
        if (requestMap.containsKey(table)) {
            List<Disposable> disposables = requestMap.get(table);
            if (disposables != null) {
                if (request != null) {
                    disposables.addAll(request);
                }
            } else {
                if (request != null) {
                    disposables = new ArrayList<>(request);
                }
            }
            requestMap.put(table, disposables);
        } else {
            // A first-time owner stores the caller's own list object, so later changes by the
            // caller, and items appended by later addRequest calls, land in that same list.
            requestMap.put(table, request);
        }
    }


    /**
     * Same merge as the Object overload. Java picks this one when the argument's static type is
     * Activity.
     */
    public void addRequest(Activity table, List<Disposable> request) {

        if (requestMap == null) {
            return;
        }
        if (requestMap.containsKey(table)) {
            List<Disposable> disposables = requestMap.get(table);
            if (disposables != null) {
                if (request != null) {
                    disposables.addAll(request);
                }
            } else {
                if (request != null) {
                    disposables = new ArrayList<>(request);
                }
            }

            requestMap.put(table, disposables);
        } else {
            requestMap.put(table, request);
        }
    }

    /**
     * 取消当前所有的这个请求
     *
     * @param table
     */
    public void cancelRequest(Object table) {
        if (table == null) return;

        if (requestMap != null && requestMap.containsKey(table)) {
            List<Disposable> request = requestMap.get(table);
            // An entry whose list is null or empty stays in the map; only a non-empty list is
            // disposed and its key removed.
            if (request != null && request.size() != 0) {
                for (int i = 0; i < request.size(); i++) {
                    Disposable disposable = request.get(i);
                    // Null and already disposed items are skipped.
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
                requestMap.remove(table);
            }
        } else {
            return;
        }
    }


    /**
     * 取消当前所有的这个请求
     *
     * @param table
     */
    public void cancelRequest(Activity table) {

        if (table == null) {
            // A null Activity throws here, whereas the Object overload simply returns.
            throw new NullPointerException("RequestQueue 不能对一个空的Activity对象取消Http请求的操作");
        }

        if (requestMap != null && requestMap.containsKey(table)) {
            List<Disposable> request = requestMap.get(table);
            if (request != null && request.size() != 0) {
                for (int i = 0; i < request.size(); i++) {
                    Disposable disposable = request.get(i);
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
                requestMap.remove(table);
            }
        } else {
            return;
        }


    }

    public Map<Object, List<Disposable>> getQueue(){
        // Returns the live map, so changes made through it act on the queue directly.
        return requestMap;
    }

}
