/*
 * Enumerates three method constants, SIM, network and locale, in that ordinal order.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.apputils;

public enum MyAppTCountryUtils$Method {

    TELEPHONY_MANAGER_SIM,
    TELEPHONY_MANAGER_NETWORK,
    LOCALE,

}
