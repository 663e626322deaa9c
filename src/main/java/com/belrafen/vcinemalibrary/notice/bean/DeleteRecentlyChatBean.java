package com.belrafen.vcinemalibrary.notice.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * The answer to removing a contact from the recent chats.
 */
public class DeleteRecentlyChatBean extends BaseEntity {
}
