/*
 * Holds server base addresses and endpoint paths, with the privacy and terms page URLs built by
 * prefixing BASEAPI.
 */
package basicinfo.utils;

public class BaseAPI {


  /**
   * Not final, but PRIVACY and TOS_URL copy its value when the class initializes, so later
   * reassignment leaves them unchanged.
   */
  public static String BASEAPI = "https://service.example";

  public static String BASELOCAL = "http://staging.example";

  /**
   * 获取上传token的接口
   */
  public static final String UPLOADTOKEN = "/common/api/get_up_info";

  /**
   * 隐私政策
   */
  public static final String PRIVACY = BASEAPI + "/m/about/privacy";

  /**
   * 服务条款
   */
  public static final String TOS_URL = BASEAPI + "/m/about/tos";

}
