/*
 * OkHttp interceptor that sets an Accept-Encoding: gzip request header. When the server answers
 * with a gzip Content-Encoding, it replaces the body with the text that ByteStringUtils.decode
 * produces. An empty decode result keeps the original response.
 */
package unnamed;

import android.text.TextUtils;

import com.zzxy.httplibrary.ResponseUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 请求时声明支持gzip，并将gzip压缩的响应体解压后替换
 */
public class GzipDecodeInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = null;
        Request request = chain.request();
        // Setting this header explicitly means OkHttp does not decompress the response
        // transparently, which is why the body is decoded here.
        Request newRequest = request.newBuilder()
                .header("Accept-Encoding", "gzip")
                .build();
        response = chain.proceed(newRequest);

        if (ResponseUtils.hasBody(response) && response.body() != null) {
            String encoding = response.header("Content-Encoding");
            if ("gzip".equalsIgnoreCase(encoding)) {
                // bytes() reads the whole body into memory and consumes it.
                byte[] temp = response.body().bytes();
                String body = ByteStringUtils.decode(temp, "UTF-8");
                if (!TextUtils.isEmpty(body)) {
                    MediaType contentType = response.body().contentType();
                    // The decoded string is encoded again with the charset of contentType, or
                    // UTF-8 when there is none.
                    ResponseBody responseBody = ResponseBody.create(contentType, body);
                    // Content-Encoding is dropped so that nothing downstream tries to decompress
                    // the now-plain body again.
                    response = response.newBuilder()
                            .body(responseBody)
                            .removeHeader("Content-Encoding")
                            .build();
                }
            }
        }
        return response;
    }
}
