package com.priratix.sportschina.view.layout

import com.priratix.sportschina.model.TeachPointModel
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

/**
 * TeachPointModel 列表的 Gson 解析类型
 */
class TeachPointListType internal constructor() : TypeToken<ArrayList<TeachPointModel>>()
