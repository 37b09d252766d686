/*
 * Keeps the premium flag in the private prefs store under hasPremium, read and written through a
 * lazily created singleton; with no stored value the flag reads false.
 */
package com.daldario.stormwar;

import android.content.Context;
import android.content.SharedPreferences;

public class PremiumManager {
    private static PremiumManager instance;

    private PremiumManager() {

    }

    public static synchronized PremiumManager getInstance() {
        if(instance == null) {
            instance = new PremiumManager();
        }

        return instance;
    }

    public void setPremium(boolean value, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("hasPremium", value);
        // apply writes to disk asynchronously, but reads through the same preferences see the new
        // value at once.
        editor.apply();
    }

    public boolean isPremium(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        return prefs.getBoolean("hasPremium", false);
    }
}
