/*
 * Finds every resource URL referenced in one or more objects and returns only those not yet
 * present under a local resource folder. Each object is serialized to JSON with Gson and then
 * walked recursively by two mutually recursive parsers, one for JSON objects and one for JSON
 * arrays, which collect URLs into the shared files list. The collected list is then filtered
 * against the folder on the background thread. The result reaches the CheckResourceBack callback
 * on the main thread.
 */
package com.priratix.sportschina.multithread;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import basicinfo.utils.BaseFileUtils;

import com.priratix.sportschina.utils.FileUtils;
import com.priratix.sportschina.utils.StringUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查接口中所有资源是否存在
 */
public class CheckResourceTask extends AsyncTask<Object[], Void, List<String>>{
    private final String TAG=CheckResourceTask.class.getSimpleName();

    private CheckResourceBack mCheckResourceBack;
    /**
     * Accumulates URLs across every parameter of one execution; both parsers append to it in
     * place.
     */
    private List<String> files;
    private final String resPath;

    public CheckResourceTask(String resPath, @NonNull CheckResourceBack checkBack){
        files=new ArrayList<>();
        this.resPath=resPath;
        this.mCheckResourceBack=checkBack;
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
    }

    @Override
    protected List<String> doInBackground(Object[]... params){
        for(int i=0; i<params.length; i++){
            Object[] object=params[i];
            // Each parameter is an Object[], so Gson emits a JSON array here. Both parsers are
            // tried, and the one that does not match the top-level shape fails with a
            // JSONException that is printed and ignored.
            String objStr=new Gson().toJson(object);
            addAllResourceObj(objStr, files);
            addAllResourceArr(objStr, files);
        }
        return addNeedDownloadResource(resPath, files);
    }


    @Override
    protected void onPostExecute(List<String> list){
        super.onPostExecute(list);
        if(mCheckResourceBack!=null)
            mCheckResourceBack.hasResource(list);
    }

    /**
     * Array elements whose text starts with "http" are kept as URLs. Any other non-null element is
     * re-serialized with Gson and handed to the object parser, so arrays of objects are walked one
     * level deeper.
     */
    private void addAllResourceArr(String tree, List<String> list){
        try{
            JSONArray jsonArr=new JSONArray(tree);
            for(int i=0; i<jsonArr.length(); i++){
                Object obj=jsonArr.get(i);
                if(null!=obj){
                    String objStr=obj.toString();
                    if(objStr.startsWith("http") || objStr.startsWith("https")){
                        list.add(objStr);
                    }else{
                        addAllResourceObj(new Gson().toJson(obj), list);
                    }
                }
            }
        }catch(JSONException e){
            e.printStackTrace();
        }catch(NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * 只解析一层json，如发现json中存在内嵌json则利用递归解析
     *
     * @param tree json 串
     * @param list 返回资源队列（必须）
     */
    private void addAllResourceObj(String tree, List<String> list){
        try{
            JSONObject jsonObject=new JSONObject(tree);
            Iterator<String> it=jsonObject.keys();
            while(it.hasNext()){
                String key=it.next();
                // Every value is compared as text, so nested objects and arrays arrive here as
                // their JSON strings.
                String value=String.valueOf(jsonObject.get(key));
                if(key.equals("qrcode")){
                    continue;
                }
                // 比较特殊需要区分字段的内容
                if("file".equals(key)){
                    if(value.contains(".zip")){
                        boolean isContains=false;
                        for(String item : list){
                            String sublist=item;
                            if(sublist.equals(value)){
                                isContains=true;
                                break;
                            }
                        }
                        if(!isContains){
                            list.add(value);
                        }
                    }
                    continue;
                }

                if(value.startsWith("http://") || value.startsWith("https://")){
                    boolean isContains=false;
                    for(String item : list){
                        String sublist=item;
                        if(sublist.equals(value)){
                            isContains=true;
                            break;
                        }
                    }
                    if(!isContains){
                        list.add(value);
                    }
                }else if(value.contains("src=\"http://") || value.contains("src=\"https://")){
                    String url=new String(value.getBytes());
                    String fullUrl=StringUtil.getCompleteUrl(url);
                    if(!TextUtils.isEmpty(fullUrl) && BaseFileUtils.getFileType(BaseFileUtils.getUrlSuffix(fullUrl)) == 1){
                        list.add(fullUrl);
                    }
                }else if(value.startsWith("{") && value.endsWith("}")){
                    addAllResourceObj(String.valueOf(jsonObject.get(key)), list);
                }else if(value.startsWith("[{") && value.endsWith("}]")){
                    addAllResourceArr(String.valueOf(jsonObject.get(key)), list);
                }else if(value.startsWith("[") && value.endsWith("]")){
                    addAllResourceArr(String.valueOf(jsonObject.get(key)), list);
                }
            }

        }catch(JSONException e){
            e.printStackTrace();
        }catch(NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * 添加需要下载的资源
     *
     * @param list 待检查的资源队列
     * @return 需要下载的资源队列
     */
    private List<String> addNeedDownloadResource(String resPath, List<String> list){
        // Keeps the input order. A URL is kept when no file with the name FileUtils.getFileName
        // derives from it is found in resPath; an empty input gives an empty result.
        List<String> needList=new ArrayList<>();
        for(int i=0; i<list.size(); i++){
            String url=list.get(i);
            if(!FileUtils.fileExistsInPath(FileUtils.getFileName(url), resPath)){
                needList.add(url);
            }
        }
        return needList;
    }

    public interface CheckResourceBack{
        void hasResource(List<String> resources);
    }



}
