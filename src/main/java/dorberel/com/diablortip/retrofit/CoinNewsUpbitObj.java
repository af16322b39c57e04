package dorberel.com.diablortip.retrofit;

/**
 * Response type of GetNewsUpbit. Nothing reads its members, so it maps none.
 */
public class CoinNewsUpbitObj {
}
