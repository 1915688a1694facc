package com.priratix.sportschina.api;

import android.content.Context;

import com.priratix.sportschina.SportsChinaApplication;
import com.mumu.common.base.BaseApplication;
import com.mumu.common.utils.SPUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 旧版 Retrofit 接口 {@link SportsChinaService} 的入口。
 * 运动中国的接口与现版本读同一个服务器设置（{@link SportsChinaApplication#getServer()}），不用 {@link AppConstant#IP}；
 * withUser 为 true 时请求带上登录时存下的 X-User-ID、X-Client-ID、X-Long-Token 头。
 */
public class SportsChinaAPI {

    private static final SportsChinaService[][] SERVICES = new SportsChinaService[2][2];

    public static synchronized SportsChinaService getDefault(int hostType, boolean withUser) {
        int user = withUser ? 1 : 0;
        if (SERVICES[hostType][user] == null) {
            String baseUrl = hostType == HostType.SPORTS_CHINA
                    ? SportsChinaApplication.getServer() + "/" : AppConstant.getHost(hostType);
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            if (withUser) {
                client.addInterceptor(new UserHeaders());
            }
            SERVICES[hostType][user] = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client.build())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(SportsChinaService.class);
        }
        return SERVICES[hostType][user];
    }

    private static class UserHeaders implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Context context = BaseApplication.getAppContext();
            Request.Builder request = chain.request().newBuilder();
            for (String header : new String[]{AppConstant.USER_ID, AppConstant.CLIENT_ID, AppConstant.LONG_TOKEN}) {
                request.header(header, SPUtil.getSharedStringData(context, header));
            }
            return chain.proceed(request.build());
        }
    }
}
