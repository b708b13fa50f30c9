/*
 * Read-only holder of title, image address and link; with no setters, fields are filled only by
 * reflection.
 */
package com.velrolin.entity;

/**
 * 首页广告：content 为图片地址，url 为链接
 */
public class Banner {

    private String title;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
