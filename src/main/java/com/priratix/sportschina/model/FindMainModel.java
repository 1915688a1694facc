/*
 * Groups the lists for the main find page: two banner lists, nav entries and news.
 */
package com.priratix.sportschina.model;

import java.util.List;

public class FindMainModel {
    public List<BannerBean> banner;
    public List<BannerBean> banner_top;
    public List<FindNavBean> nav;
    public List<NewsModel> news;
}
