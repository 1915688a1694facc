package basicinfo;

import android.app.Application;
import android.content.Context;

/**
 * 基础 Application：保存全局 Context，供 basicinfo 及业务代码通过 getContext() 取用
 */
public class BaseApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sContext = this;
    }

    /**
     * 全局 Context（Application）
     */
    public static Context getContext() {
        return sContext;
    }
}
