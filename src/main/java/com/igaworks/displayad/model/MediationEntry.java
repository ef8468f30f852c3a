/*
 * Holds one network of the mediation schedule, with the values pulled out of its integration key.
 * Fields that are never set stay empty strings.
 */
package com.igaworks.displayad.model;

/**
 * One mediation network of a schedule with the keys read from its integration key.
 */
public class MediationEntry {
    private String adNetworkName = "";
    /**
     * Holds a value read from inside the key object, not the key's JSON text: in the parser test,
     * {"adUnitID":"unit-1"} yields unit-1 here.
     */
    private String integrationKey = "";
    private String apiKey = "";
    /**
     * Filled from the same integration key as publisherId, as in the parser test.
     */
    private String mediaId = "";
    private String publisherId = "";

    public String getAdNetworkName() {
        return adNetworkName;
    }

    public void setAdNetworkName(String adNetworkName) {
        this.adNetworkName = adNetworkName;
    }

    public String getIntegrationKey() {
        return integrationKey;
    }

    public void setIntegrationKey(String integrationKey) {
        this.integrationKey = integrationKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }
}
