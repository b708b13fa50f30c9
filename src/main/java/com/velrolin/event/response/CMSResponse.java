/*
 * Holds one CMS article as read from a reply. There are no setters, so the fields keep what
 * parsing gave them.
 */
package com.velrolin.event.response;

/**
 * CMS 文章：{"id", "title", "timeRecorded", "content"}
 */
public class CMSResponse {

    private String id;
    private String title;
    /**
     * Kept as a long number, not as a formatted date.
     */
    private long timeRecorded;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getTimeRecorded() {
        return timeRecorded;
    }

    public String getContent() {
        return content;
    }
}
