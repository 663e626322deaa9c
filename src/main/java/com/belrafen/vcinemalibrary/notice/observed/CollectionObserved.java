/*
 * Relays notices to CollectionObserver listeners. The first getInstance call creates the single
 * instance and registers it with the NoticeObserved singleton. From then on, each NoticeBean
 * passed to NoticeObserved.update arrives through receive and goes unchanged, in registration
 * order, to each listener added here. The notice's kind is not checked, and MineObserved adds
 * itself as one listener.
 */
package com.belrafen.vcinemalibrary.notice.observed;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;
import com.belrafen.vcinemalibrary.notice.observer.CollectionObserver;
import com.belrafen.vcinemalibrary.notice.observer.NoticeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏信息的被观察者
 */

public class CollectionObserved implements NoticeObserver{

    /**
     * 单例对象
     */
    private static CollectionObserved instance;

    /**
     * 被观察者原始对象 - 观察者队列
     */
    private List<CollectionObserver> observers;

    /**
     * Log对象的Tag
     */
    private static final String LOG_TAG = CollectionObserved.class.getSimpleName();

    /**
     * Registration with NoticeObserved happens only on the first call, so this relay gets no
     * notices until someone has called getInstance.
     */
    public static CollectionObserved getInstance(){
        if(instance == null){
            instance = new CollectionObserved();
            NoticeObserved.getInstance().add(instance);
        }
        return instance;
    }

    private CollectionObserved(){
        observers = new ArrayList<>();
    }

    /**
     * 添加观察者
     * @param obser 观察者对象
     */
    public void add(CollectionObserver obser){
        // Null is ignored, and a listener already in the list (by equals) is not added twice.
        if(obser == null){
            return;
        }
        if(!observers.contains(obser)){
            observers.add(obser);
        }
    }

    /**
     * 移除观察者对象
     * @param obser 观察者对象
     */
    public void remove(CollectionObserver obser){
        observers.remove(obser);
    }

    private void dispatch(NoticeBean protocolParams){
        // The size is read once, so a listener added during a dispatch is first called on the next
        // notice.
        int size = observers.size();
        for (int index = 0; index < size; index++) {
            CollectionObserver ob = observers.get(index);
            ob.receiveCollection(protocolParams);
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
