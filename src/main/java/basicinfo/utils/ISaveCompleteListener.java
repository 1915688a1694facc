package basicinfo.utils;

import java.io.File;

/**
 * 文件保存（压缩）完成回调
 */
public interface ISaveCompleteListener {

    /**
     * 保存完成
     *
     * @param file 保存后的文件
     */
    void saveComplete(File file);

    /**
     * 保存失败
     */
    void onError();
}
