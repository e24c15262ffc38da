/*
 * Tests the offer service against a local statistics server. The stored list starts empty, and
 * start() fetches offers in the background. The test polls until they arrive, then checks their
 * fields and the package name sent in the query. A second case writes JSON whose only offer entry
 * is empty into the mobi_offer preferences and expects reading it to throw.
 */
package com.charging.model;

import static com.p.ad.StatisticsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.stats.server.StatisticsServer;

import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MobiOfferServiceTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void offerListRoundTripsFromTheServer() throws Exception {
        StatisticsServer server = StatisticsServer.start();
        try {
            assertTrue(MobiOfferService.getOfferList(context).isEmpty());
            MobiOfferService.start(context);
            // The fetch is asynchronous, so await polls; the checked JSONException is wrapped
            // because the lambda cannot throw it.
            await(() -> {
                try {
                    return !MobiOfferService.getOfferList(context).isEmpty();
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            });
            List<OfferItem> offers = MobiOfferService.getOfferList(context);
            assertEquals(4, offers.size());
            assertEquals("com.example.weather", offers.get(0).packageName);
            assertEquals(104, offers.get(0).infoType);
            assertEquals("c107", offers.get(1).campId);
            // The server records the parameters of each query by path, so the first offer request
            // must carry this app's package as pkg.
            assertEquals(context.getPackageName(), server.queries(StatisticsServer.OFFER_PATH).get(0).get("pkg"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void malformedOfferListThrows() {
        // An offer object with no fields is expected to make parsing throw JSONException.
        context.getSharedPreferences("mobi_offer", 0).edit().putString("offers", "{\"offers\":[{}]}").apply();
        assertThrows(JSONException.class, () -> MobiOfferService.getOfferList(context));
    }
}
