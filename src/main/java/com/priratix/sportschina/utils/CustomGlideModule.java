/*
 * Configures Glide in two steps. Its disk cache is a 50 MB LRU store in the directory from
 * FileUtils.getCacheDirectory, and every GlideUrl-to-stream load goes through an OkHttp client
 * carrying a ProgressInterceptor. getOwnCacheDirectory is a separate helper that neither Glide
 * callback uses.
 */
package com.priratix.sportschina.utils;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import basicinfo.utils.BaseUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.priratix.sportschina.SportsChinaApplication;
import com.priratix.sportschina.exglide.OkHttpGlideUrlLoader;
import com.priratix.sportschina.exglide.ProgressInterceptor;

import java.io.File;
import java.io.InputStream;

import okhttp3.OkHttpClient;

public class CustomGlideModule implements GlideModule {
    @Override
    public void applyOptions(final Context context, GlideBuilder builder) {

        // The directory is resolved inside build, when Glide asks the factory for a cache, not
        // when options are applied.
        builder.setDiskCache(
                new DiskCache.Factory() {
                    @Override
                    public DiskCache build() {
                        // 外部存储应用箱体
                        File autoBundeDir = FileUtils.getCacheDirectory(SportsChinaApplication.getContext());
                        // The result of mkdirs is ignored. It returns false when the directory
                        // already exists, which is harmless here.
                        autoBundeDir.mkdirs();

                        // 50 * 1024 * 1024 = 52,428,800 bytes.
                        return DiskLruCacheWrapper.get(autoBundeDir, 50 * 1024 * 1024);

                    }
                }
        );
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new ProgressInterceptor());
        glide.register(GlideUrl.class, InputStream.class, new OkHttpGlideUrlLoader.Factory(builder.build()));

    }

    /**
     * Prefers a subdirectory of the external cache when storage is mounted and write permission is
     * held. Otherwise it falls back to the internal cache directory.
     */
    public static File getOwnCacheDirectory(Context context, String cacheDir) {
        File file = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (BaseUtils.hasExternalStoragePermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                file = new File(context.getExternalCacheDir(), cacheDir);
            }
        }
        // Falls back when no external candidate was chosen, or when the candidate is missing and
        // cannot be created.
        if (file == null || (!file.exists() && !file.mkdirs())) {
            file = context.getCacheDir();
        }
        return file;
    }

}
