/*
 * Stand-in for Google Play Billing (the store's subscription products and the user's purchases), which can't be had
 * here. A plain stand-in, not a rebuilt store: the products and their prices come from its own product list below;
 * it answers unpaid: the user owns nothing, and a purchase is refused (BILLING_UNAVAILABLE) unless a test's own call
 * to setPaidForTest(true) lets it through.
 */
package videobox.billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PlayBilling {

    /** The response codes of the store (Play Billing's BillingResponseCode values). */
    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int ITEM_UNAVAILABLE = 4;
    public static final int ITEM_ALREADY_OWNED = 7;

    public static final String PRO_MONTHLY = "videobox_pro_monthly";
    public static final String PRO_ANNUAL = "videobox_pro_annual";

    /** A subscription product as the store lists it: its price as the store formats it, and its free-trial days. */
    public static final class Product {
        public final String productId;
        public final String currencySymbol;
        public final String formattedPrice;
        public final int freeTrialDays;

        Product(String productId, String currencySymbol, String formattedPrice, int freeTrialDays) {
            this.productId = productId;
            this.currencySymbol = currencySymbol;
            this.formattedPrice = formattedPrice;
            this.freeTrialDays = freeTrialDays;
        }
    }

    private static final List<Product> PRODUCTS = List.of(
            new Product(PRO_MONTHLY, "$", "$14.99", 0),
            new Product(PRO_ANNUAL, "$", "$149.90", 7));

    private static final Set<String> owned = new LinkedHashSet<>();
    private static boolean paid;

    private PlayBilling() {
    }

    /** The listed products among the ids asked for, in the order asked. */
    public static List<Product> queryProducts(List<String> productIds) {
        List<Product> found = new ArrayList<>();
        for (String id : productIds) {
            for (Product product : PRODUCTS) {
                if (product.productId.equals(id)) {
                    found.add(product);
                }
            }
        }
        return found;
    }

    /** The ids of the subscriptions the user holds. */
    public static synchronized List<String> queryPurchases() {
        return Collections.unmodifiableList(new ArrayList<>(owned));
    }

    /** Buys a subscription; refused unless a test's own call made the user able to pay. */
    public static synchronized int purchase(String productId) {
        if (queryProducts(List.of(productId)).isEmpty()) {
            return ITEM_UNAVAILABLE;
        }
        if (owned.contains(productId)) {
            return ITEM_ALREADY_OWNED;
        }
        if (!paid) {
            return BILLING_UNAVAILABLE;
        }
        owned.clear();
        owned.add(productId);
        return OK;
    }

    /** Test only: the user can pay (or not). */
    public static synchronized void setPaidForTest(boolean canPay) {
        paid = canPay;
    }

    /** Test only: the user holds this subscription already. */
    public static synchronized void setOwnedForTest(String productId) {
        owned.clear();
        owned.add(productId);
    }

    /** Test only: back to an unpaid user who owns nothing. */
    public static synchronized void reset() {
        owned.clear();
        paid = false;
    }
}
