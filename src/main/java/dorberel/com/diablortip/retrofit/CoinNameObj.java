package dorberel.com.diablortip.retrofit;

/**
 * Response type of GetCoinName. Nothing reads its members, so it maps none.
 */
public class CoinNameObj {
}
