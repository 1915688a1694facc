/*
 * MVP contract for a circle post's detail page, covering the detail itself, the praise list, the
 * comment list, adding a comment and deleting one. Each presenter request passes a request body to
 * a model call that yields the raw response string. Query results reach the view as parsed beans,
 * while add and delete results arrive as plain strings.
 */
package com.priratix.sportschina.contract;

import com.priratix.sportschina.entity.CircleDetailBean;
import com.priratix.sportschina.entity.CommentInfoBean;
import com.priratix.sportschina.entity.PraiseInfoBean;
import com.mumu.common.base.BaseModel;
import com.mumu.common.base.BasePresenter;
import com.mumu.common.base.BaseView;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface CircleDetailContact {

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void reqCircleDetail(RequestBody params);
        public abstract void reqDelComment(RequestBody params);
        public abstract void reqPraiseList(RequestBody params);
        public abstract void reqCommentList(RequestBody params);
        public abstract void reqAddComment(RequestBody params);
    }

    interface Model extends BaseModel {
        /**
         * Query calls; each returns an Observable of the unparsed response string.
         */
        Observable<String> queryCircleDetailParams(RequestBody params);
        Observable<String> queryPraiseListParams(RequestBody params);
        Observable<String> queryCommentParams(RequestBody params);

        /**
         * Calls that change comments; each also returns an Observable of the raw response string.
         */
        Observable<String> delCommentParams(RequestBody params);
        Observable<String> addCommentParams(RequestBody params);
    }

    interface View extends BaseView {

        /**
         * Detail, praise and comment updates receive parsed entities rather than JSON text.
         */
        void updateCircleDetail(CircleDetailBean circleDetailBean);
        void updatePraiseList(List<PraiseInfoBean> praiseInfoBeen);
        void updateCommentList(List<CommentInfoBean> commentInfoBeen);

        void commentSuccess(String s);
        void delCommentSuccess(String s);



    }
}
