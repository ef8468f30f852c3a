/*
 * Mutable result of ResponseParser.parseResponse. It holds the success flag, code and message, the
 * close button image, and the mediation schedule split into names, server-side names and
 * per-network entries. rawResponse keeps the reply even when parsing fails; the parser test then
 * expects result false, code -1 and a parse error message.
 */
package com.igaworks.displayad.model;

import java.util.ArrayList;

/**
 * A parsed ad server reply. Lists start as null, numbers as 0 and flags as false.
 */
public class AdResponse {
    private boolean result = false;
    private String resultMsg = "";
    private int resultCode = 0;
    private String closeButton = "";
    /**
     * Each schedule item that has a name, in schedule order; the parser tests show that unnamed
     * items are skipped.
     */
    private ArrayList<String> mediationNames;
    /**
     * Names of the items with integration type code 2. These are taken even when the item has no
     * name, so the list can hold an empty string.
     */
    private ArrayList<String> serverSideNames;
    /**
     * Not every schedule item gets an entry: in the parser test, five scheduled items give three
     * entries.
     */
    private ArrayList<MediationEntry> mediationEntries;
    /**
     * Stays zero when the mediation object has no refresh rate, and is otherwise taken as given,
     * such as 30 in the parser test.
     */
    private int mediationRefreshRate = 0;
    private boolean useEcpmOption = false;
    /**
     * Kept as received, so a reply that failed to parse can still be inspected.
     */
    private String rawResponse = "";

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getCloseButton() {
        return closeButton;
    }

    public void setCloseButton(String closeButton) {
        this.closeButton = closeButton;
    }

    public ArrayList<String> getMediationNames() {
        return mediationNames;
    }

    public void setMediationNames(ArrayList<String> mediationNames) {
        this.mediationNames = mediationNames;
    }

    public ArrayList<String> getServerSideNames() {
        return serverSideNames;
    }

    public void setServerSideNames(ArrayList<String> serverSideNames) {
        this.serverSideNames = serverSideNames;
    }

    public ArrayList<MediationEntry> getMediationEntries() {
        return mediationEntries;
    }

    public void setMediationEntries(ArrayList<MediationEntry> mediationEntries) {
        this.mediationEntries = mediationEntries;
    }

    public int getMediationRefreshRate() {
        return mediationRefreshRate;
    }

    public void setMediationRefreshRate(int mediationRefreshRate) {
        this.mediationRefreshRate = mediationRefreshRate;
    }

    public boolean getUseEcpmOption() {
        return useEcpmOption;
    }

    public void setUseEcpmOption(boolean useEcpmOption) {
        this.useEcpmOption = useEcpmOption;
    }

    public String getRawResponse() {
        return rawResponse;
    }

    public void setRawResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }
}
