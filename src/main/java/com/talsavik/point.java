/*
 * Draws one of three pickup bitmaps, chosen by a code, at a given position and keeps its bounds in
 * rettangolo. updatePos sets the position, bitmap, size and code in one call, and onDraw refreshes
 * the bounds from them before drawing.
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

public class point extends View{
    public int px,py;
    public int w,h;
    public int valore;
    public Bitmap mBmp;
    Paint mPaint;
    Random mRnd;
    public Rect rettangolo=new Rect();
    /**
     * This is false while updatePos is running and true once the bitmap, size and code are stored.
     */
    public boolean controllo_termine=false;
    public int bw,bh;
    public Context context;

    public point(Context context, AttributeSet attributeSet) {
        super(context,attributeSet);
        this.context=context;
    }

    /**
     * Code 0 loads coin3, 1 loads fuoco6 and 2 loads flash. Any other code keeps the previous
     * bitmap but is still stored in valore.
     */
    public void updatePos(int valore,int x,int y) {
        controllo_termine=false;
        px = x;
        py = y;
        mPaint = new Paint();
        if (valore == 0) {
            mBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.coin3);
        } else if (valore == 1) {
            mBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.fuoco6);
        } else if(valore==2){
            mBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.flash);
        }
        bw = mBmp.getWidth();
        bh = mBmp.getHeight();
        mPaint.setAntiAlias(true);
        this.valore=valore;
        controllo_termine=true;
        mPaint.setColor(Color.YELLOW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
            // The bounds are rebuilt on each draw. For example, px 10 and py 20 with a 30x40
            // bitmap give the rectangle 10,20,40,60.
            rettangolo.set(px,py,px+bw,py+bh);
        canvas.drawBitmap(mBmp,px,py,null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view takes whatever size its parent offers.
        w = MeasureSpec.getSize(widthMeasureSpec);
        h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
    }
}
