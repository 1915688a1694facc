package basicinfo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角/圆形图片控件（头像、标记点图标等）
 * <p>
 * 基于 com.makeramen.roundedimageview.RoundedImageView：圆角、圆形、边框等在布局中用其属性
 * (app:riv_oval, app:riv_corner_radius, app:riv_border_width, app:riv_border_color) 指定。
 * 与其不同的是 {@link #setBorderWidth(int)} 的参数为像素宽度（而非 dimen 资源 id）。
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置边框宽度
     *
     * @param width 边框宽度，单位像素
     */
    @Override
    public void setBorderWidth(int width) {
        super.setBorderWidth((float) width);
    }
}
