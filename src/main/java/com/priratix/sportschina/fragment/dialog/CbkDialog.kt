/*
 * Shows the CBKModel entries in models one at a time inside a full-screen dialog fragment, with
 * currentShowIndex marking the entry on screen. Every advance increments the index and calls
 * showCBKInfo, which posts a rebuild to addView; addView dismisses the dialog once the index runs
 * past the list. A "reward" entry loads its image through Glide or its SVGA file through
 * SVGAParser, and only when loading completes do the scale-in animations start. A close button
 * plays the out animations, and their end moves to the next entry. "pop" and "toast" entries
 * advance when the popup closes or at once, and other button schemas open an activity whose result
 * advances.
 */
package com.priratix.sportschina.fragment.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.DialogFragment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.priratix.sportschina.R
import com.priratix.sportschina.model.CBKModel
import com.priratix.sportschina.model.FlagModel
import com.priratix.sportschina.model.LaunchModel
import com.priratix.sportschina.utils.CommonUtils
import com.priratix.sportschina.view.button.FlagButton
import com.priratix.sportschina.view.dialog.HomePopDialog
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import java.net.URL

class CbkDialog : DialogFragment(), Animation.AnimationListener {

    /**
     * Values handed to each button's raidos: eight copies of 30dp, e.g. 90px each at density 3;
     * filled in onViewCreated.
     */
    private lateinit var bothR: FloatArray
    /**
     * Length in ms of the in sets; both out sets run half of it, 350 ms.
     */
    private val duration = 700L

    /**
     * Must be assigned before the view is created, because the posted addView reads it and an
     * unset lateinit would throw.
     */
    lateinit var models: ArrayList<CBKModel>
    private var currentShowIndex = 0
    private lateinit var normalLayout: LinearLayout
    /**
     * Entry now on screen; showInAnimation and the SVGA finish callback read it to pick the media
     * view and decide on auto-advance.
     */
    private lateinit var currentModel: CBKModel
    /**
     * Buttons of the current reward entry; emptied on each showCBKInfo and animated together by
     * one shared in or out set.
     */
    private val buttons = ArrayList<FlagButton>()
    /**
     * The four sets are built lazily on first use and reused for later entries.
     */
    private var inAnimation: AnimationSet? = null
    private var outAnimation: AnimationSet? = null
    private var imageInAnimation: AnimationSet? = null
    private var imageOutAnimation: AnimationSet? = null
    private var imageView: ImageView? = null
    private var svagView: SVGAImageView? = null
    private var titleView: TextView? = null
    private var subTitleView: TextView? = null
    /**
     * Set by any listened animation's start and cleared by the next end; clickToDo ignores taps
     * while it is true.
     */
    private var isAnimation = false
    /**
     * A single 180x40dp params object with a 20dp top margin, shared by every button.
     */
    private var layoutParams: LinearLayout.LayoutParams? = null
    /**
     * Last frame the SVGA player reported; used to hold the animation there when it finishes.
     */
    var step = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_cbk, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imageView = view.findViewById(R.id.dialog_cbk_image)
        svagView = view.findViewById(R.id.dialog_cbk_svga)
        titleView = view.findViewById(R.id.dialog_cbk_title)
        subTitleView = view.findViewById(R.id.dialog_cbk_subtitle)
        normalLayout = view.findViewById(R.id.dialog_cbk_normal) as LinearLayout
        val resources = this.resources
        val displayMetrics = resources.displayMetrics
        // 30dp in pixels, e.g. 90 at density 3.
        val dp = displayMetrics.density * 30
        bothR = floatArrayOf(dp, dp, dp, dp, dp, dp, dp, dp)
        layoutParams = LinearLayout.LayoutParams((displayMetrics.density * 180).toInt(), (displayMetrics.density * 40).toInt())
        layoutParams?.topMargin = (displayMetrics.density * 20).toInt()
        // Each newly created view starts again from the first entry.
        currentShowIndex = 0
        showCBKInfo()
        this.svagView?.setCallback(svagCallback)
    }

    /**
     * 设置默认动画
     */
    private fun addInAnimation() {
        // Passing true makes the children share the set's interpolator.
        inAnimation = AnimationSet(true)
        val alphaAnimation = AlphaAnimation(0f, 1f)
        // Grows from nothing about the view's centre (pivot 0.5 of its own size on both axes).
        val scaleAnimation = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        inAnimation?.duration = duration
        inAnimation?.addAnimation(scaleAnimation)
        inAnimation?.addAnimation(alphaAnimation)
        // Ending this set reveals the title and subtitle in onAnimationEnd.
        inAnimation?.setAnimationListener(this)
    }

    /**
     * 设置关闭动画
     */
    private fun addOutAnimation() {
        outAnimation = AnimationSet(true)
        val alphaAnimation = AlphaAnimation(1f, 0f)
        val scaleAnimation = ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        outAnimation?.duration = duration / 2
        outAnimation?.addAnimation(scaleAnimation)
        outAnimation?.addAnimation(alphaAnimation)
        // The end of this set advances to the next entry.
        outAnimation?.setAnimationListener(this)
    }

    /**
     * 设置图片进入动画
     */
    private fun addImageInSet() {
        imageInAnimation = AnimationSet(true)
        val scaleAnimation = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        imageInAnimation?.duration = duration
        // Dips slightly below zero and scales past full size before settling, over the full 700
        // ms.
        imageInAnimation?.interpolator = AnticipateOvershootInterpolator()
        imageInAnimation?.addAnimation(scaleAnimation)
        imageInAnimation?.setAnimationListener(this)
    }

    /**
     * Exit set for the image or SVGA view: shrinks, fades and slides down by a full screen height
     * in 350 ms. Its end does not advance; only its start is used, to clear the texts.
     */
    private fun addImageOutSet() {
        imageOutAnimation = AnimationSet(true)
        val alphaAnimation = AlphaAnimation(1f, 0f)
        val scaleAnimation = ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        val translateAnimation = TranslateAnimation(0f, 0f, 0f, CommonUtils.getScreenHeight(context).toFloat())
        imageOutAnimation?.duration = duration / 2
        imageOutAnimation?.addAnimation(scaleAnimation)
        imageOutAnimation?.addAnimation(alphaAnimation)
        imageOutAnimation?.addAnimation(translateAnimation)
        imageOutAnimation?.setAnimationListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Parsed as ARGB, so alpha 0xB3 gives roughly 70% opaque black behind the content.
        setDialogBackground(Color.parseColor("#B3000000"))
    }

    /**
     * 添加cbk数据
     */
    private fun showCBKInfo() {
        try {
            // Emptied at once, so click and animation code stop seeing the old buttons before the
            // posted rebuild runs.
            buttons.clear()
            // Handler() binds to the calling thread's looper; posting lets the current callback
            // (animation end, dismiss listener, activity result) return before the layout is
            // cleared and refilled.
            Handler().post(object : Runnable {
                override fun run() {
                    normalLayout.removeAllViews()
                    addView()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun addView() {
        // Hidden first; the chosen branch shows the media view, and the texts appear only after
        // the in animation ends.
        svagView?.visibility = View.INVISIBLE
        imageView?.visibility = View.INVISIBLE
        titleView?.visibility = View.INVISIBLE
        subTitleView?.visibility = View.INVISIBLE
        // Covers both an empty list and walking past the last entry.
        if (models.isEmpty() || currentShowIndex >= models.size) {
            this.dismiss()
            return
        }
        currentModel = models[currentShowIndex]
        when (currentModel.type) {
            "reward" -> showReward(currentModel)
            "pop" -> {
                val dialog = dialog
                val window = dialog.window
                // The dim layer is removed while the popup is up and restored in its dismiss
                // listener.
                setDialogBackground(Color.TRANSPARENT)
                val launchModel = LaunchModel()
                launchModel.source = currentModel.source
                // Throws if the fragment is no longer attached to a context.
                val popDialog = HomePopDialog(context!!)
                popDialog.launchModel = launchModel
                popDialog.setOnDismissListener {
                    this.setDialogBackground(Color.parseColor("#B3000000"))
                    currentShowIndex++
                    showCBKInfo()
                }
                popDialog.show()
            }
            "toast" -> {
                // Shows the title as a toast and moves on at once, with no animation.
                CommonUtils.showToast(context, currentModel.text?.title)
                currentShowIndex++
                showCBKInfo()
            }
        }
    }

    private fun setDialogBackground(color: Int) {
        // Before the dialog exists there is no window to style.
        if (dialog == null)
            return
        val window = dialog.window!!
        val drawable = ColorDrawable(color)
        window.setBackgroundDrawable(drawable)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // statusBarColor only exists from API 21.
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    private fun showReward(cbkModel: CBKModel) {
        try {
            // Clears both drawables so the previous entry's media is not seen while the new one
            // loads.
            svagView?.setImageDrawable(null)
            imageView?.setImageDrawable(null)

            if (cbkModel.text != null) {
                val text = cbkModel.text
                titleView?.text = text?.title
                subTitleView?.text = text?.subtitle
            } else {
                titleView?.text = ""
                subTitleView?.text = ""
            }

            val button = cbkModel.button
            if (button != null && button.isNotEmpty()) {
                for (info in button) {
                    val button = FlagButton(context!!)
                    button.raidos = bothR
                    button.setFlagModel(info)
                    // Kept invisible until the in set starts; onAnimationStart then shows all
                    // buttons together.
                    button.visibility = View.INVISIBLE
                    button.layoutParams = layoutParams
                    button.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Each listener captures its own FlagModel from the loop.
                            clickToDo(info)
                        }

                    })
                    buttons.add(button)
                    normalLayout.addView(button)
                }
            }

            // source_type 0 loads a bitmap through Glide, 1 an SVGA file; each branch shows only
            // its own view.
            if (cbkModel.source_type == 0) {
                imageView?.visibility = View.VISIBLE
                svagView?.visibility = View.INVISIBLE
                Glide.with(context).load(cbkModel.source).into(imageTarget)
            } else if (cbkModel.source_type == 1) {
                svagView?.visibility = View.VISIBLE
                imageView?.visibility = View.INVISIBLE
                val parser = SVGAParser(context!!)
                parser.decodeFromURL(URL(cbkModel.source), object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        val drawable = SVGADrawable(videoItem)
                        svagView?.setImageDrawable(drawable)
                        svagView?.startAnimation()
                        // Buttons and media scale in only after the drawable is in place.
                        showInAnimation()
                    }

                    override fun onError() {
                        // A failed parse skips this entry instead of closing the dialog.
                        currentShowIndex++
                        showCBKInfo()
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 按钮的点击事件
     */
    private fun clickToDo(button: FlagModel?) {
        try {
            if (isAnimation)
                return
            if (outAnimation == null)
                addOutAnimation()
            if (imageOutAnimation == null)
                addImageOutSet()
            // The out sets are already built even when the tap then does nothing.
            if (button == null || TextUtils.isEmpty(button.schema)) {
                return
            }
            // The marker may appear anywhere in the schema string.
            if (button.schema!!.contains("__CLOSE_ITEM__")) {
                if (buttons.isNotEmpty()) {
                    for (i in 0 until buttons.size) {
                        val currentButton = buttons[i]
                        // The same outAnimation instance runs on every button; its end advances to
                        // the next entry.
                        currentButton.startAnimation(outAnimation)
                    }
                }
                // Only the media view that is shown for this entry is animated out.
                if (imageView != null && imageView?.visibility == View.VISIBLE) {
                    imageView?.startAnimation(imageOutAnimation)
                }
                if (svagView != null && svagView?.visibility == View.VISIBLE) {
                    svagView?.startAnimation(imageOutAnimation)
                }
                return
            } else {
                // Any other schema is turned into an Intent; without a resolved component the tap
                // is ignored.
                val intent = CommonUtils.getIntent(context, button.schema)
                if (intent == null || intent.component == null) {
                    return
                }
                // Request code 1001 is matched in onActivityResult, which advances when the
                // activity returns.
                startActivityForResult(intent, 1001)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showInAnimation() {
        if (inAnimation == null)
            addInAnimation()
        if (imageInAnimation == null)
            addImageInSet()
        if (buttons.isNotEmpty()) {
            for (i in 0 until buttons.size) {
                val currentButton = buttons[i]
                // Starting this set calls onAnimationStart, which makes every button visible.
                currentButton.startAnimation(inAnimation)
            }
        }
        // Picks the media view the same way showReward did, from source_type.
        if (currentModel.source_type == 0) {
            imageView?.startAnimation(imageInAnimation)
        } else if (currentModel.source_type == 1) {
            svagView?.startAnimation(imageInAnimation)
        }
    }

    override fun onAnimationEnd(animation: Animation?) {
        isAnimation = false
        // The title and subtitle appear only after the buttons' set finishes, so an entry with no
        // buttons never starts it and keeps its texts hidden.
        if (animation == inAnimation) {
            titleView?.visibility = View.VISIBLE
            subTitleView?.visibility = View.VISIBLE
        } else if (animation == outAnimation) {

            currentShowIndex++
            showCBKInfo()

        }
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationStart(animation: Animation?) {
        isAnimation = true
        if (animation == inAnimation) {
            for (i in 0 until buttons.size) {
                val flagButton = buttons[i]
                flagButton.visibility = View.VISIBLE
            }
        } else if (animation == outAnimation || animation == imageOutAnimation) {
            // The texts are cleared as soon as either exit set begins.
            titleView?.text = ""
            subTitleView?.text = ""
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for the request sent by clickToDo advance the queue.
        if (requestCode == 1001) {
            currentShowIndex++
            showCBKInfo()
        }
    }

    private val svagCallback = object : SVGACallback {
        override fun onStep(frame: Int, percentage: Double) {
            // Overwritten on every frame, so it ends up holding the last frame played.
            step = frame
        }

        override fun onRepeat() {

        }

        override fun onFinished() {
            try {
                // With ext.auto_next equal to 1 the next entry follows when playback finishes;
                // otherwise the player is returned to the recorded frame without playing on,
                // leaving it still.
                if (currentModel != null && currentModel.ext != null && currentModel.ext!!.auto_next == 1) {
                    currentShowIndex++
                    showCBKInfo()
                } else {
                    svagView?.stepToFrame(step, false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onPause() {

        }

    }

    /**
     * Completes the Glide load started in showReward by setting the drawable and starting the in
     * animations.
     */
    private val imageTarget = object : SimpleTarget<GlideDrawable>() {
        override fun onResourceReady(resource: GlideDrawable?, glideAnimation: GlideAnimation<in GlideDrawable>?) {
            imageView?.setImageDrawable(resource)
            showInAnimation()
        }

        override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
            super.onLoadFailed(e, errorDrawable)
            // Unlike an SVGA parse error, a failed image load closes the whole dialog and skips
            // the remaining entries.
            this@CbkDialog.dismiss()
        }
    }
}
