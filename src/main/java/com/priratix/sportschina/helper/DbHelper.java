package com.priratix.sportschina.helper;

import com.priratix.sportschina.entity.dao.DaoMaster;
import com.priratix.sportschina.entity.dao.DaoSession;
import com.mumu.common.base.BaseApplication;

/**
 * 旧版本地数据库（greenDAO）：保存登录用户与令牌
 */
public class DbHelper {

    private static final String DB_NAME = "sportschina.db";
    private static DbHelper instance;
    private final DaoSession session;

    private DbHelper() {
        session = new DaoMaster(new DaoMaster.DevOpenHelper(BaseApplication.getAppContext(), DB_NAME).getWritableDb())
                .newSession();
    }

    public static synchronized DbHelper getInstance() {
        if (instance == null) {
            instance = new DbHelper();
        }
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }
}
