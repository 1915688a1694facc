package com.priratix.sportschina.previou.shop.model;

/**
 * 推荐商品分页
 */
public class RecomGoodModel extends PageModel<RecomGoodModel.ResultBean> {

    public static class ResultBean {
        private String id;
        private String name;
        private String prise;
        private String thumbnail;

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

        public String getPrise() {
            return prise;
        }

        public void setPrise(String prise) {
            this.prise = prise;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }
    }
}
