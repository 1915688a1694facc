/*
 * Groups a user profile page's sections as public fields, with the nested types RegCardBean and
 * SportinfoBean. RegCardBean holds a list of DataBean entries, each with its own schema and
 * Target.
 */
package com.priratix.sportschina.model;

import basicinfo.model.Target;

import java.util.List;

public class UserBaseProfileModel {

    public SportinfoBean sportinfo;
    public RecentRunBean recent_run;
    public BannerBean banner;
    public RegCardBean reg_card;
    public  List<BtnsModel> btns;

    public SportinfoBean getSportinfo() {
        return sportinfo;
    }

    public static class RegCardBean {
        public  List<DataBean> data;
        public int is_show;

        public int show_more;
        /**
         * more_schema is private and read only through getSchema, so code that needs the outer
         * card's schema must call that method. DataBean, by contrast, also exposes schema as a
         * public field.
         */
        private String more_schema;
        public Target more_target;

        public static class DataBean {
            public String sn;
            public String title;
            public String act_time;
            public int bgResId;
            public String schema;
            public Target target;

            public String getSchema() {
                return schema;
            }
        }

        public String getSchema() {
            return more_schema;
        }

        public List<DataBean> getData() {
            return data;
        }
    }

    public static class SportinfoBean {
        public String line;
        public String recent;
    }

}
