/*
 * Starts StepService for any broadcast this receiver gets, without checking the intent's action.
 */
package com.priratix.sportschina.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.priratix.sportschina.service.StepService;

public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Intent service = new Intent(context, StepService.class);
            // Uses the foreground start so background launches are allowed on newer Android; any
            // failure is only logged.
            ContextCompat.startForegroundService(context, service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
