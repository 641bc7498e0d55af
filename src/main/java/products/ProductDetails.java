package products;

/**
 * A product of the store as the paywalls show it: its price, formatted and as a number, and its
 * free trial period ("P7D", "P1W"; empty without a trial). The screens read the same values
 * under several names.
 */
public class ProductDetails {
    public final String price;
    public final String priceText;
    public final String formattedPrice;
    public final double priceValue;
    public final double priceAmount;
    /** The price in millionths of the currency unit. */
    public final long priceLong;
    public final String currency;
    public final String freeTrialPeriod;
    public final boolean haveTrialPeriod;
    public final boolean hasFreeTrial;

    public ProductDetails(String formattedPrice, long priceMicros, String currency, String freeTrialPeriod) {
        this.price = formattedPrice;
        this.priceText = formattedPrice;
        this.formattedPrice = formattedPrice;
        this.priceLong = priceMicros;
        this.priceValue = priceMicros / 1_000_000.0;
        this.priceAmount = priceValue;
        this.currency = currency;
        this.freeTrialPeriod = freeTrialPeriod;
        this.haveTrialPeriod = !freeTrialPeriod.isEmpty();
        this.hasFreeTrial = haveTrialPeriod;
    }
}
