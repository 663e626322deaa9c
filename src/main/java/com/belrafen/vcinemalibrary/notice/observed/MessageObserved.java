/*
 * Merges five message relays into one stream for MessageObserver listeners. The first getInstance
 * call creates the instance and adds it, through each relay's getInstance, to SupportMeObserved,
 * CommandMeObserved, SystemMsgObserved, ConnectCustomServiceObserved and RecentlyChatObserved.
 * Every receive method then funnels into dispatch. dispatch drops a notice that is the same object
 * as the one it passed last, so one NoticeBean coming in through several relays reaches each
 * listener once.
 */
package com.belrafen.vcinemalibrary.notice.observed;

import android.util.Log;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;
import com.belrafen.vcinemalibrary.notice.observer.CommandMeObserver;
import com.belrafen.vcinemalibrary.notice.observer.ConnectCustomServiceObserver;
import com.belrafen.vcinemalibrary.notice.observer.MessageObserver;
import com.belrafen.vcinemalibrary.notice.observer.RecentlyChatObserver;
import com.belrafen.vcinemalibrary.notice.observer.SupportMeObserver;
import com.belrafen.vcinemalibrary.notice.observer.SystemMsgObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有消息的被观察者
 */

public class MessageObserved implements CommandMeObserver, ConnectCustomServiceObserver, RecentlyChatObserver, SupportMeObserver, SystemMsgObserver {

    /**
     * 单例对象
     */
    private static MessageObserved instance;

    /**
     * 被观察者原始对象 - 观察者队列
     */
    private List<MessageObserver> observers;

    /**
     * Log对象的Tag
     */
    private static final String LOG_TAG = NoticeObserved.class.getSimpleName();

    /**
     * The notice last passed on. Each of the five relays passes on every notice, so the same one
     * arrives here five times over and goes on only once.
     */
    private NoticeBean lastNotice;

    /**
     * Registration runs only on the first call. The order of these add calls does not change what
     * listeners see, because only the first arrival of a bean gets through, whichever relay brings
     * it.
     */
    public static MessageObserved getInstance(){
        if(instance == null){
            instance = new MessageObserved();
            SupportMeObserved.getInstance().add(instance);
            CommandMeObserved.getInstance().add(instance);
            SystemMsgObserved.getInstance().add(instance);
            ConnectCustomServiceObserved.getInstance().add(instance);
            RecentlyChatObserved.getInstance().add(instance);
        }
        return instance;
    }

    private MessageObserved(){
        observers = new ArrayList<>();
    }

    /**
     * 添加观察者
     * @param obser 观察者对象
     */
    public void add(MessageObserver obser){
        if(obser == null){
            return;
        }
        Log.d(LOG_TAG, " addObserver MessageObserver");
        if(!observers.contains(obser)){
            observers.add(obser);
        }
    }

    /**
     * 移除观察者对象
     * @param obser 观察者对象
     */
    public void remove(MessageObserver obser){
        observers.remove(obser);
    }

    private void dispatch(NoticeBean protocolParams){
        // Identity, not equals, is compared: a distinct but equal bean passes, and since
        // lastNotice starts as null, a null notice is dropped. For update(A), the first relay
        // passes A and the other relays find A already stored; a later update(B) passes, but
        // repeating update(A) right after is dropped entirely.
        if (protocolParams == lastNotice) {
            return;
        }
        // The bean is stored before the loop, so if a listener causes the same bean to come back
        // here, it is not sent again.
        lastNotice = protocolParams;
        int size = observers.size();
        for (int index = 0; index < size; index++) {
            MessageObserver ob = observers.get(index);
            ob.receiveMessage(protocolParams);
        }
    }

    /**
     * 收到评论我的消息
     */
    @Override
    public void receiveCommandMe(NoticeBean bean) {
        dispatch(bean);
    }

    /**
     * 客服回复的消息
     */
    @Override
    public void receiveConnectCustomService(NoticeBean bean) {

        dispatch(bean);
    }

    /**
     * 最近聊天的消息
     */
    @Override
    public void receiveRecentlyChat(NoticeBean bean) {

        dispatch(bean);
    }

    /**
     * 收到点赞的信息
     */
    @Override
    public void receiveSupportMe(NoticeBean bean) {

        dispatch(bean);
    }

    /**
     * 收到系统消息的消息
     */
    @Override
    public void receiveSystemMsg(NoticeBean bean) {

        dispatch(bean);
    }

    public void destroy(){
    }
}
