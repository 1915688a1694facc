/*
 * View and presenter pair for articles that does not use the common base types. The presenter
 * loads articles by URL, and the view receives raw JSON or a failure message.
 */
package com.priratix.sportschina.contract;

import android.content.Context;

public interface ArticleContact {
    interface Presenter {
        void reqArticles(Context context, String url);
        void goArticleInner(Context context, String url);
    }

    interface View {

        void showFailMsg(String msg);

        void updateArticles(String articlesJson);
    }
}
