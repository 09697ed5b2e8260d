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

public class CustomView extends View {
		Paint mPaint;// Impostazioni di disegno per la vista attuale
		Bitmap mBmp;// Contiene il bitmap del personaggio attuale
		Random mRnd;
		public int valore;	// Rimanda al drawable per l'immagine del giocatore
		public int px;		// Coordinata sull'asse x
		public int py;		// Coordinata sull'asse y
		public float py_ini;	// Coordinata iniziale sull'asse y|salvata perché la py varia
		public int px_ini;	// Coordinata iniziale sull'asse x|salvata perché la px varia
		public int bw;		// Larghezza del bitmap
		public int bh;		// Altezza del bitmap
		public int py_sal;	// Numero iniziale di pixel per effettuare un salto
		public Context context;
		public int w, h;
		public Rect rettangolo=new Rect();
		public boolean in_salita;
		public boolean ctrl;
		public boolean stato;
		public int ini;
		public int dest;	// Coordinata y di arrivo del salto
		public int salto;
		boolean controllo2 = false;
		boolean controllo_velocita;
		public CustomView(Context context, AttributeSet attrs){
			super(context,attrs);
			this.context = context;
			// Loading bitmap 0 here means mBmp, bw and bh are set before the first draw.
			updatePos(0);
        }
		public void setValue(int px,int py,int py_salto){
			// Metodo per impostare le variabili
				this.px=px;
				this.py=py;
				this.py_ini = py;
				this.px_ini = px;
				this.py_sal = py_salto;
				
		}
		public void updatePos(int val)
	    {	// Reset dell'immagine quando l'utente cambia il personaggio
			valore = val;
	    	if(valore==0){
	    		mBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.troll);
	    	}
	    	else if (valore == 1){
	    		mBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.troll2);
	    	}
			else if (valore == 2){
	    		mBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.alone3);
	    	}
			else if (valore == 3){
	    		mBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.veloce);
	    	}
	    	// Values outside 0-3 keep the previous bitmap, so the sizes still match what is drawn.
	    	bw = mBmp.getWidth();
	    	bh = mBmp.getHeight();
	 
	        mPaint = new Paint();
	        mPaint.setColor(Color.GREEN);
	        mPaint.setAntiAlias(true);
	        
	    }
	 
		@Override
	    protected void onDraw(Canvas canvas)
	    {	// Override del metodo ereditato dalla classe View
			super.onDraw(canvas);
			// The hit box is the bitmap inset by 10 px left and top, 15 px right and 7 px bottom,
			// and is refreshed on every draw. For example, bw=100 and bh=80 at (0,0) give
			// Rect(10,10,85,73).
			rettangolo.set(px+10, py+10, px+bw-15, py+bh-7);
			canvas.drawBitmap(mBmp, px, py, null);
	    }
		 @Override
		    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Valutazione della dimensione del view
			w = MeasureSpec.getSize(widthMeasureSpec);
		    h = MeasureSpec.getSize(heightMeasureSpec);       
		    setMeasuredDimension(w, h);
		    
		}
}
