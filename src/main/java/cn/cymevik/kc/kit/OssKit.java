/*
 * Builds a new Aliyun OSS client on every call, using the access key pair and bucket from Config.
 * It wraps the client in an OssService, which handles the uploads. The credentials, timeouts and
 * retry count are fixed here; only the endpoint can vary.
 */
package cn.cymevik.kc.kit;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;

import cn.cymevik.kc.App;
import cn.cymevik.kc.entity.oss.Config;
import cn.cymevik.kc.entity.oss.OssService;

public class OssKit {

    /**
     * An upload service on the given endpoint (null: Config.OSS_ENDPOINT) for Config's bucket and
     * keys.
     */
    public static OssService initOSS(String endpoint) {
        OSSCredentialProvider credentials = new OSSPlainTextAKSKCredentialProvider(
                Config.OSS_ACCESS_KEY_ID, Config.OSS_ACCESS_KEY_SECRET);
        ClientConfiguration conf = new ClientConfiguration();
        // Gives 15 seconds to connect and 15 seconds of socket inactivity before a request fails;
        // a failed request is retried at most 2 more times.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxErrorRetry(2);
        // A null endpoint falls back to Config.OSS_ENDPOINT.
        OSSClient oss = new OSSClient(App.getContext(), endpoint != null ? endpoint : Config.OSS_ENDPOINT,
                credentials, conf);
        return new OssService(oss, Config.BUCKET_NAME);
    }
}
