package billing;

/**
 * Told after a purchase or a restore, with whether the user now holds a purchase: the open
 * paywall registers one on MainActivity.
 */
public interface BillingListener {
    void onPurchasesUpdated(Boolean premium);
}
