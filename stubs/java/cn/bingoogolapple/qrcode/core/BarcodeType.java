/* Stand-in for BarcodeType of the BGAQRCode library (cn.bingoogolapple.qrcode), which no registry serves:
 * which codes the scanner looks for. */
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    /**
     * This stub has only ONLY_QR_CODE, unlike the library's enum, which also has kinds such as
     * ALL.
     */
    ONLY_QR_CODE
}
