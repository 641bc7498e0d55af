package auth;

/**
 * Told by AuthHelper when the server has given a new access token, so that the request that was
 * refused can be made again.
 */
public interface SeedCallback {

    void onSeed(String token);
}
