/*
 * Turns JSON text from the ad server into model objects and plain values. Each public method
 * parses the raw string on its own and no state is shared, so the methods can be called in any
 * order on the same response. The small readers (result flag, close button, popup data, result
 * code) return a fixed default instead of throwing. parseResponse builds an AdResponse and, for
 * each mediation schedule item that has an integration key, calls parseMediationEntry to pick out
 * the network-specific key. The campaign and popup parsers return lists or null, and an explicit
 * false "Result" makes each of them return null.
 */
package com.igaworks.displayad.common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.igaworks.displayad.model.AdCampaign;
import com.igaworks.displayad.model.AdImage;
import com.igaworks.displayad.model.AdItem;
import com.igaworks.displayad.model.AdResponse;
import com.igaworks.displayad.model.MediationEntry;
import com.igaworks.displayad.model.PopupAd;

public class ResponseParser {

    /**
     * Returns the top-level "Result" flag, or false for null input, text that is not a JSON
     * object, a missing key, or a value getBoolean rejects.
     */
    public static boolean parseResult(String response) {
        if (response == null) {
            return false;
        }

        JSONObject json;
        try {
            json = new JSONObject(response);

            if (!json.has("Result")) {
                return false;
            }

            return json.getBoolean("Result");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns "ResCloseButton" as text, or an empty string for null input, unparseable JSON, a
     * missing key or any read failure, so callers can't tell an absent key from an empty value.
     */
    public static String parseCloseButton(String response) {

        if (response == null) {
            return "";
        }

        JSONObject json;
        try {
            json = new JSONObject(response);

            if (!json.has("ResCloseButton")) {
                return "";
            }

            return json.getString("ResCloseButton");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds an AdResponse from the top-level status fields and the optional "Mediation" block,
     * storing the raw text on success. Returns null only for null input; any parse or type error,
     * including one inside the mediation schedule, discards everything read so far and returns the
     * error response built in the catch block.
     */
    public static AdResponse parseResponse(String response) {
        if (response == null) {
            return null;
        }

        // Fields are filled into this object one key at a time, and it is returned only if the
        // whole parse succeeds.
        AdResponse adResponse = new AdResponse();

        JSONObject json;
        try {
            json = new JSONObject(response);

            // Each top-level field is copied only when present, so absent keys leave whatever the
            // AdResponse constructor set.
            if (json.has("Result")) {
                adResponse.setResult(json.getBoolean("Result"));
            }

            if (json.has("ResultMsg")) {
                adResponse.setResultMsg(json.getString("ResultMsg"));
            }

            // ResultCode is read with getInt, so a non-numeric value sends the whole response to
            // the error result.
            if (json.has("ResultCode")) {
                adResponse.setResultCode(json.getInt("ResultCode"));
            }

            if (json.has("ResCloseButton")) {
                adResponse.setCloseButton(json.getString("ResCloseButton"));
            }

            if (json.has("Mediation")) {
                // A JSON null "Mediation" is treated like an absent one; otherwise the value is
                // read as text and parsed again into a new object.
                if (!json.isNull("Mediation")) {
                    JSONObject mediationInfoObject = new JSONObject(
                            json.getString("Mediation"));

                    if (mediationInfoObject.has("MediationSchedule")) {
                        if (!mediationInfoObject.isNull("MediationSchedule")) {
                            String mediationSchedule = mediationInfoObject
                                    .getString("MediationSchedule");

                            // An empty schedule string skips all three lists; text that is not a
                            // JSON array throws and turns the whole response into the error
                            // result.
                            if (mediationSchedule != null && mediationSchedule.length() > 0) {
                                JSONArray mediationSchList = new JSONArray(mediationSchedule);
                                ArrayList<String> mediationSchArr = new ArrayList<String>();
                                ArrayList<String> serverSideArray = new ArrayList<String>();
                                ArrayList<MediationEntry> medEntryArray = new ArrayList<MediationEntry>();

                                // Example: items AdMob (type code 1, key object with adUnitID u1)
                                // and Cauly (type code 2, no key) give names [AdMob, Cauly],
                                // server-side names [Cauly] and one mediation entry, AdMob with
                                // integration key u1.
                                for (int i = 0; i < mediationSchList.length(); i++) {
                                    // A schedule item that is not a JSON object throws here and
                                    // fails the whole parse.
                                    JSONObject mediationSchItemObject = mediationSchList.getJSONObject(i);

                                    // Defaults to an empty string, so a missing name never reaches
                                    // parseMediationEntry as null.
                                    String adNetworkName = "";

                                    if (mediationSchItemObject.has("AdNetworkName")) {
                                        adNetworkName = mediationSchItemObject
                                                .getString("AdNetworkName");
                                    }

                                    // The type code is read with getInt, so a non-numeric value
                                    // fails the whole response.
                                    if (mediationSchItemObject.has("IntegrationTypeCode")) {
                                        int integTypeCode = mediationSchItemObject
                                                .getInt("IntegrationTypeCode");
                                        // Type code 2 marks a server-side network; the name is
                                        // added even when it is empty, unlike the schedule-name
                                        // list below.
                                        if (integTypeCode == 2) {
                                            serverSideArray.add(adNetworkName);
                                        }
                                    }

                                    // Only items that carry an IntegrationKey are passed on, and
                                    // the key is handed over as a string that parseMediationEntry
                                    // parses as JSON.
                                    if (mediationSchItemObject.has("IntegrationKey")) {
                                        MediationEntry medEntry = parseMediationEntry(adNetworkName,
                                                mediationSchItemObject.getString("IntegrationKey"));

                                        // parseMediationEntry returns null for unknown networks
                                        // and for short or malformed keys, so such items are left
                                        // out of the entries while their names may still appear in
                                        // the name lists.
                                        if (medEntry != null) {
                                            medEntryArray.add(medEntry);
                                        }
                                    }

                                    if (adNetworkName != null && adNetworkName.length() > 0) {
                                        // Appended in schedule order; unnamed items leave no gap.
                                        mediationSchArr.add(adNetworkName);
                                    }
                                }

                                // Each list is set only when non-empty; otherwise its setter is
                                // not called at all.
                                if (mediationSchArr != null && mediationSchArr.size() > 0) {
                                    adResponse.setMediationNames(mediationSchArr);
                                }

                                if (serverSideArray != null && serverSideArray.size() > 0) {
                                    adResponse.setServerSideNames(serverSideArray);
                                }

                                if (medEntryArray != null && medEntryArray.size() > 0) {
                                    adResponse.setMediationEntries(medEntryArray);
                                }
                            }
                        }
                    }

                    // The refresh rate falls back to 0 when the key is missing, but only when a
                    // non-null Mediation block exists.
                    if (mediationInfoObject.has("MediationRefreshRate")) {
                        adResponse.setMediationRefreshRate(
                                mediationInfoObject.getInt("MediationRefreshRate"));
                    } else {
                        adResponse.setMediationRefreshRate(0);
                    }

                    // UseECPMOption is set only when present, and a value getBoolean rejects fails
                    // the whole parse.
                    if (mediationInfoObject.has("UseECPMOption")) {
                        adResponse.setUseEcpmOption(
                                mediationInfoObject.getBoolean("UseECPMOption"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The error response carries result false, code -1 and the raw text, so callers can
            // still inspect what the server sent.
            AdResponse result = new AdResponse();
            result.setResult(false);
            result.setResultMsg("result parse error");
            result.setResultCode(-1);
            result.setMediationNames(null);
            result.setRawResponse(response);
            return result;
        }
        // On success the raw text is stored alongside the parsed fields, as the error path also
        // does.
        adResponse.setRawResponse(response);
        return adResponse;
    }

    /**
     * Builds AdCampaign objects from "CampaignList" in array order. Returns null for null input,
     * an explicit false "Result", a missing or JSON null list, an empty list, or any parse or type
     * error; a missing "Result" counts as success.
     */
    public static ArrayList<AdCampaign> parseAdCampaigns(String response) {
        if (response == null) {
            return null;
        }
        JSONObject json;
        try {
            json = new JSONObject(response);

            // The list is created before the Result check but is returned only once at least one
            // campaign has been parsed.
            ArrayList<AdCampaign> campaignEntries = new ArrayList<AdCampaign>();

            if (json.has("Result")) {
                if (!json.getBoolean("Result")) {
                    return null;
                }
            }

            if (json.has("CampaignList")) {
                if (!json.isNull("CampaignList")) {
                    String campaign = json.getString("CampaignList");

                    // The list is read as text and parsed again as an array; a value that is not
                    // an array throws and the method returns null.
                    JSONArray campaignArray = new JSONArray(campaign);

                    if (campaignArray != null) {
                        if (campaignArray.length() > 0) {

                            for (int i = 0; i < campaignArray.length(); i++) {
                                // One bad item, such as a non-object entry or an IsWebContent
                                // value getBoolean rejects, makes the whole method return null and
                                // drops campaigns already built.
                                JSONObject campaignObject = campaignArray.getJSONObject(i);

                                AdCampaign newCampaign = new AdCampaign();

                                if (campaignObject.has("AdNetworkName")) {
                                    newCampaign.setAdNetworkName(campaignObject.getString("AdNetworkName"));
                                }

                                // Images keep their array order, and an image object with none of
                                // the three keys is still added with default fields.
                                if (campaignObject.has("ImageList")) {
                                    if (!campaignObject.isNull("ImageList")) {
                                        JSONArray imageList = new JSONArray(campaignObject.getString("ImageList"));
                                        ArrayList<AdImage> imageEntryList = new ArrayList<AdImage>();
                                        for (int j = 0; j < imageList.length(); j++) {
                                            AdImage adImage = new AdImage();
                                            if (imageList.getJSONObject(j).has("ImageURL")) {
                                                adImage.setImageUrl(imageList.getJSONObject(j).getString("ImageURL"));
                                            }
                                            if (imageList.getJSONObject(j).has("Height")) {
                                                adImage.setHeight(imageList.getJSONObject(j).getInt("Height"));
                                            }
                                            if (imageList.getJSONObject(j).has("Width")) {
                                                adImage.setWidth(imageList.getJSONObject(j).getInt("Width"));
                                            }
                                            imageEntryList.add(adImage);
                                        }

                                        newCampaign.setImageList(imageEntryList);
                                    }
                                }

                                // ImpressionURL and RedirectURL are skipped when JSON null, while
                                // Key, Name and WebData are read without that check.
                                if (campaignObject.has("ImpressionURL")) {
                                    if (!campaignObject.isNull("ImpressionURL")) {
                                        newCampaign.setImpressionUrl(campaignObject.getString("ImpressionURL"));
                                    }
                                }

                                if (campaignObject.has("IsWebContent")) {
                                    newCampaign.setWebContent(campaignObject.getBoolean("IsWebContent"));
                                }

                                if (campaignObject.has("Key")) {
                                    newCampaign.setKey(campaignObject.getString("Key"));
                                }

                                if (campaignObject.has("Name")) {
                                    newCampaign.setName(campaignObject.getString("Name"));
                                }

                                if (campaignObject.has("RedirectURL")) {
                                    if (!campaignObject.isNull("RedirectURL")) {
                                        newCampaign.setRedirectUrl(campaignObject.getString("RedirectURL"));
                                    }
                                }

                                if (campaignObject.has("WebData")) {
                                    newCampaign.setWebData(campaignObject.getString("WebData"));
                                }

                                campaignEntries.add(newCampaign);
                            }// for

                            // The list is returned from inside the try, so the trailing return
                            // null is reached only when CampaignList is absent or JSON null.
                            return campaignEntries;
                        } else {
                            return null;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return null;
    }

    /**
     * Same parsing, null cases and field rules as parseAdCampaigns, but each campaign becomes an
     * AdItem.
     */
    public static ArrayList<AdItem> parseCampaignList(String response) {
        if (response == null) {
            return null;
        }
        JSONObject json;
        try {
            json = new JSONObject(response);

            ArrayList<AdItem> campaignEntries = new ArrayList<AdItem>();

            // A missing "Result" does not stop parsing, only an explicit false does; a value
            // getBoolean rejects throws into the catch and returns null.
            if (json.has("Result")) {
                if (!json.getBoolean("Result")) {
                    return null;
                }
            }

            if (json.has("CampaignList")) {
                if (!json.isNull("CampaignList")) {
                    String campaign = json.getString("CampaignList");

                    JSONArray campaignArray = new JSONArray(campaign);

                    if (campaignArray != null) {
                        // An empty array returns null rather than an empty list, so callers see no
                        // campaigns the same way as a failed response.
                        if (campaignArray.length() > 0) {

                            for (int i = 0; i < campaignArray.length(); i++) {
                                JSONObject campaignObject = campaignArray.getJSONObject(i);

                                // A fresh item is made per array element, and fields whose keys
                                // are absent are left at the AdItem defaults.
                                AdItem newCampaign = new AdItem();

                                if (campaignObject.has("AdNetworkName")) {
                                    newCampaign.setAdNetworkName(campaignObject.getString("AdNetworkName"));
                                }

                                if (campaignObject.has("ImageList")) {
                                    if (!campaignObject.isNull("ImageList")) {
                                        JSONArray imageList = new JSONArray(campaignObject.getString("ImageList"));
                                        ArrayList<AdImage> imageEntryList = new ArrayList<AdImage>();
                                        for (int j = 0; j < imageList.length(); j++) {
                                            AdImage adImage = new AdImage();
                                            if (imageList.getJSONObject(j).has("ImageURL")) {
                                                adImage.setImageUrl(imageList.getJSONObject(j).getString("ImageURL"));
                                            }
                                            if (imageList.getJSONObject(j).has("Height")) {
                                                adImage.setHeight(imageList.getJSONObject(j).getInt("Height"));
                                            }
                                            if (imageList.getJSONObject(j).has("Width")) {
                                                adImage.setWidth(imageList.getJSONObject(j).getInt("Width"));
                                            }
                                            imageEntryList.add(adImage);
                                        }

                                        newCampaign.setImageList(imageEntryList);
                                    }
                                }

                                // As in parseAdCampaigns, the two URL fields are optional, and a
                                // JSON null leaves them unset.
                                if (campaignObject.has("ImpressionURL")) {
                                    if (!campaignObject.isNull("ImpressionURL")) {
                                        newCampaign.setImpressionUrl(campaignObject.getString("ImpressionURL"));
                                    }
                                }

                                if (campaignObject.has("IsWebContent")) {
                                    newCampaign.setWebContent(campaignObject.getBoolean("IsWebContent"));
                                }

                                if (campaignObject.has("Key")) {
                                    newCampaign.setKey(campaignObject.getString("Key"));
                                }

                                if (campaignObject.has("Name")) {
                                    newCampaign.setName(campaignObject.getString("Name"));
                                }

                                if (campaignObject.has("RedirectURL")) {
                                    if (!campaignObject.isNull("RedirectURL")) {
                                        newCampaign.setRedirectUrl(campaignObject.getString("RedirectURL"));
                                    }
                                }

                                if (campaignObject.has("WebData")) {
                                    newCampaign.setWebData(campaignObject.getString("WebData"));
                                }

                                campaignEntries.add(newCampaign);
                            }// for

                            return campaignEntries;
                        } else {
                            return null;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return null;
    }

    /**
     * Parses "CampaignList" into AdItem objects exactly as parseCampaignList does, with the same
     * null results for a false Result, a missing, JSON null or empty list, and any error.
     */
    public static ArrayList<AdItem> parseCampaignItems(String response) {
        if (response == null) {
            return null;
        }
        JSONObject json;
        try {
            json = new JSONObject(response);

            ArrayList<AdItem> campaignEntries = new ArrayList<AdItem>();

            if (json.has("Result")) {
                if (!json.getBoolean("Result")) {
                    return null;
                }
            }

            if (json.has("CampaignList")) {
                if (!json.isNull("CampaignList")) {
                    String campaign = json.getString("CampaignList");

                    JSONArray campaignArray = new JSONArray(campaign);

                    if (campaignArray != null) {
                        if (campaignArray.length() > 0) {

                            for (int i = 0; i < campaignArray.length(); i++) {
                                // Items are read by index, so the returned list keeps the server's
                                // order and may hold several items with the same Key.
                                JSONObject campaignObject = campaignArray.getJSONObject(i);

                                AdItem newCampaign = new AdItem();

                                if (campaignObject.has("AdNetworkName")) {
                                    newCampaign.setAdNetworkName(campaignObject.getString("AdNetworkName"));
                                }

                                // A JSON null ImageList leaves the item without an image list,
                                // while an empty array sets an empty one.
                                if (campaignObject.has("ImageList")) {
                                    if (!campaignObject.isNull("ImageList")) {
                                        JSONArray imageList = new JSONArray(campaignObject.getString("ImageList"));
                                        ArrayList<AdImage> imageEntryList = new ArrayList<AdImage>();
                                        // Width and Height are read with getInt, so a non-numeric
                                        // value fails the whole parse.
                                        for (int j = 0; j < imageList.length(); j++) {
                                            AdImage adImage = new AdImage();
                                            if (imageList.getJSONObject(j).has("ImageURL")) {
                                                adImage.setImageUrl(imageList.getJSONObject(j).getString("ImageURL"));
                                            }
                                            if (imageList.getJSONObject(j).has("Height")) {
                                                adImage.setHeight(imageList.getJSONObject(j).getInt("Height"));
                                            }
                                            if (imageList.getJSONObject(j).has("Width")) {
                                                adImage.setWidth(imageList.getJSONObject(j).getInt("Width"));
                                            }
                                            imageEntryList.add(adImage);
                                        }

                                        newCampaign.setImageList(imageEntryList);
                                    }
                                }

                                if (campaignObject.has("ImpressionURL")) {
                                    if (!campaignObject.isNull("ImpressionURL")) {
                                        newCampaign.setImpressionUrl(campaignObject.getString("ImpressionURL"));
                                    }
                                }

                                if (campaignObject.has("IsWebContent")) {
                                    newCampaign.setWebContent(campaignObject.getBoolean("IsWebContent"));
                                }

                                if (campaignObject.has("Key")) {
                                    newCampaign.setKey(campaignObject.getString("Key"));
                                }

                                if (campaignObject.has("Name")) {
                                    newCampaign.setName(campaignObject.getString("Name"));
                                }

                                if (campaignObject.has("RedirectURL")) {
                                    if (!campaignObject.isNull("RedirectURL")) {
                                        newCampaign.setRedirectUrl(campaignObject.getString("RedirectURL"));
                                    }
                                }

                                if (campaignObject.has("WebData")) {
                                    newCampaign.setWebData(campaignObject.getString("WebData"));
                                }

                                campaignEntries.add(newCampaign);
                            }// for

                            return campaignEntries;
                        } else {
                            return null;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return null;
    }

    /**
     * Another AdItem reader with the same rules as parseCampaignList: null on null input, a false
     * Result, a missing, JSON null or empty CampaignList, or any exception.
     */
    public static ArrayList<AdItem> parseCampaignEntries(String response) {
        if (response == null) {
            return null;
        }
        JSONObject json;
        try {
            json = new JSONObject(response);

            ArrayList<AdItem> campaignEntries = new ArrayList<AdItem>();

            // An explicit false Result returns null before CampaignList is looked at.
            if (json.has("Result")) {
                if (!json.getBoolean("Result")) {
                    return null;
                }
            }

            if (json.has("CampaignList")) {
                if (!json.isNull("CampaignList")) {
                    String campaign = json.getString("CampaignList");

                    JSONArray campaignArray = new JSONArray(campaign);

                    if (campaignArray != null) {
                        if (campaignArray.length() > 0) {

                            for (int i = 0; i < campaignArray.length(); i++) {
                                JSONObject campaignObject = campaignArray.getJSONObject(i);

                                AdItem newCampaign = new AdItem();

                                if (campaignObject.has("AdNetworkName")) {
                                    newCampaign.setAdNetworkName(campaignObject.getString("AdNetworkName"));
                                }

                                if (campaignObject.has("ImageList")) {
                                    if (!campaignObject.isNull("ImageList")) {
                                        // The nested ImageList text is parsed again the same way,
                                        // so a malformed image list also makes the whole response
                                        // return null.
                                        JSONArray imageList = new JSONArray(campaignObject.getString("ImageList"));
                                        ArrayList<AdImage> imageEntryList = new ArrayList<AdImage>();
                                        for (int j = 0; j < imageList.length(); j++) {
                                            AdImage adImage = new AdImage();
                                            if (imageList.getJSONObject(j).has("ImageURL")) {
                                                adImage.setImageUrl(imageList.getJSONObject(j).getString("ImageURL"));
                                            }
                                            if (imageList.getJSONObject(j).has("Height")) {
                                                adImage.setHeight(imageList.getJSONObject(j).getInt("Height"));
                                            }
                                            if (imageList.getJSONObject(j).has("Width")) {
                                                adImage.setWidth(imageList.getJSONObject(j).getInt("Width"));
                                            }
                                            imageEntryList.add(adImage);
                                        }

                                        newCampaign.setImageList(imageEntryList);
                                    }
                                }

                                if (campaignObject.has("ImpressionURL")) {
                                    if (!campaignObject.isNull("ImpressionURL")) {
                                        newCampaign.setImpressionUrl(campaignObject.getString("ImpressionURL"));
                                    }
                                }

                                if (campaignObject.has("IsWebContent")) {
                                    newCampaign.setWebContent(campaignObject.getBoolean("IsWebContent"));
                                }

                                if (campaignObject.has("Key")) {
                                    newCampaign.setKey(campaignObject.getString("Key"));
                                }

                                if (campaignObject.has("Name")) {
                                    newCampaign.setName(campaignObject.getString("Name"));
                                }

                                if (campaignObject.has("RedirectURL")) {
                                    if (!campaignObject.isNull("RedirectURL")) {
                                        newCampaign.setRedirectUrl(campaignObject.getString("RedirectURL"));
                                    }
                                }

                                if (campaignObject.has("WebData")) {
                                    newCampaign.setWebData(campaignObject.getString("WebData"));
                                }

                                campaignEntries.add(newCampaign);
                            }// for

                            return campaignEntries;
                        } else {
                            return null;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return null;
    }

    /**
     * Returns the popup ads of "PopupList", or null when the input is null, when "Result" is
     * false, when the list is missing, JSON null or empty, or on any parse error.
     */
    public static ArrayList<PopupAd> parsePopupAdList(String response) {
        if (response == null) {
            return null;
        }
        JSONObject json;
        try {
            json = new JSONObject(response);

            if (json.has("Result")) {
                if (!json.getBoolean("Result")) {
                    return null;
                }
            }

            // A JSON null PopupList is treated as absent, and both fall through to the final
            // return null.
            if (json.has("PopupList") && !json.isNull("PopupList")) {
                JSONArray popupArray = new JSONArray(json.getString("PopupList"));
                ArrayList<PopupAd> popupEntries = new ArrayList<PopupAd>();

                // Each item becomes a PopupAd in array order; the keys are optional, so an empty
                // object still adds an ad with default fields.
                for (int i = 0; i < popupArray.length(); i++) {
                    // A non-object item throws, and the catch drops every popup read so far.
                    JSONObject popupObject = popupArray.getJSONObject(i);
                    PopupAd popupAd = new PopupAd();

                    if (popupObject.has("ImageURL")) {
                        popupAd.setImageUrl(popupObject.getString("ImageURL"));
                    }

                    if (popupObject.has("RedirectURL")) {
                        // The popup fields are read without a JSON null check, unlike the campaign
                        // URL fields.
                        popupAd.setRedirectUrl(popupObject.getString("RedirectURL"));
                    }

                    if (popupObject.has("ReportURL")) {
                        popupAd.setReportUrl(popupObject.getString("ReportURL"));
                    }

                    popupEntries.add(popupAd);
                }

                // An empty array yields null rather than an empty list.
                if (popupEntries.size() > 0) {
                    return popupEntries;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the "PopupData" text, or an empty string when the input is null, is not valid JSON
     * or lacks the key.
     */
    public static String parsePopupData(String response) {
        if (response == null) {
            return "";
        }

        try {
            JSONObject json = new JSONObject(response);

            if (!json.has("PopupData")) {
                return "";
            }

            return json.getString("PopupData");
        } catch (Exception e) {
            // Any read failure after parsing also gives the empty string.
            return "";
        }
    }

    /**
     * Returns "ResultCode" as an int, defaulting to 200 for null input, unparseable JSON, a
     * missing key or a value getInt rejects, so an explicit 200 looks the same as a missing one.
     * parseResponse reports -1 instead when parsing fails.
     */
    public static int parseResultCode(String response) {
        if (response == null) {
            return 200;
        }

        JSONObject json;
        try {
            json = new JSONObject(response);

            if (!json.has("ResultCode")) {
                return 200;
            }

            return json.getInt("ResultCode");
        } catch (Exception e) {
            return 200;
        }
    }

    /**
     * Parse mediation entry object with adNetworkName and integration key string.
     *
     * @param adNetworkName  adNetwork name string
     * @param integrationKey integration key string
     * @return mediation entry object.
     */
    private static MediationEntry parseMediationEntry(String adNetworkName,
                                                      String integrationKey) {
        // Starts as null and becomes a new entry only once the key passes the length check.
        MediationEntry resultMedEntry = null;
        try {
            // Keys of four characters or fewer, or a null key, return null without parsing; for
            // example "{}" has length 2 and yields null.
            if (integrationKey != null && integrationKey.length() > 4) {
                resultMedEntry = new MediationEntry();
                resultMedEntry.setAdNetworkName(adNetworkName);
                // The entry already exists here. If the key text is not valid JSON, the catch
                // below discards it.
                JSONObject integrationObject = new JSONObject(integrationKey);

                // Each network reads its own field, and names must match exactly, case included.
                // If the name matches but its field is absent, the chain falls through to the
                // final else and returns null. Adam and TAd share client_Id and are told apart
                // only by name. Example: name AdMob with key {"adUnitID":"u1"} gives integration
                // key u1, while AdMob with only client_Id fails the Adam branch on the name and
                // ends with null.
                if (integrationObject.has("client_Id") && adNetworkName.equals("Adam")) {
                    resultMedEntry.setIntegrationKey(integrationObject.getString("client_Id"));
                } else if (integrationObject.has("inventory_Id") && adNetworkName.equals("AdHub")) {
                    resultMedEntry.setIntegrationKey(integrationObject.getString("inventory_Id"));
                } else if (integrationObject.has("adUnitID") && adNetworkName.equals("AdMob")) {
                    resultMedEntry.setIntegrationKey(integrationObject.getString("adUnitID"));
                } else if (integrationObject.has("channelID") && adNetworkName.equals("AdPost")) {
                    resultMedEntry.setIntegrationKey(integrationObject.getString("channelID"));
                } else if (integrationObject.has("app_code") && adNetworkName.equals("Cauly")) {
                    resultMedEntry.setIntegrationKey(integrationObject.getString("app_code"));
                } else if (integrationObject.has("site_id") && adNetworkName.equals("InMobi")) {
                    resultMedEntry.setIntegrationKey(integrationObject.getString("site_id"));
                } else if (integrationObject.has("APID") && adNetworkName.equals("MMedia")) {
                    resultMedEntry.setIntegrationKey(integrationObject.getString("APID"));
                } else if (integrationObject.has("client_Id") && adNetworkName.equals("TAd")) {
                    resultMedEntry.setIntegrationKey(integrationObject.getString("client_Id"));
                } else if (integrationObject.has("app_token") && adNetworkName.equals("AppLift")) {
                    resultMedEntry.setIntegrationKey(integrationObject.getString("app_token"));
                } else if (adNetworkName.equals("Nend")) {
                    if (integrationObject.has("spotID")) {
                        resultMedEntry.setIntegrationKey(integrationObject.getString("spotID"));
                    }
                    if (integrationObject.has("apiKey")) {
                        resultMedEntry.setApiKey(integrationObject.getString("apiKey"));
                    }

                } else if (adNetworkName.equals("iMobile")) {
                    if (integrationObject.has("spotId")) {
                        resultMedEntry.setIntegrationKey(integrationObject.getString("spotId"));
                    }
                    if (integrationObject.has("mediaId")) {
                        resultMedEntry.setMediaId(integrationObject.getString("mediaId"));
                    }
                    if (integrationObject.has("publisherId")) {
                        resultMedEntry.setPublisherId(integrationObject.getString("publisherId"));
                    }

                } else if (integrationObject.has("appID") && adNetworkName.equals("MezzoMedia")) {
                    resultMedEntry.setIntegrationKey(integrationObject.getString("appID"));
                } else {
                    // Unknown network names, including the empty string, end here and give null.
                    resultMedEntry = null;
                }
            }
        } catch (Exception e) {
            // Invalid key JSON, or a null network name whose equals call throws, lands here and
            // gives null.
            e.printStackTrace();
            resultMedEntry = null;
        }

        return resultMedEntry;
    }
}
