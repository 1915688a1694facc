/*
 * A full-screen guide overlay that rebuilds its children for each step of a walkthrough, starting
 * when a caller invokes stepOne. Next buttons carry a step number that moves the guide through
 * stepTwo, stepThree and stepFour. From construction, a broadcast receiver counts step events;
 * during stepFour each count raises a location icon, and past three counts a button leads to
 * showStepFive. That method unregisters the receiver and parses a fixed JSON list on a background
 * task, whose result stepFive shows in a ListView. Skip and the final button both end in close,
 * which hands this view to the callback.
 */
package com.priratix.sportschina.view.layout

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.priratix.sportschina.R
import com.priratix.sportschina.adapter.PointAdapter
import com.priratix.sportschina.ibiz.CallBack
import com.priratix.sportschina.model.TeachPointModel
import com.priratix.sportschina.utils.Constant
import com.google.gson.Gson

/**
 * 新手引导
 */
class TeachStepLayout : RelativeLayout {

    /**
     * Set only by stepFour. While it is null, updateLocationPoint returns early, so step
     * broadcasts before stepFour only increase stepCount.
     */
    var moveLocationView: ImageView? = null
    /**
     * Screen metrics whose density turns dp values into pixels throughout, as (dp *
     * density).toInt(); for example 18dp at density 3.0 gives 54px.
     */
    var display: DisplayMetrics? = null
    /**
     * Invoked only from close, with this layout as the argument; with no callback set, skip and
     * finish buttons do nothing visible.
     */
    var callback: CallBack<View>? = null
    /**
     * Inner receiver, so it can reach stepCount and updateLocationPoint; it is registered in the
     * constructor and unregistered in showStepFive or on detach.
     */
    val stepService = StepCastReceiver()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The shorter constructors funnel into this one, so the receiver is registered whichever
     * constructor inflation or code uses.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // A clickable view consumes touches, so taps on the overlay do not fall through to the
        // views beneath it.
        this.isClickable = true

        display = resources.displayMetrics

        // A failed registration is printed and swallowed; the guide still shows, but the location
        // icon will never move.
        try {
            val filter = IntentFilter()
            filter.addAction(Constant.STEPBROADCAST)
            context.registerReceiver(stepService, filter)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onDetachedFromWindow() {
        try {
            // This also runs after showStepFive has already unregistered the receiver; the catch
            // absorbs the exception Android throws for a receiver that is not registered.
            context.unregisterReceiver(stepService)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDetachedFromWindow()
    }

    /**
     * Public entry point of the guide. It clears the children and stacks a compass image, an up
     * arrow, a highlighted text and a next button that leads to stepTwo, with a skip link beside
     * them.
     */
    fun stepOne() {
        this.removeAllViews()

        var params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        val imgView = makeImageView(R.mipmap.icon_compass, params)
        // Ids only need to be unique among current children, because each step calls
        // removeAllViews first; later views use them in BELOW rules, so they must be set before
        // those rules are built.
        imgView.id = 1
        this.addView(imgView)

        params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.BELOW, imgView.id)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        // 18dp gap between the compass image and the arrow.
        params.topMargin = (18 * display!!.density).toInt()

        val tipView = makeImageView(R.mipmap.icon_teach_top_arrow, params)
        tipView.id = 2
        this.addView(tipView)

        params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.BELOW, tipView.id)
        params.topMargin = (2 * display!!.density).toInt()
        params.leftMargin = (54 * display!!.density).toInt()
        params.rightMargin = (54 * display!!.density).toInt()
        params.bottomMargin = (35 * display!!.density).toInt()

        // Resource id 0 leaves the text empty, so the styled span set just below is the only
        // content.
        val tipTxv = makeTextView(0, params)
        var content = context.getString(R.string.what_is_a_compass)
        val color = ContextCompat.getColor(context, R.color.theme_color)
        // Colours characters 0 to 3 and 25 to 29 of the string; both ranges must fall inside the
        // localized text, or setSpan throws.
        tipTxv.text = setTextStyle(content, color, 0, 3, 25, 29)
        tipTxv.id = 3
        this.addView(tipTxv)

        params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.BELOW, tipTxv.id)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)

        // Type 1 makes this button open stepTwo.
        addNextView(params, 1)

        // Passing true places skip below the compass image, 24dp down and 20dp from the right
        // edge.
        addSkipView(true, imgView.id)
    }

    /**
     * With isSameUp false the id is ignored and no BELOW rule is added, so the link sits at the
     * parent's top-right corner, pushed down by the 24dp top margin.
     */
    private fun addSkipView(isSameUp: Boolean, id: Int) {
        val skipTxv = TextView(context)
        var params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        if (isSameUp) {
            params.addRule(RelativeLayout.BELOW, id)
        }
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        params.topMargin = (24 * display!!.density).toInt()
        params.rightMargin = (20 * display!!.density).toInt()
        skipTxv.layoutParams = params
        skipTxv.setTextColor(Color.WHITE)
        skipTxv.textSize = 14f
        skipTxv.setText(R.string.skip)
        skipTxv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                close()
            }
        })
        this.addView(skipTxv)
    }

    /**
     * Takes start and end indices in pairs and colours each range. Only the first two pairs are
     * read; a single index or any indices past the fourth are ignored, and with none the plain
     * text is returned.
     */
    private fun setTextStyle(content: String, color: Int, vararg i: Int): SpannableString {
        val spanStr = SpannableString(content)
        if (i.size >= 2) {
            spanStr.setSpan(ForegroundColorSpan(color), i[0], i[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (i.size >= 4) {
            spanStr.setSpan(ForegroundColorSpan(color), i[2], i[3], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spanStr
    }

    /**
     * Second screen: a text 200dp from the top, a down arrow under it, a location icon to the
     * arrow's right and a next button leading to stepThree.
     */
    private fun stepTwo() {
        this.removeAllViews()
        var params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.topMargin = (200 * display!!.density).toInt()
        params.leftMargin = (54 * display!!.density).toInt()
        params.rightMargin = (54 * display!!.density).toInt()
        params.bottomMargin = (10 * display!!.density).toInt()

        val tipTxv = resources.getString(R.string.what_is_blue)
        val color = ContextCompat.getColor(context, R.color.color_459BFF)
        val tipsView = makeTextView(0, params)
        // Colours the first two characters of the text.
        tipsView.text = setTextStyle(tipTxv, color, 0, 2)
        tipsView.id = 1
        this.addView(tipsView)

        params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.BELOW, tipsView.id)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        params.topMargin = (18 * display!!.density).toInt()

        val arrowImg = makeImageView(R.mipmap.icon_teach_down_arrow, params)
        arrowImg.id = 2
        this.addView(arrowImg)

        params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.BELOW, tipsView.id)
        // The location icon is placed beside the arrow but 60dp below the text, so it sits lower
        // than the arrow's 18dp offset; the next button is then anchored below this icon.
        params.addRule(RelativeLayout.RIGHT_OF, arrowImg.id)
        params.topMargin = (60 * display!!.density).toInt()
        params.leftMargin = (10 * display!!.density).toInt()

        val pointImg = makeImageView(R.mipmap.icon_teach_location, params)
        pointImg.id = 3
        this.addView(pointImg)

        params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.BELOW, pointImg.id)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        params.topMargin = (60 * display!!.density).toInt()

        addNextView(params, 2)

        addSkipView(false, 0)
    }

    /**
     * Third screen: a point marker near the top right, a small arrow to its left, an explaining
     * text and a next button leading to stepFour.
     */
    private fun stepThree() {
        this.removeAllViews()
        var params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        params.topMargin = (140 * display!!.density).toInt()
        params.rightMargin = (100 * display!!.density).toInt()

        //最上方的标志
        val layPoint = makePointLayout(params)
        layPoint.id = 1
        this.addView(layPoint)

        params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.LEFT_OF, layPoint.id)
        // 162dp against the marker's 140dp puts the arrow 22dp below the marker's top.
        params.topMargin = (162 * display!!.density).toInt()
        params.rightMargin = (5 * display!!.density).toInt()

        val arrowImg = makeImageView(R.mipmap.icon_teach_arrow_sm, params)
        arrowImg.id = 2
        this.addView(arrowImg)

        params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.leftMargin = (54 * display!!.density).toInt()
        params.rightMargin = (54 * display!!.density).toInt()
        params.topMargin = (5 * display!!.density).toInt()
        params.bottomMargin = (60 * display!!.density).toInt()
        params.addRule(RelativeLayout.BELOW, arrowImg.id)

        val bodyTxv = makeTextView(0, params)
        var content = resources.getString(R.string.what_is_task_point)
        val color = ContextCompat.getColor(context, R.color.color_f5a623)
        // Highlights characters 7 to 10 of the task point text.
        bodyTxv.text = setTextStyle(content, color, 7, 10)
        bodyTxv.id = 3
        this.addView(bodyTxv)

        params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.BELOW, bodyTxv.id)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)

        addNextView(params, 3)

        addSkipView(false, 0)
    }

    /**
     * Builds a 44dp-square point icon above a 12sp label in a vertical, centred LinearLayout. The
     * LinearLayout overloads of the factories are used because these children belong to the
     * LinearLayout, while the caller's RelativeLayout params place the whole group.
     */
    private fun makePointLayout(params: RelativeLayout.LayoutParams): LinearLayout {
        val wh = (44 * display!!.density).toInt()

        val pointParam = LinearLayout.LayoutParams(wh, wh)
        val pointImg = makeImageView(R.mipmap.ic_point_must_pass, pointParam)

        val pointParam2 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val pointTxv = makeTextView(R.string.teach_source, pointParam2)
        pointTxv.textSize = 12f

        val linLayout = LinearLayout(context)
        linLayout.orientation = LinearLayout.VERTICAL
        linLayout.gravity = Gravity.CENTER
        linLayout.addView(pointImg)
        linLayout.addView(pointTxv)
        linLayout.layoutParams = params

        return linLayout
    }

    /**
     * Fourth screen: text, a centred point marker, and the moving location icon 20dp below the
     * marker, aligned to its left edge. It adds no next button; updateLocationPoint adds one once
     * enough steps are counted.
     */
    private fun stepFour() {
        this.removeAllViews()
        var params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.leftMargin = (54 * display!!.density).toInt()
        params.rightMargin = (54 * display!!.density).toInt()
        params.topMargin = (130 * display!!.density).toInt()

        val bodyTxv = makeTextView(0, params)
        val tipTxv = resources.getString(R.string.teach_point)
        val color = ContextCompat.getColor(context, R.color.color_f5a623)
        // Highlights characters 6 to 10.
        bodyTxv.text = setTextStyle(tipTxv, color, 6, 10)
        bodyTxv.id = 1
        this.addView(bodyTxv)

        params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.BELOW, bodyTxv.id)
        params.topMargin = (50 * display!!.density).toInt()
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)

        //最上方的标志
        val layPoint = makePointLayout(params)
        layPoint.id = 2
        this.addView(layPoint)

        params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.BELOW, layPoint.id)
        params.addRule(RelativeLayout.ALIGN_LEFT, layPoint.id)
        params.topMargin = (20 * display!!.density).toInt()

        // Kept in the field so step broadcasts can change this icon's top margin.
        moveLocationView = makeImageView(R.mipmap.icon_teach_location, params)
        moveLocationView?.id = 3
        this.addView(moveLocationView)

        addSkipView(false, 0)
    }

    /**
     * Public so GetJsonTask can call it with the parsed list. isType true adds a title at the top
     * and a finish button at the bottom around the list; false lets the list fill the whole
     * layout.
     */
    fun stepFive(pointModelList: ArrayList<TeachPointModel>, isType: Boolean) {

        this.removeAllViews()

        var params: RelativeLayout.LayoutParams
        if (isType) {
            params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            params.topMargin = (35 * display!!.density).toInt()
            params.rightMargin = (50 * display!!.density).toInt()
            params.leftMargin = (50 * display!!.density).toInt()

            val titleTxv = makeTextView(R.string.teach_point_list_title, params)
            titleTxv.id = 1
            this.addView(titleTxv)

            params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            params.bottomMargin = (35 * display!!.density).toInt()

            // Type 5 with isFinish true shows the finish text and calls close on click.
            val beganLayout = addNextView(params, 5, true)
            beganLayout.id = 5

            params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            params.addRule(RelativeLayout.BELOW, titleTxv.id)
            // The list is bounded between the title and the finish button; both views must already
            // carry ids for these rules to resolve.
            params.addRule(RelativeLayout.ABOVE, beganLayout.id)
        } else {
            params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        }

        // Applied after the branch, so both layouts get the same 25dp vertical and 24dp horizontal
        // insets.
        params.topMargin = (25 * display!!.density).toInt()
        params.bottomMargin = (25 * display!!.density).toInt()
        params.leftMargin = (24 * display!!.density).toInt()
        params.rightMargin = (24 * display!!.density).toInt()

        // One transparent drawable serves as divider and selector: the 30dp divider becomes blank
        // spacing and pressed rows show no highlight.
        val transparent = ColorDrawable(Color.TRANSPARENT)
        val listView = ListView(context)
        listView.divider = transparent
        listView.dividerHeight = (30 * display!!.density).toInt()
        listView.selector = transparent
        listView.overScrollMode = View.OVER_SCROLL_NEVER
        listView.layoutParams = params
        listView.isVerticalScrollBarEnabled = false
        this.addView(listView)

        // The adapter also receives isType, so the list and the surrounding layout follow the same
        // flag.
        val adapter = PointAdapter(pointModelList, isType)
        listView.adapter = adapter
    }

    /**
     * Creates a next or finish button, adds it to this layout and returns it. On click, type 1 to
     * 3 open the next step, 4 runs showStepFive(true), 5 closes the guide, and any other value
     * does nothing.
     */
    private fun addNextView(params: RelativeLayout.LayoutParams, type: Int, isFinish: Boolean): TextView {
        var nextView: TextView
        if (isFinish) {
            nextView = makeTextView(R.string.began, params)
        } else {
            nextView = makeTextView(R.string.next, params)
        }
        nextView.setBackgroundResource(R.mipmap.icon_bg_slide_button)
        nextView.gravity = Gravity.CENTER
        this.addView(nextView)

        nextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                when (type) {
                    1 -> stepTwo()
                    2 -> stepThree()
                    3 -> stepFour()
                    4 -> showStepFive(true)
                    5 -> close()
                }
            }
        })
        return nextView
    }

    /**
     * Does not remove the overlay itself; hiding or removing it is left to the callback.
     */
    private fun close() {
        if ((callback != null)) {
            callback?.doBack(this@TeachStepLayout)
        }
    }

    /**
     * Shorthand for a non-final next button.
     */
    private fun addNextView(params: RelativeLayout.LayoutParams, type: Int) {
        addNextView(params, type, false)
    }

    /**
     * Gives every text the same white 16sp look, left-aligned and vertically centred. A resource
     * id of 0 leaves the text empty for the caller to fill.
     */
    private fun makeTextView(textResId: Int, params: RelativeLayout.LayoutParams): TextView {
        val txtView = TextView(context)
        txtView.setTextColor(Color.WHITE)
        txtView.textSize = 16f
        txtView.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
        txtView.layoutParams = params
        if (textResId != 0) {
            txtView.setText(textResId)
        }
        return txtView
    }

    /**
     * Same as the RelativeLayout version, for children placed inside a LinearLayout.
     */
    private fun makeTextView(textResId: Int, params: LinearLayout.LayoutParams): TextView {
        val txtView = TextView(context)
        txtView.setTextColor(Color.WHITE)
        txtView.textSize = 16f
        txtView.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
        txtView.layoutParams = params
        if (textResId != 0) {
            txtView.setText(textResId)
        }
        return txtView
    }

    /**
     * Creates an image view showing the resource with the given params.
     */
    private fun makeImageView(imgResId: Int, params: RelativeLayout.LayoutParams): ImageView {
        val imgView = ImageView(context)
        imgView.setImageResource(imgResId)
        imgView.layoutParams = params
        return imgView
    }

    /**
     * LinearLayout counterpart of the image factory.
     */
    private fun makeImageView(imgResId: Int, params: LinearLayout.LayoutParams): ImageView {
        val imgView = ImageView(context)
        imgView.setImageResource(imgResId)
        imgView.layoutParams = params
        return imgView
    }

    /**
     * Counts every step broadcast since the receiver was registered; it is never reset, including
     * across steps.
     */
    var stepCount = 0

    /**
     * Called with the running step count. It returns early until stepFour has created the icon; up
     * to three steps it raises the icon, and after that it adds a next button that leads to
     * stepFive.
     */
    fun updateLocationPoint(step: Int) {
        //每走一步，定位图标上移18dp
        if (moveLocationView == null) return
        // A count of 4 or more adds a type 4 button 50dp below the icon, centred.
        if (step > 3) {
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.BELOW, moveLocationView!!.id)
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            params.topMargin = (50 * display!!.density).toInt()

            addNextView(params, 4)
        } else {
            // The icon was given RelativeLayout params in stepFour, so this cast holds; the same
            // params object is edited in place.
            val params = moveLocationView?.layoutParams as RelativeLayout.LayoutParams
            // The 20dp starting gap is reduced by 18dp per step: at density 2.0, step 1 gives 40 -
            // 36 = 4px, step 2 gives -32px and step 3 gives -68px. A negative margin pulls the
            // icon up toward the marker.
            params.topMargin = (20 * display!!.density - (step * display!!.density * 18)).toInt()

            moveLocationView?.layoutParams = params
            // Re-assigning the params and requesting layout makes the new margin take effect.
            moveLocationView?.requestLayout()
        }
    }

    /**
     * Stops step updates first, so no more counts reach the icon, then builds the list in the
     * background. If the receiver was never registered, the unregister error is printed and
     * ignored.
     */
    fun showStepFive(isType: Boolean) {
        try {
            context.unregisterReceiver(stepService)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A new task instance is needed for each call, because an AsyncTask can run only once.
        GetJsonTask().execute(isType)
    }

    /**
     * The filter already limits it to the step action; the action check repeats that condition
     * before counting.
     */
    inner class StepCastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Constant.STEPBROADCAST == intent.action) {
                stepCount++
                updateLocationPoint(stepCount)
            }
        }
    }

    /**
     * Parses the point type descriptions off the UI thread, then hands them to stepFive on the UI
     * thread.
     */
    inner class GetJsonTask : AsyncTask<Boolean, String, ArrayList<TeachPointModel>>() {

        /**
         * Carries the isType flag from doInBackground to onPostExecute.
         */
        var show = true

        /**
         * Builds the list from a fixed JSON array of ten objects with resource, title and
         * description fields. The generic Type from TeachPointListType lets Gson create
         * TeachPointModel elements for the list.
         */
        override fun doInBackground(vararg params: Boolean?): ArrayList<TeachPointModel> {
            // Needs one non-null Boolean argument; execute with none throws here.
            show = params[0]!!
            //各类任务点的说明
            return Gson().fromJson<ArrayList<TeachPointModel>>("[\n  {\n    \"resource\": \"ic_point_must_pass\",\n    \"title\": \"\u5fc5\u7ecf\u70b9\",\n    \"description\": \"\u6240\u6709\u8be5\u7c7b\u578b\u7684\u4efb\u52a1\u70b9\u5fc5\u987b\u7b7e\u5230\u5e76\u5b8c\u6210\u6307\u5b9a\u4efb\u52a1\uff0c\u5426\u5219\u65e0\u6cd5\u5b8c\u8d5b\u3002\"\n  },\n  {\n    \"resource\": \"ic_point_task\",\n    \"title\": \"\u7ebf\u4e0b\u4efb\u52a1\",\n    \"description\": \"\u9700\u8981\u5230\u8fbe\u8be5\u70b9\u4f4d\uff0c\u5e76\u5b8c\u6210\u7ebf\u4e0b\u6307\u5b9a\u4efb\u52a1\uff0c\u624d\u53ef\u4ee5\u901a\u5173\u3002\"\n  },\n  {\n    \"resource\": \"ic_point_scan\",\n    \"title\": \"\u626b\u63cf\u4e8c\u7ef4\u7801\",\n    \"description\": \"\u9700\u8981\u627e\u5230\u8be5\u70b9\u4f4d\u7684\u4e8c\u7ef4\u7801\uff0c\u5e76\u4f7f\u7528\u624b\u673a\u6444\u50cf\u5934\u626b\u63cf\u4e8c\u7ef4\u7801\u624d\u53ef\u4ee5\u901a\u5173\u3002\"\n  },\n  {\n    \"resource\": \"ic_point_ar\",\n    \"title\": \"AR\",\n    \"description\": \"\u4f7f\u7528\u624b\u673a\u6444\u50cf\u5934\u626b\u63cf\u6307\u5b9a\u7269\u4f53\uff0c\u624d\u53ef\u4ee5\u901a\u5173\u3002\"\n  },\n  {\n    \"resource\": \"ic_point_video\",\n    \"title\": \"\u89c6\u9891\",\n    \"description\": \"\u4f7f\u7528\u624b\u673a\u6444\u50cf\u5934\u62cd\u6444\u6307\u5b9a\u5185\u5bb9\uff0c\u624d\u53ef\u4ee5\u901a\u5173\u3002\"\n  },\n  {\n    \"resource\": \"ic_point_question\",\n    \"title\": \"\u7b54\u9898\",\n    \"description\": \"\u5b8c\u6210\u672c\u5173\u5185\u6240\u6709\u7b54\u9898\u4efb\u52a1\uff0c\u624d\u53ef\u4ee5\u901a\u5173\u3002\"\n  },\n  {\n    \"resource\": \"ic_point_pic\",\n    \"title\": \"\u62cd\u7167\",\n    \"description\": \"\u6309\u4efb\u52a1\u8981\u6c42\u62cd\u6444\u7167\u7247\u5e76\u63d0\u4ea4\u5ba1\u6838\uff0c\u624d\u53ef\u4ee5\u901a\u5173\u3002\"\n  },\n  {\n    \"resource\": \"ic_point_clocked\",\n    \"title\": \"\u5b8c\u6210\u6253\u5361\",\n    \"description\": \"\u8868\u793a\u5f53\u524d\u70b9\u4f4d\u5df2\u7ecf\u5b8c\u6210\u6253\u5361\uff0c\u5e76\u4e14\u5df2\u901a\u5173\u3002\"\n  },\n  {\n    \"resource\": \"ic_point_start\",\n    \"title\": \"\u8d77\u70b9\",\n    \"description\": \"\u9700\u8981\u5230\u8fbe\u8d77\u70b9\u4f4d\u7f6e\uff0c\u624d\u53ef\u4ee5\u6b63\u5e38\u5f00\u59cb\u3002\"\n  },\n  {\n    \"resource\": \"ic_point_end_no\",\n    \"title\": \"\u7ec8\u70b9\",\n    \"description\": \"\u6240\u6709\u53c2\u4e0e\u8005\u5fc5\u987b\u5230\u8fbe\u6b64\u4f4d\u7f6e\uff0c\u5e76\u6210\u529f\u6253\u5361\u624d\u7b97\u5b8c\u6210\u3002\"\n  }\n]",
                    TeachPointListType().type)
        }

        /**
         * Runs on the UI thread, where changing the children is permitted.
         */
        override fun onPostExecute(result: ArrayList<TeachPointModel>?) {
            super.onPostExecute(result)

            // The list is built from a fixed string, so parsing yields a non-null result here.
            this@TeachStepLayout.stepFive(result!!, show)
        }
    }
}
