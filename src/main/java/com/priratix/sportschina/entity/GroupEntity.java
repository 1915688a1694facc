package com.priratix.sportschina.entity;

import java.util.List;

/**
 * @description 赛事组别及其下的子组别
 */
public class GroupEntity {
    private String name;
    private List<SubGroupListBean> subGroupList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SubGroupListBean> getSubGroupList() {
        return subGroupList;
    }

    public void setSubGroupList(List<SubGroupListBean> subGroupList) {
        this.subGroupList = subGroupList;
    }

    public static class SubGroupListBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
