/*
 * Supplies a token string on request through one method.
 */
package app.dispatch;

public interface TokenProvider {

    String getToken();
}
