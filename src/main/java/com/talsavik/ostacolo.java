/*
 * Draws a flame bitmap at a position set from outside and keeps its on-screen bounds in
 * rettangolo. setValue moves it, updatePos loads the bitmap and its size, and onDraw refreshes the
 * bounds before drawing, so updatePos must run before the first draw.
 */
package com.talsavik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class ostacolo extends View {
    public int px,py;
    public int w,h;
    public Bitmap mBmp;
    public Rect rettangolo=new Rect();
    public Context context;
    public int valore;
    public int bw,bh;
    Paint mPaint;
    Random mRnd;

    public ostacolo(Context context, AttributeSet attributeSet) {
        super(context,attributeSet);
        this.context=context;
    }

    public void setValue(int x, int y){
        this.px=x;
        this.py=y;

    }

    /**
     * Values 0, 1 and 2 all load the same drawable. Any other value keeps the previous bitmap, so
     * the first call needs 0, 1 or 2, or mBmp is still null when its width is read.
     */
    public void updatePos(int valore) {
        this.valore=valore;
            if (this.valore == 0) {
                mBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.fiamme4);
            } else if (this.valore == 1) {
                mBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.fiamme4);
            } else if(this.valore==2){
                mBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.fiamme4);
            }
            // bw and bh are the unscaled bitmap size, which onDraw uses for the bounds.
            bw = mBmp.getWidth();
            bh = mBmp.getHeight();
            mPaint=new Paint();
            mPaint.setColor(Color.CYAN);
            mPaint.setAntiAlias(true);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounds are recomputed on each draw from the current px and py. For example, px 100 and
        // py 50 with a 64x64 bitmap give the rectangle 100,50,164,114.
        rettangolo.set(px,py,px+bw,py+bh);
        canvas.drawBitmap(mBmp,px,py, null);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken as given, whatever the measure mode.
        w = MeasureSpec.getSize(widthMeasureSpec);
        h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

}
