/*
 * Fans "someone supports me" notices out to SupportMeObserver listeners. The single instance is
 * created lazily by getInstance and registers itself with NoticeObserved at that moment. Each
 * notice handed to receive is passed unchanged to every listener in the list, in the order they
 * were added. Listeners join through add and leave through remove, and all callers of getInstance
 * share the same list.
 */
package com.belrafen.vcinemalibrary.notice.observed;

import android.util.Log;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;
import com.belrafen.vcinemalibrary.notice.observer.NoticeObserver;
import com.belrafen.vcinemalibrary.notice.observer.SupportMeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 有人支持我观察者
 */
public class SupportMeObserved implements NoticeObserver {
    private final static String TAG = NoticeObserved.class.getSimpleName();

    private static SupportMeObserved instance;

    /**
     * Holds each listener at most once, because add skips null and listeners already present, so a
     * listener is called once per notice.
     */
    private List<SupportMeObserver> observers;

    private SupportMeObserved()
    {
        observers = new ArrayList<>();
    }

    public static SupportMeObserved getInstance() {
        if (instance == null)
        {
            instance = new SupportMeObserved();
            // Registration runs only when the instance is first created, so repeated getInstance
            // calls never add it to NoticeObserved twice.
            NoticeObserved.getInstance().add(instance);
        }
        return instance;
    }

    public void add(SupportMeObserver observer)
    {
        if (observer == null)
        {
            return;
        }

        Log.d(TAG," addObserver SupportMeObserver");
        if (!observers.contains(observer))
        {
            observers.add(observer);
        }
    }

    public void remove(SupportMeObserver observer)
    {
        // Removing a listener that is not in the list leaves the list unchanged.
        observers.remove(observer);
    }

    /**
     * 分发给订阅者 有人支持我
     * @param noticeBean
     */
    private void dispatchSupportMe(NoticeBean noticeBean)
    {
        int size = observers.size();
        for (int i = 0; i < size; i++)
        {
            observers.get(i).receiveSupportMe(noticeBean);
        }
    }

    @Override
    public void receive(NoticeBean noticeBean) {
         // 有人支持我
        dispatchSupportMe(noticeBean);
    }

    public void destroy() {

    }
}
