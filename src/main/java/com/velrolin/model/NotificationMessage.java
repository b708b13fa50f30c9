/*
 * Wraps a MessageBody with the message id and status. status and body have setters, so a message
 * can be marked READ or given a body in place.
 */
package com.velrolin.model;

/**
 * 用户消息，status 为 NEW、READ 或 PUBLIC（公告）
 */
public class NotificationMessage {

    private String id;
    private String status;
    private MessageBody body;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public MessageBody getBody() {
        return body;
    }

    public void setBody(MessageBody body) {
        this.body = body;
    }
}
