/*
 * Runs ResponseParser on hand-built JSON replies. It covers the fallbacks of the single-field
 * readers, a mediation schedule given as nested JSON strings, a reply that fails to parse, the
 * four campaign list parsers, and the popup list and text. Each case pins a result the ad managers
 * rely on, such as null when there is no usable list.
 */
package com.igaworks.displayad.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.igaworks.displayad.model.AdCampaign;
import com.igaworks.displayad.model.AdResponse;
import com.igaworks.displayad.model.MediationEntry;
import com.igaworks.displayad.model.PopupAd;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    @Test
    public void resultAndCodeAndCloseButtonFallBack() {
        // A null, non-JSON or empty-object reply reads as false rather than throwing.
        assertTrue(ResponseParser.parseResult("{\"Result\":true}"));
        assertFalse(ResponseParser.parseResult(null));
        assertFalse(ResponseParser.parseResult("not json"));
        assertFalse(ResponseParser.parseResult("{}"));
        // Whenever the code can't be read, it falls back to 200, the same code InterstitialManager
        // sends for unreadable replies.
        assertEquals(5002, ResponseParser.parseResultCode("{\"ResultCode\":5002}"));
        assertEquals(200, ResponseParser.parseResultCode(null));
        assertEquals(200, ResponseParser.parseResultCode("not json"));
        assertEquals(200, ResponseParser.parseResultCode("{}"));
        assertEquals("x.png", ResponseParser.parseCloseButton("{\"ResCloseButton\":\"x.png\"}"));
        // A missing close button gives an empty string, not null.
        assertEquals("", ResponseParser.parseCloseButton("{}"));
    }

    @Test
    public void readsMediationGivenAsString() throws Exception {
        // Both Mediation and its MediationSchedule arrive as strings holding JSON, so each level
        // must be parsed again. The escapes nest one level deeper for each string.
        String schedule = "[{\"AdNetworkName\":\"AdMob\",\"IntegrationTypeCode\":2,\"IntegrationKey\":\"{\\\"adUnitID\\\":\\\"unit-1\\\"}\"},"
                + "{\"AdNetworkName\":\"Nend\",\"IntegrationTypeCode\":1,\"IntegrationKey\":\"{\\\"spotID\\\":\\\"s1\\\",\\\"apiKey\\\":\\\"k1\\\"}\"},"
                + "{\"AdNetworkName\":\"iMobile\",\"IntegrationKey\":\"{\\\"spotId\\\":\\\"s2\\\",\\\"mediaId\\\":\\\"m2\\\",\\\"publisherId\\\":\\\"p2\\\"}\"},"
                + "{\"AdNetworkName\":\"Unknown\",\"IntegrationTypeCode\":2,\"IntegrationKey\":\"{\\\"appID\\\":\\\"a\\\"}\"},"
                + "{\"AdNetworkName\":\"Cauly\",\"IntegrationKey\":\"{}\"}]";
        JSONObject mediation = new JSONObject().put("MediationSchedule", schedule);
        String reply = new JSONObject().put("Result", true).put("ResultCode", 200)
                .put("Mediation", mediation.toString()).toString();

        AdResponse response = ResponseParser.parseResponse(reply);
        assertTrue(response.getResult());
        // Each named item is listed in order, whatever its integration type.
        assertEquals(Arrays.asList("AdMob", "Nend", "iMobile", "Unknown", "Cauly"), response.getMediationNames());
        // Only items with IntegrationTypeCode 2 count as server-side; items with code 1 or no code
        // do not.
        assertEquals(Arrays.asList("AdMob", "Unknown"), response.getServerSideNames());
        List<MediationEntry> entries = response.getMediationEntries();
        // Five items give three entries, in order; the fourth and fifth items yield none.
        assertEquals(3, entries.size());
        assertEquals("unit-1", entries.get(0).getIntegrationKey());
        assertEquals("k1", entries.get(1).getApiKey());
        assertEquals("m2", entries.get(2).getMediaId());
        assertEquals("p2", entries.get(2).getPublisherId());
        // With no MediationRefreshRate key, the rate stays at its default of zero.
        assertEquals(0, response.getMediationRefreshRate());
        // The raw reply is kept exactly as it was passed in.
        assertEquals(reply, response.getRawResponse());
    }

    @Test
    public void keepsNamesAfterAnUnnamedScheduleItem() throws Exception {
        // An item without a name is left out of the names. Because it has code 2, it still adds an
        // empty server-side name.
        JSONObject mediation = new JSONObject().put("MediationSchedule",
                "[{\"IntegrationTypeCode\":2},{\"AdNetworkName\":\"AdMob\"}]").put("MediationRefreshRate", 30);
        AdResponse response = ResponseParser.parseResponse(new JSONObject().put("Mediation", mediation.toString()).toString());
        assertEquals(Arrays.asList("AdMob"), response.getMediationNames());
        assertEquals(Arrays.asList(""), response.getServerSideNames());
        assertEquals(30, response.getMediationRefreshRate());
    }

    @Test
    public void brokenReplyGivesFailureResult() {
        // Truncated JSON doesn't throw. It yields result false, code -1, a fixed message and the
        // raw text.
        AdResponse response = ResponseParser.parseResponse("{\"Result\":");
        assertFalse(response.getResult());
        assertEquals(-1, response.getResultCode());
        assertEquals("result parse error", response.getResultMsg());
        assertEquals("{\"Result\":", response.getRawResponse());
    }

    @Test
    public void campaignParsersShareTheirRules() {
        // ImpressionURL is a JSON null and is expected back as an empty string, which is the empty
        // slot between 480 and true below.
        String reply = "{\"Result\":true,\"CampaignList\":[{\"AdNetworkName\":\"IGAW\",\"ImageList\":[{\"ImageURL\":\"b.png\",\"Width\":320,\"Height\":480}],"
                + "\"ImpressionURL\":null,\"IsWebContent\":true,\"Key\":\"k\",\"Name\":\"n\",\"RedirectURL\":\"r\",\"WebData\":\"w\"}]}";
        // Each of these must give null from every campaign parser: a null reply, Result false, no
        // CampaignList, an empty list, and a list that also holds a non-object.
        String[] nulls = {null, "{\"Result\":false,\"CampaignList\":[{}]}", "{\"Result\":true}",
                "{\"CampaignList\":[]}", "{\"CampaignList\":[{},1]}"};
        List<List<? extends AdCampaign>> parsed = new ArrayList<List<? extends AdCampaign>>();
        parsed.add(ResponseParser.parseAdCampaigns(reply));
        parsed.add(ResponseParser.parseCampaignList(reply));
        parsed.add(ResponseParser.parseCampaignItems(reply));
        parsed.add(ResponseParser.parseCampaignEntries(reply));
        // The four parsers must agree field for field on the same reply.
        for (List<? extends AdCampaign> campaigns : parsed) {
            AdCampaign campaign = campaigns.get(0);
            assertEquals("IGAW|b.png|320|480||true|k|n|r|w", campaign.getAdNetworkName() + "|" + campaign.getImageList().get(0).getImageUrl()
                    + "|" + campaign.getImageList().get(0).getWidth() + "|" + campaign.getImageList().get(0).getHeight() + "|" + campaign.getImpressionUrl()
                    + "|" + campaign.isWebContent() + "|" + campaign.getKey() + "|" + campaign.getName() + "|" + campaign.getRedirectUrl() + "|" + campaign.getWebData());
        }
        for (String reply2 : nulls) {
            assertNull(reply2, ResponseParser.parseAdCampaigns(reply2));
            assertNull(reply2, ResponseParser.parseCampaignList(reply2));
            assertNull(reply2, ResponseParser.parseCampaignItems(reply2));
            assertNull(reply2, ResponseParser.parseCampaignEntries(reply2));
        }
    }

    @Test
    public void popupListAndData() {
        ArrayList<PopupAd> ads = ResponseParser.parsePopupAdList(
                "{\"Result\":true,\"PopupList\":[{\"ImageURL\":\"i\",\"RedirectURL\":\"r\",\"ReportURL\":\"p\"},{}]}");
        // An empty object still yields an ad, with empty fields.
        assertEquals(2, ads.size());
        assertEquals("i|r|p", ads.get(0).getImageUrl() + "|" + ads.get(0).getRedirectUrl() + "|" + ads.get(0).getReportUrl());
        // Each of these gives null: Result false, no list, a null list, an empty list, or a list
        // with an element that is not an object.
        for (String reply : new String[]{null, "{\"Result\":false,\"PopupList\":[{}]}", "{}",
                "{\"PopupList\":null}", "{\"PopupList\":[]}", "{\"PopupList\":[1]}"}) {
            assertNull(reply, ResponseParser.parsePopupAdList(reply));
        }
        assertEquals("Leaving?", ResponseParser.parsePopupData("{\"PopupData\":\"Leaving?\"}"));
        // The popup text falls back to an empty string, which PopupDialog replaces with the
        // localized exit question.
        assertEquals("", ResponseParser.parsePopupData(null));
        assertEquals("", ResponseParser.parsePopupData("not json"));
        assertEquals("", ResponseParser.parsePopupData("{}"));
    }
}
