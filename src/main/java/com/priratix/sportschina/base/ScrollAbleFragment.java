/*
 * Abstract fragment that joins the common BaseFragment with the ScrollableHelper container
 * contract and leaves subclasses to implement it.
 */
package com.priratix.sportschina.base;

import com.priratix.sportschina.widget.scrollablelayout.ScrollableHelper;
import com.mumu.common.base.BaseFragment;

public abstract class ScrollAbleFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
}
