/*
 * Uploads the stored run points that are in state 1 and not yet clocked, one request at a time,
 * and reports the outcome through PostCallback. doInBackground filters the processor's points into
 * a new list, then uploadScoreMethod sends the head of that list. On success it marks the point
 * clocked, removes it and recurses from the response listener until the list is empty. The first
 * failed request ends the chain and reports failure, while points already sent stay marked.
 */
package com.priratix.sportschina.multithread;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.XXTEA;

import com.priratix.sportschina.controler.RunDataProcessor;
import com.priratix.sportschina.controler.RunNetWorkHelper;
import com.priratix.sportschina.controler.RunProcessorUnit;
import com.priratix.sportschina.model.OrunPointModel;

import java.util.ArrayList;
import java.util.List;

public class PostTask extends AsyncTask<Boolean, Object, Boolean>{
    private RunDataProcessor mRunDataProcessor;
    private PostCallback mPostCallback;
    //跑点队列
    private List<OrunPointModel> mPointModels;

    public PostTask(@NonNull RunDataProcessor runDataProcessor, PostCallback postCallback){
        mRunDataProcessor=runDataProcessor;
        this.mPostCallback=postCallback;
    }

    @Override
    protected Boolean doInBackground(Boolean... params){
        // A separate list is built so that removing sent points never shrinks the processor's own
        // point list.
        List<OrunPointModel> pointModels=new ArrayList<>();
        mPointModels=mRunDataProcessor.getRunPoints();
        // With no points at all, failure is reported directly from the background thread and the
        // task returns false.
        if(mPointModels==null || mPointModels.isEmpty()){
            if(mPostCallback!=null)
                mPostCallback.postFail();
            return false;
        }
        for(int i=0; i<mPointModels.size(); i++){
            OrunPointModel pointModel=mPointModels.get(i);
            // Example: points with state and isClock of (1,0), (1,1) and (0,0) give a list holding
            // only the first point.
            if(pointModel.statusModel.state==1 && pointModel.statusModel.isClock==0){
                pointModels.add(pointModel);
            }
        }
        //批量上传点
        uploadScoreMethod(pointModels);
        // True only means the upload chain was started; the real result arrives later through
        // PostCallback.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result){
        super.onPostExecute(result);

    }

    /**
     * 上传跑点，实现方案为递归调用
     *
     * @param point 上传的参数
     */
    private void uploadScoreMethod(final List<OrunPointModel> point){
        // An empty list ends the recursion, either at once when the filter kept nothing, which
        // reports success immediately, or after the last point is acknowledged.
        if(point.size()==0){
            //上传完成
            if(mPostCallback!=null)
                mPostCallback.postSuccess();
        }else{
            // 拿列表的第一个值提交
            final OrunPointModel model=point.get(0);
            // Each point's run data is encrypted with XXTEA and sent together with the processor's
            // run table model.
            RunNetWorkHelper.reqClock(XXTEA.encrypt(
                    RunProcessorUnit.getRunData(model, mRunDataProcessor)),
                    mRunDataProcessor.getRunTableModel(), "", new SimpleHttpListener(){
                        @Override
                        public void onSuccess(ResultModel resultModel){
                            super.onSuccess(resultModel);
                            // Setting isClock to 1 keeps this point out of the filter on a later
                            // PostTask run, and removing it makes the next call send the following
                            // point.
                            model.statusModel.isClock=1;
                            point.remove(model);
                            uploadScoreMethod(point);
                        }

                        @Override
                        public void onFailure(Exception e, ResultModel resultModel){
                            // No retry is made; the remaining points keep isClock 0, so a later
                            // task picks them up again.
                            super.onFailure(e, resultModel);
                            if(mPostCallback!=null){
                                mPostCallback.postFail();
                            }
                        }
                    });
        }
    }

    /**
     * Callbacks may run on the background thread when there are no points, or on whichever thread
     * the HTTP listener uses.
     */
    public interface PostCallback{
        void postSuccess();

        void postFail();
    }

}
