package com.evderen.vibrator.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Sends the user to an app's page in an app market.
 */
public class Praise {

    /**
     * Opens the details page of appPackage in the market app marketPackage. The context may be the
     * application context, so the page opens in a new task.
     */
    public static void openApplicationMarket(String appPackage, String marketPackage, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
        intent.setPackage(marketPackage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
