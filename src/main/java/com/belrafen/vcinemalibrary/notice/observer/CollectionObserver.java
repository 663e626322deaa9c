package com.belrafen.vcinemalibrary.notice.observer;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;

/**
 * 收藏观察者
 */
public interface CollectionObserver {

    /**
     * 收藏消息
     * @param noticeBean
     */
    void receiveCollection(NoticeBean noticeBean);
}
