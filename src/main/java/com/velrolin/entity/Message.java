/*
 * Read-only announcement record: id, title and publish time as a long.
 */
package com.velrolin.entity;

/**
 * 平台公告
 */
public class Message {

    private String id;
    private String title;
    private long pubDate;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getPubDate() {
        return pubDate;
    }
}
