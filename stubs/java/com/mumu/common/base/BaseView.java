/* Stand-in for the view side of the com.mumu.common MVP base library, which no registry serves: presenters report
 * a failed request to their view with showErrorTip. */
package com.mumu.common.base;

public interface BaseView {

    void showErrorTip(String msg);
}
