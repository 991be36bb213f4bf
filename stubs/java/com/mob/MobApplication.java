/* Stand-in for MobSDK's com.mob.MobApplication, not served by any registry: a plain Application. */
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
}
