/*
 * Builds the SQLite "create table if not exists" statements for the app's local database, with one
 * static method per table. Column names come from constants in nested classes that extend
 * Android's BaseColumns, so each inherits the "_id" name. Each create method concatenates the
 * table name, an autoincrement "_id" primary key and the table's columns in append order, then
 * returns the text without running it. Several nested classes and methods are package-private, so
 * only code in this package can reach them. Because of "if not exists", rerunning a statement on
 * an existing table does nothing, so a column added here does not reach a table already on disk
 * through these statements.
 */
package com.priratix.sportschina.db;

import android.provider.BaseColumns;

/** 该类为表的字段组
 */
public class TabColumns {

	/**
	 * Builds the step table's statement from StepTable constants. Unlike the other methods, it
	 * writes the key column as the literal "_id" rather than StepTable._ID, which BaseColumns
	 * defines as the same string.
	 */
	public static String createUpdateTable() {
		StringBuffer buffer = new StringBuffer();
		// Each fragment ends in a comma except the last, which closes the column list with ")". A
		// column appended after PREVIOUS needs that comma moved, or SQLite rejects the statement.
		// The result begins "create table if not exists stepTable( _id integer primary key
		// autoincrement,date text,step integer,".
		buffer.append("create table if not exists ").append(StepTable.TABLENAME)
		.append("( _id integer primary key autoincrement,")
		.append(StepTable.DATE + " text,")
		.append(StepTable.STEP + " integer,")
		.append(StepTable.TIME + " integer,")
		.append(StepTable.UID + " integer,")
		.append(StepTable.DISTANCE + " text,")
		.append(StepTable.CALORIES  + " text,")
		.append(StepTable.HIGH + " text,")
		.append(StepTable.ORUNDATA + " text,")
		.append(StepTable.STATE + " integer,")
		.append(StepTable.PREVIOUS + " integer)");
		return buffer.toString();
	}
	
	/**
	 * Run-track summary table whose times, distances, coordinates, paces and heights are declared
	 * text. SQLite's text affinity stores numbers written to them as strings, and ORDER BY then
	 * compares characters, for example "10.5" sorting before "9.2". Only locus_id, foot_mark_count
	 * and uploaded are integer columns.
	 */
	public static String createRunTrackTable() {
		StringBuffer buffer = new StringBuffer();
		// Type names mix "text" and "INTEGER"; SQLite reads declared types case-insensitively, so
		// the case carries no meaning. The key name comes from RunTrackTable._ID, which is "_id"
		// from BaseColumns.
		buffer.append("create table if not exists ").append(RunTrackTable.TABLENAME)
				.append("( ").append(RunTrackTable._ID).append(" integer primary key autoincrement,")
				.append(RunTrackTable.START_TIME + " text,")   // 开始时间
				.append(RunTrackTable.REAL_TIME + " text,")    //记录附加时间
				.append(RunTrackTable.FOOT_MARK_LOCUS_ID + " INTEGER,")
				.append(RunTrackTable.TOTAL_TIME + " text,")   // 总共时间
				.append(RunTrackTable.TOTAL_DISTANCE + " text,")     // 总共距离
				.append(RunTrackTable.LATITUDE + " text,")
				.append(RunTrackTable.LONGITUDE + " text,")
				.append(RunTrackTable.FOOT_MARK_COUNT + " INTEGER,") // 打点个数
				.append(RunTrackTable.COVER + " text,")         // 封面图文件
				.append(RunTrackTable.RUN_TRACK_TITLE + " text,")            // 名称
				.append(RunTrackTable.DESCRIPTION + " text,")
				.append(RunTrackTable.LEVEL + " text,")      // 难度
				.append(RunTrackTable.FILE + " text,")       // 保存文件
				.append(RunTrackTable.SPEED_PACE + " text,")       // 平均配速
				.append(RunTrackTable.SPEED_MAX + " text,")       // 最大速度
				.append(RunTrackTable.ELEVATION_MAX + " text,")        // 最大海拔  
				.append(RunTrackTable.ADDRESS + " text,")   // 位置信息
				.append(RunTrackTable.CLIMB_HEIGHT + " text,")   // 爬升  
				.append(RunTrackTable.UPLOADED + " INTEGER )");       // 是否上传  
		return buffer.toString();
	}

	/**
	 * Per-mark table for points recorded along a track. Coordinates, distance, pace and climb are
	 * REAL and start and total time are INTEGER, so unlike the run-track table these columns
	 * compare numerically.
	 */
	public static String createFootMarkTable() {
		StringBuffer buffer = new StringBuffer();
		// The inline comments give pre_time two characters and content 128, but a bare "text"
		// declaration sets no length, so the schema itself accepts longer values.
		buffer.append("create table if not exists ").append(FootMarkTable.TABLENAME)
			    .append("( ").append(FootMarkTable._ID).append(" integer primary key autoincrement,")  // 主键
				.append(FootMarkTable.START_TIME + " INTEGER,")                     // 开始时间
				.append(FootMarkTable.LATITUDE + " REAL,")           // 纬度 
				.append(FootMarkTable.LONGITUDE + " REAL,")           // 经度
				.append(FootMarkTable.TOTAL_TIME + " INTEGER,")      //  总的时间 (毫秒)
				.append(FootMarkTable.LAST_DISTANCE + " REAL,")    //  总距离
				.append(FootMarkTable.FILE + " text,")          //  保存文件
				.append(FootMarkTable.TITLE + " text,")        // 标题 
				.append(FootMarkTable.PRE_TIME + " text,")       //  实际上是时间偏移 长度为两位
				.append(FootMarkTable.CONTENT + " text,")        //  打点内容描述 长度为128
				.append(FootMarkTable.TYPE + " INTEGER,")       // 打点类型  30式灵感，31式执行  32式新的奇特的 
				.append(FootMarkTable.LOCATION + " text,")       //  文字位置
				.append(FootMarkTable.PACE + " REAL,")          // 当前的配速 0.0' 0.00"
				.append(FootMarkTable.CLIMB_HEIGHT + " REAL)");       //  当前的爬升
		return buffer.toString();
	}
	
	/**
	 * Table for items attached to a foot mark. The "id" link column is text, coordinates and type
	 * are text, and current_time is REAL. State is meant to hold 0 or 1 per its comment, but no
	 * CHECK constraint is declared, so any value is accepted.
	 */
	public static String createAddFootMarkTable() {
		StringBuffer buffer = new StringBuffer();
		// No defaults are declared, so a column left out of an insert is stored as NULL; state can
		// therefore read as NULL as well as 0 or 1.
		buffer.append("create table if not exists ").append(AddFootMarkTable.TABLENAME)
			    .append("( ").append(AddFootMarkTable._ID).append(" integer primary key autoincrement,")  // 主键
				.append(AddFootMarkTable.START_TIME + " INTEGER,")                           // 开始时间
				.append(AddFootMarkTable.STATE + " INTEGER,")                           // STATE 0 ,1  0 未上传，1上传
				.append(AddFootMarkTable.FOOT_MARK_ID + " text,")
				.append(AddFootMarkTable.TITLE + " text,")          // 标题
				.append(AddFootMarkTable.KEY + " text,")
				.append(AddFootMarkTable.FILE + " text,")           // 附加文件
				.append(AddFootMarkTable.CONTENT + " text,")            // 内容
				.append(AddFootMarkTable.LATITUDE + " text,")
				.append(AddFootMarkTable.LONGITUDE + " text,")
				.append(AddFootMarkTable.TYPE + " text,")
				.append(AddFootMarkTable.CURRENT_TIME + " REAL,")
				.append(AddFootMarkTable.LOCATION + " text)");
		return buffer.toString();
	}
	
	// 活动浏览 
	public static String createActiveBrowseTable() {
		// Browsed-activity table whose activity id is text, so ids compare as strings. Nothing
		// marks active_id unique, so recording the same activity twice stores two rows.
		StringBuffer buffer = new StringBuffer();
		buffer.append("create table if not exists ").append(ActiveBrowseTable.TABLENAME)
			    .append("( ").append(ActiveBrowseTable._ID).append(" integer primary key autoincrement,")  // 主键
				.append(ActiveBrowseTable.ACTIVE_ID + " text,")                     // 活动id
				.append(ActiveBrowseTable.ACTIVE_TITLE + " text,")           // 活动标题
				.append(ActiveBrowseTable.ACTIVE_LOCATION + " text,")           // 活动地点
				.append(ActiveBrowseTable.ACTIVE_PRICE + " text,")      // 活动价格
				.append(ActiveBrowseTable.ACTIVE_IS_PLACE + " integer)");    // 是否第一名
		return buffer.toString();
	}
	
	/**
	 * Its fields are static constants, so code reads them as
	 * TabColumns.ActiveBrowseTable.ACTIVE_ID without creating any instance, even though the class
	 * is not declared static.
	 */
	public class ActiveBrowseTable implements BaseColumns {
		public static final String TABLENAME = "activeBrowseTable";
		public static final String ACTIVE_ID = "active_id";
		public static final String ACTIVE_TITLE = "active_title";
		public static final String ACTIVE_LOCATION = "active_location";
		public static final String ACTIVE_PRICE = "active_price";
		public static final String ACTIVE_IS_PLACE = "active_is_place";
	}
	
	// 区域表 
		public static String createAreaTable(){
			// Rows carry areaId and parentId as separate integers besides the local _id key. No
			// constraint ties a parentId to any existing areaId, so the schema accepts parents
			// that do not exist.
			StringBuffer buffer=new StringBuffer();
			buffer.append("create table if not exists ").append(AreaTable.TABLENAME)
				.append("( ").append(AreaTable._ID).append(" integer primary key autoincrement,")
				.append(AreaTable.AREA_ID+" integer,")
				.append(AreaTable.PARENT_ID+" integer,")
				.append(AreaTable.AREA_NAME+" text)");
			return buffer.toString();
		}
		
		/**
		 * Column names for the area table, read by createAreaTable above. The string values, not
		 * the constant names, appear in SQL: AREA_ID becomes the column "areaId".
		 */
		public class AreaTable implements BaseColumns {
			public static final String TABLENAME="areaTable";
			public static final String AREA_ID = "areaId";
			public static final String PARENT_ID = "parentId";
			public static final String AREA_NAME = "areaName";
		}

	/**
	 * Column names for run tracks, appended by createRunTrackTable. Changing a value here renames
	 * the column only in newly created tables, because "if not exists" leaves an existing table as
	 * it was.
	 */
	public class RunTrackTable implements BaseColumns {
		public static final String TABLENAME = "runTrackTable";
		public static final String START_TIME = "start_time";     // 开始时间
		public static final String REAL_TIME = "real_time";      // 实际上是虚拟时间
		public static final String FOOT_MARK_LOCUS_ID = "locus_id";      
		public static final String FOOT_MARK_ID = "id";      
		public static final String TOTAL_TIME = "total_time";  // 总的时间
		public static final String TOTAL_DISTANCE = "total_distance"; 
		public static final String LATITUDE = "latitude";      
		public static final String LONGITUDE = "longitude";  
		public static final String FOOT_MARK_COUNT = "foot_mark_count"; 
		public static final String COVER = "cover";        
		public static final String RUN_TRACK_TITLE = "title";      
		public static final String DESCRIPTION = "description"; 
		public static final String LEVEL = "level";   
		public static final String FILE = "file";   
		public static final String SPEED_PACE = "speed_avg";  // 平均的配速 0.0' 0.00"
		public static final String SPEED_MAX = "speed_max"; 
		public static final String ELEVATION_MAX = "elevation_max";   
		public static final String ADDRESS = "address";   
		public static final String CLIMB_HEIGHT = "climb_height"; 
		public static final String UPLOADED = "uploaded"; // 是否上传 0 未上传 1上传
	}
	
	/**
	 * Column names for foot marks. Values such as "start_time", "latitude" and "file" repeat in
	 * other tables, which is allowed because a column name only has to be unique within its own
	 * table.
	 */
	public class FootMarkTable implements BaseColumns {
		public static final String TABLENAME = "footMarkTable";
		public static final String START_TIME = "start_time";
		public static final String FOOT_MARK_ID= "id";      
		public static final String LATITUDE = "latitude";      
		public static final String LONGITUDE = "longitude";      
		public static final String TOTAL_TIME = "total_time";  // 总的时间
		public static final String LAST_DISTANCE = "last_distance";  // 总距离
		public static final String FILE = "file";  // 保存文件
		public static final String TITLE = "title";      
		public static final String PRE_TIME = "pre_time"; 
		public static final String CONTENT = "content";      
		public static final String TYPE = "type";
		public static final String LOCATION = "location";
		public static final String PACE = "pace";  // 当前的配速
		public static final String CLIMB_HEIGHT = "climb_height";  // 当前爬升
		public static final String STATE="state";
		
	}

	/**
	 * Column names for items attached to foot marks. FOOT_MARK_ID maps to a column named "id",
	 * which is separate from the "_id" primary key.
	 */
	public class AddFootMarkTable implements BaseColumns {
		public static final String TABLENAME = "addFootMarkTable";
		public static final String START_TIME = "start_time";
		public static final String FOOT_MARK_ID= "id";      
		public static final String TITLE= "title";   
		public static final String KEY = "key";
		public static final String FILE = "file";    // 附加文件
		public static final String CONTENT = "content";        
		public static final String LATITUDE = "latitude";  
		public static final String LONGITUDE = "longitude"; 
		public static final String CURRENT_TIME= "current_time";  
		public static final String TYPE = "type";     
		public static final String STATE="state";
		public static final String LOCATION="location";
		
	}
	/**
	 * 闯关的id 和 uid主键 fid gameId 闯关ID uid 主键pointid
	 * */
	class DotInfoTable implements BaseColumns {
		/**
		 * Column names for the game point table. The fields have default access like the class, so
		 * only classes in this package can name these columns.
		 */
		static final String TABLENAME = "dotInfo";
		static final String IS_TEAM = "is_team";
		static final String ORDER = "order_index";
		static final String PLAYTYPE = "playtype";
		static final String FILE = "file";
		static final String HINT = "hint";
		static final String ALIAS = "alias";
		static final String POINTID = "pointid";
		static final String ORIGINAL_LAT = "original_lat";
		static final String ORIGINAL_LNG = "original_lng";
		static final String SCORE = "score";
		static final String RADIUS = "radius";
		static final String CODE = "code";
		static final String DESC = "desc";
		static final String CLUE = "clue";
		static final String PIC = "pic";
		static final String ALT = "alt";
		static final String TITLE = "title";
		static final String CONTENT = "content";
		static final String CLOCK_TYPE = "clock_type";
		static final String MUST_PASS = "must_pass";
		
		static final String ADS = "ads";
		static final String POS_INFO = "pos_info";   //item
		
		static final String GAMEID = "gameId";
		static final String TYPE = "type";
		static final String QRCODE="qrcode";
		static final String SEAL="seal";
		static final String AUDIO="audio";
		static final String ICON_IOFO="icon_info";
		static final String BASE_INFO="base_info";
		static final String TASK_INFO="task_info";
		static final String FAILED_PLANS="failed_plans";
		static final String QUESTIONS="questions";
	}
	/**
	 * 打点信息  主键id 关联 uid 是关联 
	 * */
	class DotStatusInfoTable implements BaseColumns {
		/**
		 * Column names for the per-point status table. It repeats gameId and pointId as plain
		 * integer columns, and no foreign key ties them to dotInfo, so deleting a dotInfo row
		 * leaves its status rows in place.
		 */
		static final String TABLENAME = "dotStatusInfo";
		static final String STEP = "step";
		static final String GAMEID = "gameId";
		static final String FID = "fid";
		static final String POINTID = "pointId";
		static final String TEAM_ID = "team_id"; // 验证的定位的id
		static final String CITY ="city";      // 验证的定位城市
		static final String STATE ="state";    // 打点的状态
		static final String DISTANCE ="distance";
		static final String CALORIES ="calories";
		static final String INTERVAL ="interval";
		static final String CLOCK_LNG ="clock_lng";
		static final String CLOCK_LAT ="clock_lat";
		static final String HEIGHT ="height";
		static final String LAST_CLOCK ="last_clock";
		static final String ISCLOCK ="isclock";
		static final String HINT_STATUS = "hint_status";    // 音频是否可以播放
		static final String ANSWERSCORE = "answerscore";    // 答案的积分 answercaseId 重复提交  pointId处理比如点亮 砸蛋
		static final String GAMESCORE = "gamescore";        // 游戏的积分
		static final String QMD5 = "qmd5";             // 用于答题记录提交状态 标记 当前请求次数的md5
		static final String QUESTION = "question";
		static final String MEDIA_AUDIT = "media_audit";
		static final String MAKETIME ="makeTime";      // 打点完成时间
	}
	
	// 存放 get dot 表  当前的记录保存的是实际上的值
		
	class  GetDotTable implements BaseColumns{
		/**
		 * Here ORDER stores under the column name "number", while DotInfoTable.ORDER is
		 * "order_index": the constant names match but the columns differ.
		 */
		public static final String TABLENAME="getDotTable";
		public static final String GAMEID="gameid";
		public static final String TYPE="type";
		public static final String ORDER="number";          // index
		public static final String LONGITUDE="longitude";
		public static final String LATITUDE="latitude";
		public static final String ELEVATION="elevation";
		public static final String DESC="desc";
		public static final String KEY="key";
		public static final String PIC="pic";
	}
	
	/**
	 * MININGID is stored in a column named "gameid", and MODIFYTIME and CRETETIME in "updateTime"
	 * and "createTime", so hand-written SQL must use these values, not the constant names.
	 */
	class MiningLineTable implements BaseColumns{
		static final String TABLENAME="miningLineTable";
		static final String USERID="userid";
		static final String MININGID="gameid";
		static final String TYPE="type";
		static final String TITLE="title";
		static final String SUM="sum";
		static final String MODIFYTIME="updateTime";
		static final String CRETETIME="createTime";
	}
	
	/**
	 * In the generated SQL, FID is a plain text column, and the primary key is the autoincrement
	 * _id.
	 */
	class MakeDotTable implements BaseColumns{
		public static final String TABLENAME="makeDotTable";
		public static final String FID="fid";       // 主键
		public static final String TIME="time";     // 获取的当前的时间 开始时间和时间间隔取平均值
		public static final String DISTANCE="distance";   // 获取当前距离
		public static final String TOSTARTDISTANCE="tostartdistance";   // start开始距离
		public static final String HEIGHT="height";   // 高度
		public static final String TOPRECOSTTIME="toprecosttime";  // 上一次花费的时间   (最后减去提交的时间）
		public static final String TOSTARTCOSTTIME="tostartcosttime";  //开始消费的时间最后减去提交的时间
		public static final String STEP="step";     // 步数
		public static final String SPEED="speed";   // 平均速度
		public static final String LNG="lng";       // 经度
		public static final String LAT="lat";       // 纬度
	}
	
	/**
	 * POINTID maps to "pid" and EN to "errorN"; these values are what createQStateTable writes
	 * into the schema.
	 */
	public class  QuestionStateTable implements BaseColumns{
		public static final String TABLENAME="qStateTable";
		public static final String FID="fid";
		public static final String ANSWER="answer";
		public static final String RIGHT="right";
		public static final String SCORE="score";
		public static final String POINTID="pid";
		public static final String EN="errorN";
		public static final String SHAKETIME="shakeTime"; 
		public static final String QID="qid"; 
	}
	
		
	/**
	 * 运动步数表  主键id
	 * */
	public class RunStepTable implements BaseColumns{
		/**
		 * Column names for the run-step table; createRunStepTable declares step and registerid as
		 * integer but distance as text.
		 */
		public static final String TABLENAME="runStepTable";
		public static final String STEP="step";
		public static final String DISTANCE="distance";
		public static final String REGISTERID="registerid";   
	}
	
	
	
	
	/**
	 * Produces "create table if not exists runStepTable( _id integer primary key
	 * autoincrement,step integer,distance text,registerid integer)".
	 */
	public static String createRunStepTable() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("create table if not exists ").append(RunStepTable.TABLENAME)
				.append("( ").append(RunStepTable._ID).append(" integer primary key autoincrement,")
				.append(RunStepTable.STEP + " integer,")   // 步数
				.append(RunStepTable.DISTANCE + " text,")    //距离
				.append(RunStepTable.REGISTERID + " integer)");    // 注册id
		return buffer.toString();
	}
	
	// 消息答题记录表 主键id
	public static String createQStateTable() {
		// fid, answer, right and score are text, while pid, errorN, shakeTime and qid are integer.
		// An error count therefore compares numerically, but a score compares as text.
		StringBuffer buffer = new StringBuffer();
		buffer.append("create table if not exists ").append(QuestionStateTable.TABLENAME)
				.append("( ").append(QuestionStateTable._ID).append(" integer primary key autoincrement,")
				.append(QuestionStateTable.FID + " text,")
				.append(QuestionStateTable.ANSWER + " text,")    // 答案
				.append(QuestionStateTable.RIGHT + " text,")    // 正确答案
				.append(QuestionStateTable.SCORE + " text,")    // 积分
				.append(QuestionStateTable.POINTID + " integer,")    // 打点id
				.append(QuestionStateTable.EN + " integer,")    // 错误次数
				.append(QuestionStateTable.SHAKETIME + " integer,")    //摇动时间
				.append(QuestionStateTable.QID + " integer)");    //qid
		return buffer.toString();
	}
	
	// 运动时的距离记录表 
	static String createMakeDotTable() {
		// Distance and height are real while tostartdistance and speed are text, so the two
		// distance columns of one row sort by different rules, e.g. text "100" sorting before
		// "20".
		StringBuffer buffer = new StringBuffer();
		buffer.append("create table if not exists ").append(MakeDotTable.TABLENAME)
				.append("( ").append(MakeDotTable._ID).append(" integer primary key autoincrement,")
				.append(MakeDotTable.FID + " text,")
				.append(MakeDotTable.TIME + " integer,")   // 当前时间
				.append(MakeDotTable.DISTANCE + " real,")    //  总距离
				.append(MakeDotTable.TOSTARTDISTANCE + " text,")    //  开始总距离
				.append(MakeDotTable.HEIGHT + " real,")    //  当前高度
				.append(MakeDotTable.TOPRECOSTTIME + " integer,")    // 上次花费时间
				.append(MakeDotTable.TOSTARTCOSTTIME + " integer,")    // 开始消费时间
				.append(MakeDotTable.STEP+" integer,")           // 当前记步
				.append(MakeDotTable.SPEED + " text,")         // 平均速度
				.append(MakeDotTable.LNG + " text,")         // 经度
				.append(MakeDotTable.LAT + " text)");         // 纬度
		return buffer.toString();
	}
	
		//游戏信息表    游戏打点信息 dot 点的添加删除
		static String createDotInfoTable() {
			// Only gameId, type, clock_type and must_pass are integers; every other column,
			// including coordinates, score and radius, is text. Column position follows append
			// order here, not the order in which DotInfoTable declares its constants.
			StringBuffer buffer = new StringBuffer();
			buffer.append("create table if not exists ").append(DotInfoTable.TABLENAME)
			.append("( ").append(DotInfoTable._ID).append(" integer primary key autoincrement,")   // 自动增加的id
			.append(DotInfoTable.GAMEID + " integer,")  
			.append(DotInfoTable.TYPE +" integer,")
			.append(DotInfoTable.IS_TEAM+" text,")
			.append(DotInfoTable.ORDER+" text,")
			.append(DotInfoTable.PLAYTYPE+" text,")
			.append(DotInfoTable.FILE+ " text,")
			.append(DotInfoTable.HINT+ " text,")
			.append(DotInfoTable.ALIAS+ " text,")
			.append(DotInfoTable.POINTID+ " text,")
			.append(DotInfoTable.ORIGINAL_LAT+ " text,")
			.append(DotInfoTable.ORIGINAL_LNG+ " text,")
			.append(DotInfoTable.SCORE+ " text,")
			.append(DotInfoTable.RADIUS+" text,")
			.append(DotInfoTable.CODE+ " text,")
			.append(DotInfoTable.DESC+" text,")
			.append(DotInfoTable.CLUE+" text,")
			.append(DotInfoTable.PIC+" text,")				
			.append(DotInfoTable.ALT + " text,")
			.append(DotInfoTable.TITLE + " text,")
			.append(DotInfoTable.CONTENT + " text,")
			.append(DotInfoTable.CLOCK_TYPE + " integer,")
			.append(DotInfoTable.MUST_PASS+" integer,")
			.append(DotInfoTable.QRCODE+" text,")
			.append(DotInfoTable.SEAL +" text,")
			.append(DotInfoTable.ADS + " text,")
			.append(DotInfoTable.POS_INFO + " text,")
			.append(DotInfoTable.AUDIO+" text,")
			.append(DotInfoTable.ICON_IOFO+" text,")
			.append(DotInfoTable.BASE_INFO+" text,")
			.append(DotInfoTable.TASK_INFO+" text,")
			.append(DotInfoTable.FAILED_PLANS+" text,")
			.append(DotInfoTable.QUESTIONS+" text)");
			return buffer.toString();
		}

		// 打点状态的信息表 包括打点相关的信息  以后每一个打点
		static String createDotStatusInfoTable() {
			StringBuffer buffer = new StringBuffer();
		   	// gameId, fid, pointId, team_id, step, state, makeTime, interval, last_clock, isclock,
		   	// answerscore and gamescore are integers; city, distance, calories, coordinates,
		   	// height and the remaining columns are text. makeTime is appended right after state
		   	// even though its constant is declared last.
		   	buffer.append("create table if not exists ").append(DotStatusInfoTable.TABLENAME)
		   	.append("( ").append(DotStatusInfoTable._ID).append(" integer primary key autoincrement,")   // 自动增加的id
		   	 .append(DotStatusInfoTable.GAMEID + " integer,")
		   	 .append(DotStatusInfoTable.FID + " integer,")  
		   	 .append(DotStatusInfoTable.POINTID + " integer,")   
		   	 .append(DotStatusInfoTable.TEAM_ID + " integer,") 
		   	 .append(DotStatusInfoTable.STEP + " integer,")
		   	 .append(DotStatusInfoTable.CITY+" text,")
		   	 .append(DotStatusInfoTable.STATE+" integer,")
		   	 .append(DotStatusInfoTable.MAKETIME+" integer,")
		   	 .append(DotStatusInfoTable.DISTANCE + " text,")
		   	 .append(DotStatusInfoTable.CALORIES +" text,")
		   	 .append(DotStatusInfoTable.INTERVAL+" integer,")
		   	 .append(DotStatusInfoTable.CLOCK_LNG+" text,")
		   	 .append(DotStatusInfoTable.CLOCK_LAT+" text,")
		   	 .append(DotStatusInfoTable.HEIGHT+" text,")
		   	 .append(DotStatusInfoTable.LAST_CLOCK +" integer,")
		   	 .append(DotStatusInfoTable.ISCLOCK +" integer,")
		   	 .append(DotStatusInfoTable.HINT_STATUS+" text,")
		   	 .append(DotStatusInfoTable.ANSWERSCORE+" integer,")
		   	 .append(DotStatusInfoTable.GAMESCORE+" integer,")
		   	 .append(DotStatusInfoTable.QMD5+" text,")
		   	 .append(DotStatusInfoTable.QUESTION+" text,")
		   	 .append(DotStatusInfoTable.MEDIA_AUDIT + " text)");
			return buffer.toString();
		}
		
		// get dot 执行 打点孔信息
		static String createGetDotTable() {
			StringBuffer buffer = new StringBuffer();
			// gameid, type and number are integers, while longitude, latitude and elevation are
			// text, so coordinates here sort as strings.
			buffer.append("create table if not exists ").append(GetDotTable.TABLENAME)
				.append("( ").append(GetDotTable._ID).append(" integer primary key autoincrement,")
				.append(GetDotTable.GAMEID+ " integer,")
				.append(GetDotTable.TYPE+" integer,")
				.append(GetDotTable.ORDER +" integer,")
				.append(GetDotTable.LONGITUDE +" text,") 
				.append(GetDotTable.LATITUDE +" text,")
				.append(GetDotTable.ELEVATION +" text,")
				.append(GetDotTable.DESC +" text,")
				.append(GetDotTable.KEY +" text,")
				.append(GetDotTable.PIC+" text)");
			return buffer.toString();
		}
		
		/**
		 * 
		 * 创建 打点线表 
		 */
		static String createMiningLineTable(){
			// Builds the same shape of statement with StringBuilder, appending each name and its
			// type separately. Every column but title is integer, including updateTime and
			// createTime.
			StringBuilder sb = new StringBuilder();
			String sql = sb.append("create table if not exists ").append( MiningLineTable.TABLENAME)
					.append("( ").append(MiningLineTable._ID).append(" integer primary key autoincrement,")
					.append(MiningLineTable.USERID).append(" integer,")
					.append(MiningLineTable.MININGID).append(" integer,")
					.append(MiningLineTable.TYPE).append(" integer,")
					.append(MiningLineTable.TITLE).append(" text,")
					.append(MiningLineTable.SUM).append(" integer,")
					.append(MiningLineTable.MODIFYTIME).append(" integer,")
					.append(MiningLineTable.CRETETIME).append(" integer)")
					.toString();
			return sql;
		}
		
		
		/**
		 * Column names for media rows of a moment. momentId is a plain integer column with no
		 * foreign key, so the schema does not remove media rows when their moment row is deleted.
		 */
		class MomentMediaTable implements BaseColumns{
			public static final String TABLENAME="mediaTable"; 			
			public static final String MOMENTID="momentId";  //moment主键id
			public static final String ISVIDEO="isVideo";    // 0图片  1视频
			public static final String STATUS="status";      //  is null 0已发布.1 上传中 2 上传成功  3上传失败
			public static final String FILEPATH="filePath";  // 保存文件的地址
			public static final String COVER="cover";       // 封面地址  ---没有默认为空
		}
		
		/**
		 * Column names for moment rows; createMomentTable declares sendtype and state as integer
		 * and every other column as text.
		 */
		class MomentTable implements BaseColumns{
			public static final String TABLENAME="momentTable";
			public static final String POSITION="position";     // 位置经纬度
			public static final String CITY="city";            // 所在城市
			public static final String LOCATION="location";    // 描述的地点
			public static final String SENDTYPE="sendtype";    // 发送的对象
			public static final String CONTENT="content";      // 内容 --- 内容长度100
			public static final String LINEID="lineId";        // 线路的ID
			public static final String TOPIC="topic";          //  话题 60长度  int64类型
			public static final String STATE="state";          //状态  ,1 上传中，2 上传成功， 3 上传失败 , 5发布成功
		}
		
		// 创建moment 表 
		public static String createMomentTable(){
			// Moment table; lineId and topic are text even when they hold numbers, so comparing
			// them against integer values follows SQLite's text rules.
			StringBuffer buffer=new StringBuffer();
			buffer.append("create table if not exists ").append(MomentTable.TABLENAME)
				   .append("( ").append(MomentTable._ID).append(" integer primary key autoincrement,")
				   .append(MomentTable.POSITION).append(" text,")
				   .append(MomentTable.CITY).append(" text,")
				   .append(MomentTable.LOCATION).append(" text,")
				   .append(MomentTable.SENDTYPE).append(" integer,")
				   .append(MomentTable.CONTENT).append(" text,") 
				   .append(MomentTable.LINEID).append(" text,")
				   .append(MomentTable.TOPIC).append(" text,")
				   .append(MomentTable.STATE).append(" integer)");
			return buffer.toString(); 
		}
		
		//moment mediaTable
				static String createMomentMediaTable(){
					// Media table whose momentId, isVideo and status are integers and filePath and
					// cover text. As with every table here, AUTOINCREMENT keeps SQLite from
					// reusing an _id after its row is deleted.
					StringBuffer buffer=new StringBuffer();
					buffer.append("create table if not exists ").append(MomentMediaTable.TABLENAME)
						   .append("( ").append(MomentMediaTable._ID).append(" integer primary key autoincrement,")
						   .append(MomentMediaTable.MOMENTID).append(" integer,")
						   .append(MomentMediaTable.ISVIDEO).append(" integer,")
						   .append(MomentMediaTable.STATUS).append(" integer,")
						   .append(MomentMediaTable.FILEPATH).append(" text,") 
						   .append(MomentMediaTable.COVER).append(" text)");	 
					return buffer.toString(); 
				}
	/**
	 * Column names for run source info: a gameId plus one text column that holds the info.
	 */
	class RunSourceTable implements BaseColumns {
		static final String TABLENAME = "runsourceInfo";
		static final String GAMEID = "gameId";   // 相对应的ID
		static final String INFO = "info";
	}	
	
	/**
	 * Column names for line settings; createLineSettingTable declares start, end and creation
	 * times as text, and lineId and userId as integers.
	 */
	class LineSettingTable implements BaseColumns{
		static final String TABLENAME = "linesettingtable";
		static final String LINEID="lineId";
		static final String USERID="userId";
		static final String STARTTIME="startTime";
		static final String ENDTIME="endTime";
		static final String CRETETIME="createTime";
	}
	/**
	 * Returns "create table if not exists linesettingtable( _id integer primary key
	 * autoincrement,lineId integer,userId integer,startTime text,endTime text,createTime text)".
	 * The constant CRETETIME yields the column "createTime".
	 */
	static String createLineSettingTable(){
		StringBuilder sb = new StringBuilder();
		String s=sb.append("create table if not exists ").append( LineSettingTable.TABLENAME)
				.append("( ").append(LineSettingTable._ID).append(" integer primary key autoincrement,")
				.append(LineSettingTable.LINEID).append(" integer,")
				.append(LineSettingTable.USERID).append(" integer,")
				.append(LineSettingTable.STARTTIME).append(" text,")
				.append(LineSettingTable.ENDTIME).append(" text,")
				.append(LineSettingTable.CRETETIME).append(" text)").toString();
		return s;
		
	}
	// 创建run 附加的表之附加信息 
		static String createRunSourceTable() {
			// Produces "create table if not exists runsourceInfo( _id integer primary key
			// autoincrement,gameId integer,info text)". gameId is not unique, so the table can
			// hold several info rows for one game.
			StringBuffer buffer = new StringBuffer();
			buffer.append("create table if not exists ").append( RunSourceTable.TABLENAME)
					.append("( ").append(RunSourceTable._ID).append(" integer primary key autoincrement,")
					.append(RunSourceTable.GAMEID + " integer,")
					.append(RunSourceTable.INFO + " text)");
			return buffer.toString();
		}

	// 计步表
	public class StepTable implements BaseColumns {
		/**
		 * Step table names used by createUpdateTable at the top. Java allows that method to refer
		 * to this nested class before it is declared.
		 */
		public static final String TABLENAME = "stepTable";
		public static final String DATE = "date";
		public static final String STEP = "step";
		public static final String TIME = "time";
		public static final String UID = "uid";
		public static final String DISTANCE = "distance";
		public static final String CALORIES = "calories";
		public static final String HIGH = "high";
		public static final String ORUNDATA = "orunData";
		public static final String STATE = "state";
		public static final String PREVIOUS = "previousStep";
	}
	
}
