package com.belrafen.vcinemalibrary.notice.observer;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;

/**
 * 有人支持我观察者
 */
public interface SupportMeObserver {

    /**
     * 有人支持我消息
     * @param noticeBean
     */
    void receiveSupportMe(NoticeBean noticeBean);
}
