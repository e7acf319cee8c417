/*
 * Immutable reward value implementing the Google Mobile Ads RewardItem interface; it returns the
 * amount and type given to its constructor.
 */
package ads.reward;

import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardData implements RewardItem {
    public final int amount;
    public final String type;

    public RewardData(final int amount, final String str) {
        this.amount = amount;
        this.type = str;
    }

    @Override
    public final int getAmount() {
        return this.amount;
    }

    @Override
    public final String getType() {
        return this.type;
    }
}
