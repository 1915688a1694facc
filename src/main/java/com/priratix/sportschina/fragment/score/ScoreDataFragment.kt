/*
 * Parses a JSON result passed in the fragment arguments into a SportDataResultModel and shows it
 * as a summary header above a per-point list in the score_list ListView. initData starts the flow,
 * and initHeaderView fills the header, attaches it to the list, and then sets the adapter.
 * initHeaderView also keeps the points list and the adapter in fields, because the radio group's
 * listener later uses both. Switching the radio button writes a data type into every point and
 * asks the adapter to redraw. Numeric strings are cut to at most two decimal places before
 * display.
 */
package com.priratix.sportschina.fragment.score

import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.priratix.sportschina.R
import com.priratix.sportschina.adapter.PointRaceAdapter
import com.priratix.sportschina.fragment.BaseFragment
import com.priratix.sportschina.model.SportDataResultModel
import com.priratix.sportschina.model.SportPointsModel
import com.priratix.sportschina.utils.Constant

/**
 * 分数数据界面
 */
class ScoreDataFragment : BaseFragment(), RadioGroup.OnCheckedChangeListener {

    override fun getLayoutId(): Int {
        return R.layout.fragment_point_race
    }

    private var pointRaceAdapter: PointRaceAdapter? = null

    override fun setEvent() {}

    override fun initData() {
        // With no arguments json is null, which TextUtils.isEmpty treats as empty, so no header or
        // list is built.
        val json = arguments?.getString(Constant.STRING)
        if (!TextUtils.isEmpty(json)) {
            val sportDataResultModel = gson.fromJson(json, SportDataResultModel::class.java)
            initHeaderView(sportDataResultModel)
        }
    }

    /**
     * Kept so changeDataType can update the same objects the adapter shows; it stays null until
     * initHeaderView reaches its assignment below.
     */
    var points: List<SportPointsModel>? = null

    private fun initHeaderView(sportDataResultModel: SportDataResultModel?) {
        if (sportDataResultModel == null)
            return
        // The condensed asset font is applied to every numeric TextView filled below.
        val type = Typeface.createFromAsset(context?.assets, "font/CFDin-Condensed.ttf")

        val info = sportDataResultModel.result_info
        val headerView = LayoutInflater.from(context).inflate(R.layout.header_score_data, null)
        val scoreRadioGroup = headerView.findViewById<RadioGroup>(R.id.score_radio_group)
        // The listener is registered before rbScore is checked further down, so that check already
        // calls onCheckedChanged. At that point points has not been assigned yet on the first
        // build, so changeDataType returns without effect.
        scoreRadioGroup.setOnCheckedChangeListener(this)
        if (info != null) {
            val title = headerView.findViewById<TextView>(R.id.score_data_title)
            val score = headerView.findViewById<TextView>(R.id.score_data_score)
            score.typeface = type
            val formInfo = sportDataResultModel.form_info
            val play_mode = formInfo.play_mode
            // The headline value depends on the mode. play_mode "1" shows exp under zong_he.
            // Otherwise run_type "0" shows costtime as the total used time, and any other run_type
            // shows ref_score.
            if (TextUtils.equals("1", play_mode)) {
                title.setText(R.string.zong_he)
                score.setText(showText(info.exp))
            } else if (TextUtils.equals("0", info.run_type)) {
                title.setText(R.string.all_used_time)
                score.setText(showText(info.costtime))
            } else {
                title.setText(R.string.all_game_score)
                score.setText(showText(info.ref_score))
            }
            val km = headerView.findViewById<TextView>(R.id.score_data_km)
            km.typeface = type
            km.setText(showText(info.distance))

            val pei = headerView.findViewById<TextView>(R.id.score_data_pei)
            pei.typeface = type
            pei.setText(showText(info.pace))
            val kal = headerView.findViewById<TextView>(R.id.score_data_kal)
            kal.typeface = type
            kal.setText(showText(info.calories))

            val height = headerView.findViewById<TextView>(R.id.score_data_height)
            height.typeface = type
            height.setText(showText(info.high))

            val avgTime = headerView.findViewById<TextView>(R.id.score_ref_clock_time)
            avgTime.typeface = type
            avgTime.setText(showText(info.avg_costtime))
        }

        // The header is added before the adapter is set, because ListView before Android 4.4
        // throws if a header is added after setAdapter.
        requireView().findViewById<ListView>(R.id.score_list)
                .addHeaderView(headerView)

        // The score/time toggle is shown only for run_type "1". A null info compares as not equal,
        // so the group keeps its layout visibility.
        if (TextUtils.equals("1", info?.run_type)) {
            scoreRadioGroup.visibility = View.VISIBLE
            val rbScore = headerView.findViewById<RadioButton>(R.id.rb_score)
            rbScore.isChecked = true
        }

        points = sportDataResultModel.result_points
        // An empty ref_score becomes 0f; a non-numeric string throws NumberFormatException from
        // parseFloat.
        val ref_score = if (info == null) 0f else string2Int(info.ref_score)
        val ref_costtime = info?.ref_costtime
        pointRaceAdapter = PointRaceAdapter(context, points, ref_score, ref_costtime)
        requireView().findViewById<ListView>(R.id.score_list).adapter = pointRaceAdapter

    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.rb_score -> {
                changeDataType(0)
            }
            R.id.rb_time -> {
                changeDataType(1)
            }
        }
    }

    /**
     * Mutates each stored point in place, then notifies the adapter so it rebinds rows with the
     * new type; null or empty points is a no-op.
     */
    private fun changeDataType(dataType: Int) {
        if (points == null || points!!.isEmpty())
            return
        for (point in points!!) {
            point.setDataType(dataType)
        }
        pointRaceAdapter?.notifyDataSetChanged()
    }


    /**
     * Returns a Float despite the name. Empty or null gives 0f, and "12.5" gives 12.5f.
     */
    private fun string2Int(score: String): Float {
        return if (TextUtils.isEmpty(score)) 0f else java.lang.Float.parseFloat(score)
    }

    /**
     * Truncates rather than rounds and keeps the integer part as is. "12.3456" gives "12.34",
     * "3.9" stays "3.9", "5" stays "5", and empty gives "0". "7." splits to ["7"] after the
     * trailing empty piece is dropped, so it is returned unchanged as "7.". "1.2.3" gives "1.2",
     * since only the first two pieces are joined.
     */
    private fun showText(text: String): String {
        var text = text
        if (TextUtils.isEmpty(text)) {
            return "0"
        }
        val split = text.split("[.]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (split.size > 1) {
            var tag = split[1]
            if (tag.length > 2) {
                tag = tag.substring(0, 2)
            }
            text = split[0] + "." + tag
        }
        return text
    }
}
