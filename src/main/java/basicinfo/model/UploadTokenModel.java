/*
 * Holds one upload credential from the token endpoint, filled by Gson in uploadFile. send uses
 * only key and uploadtoken. The whole object goes back to the caller through the generic
 * onSuccess, so the other fields reach it unchanged.
 */
package basicinfo.model;

public class UploadTokenModel {

    private String method;

    private String save_key;

    public String getSave_key() {
        return save_key;
    }

    public void setSave_key(String save_key) {
        this.save_key = save_key;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * Passed to UploadManager.put as the token for the upload.
     */
    private String uploadtoken;

    /**
     * Becomes the storage key of the upload.
     */
    private String key;

    private String crc32;

    private String domain;

    public String getUploadtoken() {
        return uploadtoken;
    }

    public void setUploadtoken(String uploadtoken) {
        this.uploadtoken = uploadtoken;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCrc32() {
        return crc32;
    }

    public void setCrc32(String crc32) {
        this.crc32 = crc32;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getUploadurl() {
        return uploadurl;
    }

    public void setUploadurl(String uploadurl) {
        this.uploadurl = uploadurl;
    }

    private String uploadurl;




}
