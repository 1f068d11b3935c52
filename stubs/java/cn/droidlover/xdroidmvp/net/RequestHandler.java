// Replacement for XDroidMvp's RequestHandler (library not served): hooks around each request.
package cn.droidlover.xdroidmvp.net;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface RequestHandler {
    Request onBeforeRequest(Request request, Interceptor.Chain chain);

    Response onAfterRequest(Response response, Interceptor.Chain chain);
}
