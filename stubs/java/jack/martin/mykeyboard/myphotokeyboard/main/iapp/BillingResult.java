// Stand-in for the in-app billing helper's result type: a response code and a message.
package jack.martin.mykeyboard.myphotokeyboard.main.iapp;

public class BillingResult {
    public final int responseCode;
    public final String message;

    public BillingResult(int responseCode, String message) {
        this.responseCode = responseCode;
        if (message == null || message.trim().length() == 0) {
            this.message = IabHelper.getResponseDesc(responseCode);
        } else {
            this.message = message + " (response: " + IabHelper.getResponseDesc(responseCode) + ")";
        }
    }

    @Override
    public String toString() {
        return "IabResult: " + message;
    }
}
