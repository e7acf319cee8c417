/*
 * Keeps the coin balance, the daily schedules and the purchase flags in the SharedPreferences that
 * PrefsHelper.getPrefs returns. The constructor creates one editor, and every writer shares it.
 * Each writer commits right after its puts, so any edits one method leaves pending are written by
 * the next commit from any other method. Reads supply defaults for missing keys: 1000 coins in
 * spendCoins, coin concept on, and remove-ads off. Several boolean getters are aliases over the
 * same two flags.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import prefs.PrefsHelper;

public final class CoinPrefs  {
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public CoinPrefs(Context context) {
        this.prefs = PrefsHelper.getPrefs(context);
        this.editor = prefs.edit();
    }
    /**
     * Returns true only for the exact spellings FREE, free and Free, so other casings such as fREE
     * return false. A null argument throws, because equals is called on it.
     */
    public static boolean isFreePlan(String temp){
        if (temp.equals("FREE") || temp.equals("free") || temp.equals("Free")) {
            return true;
        }else {
            return false;
        }
    }
    /**
     * A missing balance counts as 1000, and the result is floored at 0. For example, 1000 minus
     * 300 stores 700, and 1000 minus 1200 stores 0.
     */
    public final void spendCoins(int coinAmt) {
        int myCoins = prefs.getInt("MyCoin", 1000);
        myCoins -= coinAmt;
        if (myCoins < 0) {
            myCoins = 0;
        }
        this.editor.putInt("MyCoin", myCoins);
        this.editor.commit();
    }



    public final boolean isCoinConcept() {
        return this.prefs.getBoolean("isCoinConcept", true);
    }
    public final boolean isRemoveAds() {
        return this.prefs.getBoolean("isremoveads", false);
    }

    /**
     * A VIP (premium) user is one who bought remove-ads: no ads are shown to them.
     */
    public final boolean isVipUser() {
        return isRemoveAds();
    }

    /**
     * Gives the same result as isVipUser and isUnlocked.
     */
    public final boolean isPremium() {
        return isRemoveAds();
    }

    /**
     * Paid packs are locked while the coin concept is on.
     */
    public final boolean isLockEnabled() {
        return isCoinConcept();
    }

    /**
     * A locked pack counts as unlocked for a user who bought remove-ads.
     */
    public final boolean isUnlocked() {
        return isRemoveAds();
    }

    /**
     * Expects seven integers joined by '-'; for example, "3-5-7-10-12-15-20" stores day1=3 through
     * day7=20. Extra parts are ignored. Fewer than seven parts throws
     * ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException; either way,
     * the puts already made stay uncommitted in the shared editor.
     */
    public final void saveDayCounts(String dates) {
        String[] convert = dates.split("-");
        this.editor.putInt("day1", Integer.parseInt(convert[0]));
        this.editor.putInt("day2", Integer.parseInt(convert[1]));
        this.editor.putInt("day3", Integer.parseInt(convert[2]));
        this.editor.putInt("day4", Integer.parseInt(convert[3]));
        this.editor.putInt("day5", Integer.parseInt(convert[4]));
        this.editor.putInt("day6", Integer.parseInt(convert[5]));
        this.editor.putInt("day7", Integer.parseInt(convert[6]));
        this.editor.commit();
    }
    /**
     * Writes the balance only while isFirstCoinPut is absent or true, then clears that flag, so
     * later calls leave the balance alone. The commit still runs on every call.
     */
    public final void setFirstCoins(int coins) {
        if (this.prefs.getBoolean("isFirstCoinPut", true)) {
            this.editor.putInt("MyCoin", coins);
            this.editor.putBoolean("isFirstCoinPut", false);
        }
        this.editor.commit();
    }

    /**
     * Uses the same parsing and failure rules as saveDayCounts, writing into rday1 to rday7.
     */
    public final void saveRewardDays(String dates) {
        String[] convert = dates.split("-");
        this.editor.putInt("rday1", Integer.parseInt(convert[0]));
        this.editor.putInt("rday2", Integer.parseInt(convert[1]));
        this.editor.putInt("rday3", Integer.parseInt(convert[2]));
        this.editor.putInt("rday4", Integer.parseInt(convert[3]));
        this.editor.putInt("rday5", Integer.parseInt(convert[4]));
        this.editor.putInt("rday6", Integer.parseInt(convert[5]));
        this.editor.putInt("rday7", Integer.parseInt(convert[6]));
        this.editor.commit();
    }

    public final void setRewardVideoCoins(int coins) {
        this.editor.putInt("rewardvideocoins", coins);
        this.editor.commit();
    }

    public final void setSpinLimitPerDay(int spinLimit) {
        this.editor.putInt("spinlimitperday", spinLimit);
        this.editor.commit();
    }

    public final void setWatchVideoPerDay(int videoPerDay) {
        this.editor.putInt("watchvideoperday", videoPerDay);
        this.editor.commit();
    }
    public final void setCoinConcept(boolean isCoinConcept) {
        this.editor.putBoolean("isCoinConcept", isCoinConcept);
        this.editor.commit();
    }

    public final void setGift(boolean isGift) {
        this.editor.putBoolean("isGift", isGift);
        this.editor.commit();
    }

    public final void setRemoveAds(boolean isremoveads) {
        this.editor.putBoolean("isremoveads", isremoveads);
        this.editor.commit();
        this.editor.apply();
    }

    public final void setRemoveAdsBtnShow(boolean isRemoveAdsBtnShow) {
        this.editor.putBoolean("isRemoveAdsBtnShow", isRemoveAdsBtnShow);
        this.editor.commit();
    }
}
