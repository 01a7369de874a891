// Stand-in for the afinal library's net.tsz.afinal.http.AjaxCallBack, written for this app.
package net.tsz.afinal.http;

/**
 * FinalHttp 请求的回调，均在主线程调用。onSuccess 得到响应正文（String）。
 */
public abstract class AjaxCallBack<T> {

    public void onStart() {
    }

    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, String strMsg) {
    }
}
