/*
 * Draws a filled triangle with its top edge along the view's top and its tip below the middle, in
 * the colour set by init or setColor.
 */
package com.jaltazo.edu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 等边三角形
 */
public class TrangleView extends View {
	private int mEageLength;
	private int mColor;
	public TrangleView(Context context) {
		super(context);
		
	}

	public TrangleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TrangleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * The second argument is stored as the colour value itself; until init runs, the edge length
	 * is 0 and the triangle is empty.
	 */
	public void init(int eageLength, int colorId) {
		this.mEageLength = eageLength;
		this.mColor = colorId;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// The view's size comes from its layout, not from the edge length, so a small view clips
		// the triangle.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
	}
	
	public void setColor(int color) {
		mColor = color;
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		canvas.drawColor(Color.TRANSPARENT);  //将背景设为透明
		Paint paint = new Paint();  
        paint.setAntiAlias(true);   //解决绘制的图形有锯齿
        paint.setColor(mColor);     //设置颜色
        paint.setStyle(Paint.Style.FILL); //设置实心
    	Path path = new Path();
    	path.moveTo(0, 0);  //设置Path的起点
    	path.lineTo(mEageLength, 0);  //设置第二个点
    	// Example: an edge of 30 puts the tip at (15, 25), since 30 * sqrt(3) / 2 is about 25.98
    	// and is truncated.
    	path.lineTo(mEageLength / 2, (int) (Math.sqrt(3) * mEageLength / 2 )); //设置第三个点
    	path.close(); //自动与起点闭合
    	canvas.drawPath(path, paint); // 绘制三角形
	}
}
