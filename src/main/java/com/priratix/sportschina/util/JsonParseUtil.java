/*
 * Converts JSON text into nested maps: area data into province → city → list of CityModel, and
 * organisation data into key → list of TextValue. Both walk object keys with org.json iterators
 * and fill HashMaps, so key order is not kept. A JSONException stops the parse and returns
 * whatever was collected so far. The area parser prints the stack trace, while the organisation
 * parser shows a toast.
 */
package com.priratix.sportschina.util;

import android.content.Context;
import android.widget.Toast;

import com.priratix.sportschina.entity.CityModel;
import com.priratix.sportschina.entity.TextValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json解析
 */

public class JsonParseUtil {
    /**
     * Expects {province: {city: [{id, cityName}, ...]}}, so
     * {"A":{"B":[{"id":"1","cityName":"C"}]}} yields A → {B → [CityModel(1, C)]}. A missing id or
     * cityName does not throw, because optString fills in a default.
     */
    public static Map<String, Map<String, List<CityModel>>> Json2AreaInfo(String json) {
        //方案 Map<String,Map<String,List<CityModel>>> 重点在于CityModel 里面放着城市名和id
        Map<String, Map<String, List<CityModel>>> map = new HashMap<String, Map<String, List<CityModel>>>();//省市的map
        List<String> provice = new ArrayList<String>();//所有的省
        List<String> city = new ArrayList<String>();//所有的市
        try {
            JSONObject jsonObj = new JSONObject(json);
            Iterator<String> jsonIt = jsonObj.keys();//可以迭代

            while (jsonIt.hasNext())//迭代省元素
            {
                String field = jsonIt.next();

                provice.add(field);//一个省名
                //根据省名，拿到一个子Json
                JSONObject nodeObj = jsonObj.optJSONObject(field);//field当key，拿出值（一个Json对象）
                //将子节点解析出来

                Iterator<String> nodeIt = nodeObj.keys();
                Map<String, List<CityModel>> cityNodeValue = new HashMap<String, List<CityModel>>();//一个子节点Json-市


                while (nodeIt.hasNext())//迭代市元素
                {
                    String nodeField = nodeIt.next();

                    city.add(nodeField);

                    JSONArray cityNode = nodeObj.optJSONArray(nodeField);


                    List<CityModel> cityList = new ArrayList<CityModel>();//CityModel 用来放一个城市id与城市名
                    String id;
                    String cityName;


                    //这一层所有一个市的数组节点
                    for (int i = 0; i < cityNode.length(); i++) {
                        id = cityNode.getJSONObject(i).optString("id");
                        cityName = cityNode.getJSONObject(i).optString("cityName");
                        CityModel cityBean = new CityModel(id, cityName);
                        cityList.add(cityBean);
                    }
                    // Each city key gets its own list, so a city with an empty array still
                    // appears, mapped to an empty list.
                    cityNodeValue.put(nodeField, cityList);//将一个个市，放进cityNodeValue的Map中

                }


                map.put(field, cityNodeValue);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return map;

    }

    /**
     * 解析单位列表
     */
    public static Map<String, List<TextValue>> Json2OrgList(Context context, String result) {
        Map<String, List<TextValue>> pair = new HashMap<String, List<TextValue>>();
        try {

            //获取json对象
            JSONObject obj = new JSONObject(result);
            //获取所有的"键"
            Iterator<String> it = obj.keys();


            while (it.hasNext()) {

                String key = it.next();//拿到key
                String value = obj.getString(key);//获取key对应的值  value为包含所有json对象的数组


                //根据所有对象的json数组构造出对象集合
                JSONArray array = new JSONArray(value);

                List<TextValue> list_origan = new ArrayList<TextValue>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObj = array.getJSONObject(i);

                    // getString throws when orgName or id is missing, which ends the whole parse
                    // and leaves out later keys.
                    String text = jsonObj.getString("orgName");
                    String tvid = jsonObj.getString("id");


                    //构造对象
                    TextValue textValue = new TextValue(text, tvid);
                    list_origan.add(textValue);

                }

                //保存到map中
                pair.put(key, list_origan);

            }
        } catch (JSONException e) {
            // The toast is the only use of the context parameter. Keys parsed before the failure
            // stay in the returned map.
            Toast.makeText(context, "JSON封装错误", Toast.LENGTH_SHORT).show();
        }
        return pair;
    }
}
