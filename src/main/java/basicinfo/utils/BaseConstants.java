/*
 * Defines storage directory paths and short string keys as static fields, with most directories
 * nested under FILEPATH.
 */
package basicinfo.utils;

public class BaseConstants {

  public static String FILEPATH = "/.SportChina";

  /**
   * Each derived path is concatenated once at class load, so CACHE becomes "/.SportChina/cache/",
   * and reassigning FILEPATH afterwards does not change it.
   */
  public static String CACHE = FILEPATH + "/cache/";

  public static String ZIP = FILEPATH + "/zip/";

  public static String VIDEO = FILEPATH + "/video/";

  public static String DOWNLOAD = FILEPATH + "/download/";

  public static String VIDEOCACHE = VIDEO + "/cache/";

  public static String COMPRESS_CACHE = FILEPATH + "/compress/";

  public static String CROP_COVER = FILEPATH + "/cropCover/";

  /**
   * 通用图片路径
   */
  public static String SD_APP_PIC_PATH = "/SportChina/IMAGE/";

  /**
   * 跑操资源根目录
   */
  public static String RUN_RESOURCE_ROOT = "/rr";
  /**
   * 截屏存放位置
   */
  public static String SCREEN_SHOT = "/screenshot";

  /**
   * MP 资源根目录
   */
  public static String MINING_POINT_RESOURCE_ROOT = "/SportChina/MP/";

  public static String USER = "user";
  public static String STRING = "string";
  public static String SETTING = "setting";
  public static String TYPE = "userType";
  public static String TITLE = "title";
  public static String MODEL = "model";
}
