/*
 * Shows a centred dialog with a title, a message and one confirm button. The confirm click
 * dismisses the dialog and calls the callback given to show(CallBack), but only when one is set,
 * so a plain show() leaves the button doing nothing. Setters restyle the three views after
 * construction. An HTML message renders each image as a placeholder drawable at once, then an
 * AsyncTask downloads the image, swaps it in and re-sets the text so the view redraws.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.support.annotation.ColorInt;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.utils.CommonUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class SingleSelectDialog extends Dialog {
    private Context mContext;
    private Button btn_ok;
    private TextView tv_title;
    private TextView tv_message;
    private CallBack callback;
    private String htmlStr;

    public SingleSelectDialog(Context context) {
        // Passes an empty label and -1 as the colour, which as an ARGB int is opaque white.
        this(context, "", -1);
    }

    public SingleSelectDialog(Context context, String okText, @ColorInt int okColor) {
        super(context, R.style.DialogCenterTheme);
        this.mContext = context;
        // The content view has to be set before the lookups below, otherwise findViewById would
        // return null.
        setContentView(R.layout.dialog_single_select);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_message = (TextView) findViewById(R.id.tv_message);
        btn_ok.setText(okText);
        btn_ok.setTextColor(okColor);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the click is ignored and the dialog stays open.
                if (SingleSelectDialog.this.callback != null) {
                    // Dismissal comes before the callback, so okClick runs after the dialog has
                    // been told to close.
                    dismiss();
                    SingleSelectDialog.this.callback.okClick();
                }
            }
        });
    }

    public void setGravity(int gravity) {
        tv_message.setGravity(gravity);
    }

    public void setMessageHeight(int height) {
        // The cast assumes the message view sits inside a LinearLayout; the height is in pixels,
        // as LayoutParams expects.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_message.getLayoutParams();
        params.height = height;
        tv_message.setLayoutParams(params);
    }

    public void setConfirmTextAndColor(String text, int color) {
        btn_ok.setText(text);
        btn_ok.setTextColor(color);
    }

    public void setConfirmBgColor(int color) {
        btn_ok.setBackgroundColor(color);
    }

    public void setConfirmBgRes(int resId) {
        btn_ok.setBackgroundResource(resId);
    }

    public void show(CallBack callBack) {
        // The callback is stored before showing so the button listener can reach it.
        this.callback = callBack;
        show();
    }

    public void setMessage(String message) {
        tv_message.setText(message);
    }

    public void setMessage(int message) {
        tv_message.setText(message);
    }

    public void setMessageGravity(int gravity) {
        tv_message.setGravity(gravity);
    }

    /**
     * Html 代码
     */
    public void setHtmlMessage(String htmlStr) {
        this.htmlStr = htmlStr;
        // Null or empty input leaves the displayed message unchanged, though the field still
        // stores it.
        if (!TextUtils.isEmpty(this.htmlStr)) {
            tv_message.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Each img tag in the HTML calls getDrawable on this image getter; no tag handler is
            // passed.
            Spanned spanned = Html.fromHtml(htmlStr, new HtmlImageGetter(), null);
            tv_message.setText(spanned);
        }
    }

    public void setSureBgDrawable(Drawable drawable) {
        btn_ok.setBackground(drawable);
    }

    @Override
    public void setTitle(int titleId) {
        tv_title.setText(titleId);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setMessageColor(int color) {
        tv_message.setTextColor(color);
    }

    public void setTitleTextSize(float size) {
        tv_title.setTextSize(size);
    }

    public void setContentTextSize(float size) {
        tv_message.setTextSize(size);
    }


    public void setTitleColor(int color) {
        tv_title.setTextColor(color);
    }

    public interface CallBack {
        void okClick();
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every touch means Dialog's default handling, such as cancelling on an outside
        // touch, never runs.
        return true;
    }

    @SuppressWarnings("deprecation")
    class HtmlImageGetter implements Html.ImageGetter {


        @SuppressWarnings("unused")
        @Override
        public Drawable getDrawable(String url) {
            // Level 0 holds the placeholder icon, bounded to the screen width and the icon's own
            // height, so the text reserves space before the image arrives.
            LevelListDrawable mDrawable = new LevelListDrawable();
            Drawable empty = mContext.getResources().getDrawable(R.mipmap.icon_sport_china);
            mDrawable.addLevel(0, 0, empty);
            mDrawable.setBounds(0, 0, CommonUtils.getScreenWidth(mContext), empty.getIntrinsicHeight());
            // The download runs off the UI thread, so the placeholder is returned immediately.
            new LoadImage().execute(url, mDrawable);
            return mDrawable;
        }

        class LoadImage extends AsyncTask<Object, Void, Bitmap> {

            private LevelListDrawable mDrawable;

            @Override
            protected Bitmap doInBackground(Object... params) {
                // Parameters arrive as URL then drawable, matching the order passed to execute in
                // getDrawable.
                String source = (String) params[0];
                mDrawable = (LevelListDrawable) params[1];
                try {
                    InputStream is = new URL(source).openStream();
                    return BitmapFactory.decodeStream(is);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Any failure yields null, and onPostExecute then leaves the placeholder in place.
                return null;
            }

            @SuppressWarnings("deprecation")
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    BitmapDrawable d = new BitmapDrawable(bitmap);
                    // The downloaded bitmap becomes level 1 alongside the placeholder at level 0.
                    mDrawable.addLevel(1, 1, d);
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // Width is fixed at 200 dp and height keeps the aspect ratio: a 400×300 bitmap
                    // gives height w × 0.75; the float cast avoids integer division turning
                    // 300/400 into 0.
                    int w = CommonUtils.dip2px(200);
                    mDrawable = getDrawableAdapter(mDrawable, w, (int) ((w * ((float) height / width))));
                    // Switching to level 1 makes the drawable show the bitmap instead of the
                    // placeholder.
                    mDrawable.setLevel(1);
                    // re-setting the text makes the view pick up the new image bounds
                    tv_message.invalidate();
                    CharSequence t = tv_message.getText();
                    tv_message.setText(t);
                }
            }

            LevelListDrawable getDrawableAdapter(LevelListDrawable mDrawable, int w, int h) {
                // Mutates and returns the same drawable, so the reassignment above still refers to
                // the object already embedded in the text.
                mDrawable.setBounds(0, 0, w, h);
                return mDrawable;
            }
        }
    }
}
