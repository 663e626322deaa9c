/*
 * Root of the notice chain. A single instance, made lazily by getInstance, keeps the
 * NoticeObserver list, and update sends each NoticeBean, the same object, to every entry in the
 * order added. The relay singletons put themselves into this list from their own getInstance, so a
 * relay receives notices only once it has been fetched.
 */
package com.belrafen.vcinemalibrary.notice.observed;

import android.util.Log;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;
import com.belrafen.vcinemalibrary.notice.observer.NoticeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 观察者包装类
 */
public class NoticeObserved {

    /**
     * 单例对象
     */
    private static NoticeObserved instance;

    /**
     * 被观察者真正引用的对象
     */
    private List<NoticeObserver> observers;

    /**
     * 该类输出log时的tag
     */
    private final static String LOG_TAG = NoticeObserved.class.getSimpleName();


    public static NoticeObserved getInstance(){
        if(instance == null){
            instance = new NoticeObserved();
        }
        return instance;
    }

    private NoticeObserved(){
        observers = new ArrayList<>();
    }

    /**
     * 添加观察者
     *
     * @param obser 观察者对象
     */
    public void add(NoticeObserver obser){
        if(obser == null){
            return;
        }
        // The size is logged before the duplicate check and add, so it shows the count as it was
        // before this call.
        Log.d(LOG_TAG, " addObserver NoticeObserver size = " + observers.size());
        if(!observers.contains(obser)){
            observers.add(obser);
        }
    }

    /**
     * 移除观察者对象
     * @param obser 观察者对象
     */
    public void remove(NoticeObserver obser){
        observers.remove(obser);
    }

    /**
     * 接受通知并更新
     */
    public final void update(NoticeBean noticeBean){
        Log.d(LOG_TAG, " ### queue size = " + observers.size());
        // The size is read once, so a listener added while update runs is first reached on the
        // next update.
        int size = observers.size();
        for (int index = 0; index < size; index++) {
            NoticeObserver ob = observers.get(index);
            ob.receive(noticeBean);

        }
    }

    public void destroy(){
    }
}
