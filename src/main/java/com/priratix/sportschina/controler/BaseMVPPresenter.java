/*
 * Base presenter that stores a model and a view for subclasses; the view-only constructor leaves
 * mModel null.
 */
package com.priratix.sportschina.controler;

import com.priratix.sportschina.ibiz.IModel;
import com.priratix.sportschina.ibiz.IPresenter;
import com.priratix.sportschina.ibiz.IView;

public class BaseMVPPresenter<M extends IModel,V extends IView> implements IPresenter {
    protected M mModel;
    protected V mRootView;
    public BaseMVPPresenter(M model,V view){
        this.mModel = model;
        this.mRootView = view;
    }
    public BaseMVPPresenter(V view){
        this.mRootView = view;
    }
}
