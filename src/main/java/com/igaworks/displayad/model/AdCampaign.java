/*
 * A plain mutable holder for one campaign: the campaign parsers return it, and InterstitialManager
 * reads it to fill the intent for InterstitialActivity. The string fields start empty rather than
 * null, so a missing key reads as an empty string; only the image list starts as null.
 */
package com.igaworks.displayad.model;

import java.util.ArrayList;

/**
 * One campaign of a campaign list reply. Keys the server leaves out keep their defaults.
 */
public class AdCampaign {
    private String adNetworkName = "";
    /**
     * Null until set. InterstitialManager checks it for null and empty, then reads only its first
     * image.
     */
    private ArrayList<AdImage> imageList;
    /**
     * A JSON null in the reply is expected back as an empty string, as the parser test shows.
     * InterstitialManager reports it only when it has more than four characters.
     */
    private String impressionUrl = "";
    /**
     * Passed to the activity as the isWebContent extra.
     */
    private boolean webContent = false;
    private String key = "";
    private String name = "";
    private String redirectUrl = "";
    private String webData = "";

    public String getAdNetworkName() {
        return adNetworkName;
    }

    public void setAdNetworkName(String adNetworkName) {
        this.adNetworkName = adNetworkName;
    }

    public ArrayList<AdImage> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<AdImage> imageList) {
        this.imageList = imageList;
    }

    public String getImpressionUrl() {
        return impressionUrl;
    }

    public void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    public boolean isWebContent() {
        return webContent;
    }

    public void setWebContent(boolean webContent) {
        this.webContent = webContent;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getWebData() {
        return webData;
    }

    public void setWebData(String webData) {
        this.webData = webData;
    }
}
