package com.igaworks.displayad.model;

/**
 * One ad of a popup list reply: its image, where a tap leads and where its impression is reported.
 */
public class PopupAd {
    /**
     * All three stay empty when a list item is an empty object.
     */
    private String imageUrl = "";
    private String redirectUrl = "";
    private String reportUrl = "";

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }
}
