package com.belrafen.vcinemalibrary.notice.observer;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;

/**
 * 私信消息观察者
 */
public interface MessageObserver {

    /**
     * 私信消息
     * @param noticeBean
     */
    void receiveMessage(NoticeBean noticeBean);
}
