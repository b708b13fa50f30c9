/*
 * Holds one row of the detail screen's list in one of three shapes, chosen by constructor, while
 * type tells the row kind. Fields that a constructor does not set stay null, so readers must pick
 * the getters that match the type. All values are strings formatted beforehand.
 */
package com.velrolin.model;

/**
 * 标的详情页列表的一行：标题与内容、带时间的记录或还款计划
 */
public class ProductDetailData {

    private String title;
    private String content;
    private String time;
    private String planPeriods;
    private String planTime;
    private String planPrincipal;
    private String planInterest;
    private int type;

    /**
     * A title-and-content row; time and all the plan fields stay null.
     */
    public ProductDetailData(String title, String content, int type) {
        this.title = title;
        this.content = content;
        this.type = type;
    }

    /**
     * A titled row with a time string added; the plan fields stay null.
     */
    public ProductDetailData(String title, String content, String time, int type) {
        this.title = title;
        this.content = content;
        this.time = time;
        this.type = type;
    }

    /**
     * A plan row with period, date, principal and interest; title, content and time stay null. Its
     * five arguments set it apart from the four-argument constructor.
     */
    public ProductDetailData(String planPeriods, String planTime, String planPrincipal, String planInterest, int type) {
        this.planPeriods = planPeriods;
        this.planTime = planTime;
        this.planPrincipal = planPrincipal;
        this.planInterest = planInterest;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getPlanPeriods() {
        return planPeriods;
    }

    public String getPlanTime() {
        return planTime;
    }

    public String getPlanPrincipal() {
        return planPrincipal;
    }

    public String getPlanInterest() {
        return planInterest;
    }
}
