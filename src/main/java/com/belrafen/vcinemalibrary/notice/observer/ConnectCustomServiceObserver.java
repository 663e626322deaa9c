package com.belrafen.vcinemalibrary.notice.observer;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;

/**
 * 连接客服观察者
 */
public interface ConnectCustomServiceObserver {

    /**
     * 连接客服
     * @param noticeBean
     */
    void receiveConnectCustomService(NoticeBean noticeBean);
}
