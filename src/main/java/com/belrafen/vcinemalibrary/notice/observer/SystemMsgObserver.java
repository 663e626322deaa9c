package com.belrafen.vcinemalibrary.notice.observer;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;

/**
 * 系统消息观察者
 */
public interface SystemMsgObserver {

    /**
     * 系统消息
     * @param noticeBean
     */
    void receiveSystemMsg(NoticeBean noticeBean);
}
