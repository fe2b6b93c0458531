/*
 * Sends Facebook app events for tutorial completion, checkout, purchase and install, each logged
 * through an AppEventsLogger bound to Unity's current activity. Each method builds a Bundle of
 * parameters, turning booleans into 1 or 0, and logs one event. The purchase and install methods
 * first switch on SDK debug logging for app events.
 */
package com.telvator.coloringbookblastgoog;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.internal.AttributionIdentifiers;
import com.unity3d.player.UnityPlayer;

import java.math.BigDecimal;
import java.util.Currency;

public class FCFacebookEvents
{
    public void logCompletedTutorialEvent(int contentID, boolean outcome)
    {
        Bundle parameters = new Bundle();
        parameters.putString("fb_content_id", Integer.toString(contentID));
        // Example: contentID 7 with outcome true logs fb_content_id "7" and fb_success 1.
        parameters.putInt("fb_success", outcome ? 1 : 0);

        AppEventsLogger.newLogger(UnityPlayer.currentActivity).logEvent("fb_mobile_tutorial_completion", parameters);
    }

    public void logInitiatedCheckoutEvent(String contentID, String contentType, int numItems, boolean paymentInfoAvailable, String currency, double totalPrice)
    {
        Bundle parameters = new Bundle();
        parameters.putString("fb_content_id", contentID);
        parameters.putString("fb_content_type", contentType);
        parameters.putInt("fb_num_items", numItems);
        parameters.putInt("fb_payment_info_available", paymentInfoAvailable ? 1 : 0);
        parameters.putString("fb_currency", currency);

        // totalPrice is passed as the event's value to sum, not as a bundle parameter.
        AppEventsLogger.newLogger(UnityPlayer.currentActivity).logEvent("fb_mobile_initiated_checkout", totalPrice, parameters);
    }

    public void logPurchasedEvent(int quantity, String contentType, String contentID, String currency, double unitPrice, String orderID)
    {
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);

        // Example: unitPrice 2.5 and quantity 3 give a purchase amount of exactly 7.5, since 2.5
        // is exact in binary.
        AppEventsLogger logger = AppEventsLogger.newLogger(UnityPlayer.currentActivity);
        Bundle parameters = new Bundle();
        parameters.putString("fb_content_type", contentType);
        parameters.putString("fb_content_id", contentID);
        parameters.putString("fb_order_id", orderID);

        // The amount is unitPrice times quantity.
        // new BigDecimal(double) keeps the exact binary value, so 0.99 becomes
        // 0.9899999999999999911182158029987…. Currency.getInstance throws for a code that is not
        // an ISO 4217 currency code.
        logger.logPurchase(new BigDecimal( unitPrice ).multiply(new BigDecimal( quantity )), Currency.getInstance(currency), parameters);

        // Echoes the inputs to the error log; Currency.getInstance is called again here with the
        // same code.
        Log.e("FB", "price: " + unitPrice);
        Log.e("FB", "price dec: " + new BigDecimal( unitPrice ));
        Log.e("FB", "currencies: " + currency);
        Log.e("FB", "currencies standart: " + Currency.getInstance(currency));
    }

    public void logInstallEvent(){


        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);

        AttributionIdentifiers.getAttributionIdentifiers(FacebookSdk.getApplicationContext());

        AppEventsLogger logger = AppEventsLogger.newLogger(UnityPlayer.currentActivity);
        Bundle parameters = new Bundle();

        // Logs with an empty parameter bundle.
        logger.logEvent("mobile_app_install", parameters);
    }

}
