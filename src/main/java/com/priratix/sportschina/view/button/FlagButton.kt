/*
 * Renders a tag as a centered 16sp button whose text, text color, background color and fill or
 * outline style come from a FlagModel. Corner radii are read from raidos when setFlagModel runs,
 * so they must be assigned before that call to affect the background.
 */
package com.priratix.sportschina.view.button

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.support.v7.widget.AppCompatButton
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity

import com.priratix.sportschina.model.FlagModel

/**
 * 标签视图
 */
class FlagButton : AppCompatButton {

    val model: FlagModel? = null

    /**
     * Passed as both the outer and inner radii of RoundRectShape; null gives square corners, and a
     * non-null array needs eight values, one x and y pair per corner.
     */
    var raidos: FloatArray? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        gravity = Gravity.CENTER
        textSize = 16f
    }

    fun setFlagModel(model: FlagModel){
        text = model.txt
        if (!TextUtils.isEmpty(model.t_c)){
            setTextColor(Color.parseColor(model.t_c))
        }else{
            setTextColor(Color.WHITE)
        }

        // A malformed b_c or a too-short raidos array throws in here; the exception is logged and
        // the previous background stays.
        try {

            val insets = RectF(0f, 0f, 0f, 0f)
            val r = ShapeDrawable(RoundRectShape(raidos, insets, raidos))
            if (!TextUtils.isEmpty(model.b_c)){
                r.paint.setColor(Color.parseColor(model.b_c))
            }else{
                r.paint.setColor(Color.WHITE)
            }
            //设置画笔
            when(model.style){
                0->{
                    r.paint.style = Paint.Style.FILL
                }
                1->{
                    r.paint.style = Paint.Style.STROKE
                }
            }
            background = r

        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
