/*
 * Holds a message's id, title, send time (as a long) and content. Unlike the reply-only models
 * here, each field has a setter, so a body can be built or filled in code instead of only parsed.
 */
package com.velrolin.model;

/**
 * 消息内容
 */
public class MessageBody {

    private String id;
    private String title;
    private long sendTime;
    private String content;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
