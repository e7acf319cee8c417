package helpers;

/**
 * Result of the start-up remote settings fetch (MyKeyboardApplication.verifyPackage): true when the
 * server answered and the settings were stored, false on no network, a failed request or a bad
 * answer. The splash goes on in both cases.
 */
public interface ApplyErrorRunnable {

    void onResult(boolean success);
}
