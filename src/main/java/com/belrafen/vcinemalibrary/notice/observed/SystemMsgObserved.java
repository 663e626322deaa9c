/*
 * Fans system-message notices out to SystemMsgObserver listeners. The single instance is created
 * by getInstance on first use and registers itself with NoticeObserved at that moment. Each notice
 * that reaches receive is passed unchanged to every listener, in the order they were added.
 * Listeners are kept in one shared list, managed through add and remove.
 */
package com.belrafen.vcinemalibrary.notice.observed;

import android.util.Log;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;
import com.belrafen.vcinemalibrary.notice.observer.NoticeObserver;
import com.belrafen.vcinemalibrary.notice.observer.SystemMsgObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息观察者
 */
public class SystemMsgObserved implements NoticeObserver {
    private final static String TAG = NoticeObserved.class.getSimpleName();

    private static SystemMsgObserved instance;

    /**
     * Holds each listener at most once, because add ignores null and listeners already present, so
     * no listener gets a notice twice.
     */
    private List<SystemMsgObserver> observers;

    private SystemMsgObserved()
    {
        observers = new ArrayList<>();
    }

    public static SystemMsgObserved getInstance() {
        if (instance == null)
        {
            instance = new SystemMsgObserved();
            // Runs only when the instance is created, so the instance is registered with
            // NoticeObserved exactly once however often getInstance is called.
            NoticeObserved.getInstance().add(instance);
        }
        return instance;
    }

    public void add(SystemMsgObserver observer)
    {
        if (observer == null)
        {
            return;
        }

        Log.d(TAG," addObserver SystemMsgObserver");
        if (!observers.contains(observer))
        {
            observers.add(observer);
        }
    }

    public void remove(SystemMsgObserver observer)
    {
        // A listener that was never added is simply not found, and the list stays as it was.
        observers.remove(observer);
    }

    private void dispatchSystemMsg(NoticeBean noticeBean)
    {
        int size = observers.size();
        for (int i = 0; i < size; i++)
        {
            observers.get(i).receiveSystemMsg(noticeBean);
        }
    }

    @Override
    public void receive(NoticeBean noticeBean) {
        // 系统消息
        dispatchSystemMsg(noticeBean);
    }

    public void destroy() {

    }
}
