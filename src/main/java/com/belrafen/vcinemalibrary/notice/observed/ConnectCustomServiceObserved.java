/*
 * Relays notices to ConnectCustomServiceObserver listeners. The first getInstance call builds the
 * single instance and registers it with NoticeObserved. receive then passes each NoticeBean, with
 * no filtering by kind, to every listener in the order they were added. MessageObserved is one of
 * the listeners that registers here.
 */
package com.belrafen.vcinemalibrary.notice.observed;

import android.util.Log;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;
import com.belrafen.vcinemalibrary.notice.observer.ConnectCustomServiceObserver;
import com.belrafen.vcinemalibrary.notice.observer.NoticeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服消息的被观察者
 */

public class ConnectCustomServiceObserved implements NoticeObserver{

    /**
     * 单例对象
     */
    private static ConnectCustomServiceObserved instance;

    /**
     * 被观察者原始对象 - 观察者队列
     */
    private List<ConnectCustomServiceObserver> observers;

    /**
     * Log对象的Tag
     */
    private static final String LOG_TAG = NoticeObserved.class.getSimpleName();

    /**
     * NoticeObserved registration happens only when the instance is first created; before any call
     * here, this relay receives nothing.
     */
    public static ConnectCustomServiceObserved getInstance(){
        if(instance == null){
            instance = new ConnectCustomServiceObserved();
            NoticeObserved.getInstance().add(instance);
        }
        return instance;
    }

    private ConnectCustomServiceObserved(){
        observers = new ArrayList<>();
    }

    /**
     * 添加观察者
     * @param obser 观察者对象
     */
    public void add(ConnectCustomServiceObserver obser){
        if(obser == null){
            return;
        }
        // This logs under NoticeObserved's tag, because LOG_TAG uses that class's name, and the
        // line appears even for a listener that is already registered.
        Log.d(LOG_TAG, " addObserver ConnectCustomServiceObserver");
        if(!observers.contains(obser)){
            observers.add(obser);
        }
    }

    /**
     * 移除观察者对象
     * @param obser 观察者对象
     */
    public void remove(ConnectCustomServiceObserver obser){
        observers.remove(obser);
    }

    private void dispatch(NoticeBean protocolParams){
        // The size is read once before the loop, so a listener added during a dispatch is not
        // called until the next notice.
        int size = observers.size();
        for (int index = 0; index < size; index++) {
            ConnectCustomServiceObserver ob = observers.get(index);
            ob.receiveConnectCustomService(protocolParams);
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
