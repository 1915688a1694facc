/*
 * Stand-in for the JPush SDK (cn.jpush.android), which no registry serves: JCommonService, the
 * service an app extends so JPush can keep its connection alive. There is no connection here:
 * the service binds nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
