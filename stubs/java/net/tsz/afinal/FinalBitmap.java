// Stand-in for the afinal library's net.tsz.afinal.FinalBitmap, written for this app.
package net.tsz.afinal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

/**
 * 在后台线程加载网络图片到 View（ImageView 设为图片，其他 View 设为背景），
 * 先显示加载中图片，失败时显示失败图片。图片缓存在内存与磁盘缓存目录（文件名为 url 的哈希）中。
 * 不回收任何 Bitmap，调用者传入的也不回收。
 */
public class FinalBitmap {

    /** create(Context) 返回的共享实例，最近一次 create(Context, String, float, int, int) 会替换它。 */
    private static FinalBitmap instance;

    private final Context context;
    private final File diskCacheDir;
    private final LruCache<String, Bitmap> memoryCache;
    private final ThreadPoolExecutor executor;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** 每个 View 最近一次请求的缓存键，只在主线程读写；View 被复用时旧结果不再显示。 */
    private final Map<View, String> requests = new WeakHashMap<View, String>();
    private int maxWidth;
    private int maxHeight;
    private int loadingResId;
    private Bitmap loadingBitmap;
    private volatile boolean exitTasksEarly;

    private FinalBitmap(Context context, String diskCacheDir, float memoryPercent, int threads) {
        this.context = context.getApplicationContext();
        this.diskCacheDir = new File(diskCacheDir);
        memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() * memoryPercent)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
        executor = new ThreadPoolExecutor(threads, threads, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
    }

    public static synchronized FinalBitmap create(Context context) {
        if (instance == null) {
            instance = new FinalBitmap(context, new File(context.getCacheDir(), "images").getPath(), 0.2f, 3);
        }
        return instance;
    }

    /**
     * diskCacheSize 未使用（磁盘缓存不限大小）。
     */
    public static synchronized FinalBitmap create(Context context, String diskCacheDir, float memoryPercent,
            int diskCacheSize, int threads) {
        // afinal uses diskCacheSize as a cap on its disk cache; here files pile up in diskCacheDir
        // with no limit.
        instance = new FinalBitmap(context, diskCacheDir, memoryPercent, threads);
        return instance;
    }

    /** 图片解码的最大宽度，0 为不限。 */
    public FinalBitmap configBitmapMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    /** 图片解码的最大高度，0 为不限。 */
    public FinalBitmap configBitmapMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    /** display(View, String, int, int) 的加载中与失败图片。 */
    public FinalBitmap configLoadingImage(int resId) {
        if (resId != loadingResId) {
            loadingResId = resId;
            loadingBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        return this;
    }

    /** 为 true 时尚未开始的加载不再进行。 */
    public void exitTasksEarly(boolean exitTasksEarly) {
        this.exitTasksEarly = exitTasksEarly;
    }

    public void setExitTasksEarly(boolean exitTasksEarly) {
        this.exitTasksEarly = exitTasksEarly;
    }

    public void display(View view, String url, int width, int height) {
        // The failure image here is the same bitmap as the loading image; afinal sets its failure
        // image on its own, through configLoadfailImage.
        display(view, url, width, height, loadingBitmap, loadingBitmap);
    }

    public void display(View view, String url, Bitmap loadingBitmap, Bitmap failedBitmap) {
        display(view, url, maxWidth, maxHeight, loadingBitmap, failedBitmap);
    }

    /**
     * width/height 不大于 0 时不限（按图片原尺寸解码）；不带宽高的形式用配置的最大宽高。
     */
    public void display(final View view, final String url, int width, int height, Bitmap loadingBitmap,
            final Bitmap failedBitmap) {
        final int w = Math.max(width, 0);
        final int h = Math.max(height, 0);
        final String key = url + "_" + w + "x" + h;
        Bitmap cached = memoryCache.get(key);
        requests.put(view, key);
        if (cached != null) {
            show(view, cached);
            return;
        }
        show(view, loadingBitmap);
        executor.execute(new Runnable() {
            public void run() {
                if (exitTasksEarly) {
                    return;
                }
                final Bitmap bitmap = url == null ? null : load(url, w, h);
                if (bitmap != null) {
                    memoryCache.put(key, bitmap);
                }
                main.post(new Runnable() {
                    public void run() {
                        if (key.equals(requests.get(view))) {
                            requests.remove(view);
                            show(view, bitmap != null ? bitmap : failedBitmap);
                        }
                    }
                });
            }
        });
    }

    private static void show(View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            view.setBackgroundDrawable(bitmap == null ? null : new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    /**
     * 从磁盘缓存或网络取得图片，按宽高（0 为不限）以 inSampleSize 缩小解码；失败时为 null。
     */
    private Bitmap load(String url, int w, int h) {
        try {
            File file = new File(diskCacheDir, Integer.toHexString(url.hashCode()));
            if (!file.exists()) {
                diskCacheDir.mkdirs();
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try {
                    InputStream in = conn.getInputStream();
                    File temp = File.createTempFile(file.getName(), ".tmp", diskCacheDir);
                    OutputStream out = new FileOutputStream(temp);
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1;) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                    temp.renameTo(file);
                } finally {
                    conn.disconnect();
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            options.inSampleSize = 1;
            while (w > 0 && options.outWidth / options.inSampleSize > w
                    || h > 0 && options.outHeight / options.inSampleSize > h) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(file.getPath(), options);
        } catch (IOException e) {
            return null;
        }
    }
}
