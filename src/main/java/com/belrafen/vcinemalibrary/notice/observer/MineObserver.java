package com.belrafen.vcinemalibrary.notice.observer;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;

/**
 * 我的观察者
 */
public interface MineObserver {

    /**
     * 我的消息
     * @param noticeBean
     */
    void receiveMine(NoticeBean noticeBean);
}
