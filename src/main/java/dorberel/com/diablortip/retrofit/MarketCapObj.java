package dorberel.com.diablortip.retrofit;

/**
 * Response type of GetMarketCap. Nothing reads its members, so it maps none.
 */
public class MarketCapObj {
}
