package com.belrafen.vcinemalibrary.notice.observer;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;

/**
 * 通知观察者
 */
public interface NoticeObserver {

    /**
     * 接收通知
     * @param noticeBean
     */
    void receive(NoticeBean noticeBean);
}
