/*
 * Stand-in for the Getui push SDK (com.igexin.sdk.PushManager), not served by any registry. There is
 * no push cloud here: initialize starts the given push service; messages reach the intent service
 * only as intents sent to it (see GTIntentService).
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class userPushService) {
        context.startService(new Intent(context, userPushService));
    }

    /** Nothing pushes here, so there is nothing to route to the service. */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentService) {
    }

    /** Nothing is connected, so no feedback can be sent. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
