package com.priratix.sportschina.event;

import java.util.HashMap;

/**
 * 地区选择完成事件（province / city / district 的 areaId）
 */
public class UpdataAreaEvent {

    private HashMap<String, String> area;

    public UpdataAreaEvent(HashMap<String, String> area) {
        this.area = area;
    }

    public HashMap<String, String> getArea() {
        return area;
    }
}
