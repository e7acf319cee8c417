// Stand-in for the in-app billing purchase signature check: it always refuses, so no purchase is
// ever taken as verified.
package jack.martin.mykeyboard.myphotokeyboard.main.iapp;

public class Security {
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        return false;
    }
}
