// Stand-in for the afinal library's net.tsz.afinal.FinalHttp, written for this app.
package net.tsz.afinal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 以 HttpURLConnection 在后台线程发送表单 POST，回调在主线程：先 onStart，
 * 再 onSuccess(响应正文) 或 onFailure(异常, 说明)。
 */
public class FinalHttp {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Left at 0, HttpURLConnection applies no connect or read timeout, while afinal starts with a
     * nonzero default timeout.
     */
    private int timeout;

    /**
     * 连接与读取超时（毫秒）。
     */
    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void post(final String url, final AjaxParams params, final AjaxCallBack callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            public void run() {
                callBack.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            public void run() {
                Runnable result;
                try {
                    final String body = request(url, params.toString());
                    result = new Runnable() {
                        public void run() {
                            callBack.onSuccess(body);
                        }
                    };
                } catch (final Exception e) {
                    result = new Runnable() {
                        public void run() {
                            callBack.onFailure(e, e.getMessage() != null ? e.getMessage() : e.toString());
                        }
                    };
                }
                main.post(result);
            }
        });
    }

    private String request(String url, String form) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            if (code >= 300) {
                throw new IOException("response status code:" + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1;) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
