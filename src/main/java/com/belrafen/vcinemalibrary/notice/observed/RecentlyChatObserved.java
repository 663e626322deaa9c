/*
 * Relays notices to RecentlyChatObserver listeners. The single instance, created on the first
 * getInstance call, registers itself with NoticeObserved. receive then forwards each NoticeBean,
 * whatever its kind, to every listener in the order they were added. MessageObserved subscribes
 * here as one of those listeners.
 */
package com.belrafen.vcinemalibrary.notice.observed;

import android.util.Log;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;
import com.belrafen.vcinemalibrary.notice.observer.NoticeObserver;
import com.belrafen.vcinemalibrary.notice.observer.RecentlyChatObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近聊天消息的被观察者
 */

public class RecentlyChatObserved implements NoticeObserver{

    /**
     * 单例对象
     */
    private static RecentlyChatObserved instance;

    /**
     * 被观察者原始对象 - 观察者队列
     */
    private List<RecentlyChatObserver> observers;

    /**
     * Log对象的Tag
     */
    private static final String LOG_TAG = NoticeObserved.class.getSimpleName();

    /**
     * Only the creating call registers with NoticeObserved; before that first call this relay gets
     * no notices.
     */
    public static RecentlyChatObserved getInstance(){
        if(instance == null){
            instance = new RecentlyChatObserved();
            NoticeObserved.getInstance().add(instance);
        }
        return instance;
    }

    private RecentlyChatObserved(){
        observers = new ArrayList<>();
    }

    /**
     * 添加观察者
     * @param obser 观察者对象
     */
    public void add(RecentlyChatObserver obser){
        if(obser == null){
            return;
        }
        // This is logged under NoticeObserved's tag, because LOG_TAG is built from that class, and
        // it appears even when the listener is already in the list.
        Log.d(LOG_TAG, " addObserver RecentlyChatObserver");
        if(!observers.contains(obser)){
            observers.add(obser);
        }
    }

    /**
     * 移除观察者对象
     * @param obser 观察者对象
     */
    public void remove(RecentlyChatObserver obser){
        observers.remove(obser);
    }

    private void dispatch(NoticeBean protocolParams){
        // The size is read once, so a listener added during dispatch is first called on the
        // following notice.
        int size = observers.size();
        for (int index = 0; index < size; index++) {
            RecentlyChatObserver ob = observers.get(index);
            ob.receiveRecentlyChat(protocolParams);
        }
    }

    /**
     * 接收通知并分发
     *
     * @param protocolParams 解析后的协议路由
     */
    @Override
    public void receive(NoticeBean protocolParams) {
        dispatch(protocolParams);
    }

    public void destroy(){
    }

}
