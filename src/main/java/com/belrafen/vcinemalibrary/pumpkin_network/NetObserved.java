/*
 * Registration side of network-change observers: implementers add and drop NetObserver instances.
 */
package com.belrafen.vcinemalibrary.pumpkin_network;

/**
 * 网络变化被观察者
 */
public interface NetObserved
{

    void addNetObserver(NetObserver observer);

    void removeNetObserver(NetObserver observer);
}
