package billing;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.function.Consumer;

import products.ProductDetails;
import store.BillingService;

/**
 * The app's billing over the store's billing service: product details for the paywalls, the
 * purchases the user holds and the purchase flow. After the purchase check and after each
 * purchase flow, the listener is told whether the user holds a purchase.
 */
public class BillingManager {

    private final BillingService service;
    private final BillingListener listener;

    public BillingManager(Context context, BillingListener listener) {
        this.service = new BillingService(context);
        this.listener = listener;
    }

    /** Asks the store which purchases the user holds. */
    public void checkPurchases() {
        service.connect(this::reportPurchases);
    }

    public List<String> getPurchases() {
        return service.getPurchases();
    }

    public void launchPurchase(Activity activity, String sku) {
        service.launchPurchaseFlow(activity, sku, this::reportPurchases);
    }

    /** The product's details, given to the callback on the main thread. */
    public void queryProduct(String sku, Consumer<ProductDetails> callback) {
        service.queryProduct(sku, product -> callback.accept(new ProductDetails(product.formattedPrice,
                product.priceMicros, product.currency, product.freeTrialPeriod)));
    }

    public void fetchProduct(String sku, Consumer<ProductDetails> callback) {
        queryProduct(sku, callback);
    }

    public void getProductDetails(String sku, Consumer<ProductDetails> callback) {
        queryProduct(sku, callback);
    }

    public void queryDetails(String sku, Consumer<ProductDetails> callback) {
        queryProduct(sku, callback);
    }

    public void loadProductDetails(String sku, Consumer<ProductDetails> callback) {
        queryProduct(sku, callback);
    }

    private void reportPurchases() {
        listener.onPurchasesUpdated(!getPurchases().isEmpty());
    }
}
