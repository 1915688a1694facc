package basicinfo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页底部选项卡，每个选项卡对应一个 Fragment
 * <p>
 * 用法同 android.support.v4.app.FragmentTabHost：
 * setup(context, fragmentManager, containerId)，再 addTab(newTabSpec(tag).setIndicator(view), fragmentClass, args)。
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
