/*
 * Shared values for the app: string keys for intents, preferences and dotted action names, string
 * and int codes for run, check-in, task, audit and team states, request codes, and the local web
 * address. Nothing here has behaviour, and other classes read these fields directly, so changing a
 * value changes every comparison that uses it. Final fields with constant initialisers are
 * compiled into their callers. The many non-final fields can be reassigned by any code at run
 * time.
 */
package com.priratix.sportschina.utils;

import basicinfo.utils.BaseConstants;

public class Constant {
    public static String WXAPPID = "YOUR_WECHAT_APP_ID";
    /**
     * Copied from BaseConstants.USER when this class is first initialised, so a later reassignment
     * of either field does not update the other.
     */
    public static String USERKEY = BaseConstants.USER;
    public static String USERID = "uid";
    public static String WXLOGIN = "sportsChinaLogin";
    public static String WXSHARESUCCESS = "sportsChinaWXshare";
    public static String TYPE = "type";
    public static String LOGINTYPE = "login_type";
    public static String ROUTING = "ROUTING";
    public static String COMPETITION_RESULT = "competition_result";
    public static String STEP = "step";
    public static String TARGET_STEP = "target_step";
    /**
     * The dotted names under the app package keep these action strings apart from other apps'
     * strings. Sender and receiver must use the same field.
     */
    public static String STEPBROADCAST = "com.priratix.sportschina.step";
    public static String TITLE = "title";
    public static String REGISTER_ID = "register.id";
    public static String MODEL = "model";
    public static String RUN_TABLE = "run_table";

    /**
     * The three pay outcomes differ only in their last segment, so a listener must match the full
     * string.
     */
    public static String WXPAYSUCCESS = "com.priratix.sportschina.wx.success";
    public static String WXPAYFAIL = "com.priratix.sportschina.wx.fail";
    public static String WXPAYCANCEL = "com.priratix.sportschina.wx.cancel";

    public static String EASYARKEY = "YOUR_GARRETIX_KEY";

    public static String GIF_TYPE = "gifType";
    public static String CAMERA = "camera";
    public static String MEDIA = "media";
    public static String CITY = "city";
    public static String EDIT = "edit";
    public static String DURATION = "duration";
    public static String SAVE_VIDEO = "SportChina";
    public static String STRING = "string";
    public static String URL = "url";
    public static String PATH = "path";
    public static String SCHEMA = "schema";
    /**
     * Unlike most of their neighbours, this key and the next are final, so their values are
     * compiled into callers.
     */
    public static final String FLAG = "flag";
    public static final String LOCATION_INFO = "location_info";
    public static String FROM = "from";
    public static String HOMEPAGE = "homepage";
    public static String HOMEPAGE2 = "homepage2";
    public static String STATE = "state";
    public static String PUSH_TYPE = "push_type";
    public static String USERNICK = "userNick";
    public static String STEP_NOTIFICATION = "step_notification";
    public static String LOGOUT = "com.priratix.sportschina.logout";
    //点亮走动画显示宽度所占屏幕的百分比分子
    public static int mPagePadding = 15;
    //点亮走动画显示宽度所占屏幕的百分比分母
    public static int mShowLeftCardWidth = 7;
    //活动型线路对应的线路id
    public static String LINE_ID = "line_id";
    //比赛id
    public static String TEAM_ID = "team_id";
    //搜索历史
    public static String SEARCH_HISTORY = "search_history";
    //搜索关键字
    public static String KEY_WORD = "keyWord";

    /**
     * Compared by value, so the code that sets this result and the code that checks it must use
     * this exact number.
     */
    public static final int ACTIVITY_RESULT_CLOSE = 69633;

    /**
     * Request codes 1024, 2003 and 2004 must stay distinct so a result handler can tell which
     * request came back.
     */
    public static final int PERMISSION_REQUEST = 1024;
    public static final int REQUEST_TAKE_PHOTO = 2003;
    public static final int REQUEST_SHARE_PHOTO = 2004;
    public static String QQID = "YOUR_QQ_APP_ID";

    public static final String ROUTE_HOME_LINES_ACTIVITY = "route.home.lines_activity";

    public static String DEBUG_MODE = "debug_mode";
    public static String STEP_TIME = "step_time";
    public static String INFINITE = "debug_infinite";
    // 运动类型
    public static final String RUN_TYPE = "run_type";
    // 转发进入
    public static final String RELAY = "relay";
    // 途经点类型（0：普通点，1：开始点，2：结束点）
    public static final String POINT_TYPE_NORMAL = "0";

    // 途经点类型（0：普通点，1：开始点，2：结束点）
    public static final String POINT_TYPE_START = "1";

    // 途经点类型（0：普通点，1：开始点，2：结束点）
    public static final String POINT_TYPE_END = "2";

    // 运动类型：靠自己（0：小目标，1：运动轨迹）
    public static final String RUN_TYPE_ACCESS = "0";

    // 运动类型：靠自己（0：小目标，1：运动轨迹）
    public static final String RUN_TYPE_SCORE = "1";

    // 运动环境（0：户外，1：室内）
    public static final String RUN_ENV_TYPE_OUT = "0";

    // 运动环境（0：户外，1：室内）
    public static final String RUN_ENV_TYPE_INDOOR = "1";

    // 开启次类（0:获取途经点，保存线路 ，1：表示按着标识次类路线跑）
    public static final String RUN_CHILD_TYPE_EXP = "1";

    // 分享类型（0：跑步结束分享，1：用户自己执行分享）
    public static final String CAPTURE_TYPE = "capture_type";

    // 分享类型：跑步结束分享
    public static final int CAPTURE_RUN_SHARE = 0;

    // 分享类型：足迹分享
    public static final int CAPTURE_FOOT_MARK = 1;

    public static final String FOOT_MARK_STATE = "foot_mask_state";

    public static final String FOOT_MARK_START_TIME = "foot_mark_start_time";

    public static final String FOOT_MARK_TOTAL_TIME = "foot_mark_total_time";

    /**
     * A fixed upper bound of 20 characters. It is final, unlike DEFAULT_NICK_LENGTH below, which
     * code may reassign.
     */
    public static final int MAX_PASSWORD_LENGTH = 20;

    // 缺省昵称长度
    public static int DEFAULT_NICK_LENGTH = 12;

    // 计时器设置的时间
    public static final int COUNT_DOWN_TIME = 5 * 60 * 1000;

    // 运动标识打卡【扫描（1）\印章（2）\ 参与定点活动（3）\ 幻境搜寻（4）\ AR识别（5）\问题（8）\图片（6） 】，【GPS(0)】
    public static final String RUN_CLOCK_TYPE_GPS = "0";

    // 运动标识打卡【扫描（1）\印章（2）\ 参与定点活动（3）\ 幻境搜寻（4）\ AR识别（5）\问题（8）\图片（6） 】
    public static final String RUN_CLOCK_TYPE_SCAN = "1";

    // 运动标识打卡【扫描（1）\印章（2）\ 参与定点活动（3）\ 幻境搜寻（4）\ AR识别（5）\问题（8）\图片（6） 】
    public static final String RUN_CLOCK_TYPE_SEAL = "2";

    //停止跑步发送广播次类，正常停止是0，其他方式停止是1
    public static final String EXIT_RUN_TYPE_NORMAL = "0";
    /**
     * Paired with EXIT_RUN_TYPE_NORMAL. Both are strings, so a receiver must compare them with
     * equals, not ==.
     */
    public static final String EXIT_RUN_TYPE_ELSE= "1";


    /**
     * Header, item and footer codes 0, 1 and 2 must stay distinct, because code that picks a row
     * layout compares against them.
     */
    public static final int ITEM_VIEW_TYPE_HEADER = 0;
    public static final int ITEM_VIEW_TYPE_ITEM = 1;
    public static final int ITEM_VIEW_TYPE_FOOTER = 2;

    // 运动标识打卡【扫描（1）\印章（2）\ 参与定点活动（3）\ 幻境搜寻（4）\ AR识别（5）\问题（8）\图片（6） 】
    public static final String RUN_CLOCK_TYPE_TASK = "4";

    // 运动标识打卡【扫描（1）\印章（2）\ 参与定点活动（3）\ 幻境搜寻（4）\ AR识别（5）\问题（8）\图片（6） 】
    public static final String RUN_CLOCK_TYPE_AR = "5";

    // 运动标识打卡【扫描（1）\印章（2）\ 参与定点活动（3）\ 幻境搜寻（4）\ AR识别（5）\问题（8）\图片（6） 】
    public static final String RUN_CLOCK_TYPE_PIC = "6";

    /**
     * Video check-in uses 7, which falls between the picture (6) and question (8) codes. No
     * check-in constant in this class uses 3.
     */
    public static final String RUN_CLOCK_TYPE_VIDEO = "7";

    public static final String RUN_CLOCK_TYPE_QUESTION = "8";

    // 跑步前
    public static final int RUN_STATUS_BEFORE = 0;

    // 跑步中
    public static final int RUN_STATUS_AFTER = 1;

    public static final String IS_FIRST_ENJOY_ORUN = "is.first.enjoy.orun";

    // 运动标识打卡：任务类型（色块：1）
    public static final int MARKER_ELE_KEY = 1;

    public static final int MARKER_ELE_KEY_MAP_MODE= 3;

    public static final String TIME = "time";

    /**
     * Team status and result codes are plain ints compared by value, so each must equal exactly
     * the number it is checked against.
     */
    public static final int STATUS_TEAM_FORMED = 99;
    public static final int HAS_BIND_ACCOUNT = 7032;
    public static final int ERROR_CODE_TEAM_SURE = 7081;

    public static final int ERROR_CODE_TEAM_LIST = 7082;

    public static final int ERROR_CODE_TEAM_ADD = 7088;

    public static final int ERROR_CODE_TEAM_NORMAL = 8090;

    public static final int ERROR_CODE_TEAM_LEADER = 8089;
    //绑定微信
    public static final String BIND_WEIXIN = "5";
    public static final String REQUEST_FROM = "request_from";


    // 自取消
    public static final int TASK_STATUS_CANCEL = 4;

    // 任务执行异常
    public static final int TASK_STATUS_ERROR = 3;

    // 任务执行完毕
    public static final int TASK_STATUS_FINISH = 2;

    // 任务执行中
    public static final int TASK_STATUS_RUNNING = 1;

    // 任务等待执行
    public static final int TASK_STATUS_WAITING = 0;

    public static final int TYPE_PIC_UPLOAD_FILE = 2;

    public static final int TYPE_VIDEO_UPLOAD_FILE = 3;

    // 审核状态 （ -1:不通过;0:审核中;1:通过;-2:未开始审核）
    public static final int CP_MEDIA_AUDIT_REFUSE = -1;

    /**
     * Audit codes run -2, -1, 0 and 1, so a check such as status > 0 matches only a pass.
     */
    public static final int CP_MEDIA_AUDIT_ING = 0;

    public static final int CP_MEDIA_AUDIT_PASS = 1;

    public static final int CP_MEDIA_AUDIT_NONE = -2;

    // 异变点信息推送的 messageType
    public static final String PUN_JIM_MSG_TYPE_START = "1";

    /**
     * Cancel is the string "-99", so an incoming message type matches only if it carries that
     * exact text, minus sign included.
     */
    public static final String PUN_JIM_MSG_TYPE_CANCEL = "-99";

    public static final String PUN_JIM_MSG_TYPE_END = "2";


    // 组队相关
    public static final String IM_PUSH_TYPE_TEAM_PUSH = "TEAM_PUSH";

    // 取消匹配
    public static final String TEAM_EXT_TYPE_DISSOLVE = "dissolve";

    // 匹配成功
    public static final String TEAM_EXT_TYPE_START = "start";

    // 被踢出
    public static final String TEAM_EXT_TYPE_KICK_OUT = "kick";


    // 通用界面执行操作类型：下载
    public static final int COMMON_PAGE_OPERATE_TYPE_DOWNLOAD = 0;

    // 通用界面执行操作类型：分享
    public static final int COMMON_PAGE_OPERATE_TYPE_SHARE = 1;

    public static int WebDefaultPort = 8000;
    public static String WebIP = "http://localhost:";

}
