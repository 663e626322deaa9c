package com.belrafen.vcinemalibrary.notice.observer;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;

/**
 * 戳我观察者
 */
public interface CommandMeObserver {

    /**
     * 戳我消息
     * @param noticeBean
     */
    void receiveCommandMe(NoticeBean noticeBean);
}
