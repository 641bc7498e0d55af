package store;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import app.helpers.AppConstants;

/**
 * Stand-in for the app store's billing service, which is not to be had here. It answers unpaid:
 * its catalogue holds the app's seven products with their prices and trial periods, the user
 * holds no purchase unless a test's own call adds one (addPurchase), and a purchase flow ends
 * without payment. Answers come later on the main thread, as the store's do.
 */
public class BillingService {

    /** A product of the catalogue. */
    public static final class Product {
        public final String formattedPrice;
        public final long priceMicros;
        public final String currency;
        /** ISO 8601 period, empty without a trial. */
        public final String freeTrialPeriod;

        Product(String formattedPrice, long priceMicros, String freeTrialPeriod) {
            this.formattedPrice = formattedPrice;
            this.priceMicros = priceMicros;
            this.currency = "USD";
            this.freeTrialPeriod = freeTrialPeriod;
        }
    }

    private static final Map<String, Product> CATALOGUE = new HashMap<>();
    /** The purchases the user holds, per installed app. */
    private static final Map<Context, List<String>> PURCHASES = new WeakHashMap<>();

    static {
        CATALOGUE.put(AppConstants.weeklySku, new Product("$4.99", 4_990_000, ""));
        CATALOGUE.put(AppConstants.weeklyTrialSku, new Product("$4.99", 4_990_000, "P3D"));
        CATALOGUE.put(AppConstants.monthlySku, new Product("$9.99", 9_990_000, "P7D"));
        CATALOGUE.put(AppConstants.yearlySku, new Product("$59.99", 59_990_000, "P7D"));
        CATALOGUE.put(AppConstants.threeMonthsSku, new Product("$24.99", 24_990_000, ""));
        CATALOGUE.put(AppConstants.threePlusThreeMonthsSku, new Product("$29.99", 29_990_000, ""));
        CATALOGUE.put(AppConstants.oneTimeWeeklySku, new Product("$1.99", 1_990_000, ""));
    }

    private final Context app;
    private final Handler main = new Handler(Looper.getMainLooper());

    public BillingService(Context context) {
        app = context.getApplicationContext();
    }

    /** Connects to the store; ready runs once the user's purchases are known. */
    public void connect(Runnable ready) {
        main.post(ready);
    }

    /** The product's details; an unknown product gets no answer. */
    public void queryProduct(String sku, Consumer<Product> callback) {
        Product product = CATALOGUE.get(sku);
        if (product != null) {
            main.post(() -> callback.accept(product));
        }
    }

    /** The products the user holds. */
    public List<String> getPurchases() {
        return new ArrayList<>(purchases(app));
    }

    /** The store's purchase screen: the user leaves it without paying; closed runs then. */
    public void launchPurchaseFlow(Activity activity, String sku, Runnable closed) {
        main.post(closed);
    }

    /** For tests: the user holds the product, as after paying for it in the store. */
    public static void addPurchase(Context context, String sku) {
        purchases(context.getApplicationContext()).add(sku);
    }

    private static synchronized List<String> purchases(Context app) {
        return PURCHASES.computeIfAbsent(app, key -> new ArrayList<>());
    }
}
