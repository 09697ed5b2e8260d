package com.talsavik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class background extends View {
    public float px;
    public int py;
    public int w,h;
    public Bitmap mBmp;
    public Bitmap scaled;
    public int bw,bh;
    Paint mPaint;
    Random mRnd;
    public Rect rettangolo=new Rect();
    public Context context;

    public background(Context context,AttributeSet attrs) {
        super(context,attrs);
        this.context=context;
        valore=0;
        invalidate();
    }

    public void setValue(int x, int y){
        this.px=x;
        this.py=y;
    }

    static int valore;
    float scale;
     /**
      * valore is static, so it counts calls across every background instance since the last one was
      * made. The first three calls place copies at px 0, one scaled width and two scaled widths, side
      * by side. Later calls keep the previous bitmap, scale and px.
      */
     public void updatePos() {
         valore++;
         if(valore==1){
             mBmp = BitmapFactory.decodeResource(context.getResources(),R.drawable.sfondo_disegno9);
             // Scale so the bitmap height matches MainActivity.alt. For example, height 1080 over
             // alt 540 gives scale 2, so a 3000 px wide image becomes 1500 wide.
             scale=(float)mBmp.getHeight()/MainActivity.alt;
             px=0;
         } else if(valore==2){
             mBmp = BitmapFactory.decodeResource(context.getResources(),R.drawable.sfondo_disegno9);
             scale=(float)mBmp.getHeight()/MainActivity.alt;
             px=mBmp.getWidth()/scale;
         }else if(valore==3){
             mBmp = BitmapFactory.decodeResource(context.getResources(),R.drawable.sfondo_disegno9);
             scale=(float)mBmp.getHeight()/MainActivity.alt;
             px=mBmp.getWidth()/scale*2;
         }
         bw = Math.round(mBmp.getWidth()/scale);// larghezza
         bh = Math.round(mBmp.getHeight()/scale);
         scaled= Bitmap.createScaledBitmap(mBmp,bw,bh,true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(scaled, px,0,null);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        w = MeasureSpec.getSize(widthMeasureSpec);
        h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

}
