package cn.cymevik.kc.entity.oss;

/**
 * OSS settings. The endpoint is a custom (CNAME-style) domain, so objects are PUT to
 * "/<objectKey>" on it and read back under OSS_BASE. The keys are placeholders.
 */
public class Config {

    public static final String OSS_ENDPOINT = "https://test.app-server.example:8080";
    public static final String OSS_BASE = "https://test.app-server.example:8080/";
    public static final String BUCKET_NAME = "your-oss-bucket";
    public static final String OSS_ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID";
    public static final String OSS_ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET";
}
