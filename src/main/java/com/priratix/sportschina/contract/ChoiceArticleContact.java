/*
 * MVP contract for a featured-articles screen with two separate loads. Banners are keyed by a
 * first-level type string, and articles are requested with a request body. Each model call yields
 * the raw response string, and each view callback receives its parsed list.
 */
package com.priratix.sportschina.contract;

import com.priratix.sportschina.entity.ChoiceArticleEntity;
import com.priratix.sportschina.entity.ChoiceBannerEntity;
import com.mumu.common.base.BaseModel;
import com.mumu.common.base.BasePresenter;
import com.mumu.common.base.BaseView;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface ChoiceArticleContact {

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void loadChoiceBannerRequest(String typeLevel1);
        public abstract void loadChoiceArticleRequest(RequestBody body);
    }

    interface Model extends BaseModel {
        /**
         * The banner query takes a plain type string, not a request body, unlike the article
         * query.
         */
        Observable<String> loadChoiceBanner(String typeLevel1);
        Observable<String> loadChoiceArticle(RequestBody body);
    }

    interface View extends BaseView {
        void returnChoiceBanner(List<ChoiceBannerEntity> choiceBannerEntities);
        void returnChoiceArticle(List<ChoiceArticleEntity> choiceArticleEntities);
    }
}
