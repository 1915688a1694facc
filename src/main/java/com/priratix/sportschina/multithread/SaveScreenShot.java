/*
 * Captures a view, optionally merges it with a map screenshot, and saves the image to a file,
 * reporting the saved path or an error to a listener. Construction alone starts the work. With a
 * map, the asynchronous map screenshot callback launches the merge task; without one, the task
 * starts at once. The task reads the view's drawing cache on the main thread in onPreExecute,
 * merges and saves in the background, and reports back on the main thread. mapBitmap and mLocalUrl
 * are shared between the outer object and the task.
 */
package com.priratix.sportschina.multithread;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import basicinfo.utils.BaseFileUtils;

import com.amap.api.maps.AMap;
import com.priratix.sportschina.controler.MapWrapper;
import com.priratix.sportschina.model.ShotModel;
import com.priratix.sportschina.utils.BitmapUtils;
import com.priratix.sportschina.utils.ShotHelper;

/**
 * 保存截屏到本地
 */
public class SaveScreenShot{
    private String mLocalUrl;
    private ShotHelper.OnShotListener mOnShotListener;

    //需要截屏的View
    private View view;
    //截屏图得偏移量
    private int left;
    private int top;

    private MapWrapper map;
    //地图截屏得得bitmap
    private Bitmap mapBitmap;


    public SaveScreenShot(ShotModel shotModel, String savePath, ShotHelper.OnShotListener listener){
        mLocalUrl=savePath;
        mOnShotListener=listener;
        view=shotModel.view;
        map=shotModel.map;
        // The offsets are cast to int, which drops any fractional pixels.
        left=(int)shotModel.mapLeft;
        top=(int)shotModel.mapTop;
        mergeScreenShot();
    }

    /**
     * 合并截屏
     */
    private void mergeScreenShot(){
        if(map!=null){
            // 先地图截屏
            map.getMapScreenShot(new AMap.OnMapScreenShotListener(){
                @Override
                public void onMapScreenShot(Bitmap bitmap){
                    mapBitmap=bitmap;
                    new HybridScreenShotTask().execute();
                }

                @Override
                public void onMapScreenShot(Bitmap bitmap, int status){

                }
            });
        }else{
            //View截屏
            new HybridScreenShotTask().execute();
        }
    }

    /**
     * 截屏
     */
    private Bitmap viewScreenShot(View view){
        if(view==null)
            return null;
        // The drawing cache is built and read here, which is why the task calls this from
        // onPreExecute on the UI thread rather than in the background.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }


    class HybridScreenShotTask extends AsyncTask<Bitmap, String, String>{

        private Bitmap viewBitmap;

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            if(view!=null){
                Bitmap cache=viewScreenShot(view);
                if(cache!=null){
                    // Copying into a mutable ARGB_8888 bitmap makes it usable as a Canvas target
                    // and detaches it from the view's own cache.
                    viewBitmap=cache.copy(Bitmap.Config.ARGB_8888, true);
                }
            }
        }

        @Override
        protected String doInBackground(Bitmap... params){
            Bitmap viewBitmap=this.viewBitmap;

            boolean hasSuccess=false;
            // When both offsets are ≤ 0, the view is drawn over the map and the map is the base
            // image. Otherwise the map is drawn into the view. For example, left 0 and top 120
            // takes the else branch, placing the map 120px down.
            if(left<=0 && top<=0){
                if(mapBitmap!=null && viewBitmap!=null){
                    Canvas canvas=new Canvas(mapBitmap);
                    canvas.drawBitmap(viewBitmap, left, top, new Paint());
                }
                if(mapBitmap!=null){
                    mapBitmap=BitmapUtils.qualityCompress(mapBitmap, 20);
                }
                if(viewBitmap!=null){
                    viewBitmap=BitmapUtils.qualityCompress(viewBitmap, 20);
                }
                // Without a map, the view bitmap alone is saved.
                hasSuccess=BaseFileUtils.saveScreenShot(mapBitmap==null ? viewBitmap : mapBitmap, mLocalUrl);
            }else{
                if(viewBitmap!=null && mapBitmap!=null){
                    Canvas canvas=new Canvas(viewBitmap);
                    canvas.drawBitmap(mapBitmap, left, top, new Paint());
                }
                if(viewBitmap!=null){
                    viewBitmap=BitmapUtils.qualityCompress(viewBitmap, 20);
                }
                hasSuccess=BaseFileUtils.saveScreenShot(viewBitmap, mLocalUrl);
            }
            // A failed save clears the path so that onPostExecute reports an error instead of
            // success.
            if(!hasSuccess){
                mLocalUrl=null;
            }
            // Drops the reference to the map bitmap once it has been used.
            mapBitmap=null;
            return mLocalUrl;
        }

        @Override
        protected void onPostExecute(String result){
            super.onPostExecute(result);
            if(mOnShotListener!=null){
                // A null or empty path calls onError(null); otherwise onFinish receives the saved
                // path.
                if(TextUtils.isEmpty(result)){
                    mOnShotListener.onError(null);
                }else{
                    mOnShotListener.onFinish(result);
                }
            }
        }
    }
}
