/*
 * Combines message and collection notices for MineObserver listeners. The first getInstance call
 * registers the instance with MessageObserved, which hooks into the five message relays, and with
 * CollectionObserved; both receive methods feed dispatch. Both sources pass on every NoticeBean
 * from NoticeObserved, so one bean can arrive here twice per update. dispatch lets only the first
 * arrival through, comparing by identity.
 */
package com.belrafen.vcinemalibrary.notice.observed;

import android.util.Log;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;
import com.belrafen.vcinemalibrary.notice.observer.CollectionObserver;
import com.belrafen.vcinemalibrary.notice.observer.MessageObserver;
import com.belrafen.vcinemalibrary.notice.observer.MineObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的页面（消息和收藏）的被观察者
 */

public class MineObserved implements CollectionObserver, MessageObserver {

    /**
     * 单例对象
     */
    private static MineObserved instance;

    /**
     * 被观察者原始对象 - 观察者队列
     */
    private List<MineObserver> observers;

    /**
     * Log对象的Tag
     */
    private static final String LOG_TAG = NoticeObserved.class.getSimpleName();

    /**
     * The notice last passed on: MessageObserved and CollectionObserved both pass on every
     * notice, and it goes on only once.
     */
    private NoticeBean lastNotice;

    /**
     * This call also fetches MessageObserved, and through it the five relays, so fetching
     * MineObserved alone wires up the whole chain below NoticeObserved.
     */
    public static MineObserved getInstance(){
        if(instance == null){
            instance = new MineObserved();
            MessageObserved.getInstance().add(instance);
            CollectionObserved.getInstance().add(instance);

        }
        return instance;
    }

    private MineObserved(){
        observers = new ArrayList<>();
    }

    /**
     * 添加观察者
     * @param obser 观察者对象
     */
    public void add(MineObserver obser){
        if(obser == null){
            return;
        }
        Log.d(LOG_TAG, " addObserver MineObserver");
        if(!observers.contains(obser)){
            observers.add(obser);
        }
    }

    /**
     * 移除观察者对象
     * @param obser 观察者对象
     */
    public void remove(MineObserver obser){
        observers.remove(obser);
    }

    private void dispatch(NoticeBean protocolParams){
        // Identity, not equals, is compared: the second arrival of one bean through the other
        // source is dropped, while an equal but distinct bean passes. A null notice is dropped
        // because lastNotice starts as null.
        if (protocolParams == lastNotice) {
            return;
        }
        lastNotice = protocolParams;
        int size = observers.size();
        for (int index = 0; index < size; index++) {
            MineObserver ob = observers.get(index);
            ob.receiveMine(protocolParams);
        }
    }

    /**
     * 消息有变化更新我
     */
    @Override
    public void receiveMessage(NoticeBean bean) {
        dispatch(bean);
    }

    /**
     * 收到收藏有变化更新我
     */
    @Override
    public void receiveCollection(NoticeBean bean) {

        dispatch(bean);
    }

    public void destroy(){

    }
}
