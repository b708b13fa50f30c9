/*
 * Wraps one page of messages under results. Each item's status and body can be changed afterwards
 * through its setters.
 */
package com.velrolin.event.response;

import com.velrolin.model.NotificationMessage;

import java.util.List;

/**
 * 用户消息分页：{"results": [...]}
 */
public class NotificationMessageResponse {

    private List<NotificationMessage> results;

    public List<NotificationMessage> getResults() {
        return results;
    }
}
