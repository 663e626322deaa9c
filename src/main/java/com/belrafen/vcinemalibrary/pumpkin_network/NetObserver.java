/*
 * Callbacks an observer gets from a NetObserved when connectivity or network type changes.
 */
package com.belrafen.vcinemalibrary.pumpkin_network;

/**
 * 网络变化观察者
 */
public interface NetObserver
{

    void netChange(boolean state);

    void nowNetIsWifi();

    void nowNetIsMobile();
}
