// The Play Store's billing service as a stand-in (made by ShadowBillingClientBuilder): it connects at
// once and knows the store products of the stand-in backend's seed (charge_items: google_product_id,
// price, currency; category "subscription" is a monthly "subs" product, the rest "inapp"); asked ids it
// doesn't know come back as unfetched. Nobody ever pays here: a launched purchase screen is closed
// by the user (USER_CANCELED to the PurchasesUpdatedListener), no purchase is owned, and acknowledging
// or consuming a token answers ITEM_NOT_OWNED. Callbacks come on the main looper. listener() is the
// PurchasesUpdatedListener the app gave the builder.
package stubs.robolectric;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.*;
import com.android.billingclient.api.BillingClient.BillingResponseCode;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class StandInBillingClient extends BillingClient {
    private static StandInBillingClient last;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile int state = ConnectionState.DISCONNECTED;

    StandInBillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
        last = this;
    }

    /** The client built last, null before any. */
    public static StandInBillingClient last() {
        return last;
    }

    public PurchasesUpdatedListener listener() {
        return listener;
    }

    static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private BillingResult notReady() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    @Override
    public void startConnection(BillingClientStateListener l) {
        // Connects at once and always reports OK, without binding to the Play Store service as the
        // library does.
        state = ConnectionState.CONNECTED;
        main.post(() -> l.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    @Override
    public void endConnection() {
        state = ConnectionState.CLOSED;
    }

    @Override
    public boolean isReady() {
        return state == ConnectionState.CONNECTED;
    }

    @Override
    public int getConnectionState() {
        return state;
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        // While connected, any feature counts as supported here, whereas the library answers for
        // each feature separately.
        return result(isReady() ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED, "");
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        if (!isReady()) {
            main.post(() -> l.onProductDetailsResponse(notReady(), QueryProductDetailsResult.create(List.of(), List.of())));
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        List<UnfetchedProduct> unfetched = new ArrayList<>();
        try {
            JSONArray items = seedItems();
            Constructor<ProductDetails> make = ProductDetails.class.getDeclaredConstructor(String.class);
            make.setAccessible(true);
            // Product.zza()/zzb(): the asked product id and type (Play Billing 8.0.0's names)
            for (Object asked : params.zza()) {
                QueryProductDetailsParams.Product p = (QueryProductDetailsParams.Product) asked;
                JSONObject item = find(items, p.zza(), p.zzb());
                if (item == null) {
                    unfetched.add(UnfetchedProduct.fromJson(new JSONObject().put("productId", p.zza())
                            .put("type", p.zzb()).put("statusCode", 3).toString()));
                } else {
                    found.add(make.newInstance(details(item, p.zzb()).toString()));
                }
            }
        } catch (Exception e) {
            main.post(() -> l.onProductDetailsResponse(result(BillingResponseCode.ERROR, String.valueOf(e)),
                    QueryProductDetailsResult.create(List.of(), List.of())));
            return;
        }
        main.post(() -> l.onProductDetailsResponse(result(BillingResponseCode.OK, ""),
                QueryProductDetailsResult.create(found, unfetched)));
    }

    /** The seed the stand-in backend reads (-Dstandin.seed, else stubs/com/quariza/standin/seed.json). */
    static JSONArray seedItems() throws Exception {
        String file = System.getProperty("standin.seed", "stubs/com/quariza/standin/seed.json");
        return new JSONObject(Files.readString(Paths.get(file))).getJSONArray("charge_items");
    }

    static JSONObject find(JSONArray items, String id, String type) {
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            String itemType = "subscription".equals(item.optString("category")) ? ProductType.SUBS : ProductType.INAPP;
            if (id.equals(item.optString("google_product_id")) && itemType.equals(type)) return item;
        }
        return null;
    }

    /** A product as the Play Store describes it (the JSON ProductDetails parses). */
    static JSONObject details(JSONObject item, String type) throws Exception {
        String id = item.getString("google_product_id");
        String currency = item.optString("currency", "USD");
        BigDecimal price = new BigDecimal(item.getString("price"));
        // Takes its prices from the seed rather than from Play: price "4.99" in USD gives
        // priceAmountMicros 4990000 and formattedPrice "$4.99". A price with more than 6 decimals
        // makes longValueExact throw, and the query then answers ERROR.
        JSONObject offer = new JSONObject()
                .put("priceAmountMicros", price.movePointRight(6).longValueExact())
                .put("priceCurrencyCode", currency)
                .put("formattedPrice", Currency.getInstance(currency).getSymbol(Locale.US) + price.toPlainString())
                .put("offerIdToken", "standin-offer-" + id);
        JSONObject d = new JSONObject().put("productId", id).put("type", type)
                .put("title", item.optString("name") + " (Quariza)").put("name", item.optString("name"))
                .put("description", item.optString("name"));
        if (ProductType.SUBS.equals(type)) {
            offer.put("billingPeriod", "P1M").put("recurrenceMode", 1).put("billingCycleCount", 0);
            d.put("subscriptionOfferDetails", new JSONArray().put(new JSONObject().put("productId", id)
                    .put("basePlanId", id + "-monthly").put("offerIdToken", "standin-offer-" + id)
                    .put("offerTags", new JSONArray()).put("pricingPhases", new JSONArray().put(offer))));
        } else {
            d.put("oneTimePurchaseOfferDetails", offer);
        }
        return d;
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen is ever shown; while connected, the listener always gets
        // USER_CANCELED.
        if (!isReady()) return notReady();
        // the purchase screen opens; its user closes it without paying
        main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled."), null));
        return result(BillingResponseCode.OK, "");
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        // Always gives an empty list, so no purchase is ever owned, unlike the library, which
        // returns the user's purchases.
        BillingResult r = isReady() ? result(BillingResponseCode.OK, "") : notReady();
        main.post(() -> l.onQueryPurchasesResponse(r, new ArrayList<>()));
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        // Answers ITEM_NOT_OWNED for any token, since no purchase exists here.
        BillingResult r = isReady() ? result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned.") : notReady();
        main.post(() -> l.onAcknowledgePurchaseResponse(r));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        BillingResult r = isReady() ? result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned.") : notReady();
        main.post(() -> l.onConsumeResponse(r, params.getPurchaseToken()));
    }

    @Override
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener l) {
        // Always answers NO_ACTION_NEEDED, and no in-app message is shown.
        main.post(() -> l.onInAppMessageResponse(new InAppMessageResult(InAppMessageResult.InAppMessageResponseCode.NO_ACTION_NEEDED, null)));
        return result(BillingResponseCode.OK, "");
    }

    // alternative billing, external offers and billing config are not offered to this app
    @Override
    public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "");
    }

    @Override
    public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "");
    }

    @Override
    public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) {
        main.post(() -> l.onAlternativeBillingOnlyTokenResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED, ""), null));
    }

    @Override
    public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) {
        main.post(() -> l.onExternalOfferReportingDetailsResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED, ""), null));
    }

    @Override
    public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) {
        main.post(() -> l.onBillingConfigResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED, ""), null));
    }

    @Override
    public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) {
        main.post(() -> l.onAlternativeBillingOnlyAvailabilityResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "")));
    }

    @Override
    public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) {
        main.post(() -> l.onExternalOfferAvailabilityResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "")));
    }
}
