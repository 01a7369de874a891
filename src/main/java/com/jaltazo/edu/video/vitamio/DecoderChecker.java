package com.jaltazo.edu.video.vitamio;

import android.app.Activity;
import android.content.Intent;

import io.vov.vitamio.Vitamio;

/** 检查 Vitamio 解码器是否已加载，未加载时先转到 InitActivity 加载，再回到原页面 */
public class DecoderChecker {

    /**
     * @param ctx      要播放视频的页面
     * @param msgResId 加载时的提示文字（InitTask 自己读取 R.string.init_decoders）
     * @return true 可以直接播放；false 已转到 InitActivity 并关闭了 ctx
     */
    public static boolean checkDecoders(Activity ctx, int msgResId) {
        Intent intent = ctx.getIntent();
        if (Vitamio.isInitialized(ctx) || intent.getBooleanExtra("fromVitamioInitActivity", false))
            return true;

        // InitHandler 读取 package 和 className，加载完后带着原来的数据重新打开该页面
        Intent it = new Intent(ctx, InitActivity.class);
        it.putExtras(intent);
        it.setData(intent.getData());
        it.putExtra("package", ctx.getPackageName());
        it.putExtra("className", ctx.getClass().getName());
        ctx.startActivity(it);
        ctx.finish();
        return false;
    }
}
