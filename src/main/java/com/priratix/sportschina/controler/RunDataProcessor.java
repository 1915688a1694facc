/*
 * Holds the state of one run session: user, run record, source settings, ordered route points and
 * latest location. These are set through chained setters and read through getters. recoverSyncData
 * attaches a status model to every point from the local database through handlePointsStatus, then
 * decodes hint unlock bits and rebuilds the audit and team lists. setRunTableModel and
 * setRunPoints must come before recoverSyncData, because the status sync reads
 * runTableModel.registerId. Most getters dereference runTableModel or sourceInfoModel with no null
 * check, so those must be set before they are called.
 */
package com.priratix.sportschina.controler;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.RunErrorReportModel;
import com.priratix.sportschina.model.RunJigsawTaskModel;
import com.priratix.sportschina.model.RunPointStatusModel;
import com.priratix.sportschina.model.RunSourceInfoModel;
import com.priratix.sportschina.model.RunTableModel;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class RunDataProcessor {

    /**
     * Only supplies the uid written into getRunErrorReportData.
     */
    private UserModel userModel;

    /**
     * 起点
     */
    private OrunPointModel sP;
    /**
     * 终点
     */
    private OrunPointModel eP;
    /**
     * 定位数据
     */
    private AMapLocation location;

    /**
     * 运动表单
     */
    private RunTableModel runTableModel;
    /**
     * 运动源数据
     */
    private RunSourceInfoModel sourceInfoModel;
    /**
     * 运动路线点
     */
    private List<OrunPointModel> runPoints;

    /**
     * 待审核的点位列表
     */
    private List<OrunPointModel> auditingPList;
    /**
     * 当前组队的点位列表
     */
    private List<OrunPointModel> teamPointList;


    public RunDataProcessor setRunTableModel(RunTableModel runTableModel) {
        this.runTableModel = runTableModel;
        return this;
    }

    public RunDataProcessor setRunSourceInfo(RunSourceInfoModel sourceInfoModel) {
        this.sourceInfoModel = sourceInfoModel;
        return this;
    }

    /**
     * sP and eP are the first and last points; a null or empty list leaves their earlier values
     * unchanged.
     */
    public RunDataProcessor setRunPoints(List<OrunPointModel> runPoints) {
        this.runPoints = runPoints;
        if (null != this.runPoints && !this.runPoints.isEmpty()) {
            this.sP = this.runPoints.get(0);
            this.eP = this.runPoints.get(this.runPoints.size() - 1);
        }
        return this;
    }


    public RunDataProcessor setLocation(AMapLocation location) {
        this.location = location;
        return this;
    }

    public RunDataProcessor setUser(UserModel user) {
        this.userModel = user;
        return this;
    }

    public UserModel getUserModel() {
        return this.userModel;
    }

    public AMapLocation getLocation() {
        return this.location;
    }

    public RunTableModel getRunTableModel() {
        return this.runTableModel;
    }

    public RunSourceInfoModel getSourceInfoModel() {
        return this.sourceInfoModel;
    }

    public List<OrunPointModel> getRunPoints() {
        return this.runPoints;
    }

    public List<OrunPointModel> getAuditingPList() {
        return this.auditingPList;
    }

    public List<OrunPointModel> getTeamPointList() {
        return this.teamPointList;
    }

    /**
     * 恢复同步数据
     * 可能来自本地记录
     */
    public void recoverSyncData() {
        //点位状态
        syncPointsData();

        // Hints and audit lists are rebuilt only when there is no run record or the run is marked
        // ended (isEnd == 1); otherwise auditingPList and teamPointList keep whatever they held.
        if (null == this.runTableModel) {
            syncHintStatus(runPoints);
            syncAuditingData(runPoints);

        } else if (this.runTableModel.isEnd == 1) {
            //已结束，依然同步hint与审核数据
            syncHintStatus(runPoints);
            syncAuditingData(runPoints);
        }

    }

    /**
     * Appends to the existing list without clearing it, so a second call adds the same open team
     * points again. runPoints must be non-null.
     */
    public void searchTeamPoint() {
        if (null == teamPointList) {
            teamPointList = new ArrayList<>();
        }

        for (OrunPointModel p : runPoints) {
            if (null == p) {
                continue;
            }

            if (p.getIs_team() == 1 && null != p.statusModel && p.statusModel.state == 0) {
                teamPointList.add(p);
            }
        }
    }

    /**
     * 同步点位数据的点位状态
     */
    private void syncPointsData() {
        //同步点位状态
        List<RunPointStatusModel> psList = new ArrayList<>();
        // With no stored rows psList stays empty, so handlePointsStatus takes its first-entry
        // branch, creating and saving a fresh status for every point.
        if (SportChinaHelper.getHelper().isExistRunStatusDataByFId(runTableModel.registerId)) {
            psList = SportChinaHelper.getHelper().getPointStatusList(runTableModel.registerId);
        }

        // record is true, so stale statuses are deleted and new ones are written to the database.
        handlePointsStatus(runPoints, psList, runTableModel.registerId, true);
    }

    /**
     * 同步桃跑队列
     *
     * @param pt_list        运动点分布
     * @param pointStatusLst 运动点分布生成的运动点的标志列表
     * @param record         save
     */
    public void handlePointsStatus(List<OrunPointModel> pt_list, List<RunPointStatusModel> pointStatusLst, String fid, boolean record) {
        // pointStatusLst is mutated: new statuses are appended to it, so the caller's list grows.
        // An empty point list or a null status list changes nothing.
        if (null == pt_list || 0 == pt_list.size() || null == pointStatusLst) {
            return;
        }

        // First entry: every point gets a new status carrying fid, pid and lineId, and the whole
        // batch is saved in one call.
        if (0 == pointStatusLst.size()) {
            //第一次进入
            //全部都是未运动点
            RunPointStatusModel _p;
            List<RunPointStatusModel> tmpList = new ArrayList<>();
            for (OrunPointModel p : pt_list) {
                _p = new RunPointStatusModel();
                _p.fid = fid;
                _p.pid = p.getId();
                _p.lineId = p.getLineid();
                pointStatusLst.add(_p);
                tmpList.add(_p);

                p.statusModel = _p;
            }
            if (record) {
                SportChinaHelper.getHelper().saveDotStatusInfo(tmpList, fid);
            }

            return;
        }

        //不为空
        //先遍历状态表，查找是否存在废点
        RunPointStatusModel _p;

        //如果有废点，那么遍历状态表以后，有些点位就没有获取状态值,
        //这些没有状态的点位会在之后的遍历中补上新的状态
        for (int j = 0; j < pointStatusLst.size(); j++) {
            // First pass: each stored status is attached to the point with the same id. A status
            // whose pid matches no point is deleted from the database once the scan reaches the
            // last point, but it stays in pointStatusLst.
            _p = pointStatusLst.get(j);

            for (int i = 0; i < pt_list.size(); i++) {
                if (pt_list.get(i).getId().equals(_p.pid)) {
                    pt_list.get(i).statusModel = _p;
                    break;

                } else if (i == pt_list.size() - 1) {
                    //遍历到数组中末尾还没有获取，则认为废点
                    //本地数据库删除该点
                    if (record) {
                        SportChinaHelper.getHelper().delSomeOnePointStatus(_p.fid, _p.pid);
                    }
                }
            }

        }


        //遍历点位，得到未点状态
        for (int i = 0; i < pt_list.size(); i++) {

            //循环对比
            for (int j = 0; j < pointStatusLst.size(); j++) {
                _p = pointStatusLst.get(j);

                // Second pass gives points without a status a new one. Example: points A, B, C and
                // statuses A, X. The first pass attaches A and deletes X. B is compared with A,
                // then with X at the last index, so a B status is created and appended. The list
                // grows to three, the loop continues, matches the new B at j=2, reattaches it and
                // breaks.
                if (pt_list.get(i).getId().equals(_p.pid)) {
                    pt_list.get(i).statusModel = _p;
                    break;

                } else if (j == pointStatusLst.size() - 1) {
                    //新点位
                    List<RunPointStatusModel> tmpList = new ArrayList<>();

                    RunPointStatusModel status = new RunPointStatusModel();
                    status.fid = fid;
                    status.pid = pt_list.get(i).getId();
                    status.lineId = pt_list.get(i).getLineid();

                    pointStatusLst.add(status);
                    tmpList.add(status);

                    pt_list.get(i).statusModel = status;

                    if (record) {
                        //新点位插入数据库
                        SportChinaHelper.getHelper().saveDotStatusInfo(tmpList, _p.fid);
                    }
                }
            }

        }
    }

    /**
     * 更新某个点信息的Hint状态
     *
     * @param point ： 某个点信息
     */
    public void syncSomeOneHintStatus(OrunPointModel point) {
        //刷新出点位的Hint提示
        for (int i = 0; i < runPoints.size(); i++) {
            // Copies hint and status onto every route point whose id equals the given point's id.
            // TextUtils.equals also treats two null ids as equal.
            OrunPointModel _p = runPoints.get(i);
            if (TextUtils.equals(_p.getId(), point.getId())) {
                _p.hint = point.hint;
                _p.statusModel = point.statusModel;
            }
        }
    }

    /**
     * 同步线上的hint解锁状态
     *
     * @param dotListInfoModels
     */
    private void syncHintStatus(List<OrunPointModel> dotListInfoModels) {
        //刷新出点位的Hint提示
        for (OrunPointModel _p : dotListInfoModels) {
            // Points with no hints or an empty hintStatus are skipped. A point that has hints must
            // have a non-null statusModel.
            if (null == _p || null == _p.hint || _p.hint.isEmpty()
                    || TextUtils.isEmpty(_p.statusModel.hintStatus)) {
                continue;
            }
            //1-2-4.8....2^n-1
            int s = Integer.valueOf(_p.statusModel.hintStatus);
            // hintStatus is a decimal bit mask where bit i marks hint i as looked at, read from
            // the highest hint down. Example with three hints and "5": i=2 subtracts 4 and marks
            // hint 2, i=1 skips, i=0 subtracts 1 and marks hint 0. With two hints and "4", both
            // hints get marked, because 4 covers 2 and then 1.
            for (int i = _p.hint.size() - 1; i >= 0; i--) {
                int m = (int) Math.pow(2, i);
                if (s >= m) {
                    _p.hint.get(i).hasLooked = 1;
                    s -= m;
                }
            }
        }
    }

    /**
     * 同步拍照审核数据
     *
     * @param dotListInfoModels
     */
    private void syncAuditingData(List<OrunPointModel> dotListInfoModels) {
        //本地同步待审核点
        auditingPList = new ArrayList<>();
        // Both lists are replaced, so entries added earlier by addAuditingP or searchTeamPoint are
        // dropped.
        teamPointList = new ArrayList<>();

        for (OrunPointModel _p : dotListInfoModels) {
            if (null == _p) {
                continue;
            }

            if (
                //存在审核数据
                    !_p.nullAuditBean() &&
                            //没有审核过的图片
                            _p.statusModel.mediaAuditBean.auditStatus == Constant.CP_MEDIA_AUDIT_ING) {

                // Collects points that carry audit data whose media audit status equals
                // Constant.CP_MEDIA_AUDIT_ING.
                auditingPList.add(_p);
            }

            // Only team points still at state 0 are kept; state 1 or non-team points are left out.
            if (_p.getIs_team() == 1 && null != _p.statusModel && _p.statusModel.state == 0) {
                //组队点的点位
                //不是组队点   往前滚					_p.getIs_team() != 1
                //已经有人完成组队点	_p.statusModel.state==1
                teamPointList.add(_p);
            }
        }
    }

    public void addAuditingP(OrunPointModel p) {
        // Points that are null or carry no audit data are ignored. The list is created on first
        // use and duplicates are not checked.
        if (null == p || p.nullAuditBean()) {
            return;
        }
        if (null == auditingPList) {
            auditingPList = new ArrayList<>();
        }
        auditingPList.add(p);

    }

    //检查点位是否完成
    public boolean checkPointState(String pid){
        // Looks up completion in the database under the current registerId, so runTableModel must
        // be set.
        return SportChinaHelper.getHelper().checkPointState(runTableModel.registerId, pid);
    }

    //完成组队点移除
    public void removeTeamPoint(OrunPointModel point){
        if (null == teamPointList || teamPointList.isEmpty()){
            return ;
        }

        // Removal relies on OrunPointModel equality; a point not in the list leaves it unchanged.
        teamPointList.remove(point);
    }

    /**
     * 获取纠偏纸条数据
     * @param curTargetPoint -- 当前的点位
     * @return
     */
    public RunErrorReportModel getRunErrorReportData(OrunPointModel curTargetPoint) {
        // Each field is filled only when its source object is present, so missing parts keep their
        // defaults.
        RunErrorReportModel model = new RunErrorReportModel();

        if (null != userModel) {
            model.uid = userModel.getUid() + "";
        }

        if (null != runTableModel) {
            model.fid = runTableModel.registerId;
            model.lineid = runTableModel.lineId;
        }

        LatLng rp = null, cp = null;
        if (null != curTargetPoint) {
            model.pid = curTargetPoint.getId();
            model.cur_pt = curTargetPoint.getOrder();
            model.dst_position = curTargetPoint.lat + "/" + curTargetPoint.lng;//lat在纬度前

            // lat and lng are stored as strings; non-numeric text makes Double.valueOf throw
            // NumberFormatException.
            rp = new LatLng(Double.valueOf(curTargetPoint.lat), Double.valueOf(curTargetPoint.lng));
        }

        if (null != sourceInfoModel && null != curTargetPoint) {
            // The point's own radius wins when it parses to a positive number; "" or "0" falls
            // back to the source scope.
            if (!TextUtils.isEmpty(curTargetPoint.getRadius()) && Integer.valueOf(curTargetPoint.getRadius()) > 0) {
                model.radius = Integer.valueOf(curTargetPoint.getRadius());
            } else {
                model.radius = sourceInfoModel.getScope();
            }
        }

        if (null != location) {
            cp = new LatLng(location.getLatitude(), location.getLongitude());
            model.acc = location.getAccuracy() + "";
            // The current position is rounded to six decimals, while dst_position keeps the
            // point's raw strings.
            model.cur_position = MathUtil.decimalSave6(location.getLatitude()) + "/" + MathUtil.decimalSave6(location.getLongitude());//lat在纬度前
        }

        if (null != location && null != curTargetPoint) {
            // Distance is computed only when both the target and the location exist, which are the
            // same conditions that set rp and cp.
            model.distance = CommonUtils.getMovementDistance(rp, cp) + "";
        }

        return model;
    }

    /**
     * 获取运动情况的 个数
     *
     * @return [0]定位打卡个数，[1]定位打卡-必打个数，[2]必打点总个数
     */
    public int[] getPointsArr() {

        // Every point needs a non-null statusModel. Example: four points, two must-pass with one
        // done, plus one other done, gives [2, 1, 2].
        int[] arr = new int[3];

        for (OrunPointModel _p : runPoints) {

            String must_pass = _p.getMust_pass();

            if (!TextUtils.isEmpty(must_pass) && "1".equals(must_pass)) {
                //必打点
                arr[2]++;
                if (_p.statusModel.state == 1) {
                    //必打点完成点
                    arr[1]++;
                }
            }

            if (_p.statusModel.state == 1) {
                //已完成的点位
                arr[0]++;
            }

        }

        return arr;
    }

    /**
     * 是否是只有一个点没打卡，且这个点位为终点
     */
    public boolean onlyNClockLastPoint() {
        // True only when exactly one point has state 0 and its type is "2". States [1, 1, 0 type
        // "2"] give true. A second pending point sets false and stops the loop. No pending points
        // leave the result false.
        if (nullRunPointList()) {
            return false;
        }

        boolean is = false;
        int count = 0;
        for (OrunPointModel _p : runPoints) {
            if (_p.statusModel.state != 0) {
                continue;
            }

            count++;
            if (count == 1
                    && TextUtils.equals(_p.getType(), "2")) {
                is = true;
            } else {
                is = false;
                break;
            }

        }

        return is;
    }

    /**
     * 是否空表对象
     */
    public boolean nullRunTable() {
        return null == runTableModel;
    }

    /**
     * 是否空表源数据
     */
    public boolean nullRunSourceInfo() {
        return null == sourceInfoModel;
    }

    /**
     * 是否空点位数据
     */
    public boolean nullRunPointList() {
        return null == runPoints || runPoints.isEmpty();
    }

    /**
     * 更新桃跑的结束状态
     *
     * @param status true 时标记为已结束
     */
    public void updateRunStatus(boolean status) {

        // Passing false does nothing; there is no path here that resets isEnd to 0.
        if (status) {
            this.runTableModel.isEnd = 1;
        }
    }

    /**
     * 设置桃跑初始化时间（系统时间戳）
     *
     * @param initSysTime
     */
    public void initStartTime(long initSysTime) {
        // This and the following run-record accessors dereference runTableModel directly.
        this.runTableModel.initSysTime = initSysTime;
    }

    /**
     * 获取桃跑的初始化时间
     *
     * @return
     */
    public long getStartTime() {
        return this.runTableModel.initSysTime;
    }

    /**
     * 更新桃跑的耗时
     *
     * @param passTime 耗时（毫秒）
     */
    public void updatePassTime(long passTime) {
        this.runTableModel.passTime = passTime;
    }

    public long getPassTime() {
        return this.runTableModel.passTime;
    }

    /**
     * 更新桃跑的当前积分
     *
     * @param curSumScore 当前积分
     */
    public void updateCurSumIntegral(int curSumScore) {
        this.runTableModel.curSumScore = curSumScore;
    }

    /**
     * 获取桃跑的当前积分
     */
    public int getCurSumIntegral() {
        return this.runTableModel.curSumScore;
    }


    /**
     * 获取运动类型
     */
    public String getRunType() {
        return this.runTableModel.runType;
    }


    /**
     * 获取运动环境
     */
    public String getEnvType() {
        return this.runTableModel.envType;
    }

    /**
     * 获取桃跑开始标记
     */
    public boolean hasStart() {
        // Returns true when isEnd is 1, the same flag that updateRunStatus sets.
        return this.runTableModel.isEnd == 1;
    }

    /**
     * 获取CHILDTYPE
     */
    public String getChildType() {
        return this.runTableModel.childType;
    }

    /**
     * 获取registerId
     */
    public String getRegisterId() {
        return this.runTableModel.registerId;
    }

    /**
     * 获取lineId
     */
    public String getLineId() {
        return this.runTableModel.lineId;
    }

    /**
     * 获取teamId
     */
    public String getTeamId() {
        return this.runTableModel.teamId;
    }

    /**
     * 是否组队模式
     */
    public boolean isTeamMode() {
        if (null == sourceInfoModel) {
            return false;
        }

        // Null source info counts as not team mode.
        return 1 == sourceInfoModel.is_team;
    }

    /**
     * 限时跑--获取限定时间
     *
     * @return -- ms
     */
    public long getLimitTime() {
        if (null == sourceInfoModel || null == runTableModel) {
            return 0;
        }

        // Only runType "1" has a limit, in minutes converted to milliseconds: "30" gives
        // 1,800,000. Non-numeric text makes Long.valueOf throw.
        if (TextUtils.equals(runTableModel.runType, "1")) {
            //限时跑
            return Long.valueOf(sourceInfoModel.getLimit_time()) * 60 * 1000;
        }

        return 0;
    }

    /**
     * 获取一个点位的有效范围   包括默认和自定义两种情况
     *
     * @param point
     * @return
     */
    public int getPointScope(OrunPointModel point) {
        // Same rule as the report radius. sourceInfoModel is needed only when the point has no
        // positive radius of its own.
        if (!TextUtils.isEmpty(point.getRadius()) && Integer.valueOf(point.getRadius()) > 0) {
            //自定义的情况
            return Integer.valueOf(point.getRadius());
        }

        //返回默认的情况
        return sourceInfoModel.getScope();
    }

    /**
     * 获取是否显示ShowSns
     *
     * @return
     */
    public int getShowSns() {
        // This and the following source-setting getters read sourceInfoModel without a null check;
        // only the feature flags below guard against null.
        return sourceInfoModel.getShow_sns();
    }

    /**
     * 获取扣分规则单词
     *
     * @return
     */
    public String getDeductScoreRule() {
        return sourceInfoModel.getDeduct_score();
    }

    /**
     * 点位必须点数
     *
     * @return
     */
    public String getLimitPoint() {
        return sourceInfoModel.getLimit_point();
    }

    /**
     * 限定必须点数的惩罚字样
     *
     * @return
     */
    public String getLimitPointFailMsg() {
        return sourceInfoModel.getFailed_limit_point_msg();
    }

    /**
     * 场景版图
     *
     * @return
     */
    public String getSceneUrl() {
        return sourceInfoModel.getBg_url();
    }

    /**
     * 是否开启了摇一摇功能
     *
     * @return
     */
    public boolean isOpenShakeFeature() {
        if (null == sourceInfoModel) {
            return false;
        }

        // open_shake is a string compared to "1", while show_camera and show_report are compared
        // as ints.
        return TextUtils.equals("1", sourceInfoModel.open_shake);
    }

    /**
     * 是否开启了拍照功能
     *
     * @return
     */
    public boolean isOpenCameraFeature() {
        if (null == sourceInfoModel) {
            return false;
        }

        return 1 == sourceInfoModel.show_camera;
    }

    /**
     * 是否开启了举报功能
     *
     * @return
     */
    public boolean isOpenReportFeature() {
        if (null == sourceInfoModel) {
            return false;
        }

        return 1 == sourceInfoModel.show_report;
    }

    /**
     * 获取灵敏度
     *
     * @return
     */
    public int getRotateDegree() {
        return sourceInfoModel.getRotate_degree();
    }

    /**
     * 获取失败提示语
     *
     * @return
     */
    public List<String> getFailTips() {
        return sourceInfoModel.getFailed_tips();
    }

    /**
     * 获取取消理由列表
     *
     * @return
     */
    public List<String> getCancelReason() {
        return sourceInfoModel.getCancel_reason();
    }

    /**
     * 获取跑步成功的消息
     *
     * @return
     */
    public String getSuccessMsg() {
        return sourceInfoModel.getSucc_msg();
    }

    /**
     * 获取跑步失败的消息
     *
     * @return
     */
    public String getFailMsg() {
        return sourceInfoModel.getFailed_msg();
    }

    /**
     * 获取什么情况下提示 不能自主结束 的提示语
     *
     * @return
     */
    public String getFailOrderMsg() {
        return sourceInfoModel.getFailed_order_msg();
    }

    /**
     * 获取拼图任务
     */
    public List<RunJigsawTaskModel> getJigsawTask() {
        return sourceInfoModel.task;
    }

    /**
     * 运动点位的个数
     *
     * @return
     */
    public int pointSize() {
        // Null points count as zero.
        return null == runPoints ? 0 : runPoints.size();
    }

    /**
     * 通过下标获取point
     *
     * @param index
     * @return
     */
    public OrunPointModel getPoint(int index) {
        // Null points give null; an index out of range throws.
        return null == runPoints ? null : runPoints.get(index);
    }

    /**
     * 获取指定点位的下标
     *
     * @param point
     * @return
     */
    public int indexOf(OrunPointModel point) {
        // -1 when the list is null or the point is absent.
        return null == runPoints ? -1 : runPoints.indexOf(point);
    }

    /**
     * 起跑点位
     *
     * @return
     */
    public OrunPointModel getSP() {
        return sP;
    }

    /**
     * 最后一点
     *
     * @return
     */
    public OrunPointModel getEP() {
        return eP;
    }

}
