package com.belrafen.vcinemalibrary.notice.observer;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;

/**
 * 聊过的人观察者
 */
public interface RecentlyChatObserver {

    /**
     * 聊过的人
     * @param noticeBean
     */
    void receiveRecentlyChat(NoticeBean noticeBean);
}
