/*
 * Relays notices to CommandMeObserver listeners. The single instance, made on the first
 * getInstance call, registers itself with NoticeObserved. receive then hands each NoticeBean,
 * unfiltered, to every listener in the order they were added. MessageObserved registers here as
 * one of those listeners.
 */
package com.belrafen.vcinemalibrary.notice.observed;

import android.util.Log;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;
import com.belrafen.vcinemalibrary.notice.observer.CommandMeObserver;
import com.belrafen.vcinemalibrary.notice.observer.NoticeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 被观察者，管理消息信息的观察者
 */

public class CommandMeObserved implements NoticeObserver{

    /**
     * 单例对象
     */
    private static CommandMeObserved instance;

    /**
     * 被观察者原始对象 - 观察者队列
     */
    private List<CommandMeObserver> observers;

    /**
     * Log对象的Tag
     */
    private static final String LOG_TAG = NoticeObserved.class.getSimpleName();

    /**
     * The NoticeObserved registration runs only on this first call; until then this relay receives
     * nothing.
     */
    public static CommandMeObserved getInstance(){
        if(instance == null){
            instance = new CommandMeObserved();
            NoticeObserved.getInstance().add(instance);
        }
        return instance;
    }

    private CommandMeObserved(){
        observers = new ArrayList<>();
    }

    /**
     * 添加观察者
     * @param obser 观察者对象
     */
    public void add(CommandMeObserver obser){
        if(obser == null){
            return;
        }
        // This goes out under NoticeObserved's tag, since LOG_TAG takes that class's name. It is
        // logged even when the listener is already present and will not be added.
        Log.d(LOG_TAG, " addObserver CommandMeObserver");
        if(!observers.contains(obser)){
            observers.add(obser);
        }
    }

    /**
     * 移除观察者对象
     * @param obser 观察者对象
     */
    public void remove(CommandMeObserver obser){
        observers.remove(obser);
    }

    private void dispatch(NoticeBean protocolParams){
        // The size is read once, so a listener added mid-dispatch waits for the next notice.
        int size = observers.size();
        for (int index = 0; index < size; index++) {
            CommandMeObserver ob = observers.get(index);
            ob.receiveCommandMe(protocolParams);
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
