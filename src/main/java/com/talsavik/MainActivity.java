/*
 * Runs a scrolling game inside one Activity. onCreate builds the views, ad banner, jump sound,
 * exit dialog and the loop Runnable, then calls start() to reset a round. The loop thread sleeps
 * about 16 ms per step and posts each frame to the UI thread: salto() moves cv vertically,
 * controllo() tests rectangle overlaps and respawns point views, then backgrounds, obstacles and
 * points shift left by their speeds. A touch starts a jump, an overlap ends the round through
 * game_over(), and game_stop() toggles pause by saving and zeroing the speeds. submit() sends the
 * shown score to a MySQL table from a worker thread.
 */
package com.talsavik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.StrictMode.ThreadPolicy;
import android.text.Html;
import android.text.format.Time;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class MainActivity extends Activity {
	CustomView cv;
	Time inizio_pausa=new Time();
	Time fine_pausa=new Time();
	/**
	 * When true, the next score() call shows the name form; start() sets it back to true.
	 */
	boolean ctrl_score;
	ostacolo ost1, ost2, ost3;
	background bg1,bg2,bg3;
	/**
	 * The loop keeps running only while it is the thread stored here, so assigning a new thread
	 * makes any older loop exit on its next check.
	 */
	volatile Thread myThread;
	TextView game_over;
	Runnable myRunnable;
	Random rand;
	EditText name;
	Integer punti;
	Context context;
	TextView punteggio;
	TextView sito;
	/**
	 * durata is the boost length in seconds; game_stop() extends it by the time spent paused.
	 */
	int valore, counter,durata;
	/**
	 * ctrltempo is true while a speed boost is being timed; ctrl_pause is true while the game is
	 * paused.
	 */
	boolean ctrltempo,ctrl_pause;
	/**
	 * Base point speed, computed from the screen height in onCreate and restored by start() on
	 * each new round.
	 */
	private int valoreVelocitaXpt;
	float velocita_bg_tmp;
	/**
	 * Speeds and jump value saved by game_stop() on pause and restored on resume.
	 */
	int velocita_pt_tmp,velocita_st_tmp,salto_tmp;
	ImageButton pause;
	Display display;
	static int alt;
	/**
	 * Loop condition for myRunnable. The repeated steps inside each posted frame also check it, so
	 * a collision stops the remaining steps of that frame.
	 */
	volatile boolean controllo_thread;
	Button restart, score, inizio, submit;
	float velocita_bg;
	int velocita_pt, velocita_st;
	int larg;
	private SoundPool sounds;
	private int sJump;
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private AdView adView;
	int salto;
	private ArrayList<point> pt;
	/**
	 * Values drawn for respawned points. start() seeds four 0s, a 1 and a 2, and punteggio()
	 * appends more 1s at some scores.
	 */
	private ArrayList<Integer> mappa;
	private int velocitaYcv;
	long tempo;
	Time start,end;
	Point size;
	FrameLayout fl;
	FrameLayout.LayoutParams lp;
	// aggiornamento della posizione dei vari componenti
	public void start() {
		// Called from onCreate and restart(). It rebuilds the lists, so restart() must remove the
		// old point views from fl first.
		cv.updatePos(0);
		counter = 0;
		ctrl_pause=false;
		start=new Time();
		end=new Time();
		mappa = new ArrayList<Integer>();
		pt = new ArrayList<point>();
		// After game_over() the flag is false, so a restart relaunches the loop here.
		if (controllo_thread == false)
			ctrlThread("start");
		ctrltempo=false;
		tempo=0;
		rand = new Random();
		valore = 0;
		controllo_thread = true;
		ctrl_score = true;
		punti = 0;
		punteggio.setText("0");
		velocita_bg = 1f;
		velocita_st = 2;
		// Restores the point speed that game_over() or a pause set to 0.
		velocita_pt = valoreVelocitaXpt;
		mappa.add(0);
		mappa.add(0);
		mappa.add(0);
		mappa.add(0);
		mappa.add(1);
		mappa.add(2);
		// Each round begins with a single point view placed at the right edge (x = larg) and half
		// the screen height.
		pt.add(0, new point(this, null));
		pt.get(0).setLayoutParams(lp);
		fl.addView(pt.get(0));
		pt.get(0).updatePos(0, larg, alt / 2);
		ost1.updatePos(0);
		ost2.updatePos(1);
		ost3.updatePos(2);
		game_over.setVisibility(View.INVISIBLE);
		restart.setVisibility(View.INVISIBLE);
		score.setVisibility(View.INVISIBLE);
		score.setEnabled(true);
		name.setVisibility(View.INVISIBLE);
		submit.setVisibility(View.INVISIBLE);
		sito.setVisibility(View.INVISIBLE);
		// For example, a bh of 60 gives salto = round(78.0) = 78.
		salto = (int) Math.round(cv.bh * 1.3);
		cv.setValue(Math.round(larg / 8), 0, salto);
		cv.invalidate();
		// The three obstacles are laid side by side along the bottom: x = 0, bw and 2·bw, with y =
		// alt − bh.
		ost1.setValue(0, alt - ost1.bh);
		ost2.setValue(ost1.bw, alt - ost1.bh);
		ost3.setValue(ost1.bw + ost2.bw, alt - ost1.bh);
		cv.controllo_velocita = false;
		ost1 = (ostacolo) findViewById(R.id.ostacolo1);
		ost2 = (ostacolo) findViewById(R.id.ostacolo2);
		ost3 = (ostacolo) findViewById(R.id.ostacolo3);
		score.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.DST_ATOP);
		restart.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.DST_ATOP);
		pause.setBackgroundResource(R.drawable.pause);
		cv.in_salita = false;

	}
	//listener che mostra la view del punteggio e pulsante pause una volta premuto play
	public void go(View v) {
		pause.setVisibility(View.VISIBLE);
		punteggio.setVisibility(View.VISIBLE);
		inizio.setVisibility(View.INVISIBLE);
		ctrlThread("start");
	}
	//oncreate che inizializza tutte le variabili e le posizioni
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		// Lets this thread make network calls without a StrictMode penalty.
		ThreadPolicy policy = new ThreadPolicy.Builder().permitNetwork().build();
		StrictMode.setThreadPolicy(policy); 

		context=this;
		// The positive button ends the process and the negative button only closes the dialog.
		// onBackPressed() shows this dialog.
		dialogo = new AlertDialog.Builder(this)
		.setTitle("Exit")
		.setMessage("Are you sure you want to exit the game?")
		.setPositiveButton(R.string.yes, new DialogInterface
				.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						System.exit(0);
					}
				})
				.setNegativeButton(R.string.no, new DialogInterface
						.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						})
						.setIcon(android.R.drawable.ic_dialog_alert);

		// Point views and the ad banner are added to this frame. lp is reused as the layout for
		// every point view.
		fl=(FrameLayout)findViewById(R.id.crop_content);
		lp= new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		FrameLayout.LayoutParams adpar=new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		adpar.gravity=Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		adView.setLayoutParams(adpar);
		fl.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);
		try {
			// Registers the JDBC driver that submit() needs. Failures are only printed, and in
			// that case submit() later gets an SQLException from DriverManager.
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException e1) {

			e1.printStackTrace();
		} catch (IllegalAccessException e1) {

			e1.printStackTrace();
		} catch (ClassNotFoundException e1) {

			e1.printStackTrace();
		}
		inizio = (Button) findViewById(R.id.start);
		inizio.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.DST_ATOP);

		display = getWindowManager().getDefaultDisplay();
		larg = display.getWidth();
		alt = display.getHeight();
		// modifica del valore di velocità verticale del character
		int valoreVelocitaYcv = Math.round(alt * 1 / 480f);
		if (valoreVelocitaYcv == 0) {
			valoreVelocitaYcv = 1;
		}
		velocitaYcv = valoreVelocitaYcv;
		System.out.println("ALTEZZA SCHERMO:" + alt);
		// modifica valore di velocita_pt
		valoreVelocitaXpt = Math.round(alt * 5f / 800f);
		if (valoreVelocitaXpt < 5)
			valoreVelocitaXpt = 4;
		velocita_pt = valoreVelocitaXpt;

		bg1 = (background) findViewById(R.id.background1);
		bg2 = (background) findViewById(R.id.background2);
		bg3 = (background) findViewById(R.id.background3);
		bg1.updatePos();
		bg2.updatePos();
		bg3.updatePos();

		// One stream is enough because only the jump sound is played.
		sounds = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sJump = sounds.load(this, R.raw.jump, 1);
		game_over = (TextView) findViewById(R.id.gameover);
		restart = (Button) findViewById(R.id.bottone);
		score = (Button) findViewById(R.id.score);
		sito=(TextView) findViewById(R.id.sito);
		sito.setText(Html.fromHtml("<a href='http://scores.example'><b>Click me to see all results</b></a>"));            
		sito.setMovementMethod(LinkMovementMethod.getInstance());
		sito.setLinkTextColor(Color.WHITE);
		punteggio = (TextView) findViewById(R.id.punteggio);
		cv = (CustomView) findViewById(R.id.customView);
		// onTouchEvent() reads cv.salto as the jump height, here 1.5 times bh.
		cv.salto = (int) Math.round(cv.bh * 1.5);
		ost1 = (ostacolo) findViewById(R.id.ostacolo1);
		ost2 = (ostacolo) findViewById(R.id.ostacolo2);
		ost3 = (ostacolo) findViewById(R.id.ostacolo3);
		pause = (ImageButton) findViewById(R.id.pause);
		name = (EditText) findViewById(R.id.name);
		submit = (Button) findViewById(R.id.submit);
		score.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.DST_ATOP);
		restart.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.DST_ATOP);
		pause.setVisibility(View.INVISIBLE);
		punteggio.setVisibility(View.INVISIBLE);
		start();

		myRunnable = new Runnable() {
			public void run() {
				// Exits when the loop is stopped or when ctrlThread() has replaced this thread.
				while (controllo_thread && myThread == Thread.currentThread()) {
					try {
						Thread.sleep(16);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					// Posting through bg1 runs the frame on the UI thread, where the views can be
					// changed. Each frame runs salto() and controllo() up to four times.
					bg1.post(new Runnable() {
						public void run() {
							salto();
							cv.invalidate();
							controllo();
							if (controllo_thread) {
								salto();
								cv.invalidate();
								controllo();
							}
							if (controllo_thread) {
								salto();
								cv.invalidate();
								controllo();
							}
							if (controllo_thread) {
								salto();
								cv.invalidate();
								controllo();
							}
							// Adds one more pixel of fall per frame when not rising. For example,
							// with velocitaYcv = 2 the fall is 4·2 + 1 = 9 px per frame.
							if (controllo_thread && cv.in_salita == false) {
								cv.py++;
							}
							cv.invalidate();
							controllo();
							// An obstacle that is fully off the left edge moves to 2·bw, behind
							// the other two. Because of the else-if, at most one obstacle and one
							// background are recycled per frame.
							if (ost1.px < -ost1.bw)
								ost1.px = ost1.bw * 2;
							else if (ost2.px < -ost1.bw)
								ost2.px = ost1.bw * 2;
							else if (ost3.px < -ost1.bw)
								ost3.px = ost1.bw * 2;

							if (bg1.px <= -bg1.bw)
								bg1.px = bg1.bw * 2;
							else if (bg2.px <= -bg1.bw)
								bg2.px = bg1.bw * 2;
							else if (bg3.px <= -bg1.bw)
								bg3.px = bg1.bw * 2;

							// The speed fields are zero after game_over() or a pause, so a frame
							// that is already posted moves nothing.
							bg1.px -= velocita_bg;
							bg2.px -= velocita_bg;
							bg3.px -= velocita_bg;
							ost1.px -= velocita_st;
							ost2.px -= velocita_st;
							ost3.px -= velocita_st;
							for(int x=0;x<pt.size();x++){
								
								pt.get(x).px -= velocita_pt;
								pt.get(x).invalidate();
							}
							bg1.invalidate();
							bg2.invalidate();
							bg3.invalidate();
							ost1.invalidate();
							ost2.invalidate();
							ost3.invalidate();
						}
					});
				}
			}
		};
	}
	//metodo che imposta la direzione di salto del character
	public void salto() {
		// The first step of a jump, when py still equals ini, picks a sprite state through
		// updatePos. The rise then continues until py reaches 0 or dest.
		if (cv.in_salita == true) {
			if (cv.ini == cv.py) {
				if (cv.controllo_velocita)
					cv.updatePos(3);
				else
					cv.updatePos(1);
			}
			cv.py -= velocitaYcv;
			if (cv.py <= 0 || cv.py <= cv.dest) {
				if (cv.controllo_velocita)
					cv.updatePos(3);
				else
					cv.updatePos(0);
				cv.in_salita = false;
			}
		} else
			cv.py += velocitaYcv;
	}
	//metodo per controllo intersezione rettangoli di tutti i componenti
	public void controllo() {
		// A point blocks the round only if its valore is 1. Touching any obstacle, or a point with
		// valore 1, calls game_over(). This loop's counter hides the field of the same name.
		for(int counter=0;counter<pt.size();counter++){
			if (!cv.rettangolo.intersect(ost1.rettangolo)
					&&!cv.rettangolo.intersect(ost2.rettangolo)
					&&!cv.rettangolo.intersect(ost3.rettangolo)
					&&(!cv.rettangolo.intersect(pt.get(counter).rettangolo)||pt.get(counter).valore!=1)) {
				// Touching a valore 2 point starts or restarts the boost timer. The +5 speed is
				// added only when no boost is already active, so boosts do not stack.
				if(cv.rettangolo.intersect(pt.get(counter).rettangolo)&&pt.get(counter).valore==2){
					// With the six seeded entries, nextInt(5) gives indices 0–4, so only values 0
					// and 1 come up until punteggio() grows mappa.
					valore = rand.nextInt(mappa.size() - 1);
					cv.controllo_velocita = true;
					cv.updatePos(3);
					start.setToNow();
					if(ctrltempo!=true){
						ctrltempo=true;
						velocita_pt+=5;
						durata=2;
					}
					fl.removeView(pt.get(counter));
					fl.invalidate();
					pt.set(counter, new point(getBaseContext(), null));
					pt.get(counter).setLayoutParams(lp);
					fl.addView(pt.get(counter));
					// The new y is ost1.py − bh − r, with r in [0, ost1.py − bh). For example, 400
					// and 50 give y from 1 to 350. nextInt throws an exception if ost1.py ≤ cv.bh.
					pt.get(counter).updatePos(mappa.get(valore), larg + 200,ost1.py-cv.bh-rand.nextInt(ost1.py-cv.bh));
				}else if(cv.rettangolo.intersect(pt.get(counter).rettangolo)&&pt.get(counter).valore==0){
					valore = rand.nextInt(mappa.size() - 1);
					punti = punti + 1;
					punteggio.setText(punti.toString());
					punteggio();
					fl.removeView(pt.get(counter));
					pt.set(counter, new point(getBaseContext(), null));
					pt.get(counter).setLayoutParams(lp);
					fl.addView(pt.get(counter));
					pt.get(counter).updatePos(mappa.get(valore), larg + 200,ost1.py-cv.bh-rand.nextInt(ost1.py-cv.bh));
				}else if((cv.px-cv.px_ini)>(cv.px+pt.get(counter).px+pt.get(counter).bw)){
					valore = rand.nextInt(mappa.size() - 1);
					fl.removeView(pt.get(counter));
					pt.set(counter, new point(getBaseContext(), null));
					pt.get(counter).setLayoutParams(lp);
					fl.addView(pt.get(counter));
					pt.get(counter).updatePos(mappa.get(valore), larg,ost1.py-cv.bh-rand.nextInt(ost1.py-cv.bh));
				}
			}
			else 
				game_over();
		}
		// Whole seconds since the last boost touch. Once they reach durata, the +5 is removed and
		// cv.updatePos(1) is applied.
		if(ctrltempo==true){	
			end.setToNow();
			tempo=TimeUnit.MILLISECONDS.toSeconds(end.toMillis(true)-start.toMillis(true));
			if(tempo>=durata){
				ctrltempo=false;
				velocita_pt-=5;
				cv.controllo_velocita = false;
				cv.updatePos(1);
			}
		}
	}
	//avvio thread grafico
	public void ctrlThread(String comando) {
		// "start" always makes a new thread, and any older loop exits because it no longer matches
		// myThread. "stop" only clears the flag, so the loop ends after its current sleep.
		if (comando.equals("start")) {
			controllo_thread = true;
			myThread = new Thread(myRunnable);
			myThread.start();
		} else if (comando.equals("stop"))
			controllo_thread = false;
	}
	//azione tramite touch dello schermo
	public boolean onTouchEvent(MotionEvent event) {
		int eventaction = event.getAction();
		switch (eventaction) {
		case MotionEvent.ACTION_DOWN:
			// Starts a jump from the current height toward py − cv.salto. For example, py 300 and
			// salto 90 give dest 210. Touching again in the air sets a new ini and dest from the
			// current py.
			cv.in_salita = true;
			cv.ini = cv.py;
			cv.dest = cv.ini - cv.salto;
			sounds.play(sJump, 1f, 1f, 0, 0, 1);

		}
		// Returning true consumes every touch event.
		return true;
	}
	//azione premendo il button restart
	public void restart(View v) {
		// Removes the current point views before start() replaces pt with a new list.
		for (int x=0;x<pt.size();x++) {
			fl.removeView(pt.get(x));
		}
		
		pause.setVisibility(View.VISIBLE);
		start();
	}

	//azione premendo il pulsante submit
	public void submit(View v) {
		String nome=name.getText().toString();
		// Only names of 3 to 20 characters are sent.
		if(nome.length()<3)
			Toast.makeText(getApplicationContext(), "name must be at least 3 characters",
					Toast.LENGTH_SHORT).show();
		
		else if(nome.length()>20)
			Toast.makeText(getApplicationContext(), "name must be at most 20 characters",
					Toast.LENGTH_SHORT).show();
		else{
		// The score comes from the shown text. The button stays disabled until the worker thread
		// re-enables it on success or failure.
		final int punti_inviati=Integer.parseInt(punteggio.getText().toString());
		submit.setEnabled(false);
		new Thread(new Runnable() {
		public void run() {
		Connection connect = null;
		try
		{   
			String user = "score";
			String password = "<DB_PASSWORD>";
			String posizione = null;
			String massima=null;

			// A connection attempt waits at most 5 seconds before failing with an SQLException.
			DriverManager.setLoginTimeout(5);
			connect  = DriverManager.getConnection("jdbc:mysql://scores.example:3306/scores", user, password);
			Statement statement = connect.createStatement();
			PreparedStatement insert = connect.prepareStatement("insert into score(name,score)values(?,?)");
			insert.setString(1, nome);
			insert.setInt(2, punti_inviati);
			insert.executeUpdate();
			insert.close();
			// @counter numbers the rows by score, highest first. The row whose id is
			// last_insert_id() supplies the ranking, and max is read from @counter. If no row
			// matches, both stay null.
			statement.execute("SET @counter = 0");
			ResultSet rs = statement.executeQuery("select ranking,@counter as max from(select (@counter := @counter +1) as ranking,name,score,id from score order by score desc)R  where  R.id = (select last_insert_id())");
			if(rs.next()){
				posizione = rs.getString("ranking");
				massima = rs.getString("max");
			}
			statement.close();
			connect.close();
			final String classifica="your ranking: #"+posizione+" out of "+massima;
			// Toasts and view changes run on the UI thread. Disabling score stops the form from
			// being opened again for this round.
			runOnUiThread(new Runnable() {
			public void run() {
			Toast.makeText(getApplicationContext(), "score submitted",
					Toast.LENGTH_SHORT).show();
			Toast.makeText(getApplicationContext(), classifica,
					Toast.LENGTH_LONG).show();
			submit.setVisibility(View.INVISIBLE);
			name.setVisibility(View.INVISIBLE);
			score.setEnabled(false);
			submit.setEnabled(true);
			}
			});
		}
		catch(SQLException e)
		{
			// Re-enables submit so the user can retry.
			runOnUiThread(new Runnable() {
			public void run() {
			Toast.makeText(getApplicationContext(), "Connection not available or Host not reachable\nTry to submit your score again or change your network configuration", Toast.LENGTH_LONG).show();
			submit.setEnabled(true);
			}
			});
		}
		finally
		{
			// Closes the connection even when an exception skipped the close in the try block.
			try { if (connect != null) connect.close(); } catch (SQLException e) {}
		}
		}
		}).start();
	}
	}
	//azione alla pressione del pulsante di view inserimento score
	public void score(View v) {

		// Each press toggles the name field, the submit button and the link.
		if (ctrl_score) {
			submit.setVisibility(View.VISIBLE);
			name.setVisibility(View.VISIBLE);
			sito.setVisibility(View.VISIBLE);
			ctrl_score = false;
		} else {
			submit.setVisibility(View.INVISIBLE);
			name.setVisibility(View.INVISIBLE);
			sito.setVisibility(View.INVISIBLE);
			ctrl_score = true;
		}

	}
	//azione al pulsante di stop/start del gioco
	public void pause(View v) {
		
		game_stop();

	}
	//blocco della view al raggiungimento della collisione di un componente
	public void game_over() {
		// Stops the loop and zeroes all speeds. pause is hidden so game_stop() cannot resume a
		// finished round.
		ctrlThread("stop");
		velocita_pt = 0;
		velocita_bg = 0;
		velocita_st = 0;
		salto = 0;
		cv.updatePos(2);
		game_over.setVisibility(View.VISIBLE);
		restart.setVisibility(View.VISIBLE);
		score.setVisibility(View.VISIBLE);
		pause.setVisibility(View.INVISIBLE);
		
		
	}
	//blocco dello scorrimento dei vari componenti
	public void game_stop(){
		// On pause, the current speeds are copied to the tmp fields before being zeroed, so an
		// active +5 boost is kept for resume.
		if (ctrl_pause==false) {
			inizio_pausa.setToNow();
			ctrlThread("stop");
			pause.setBackgroundResource(R.drawable.start);
			velocita_pt_tmp=velocita_pt;
			velocita_bg_tmp=velocita_bg;
			velocita_st_tmp=velocita_st;
			salto_tmp=salto;
			velocita_pt = 0;
			velocita_bg = 0;
			velocita_st = 0;
			salto = 0;
			cv.updatePos(2);
			ctrl_pause=true;
		}else{
			fine_pausa.setToNow();
			// Adds the paused whole seconds to durata so the pause does not use up the boost. For
			// example, a boost started at t=0 with durata 2, paused from t=1 to t=4, gives durata
			// 5 and ends at t=5.
			long percorsa= TimeUnit.MILLISECONDS.toSeconds(fine_pausa.toMillis(true) - inizio_pausa.toMillis(true));
			durata+=percorsa;
			ctrlThread("start");
			cv.updatePos(0);
			pause.setBackgroundResource(R.drawable.pause);
			velocita_pt=velocita_pt_tmp;
			velocita_bg=velocita_bg_tmp;
			velocita_st=velocita_st_tmp;
			salto=salto_tmp;
			ctrl_pause=false;
		}
	}
	//aggiunta di point e aumento della velocità in base al punteggio
	public void punteggio() {
		// Runs after each score increase. Points 1–3 add a point spaced 200 px. The score of 5
		// only raises the speed. Scores 15, 25 and 35 add a point spaced 150 px and append 1 to
		// mappa.
		switch (Integer.parseInt(punteggio.getText().toString())) {
		case 1:
		case 2:
		case 3:
			pt.add(new point(this,null));
			pt.get(pt.size()-1).setLayoutParams(lp);
			fl.addView(pt.get(pt.size()-1));
			// The new point goes 200 px beyond the screen width plus the previous point's x. For
			// example, larg 480 and px 300 give 980.
			pt.get(pt.size()-1).updatePos(0, (larg)+(pt.get(pt.size()-2).px)+200, alt / 2);
			break;
			//aumento velocita
		case 5:
			velocita_pt++;
			break;
		case 15: 
			pt.add(new point(this,null));
			pt.get(pt.size()-1).setLayoutParams(lp);
			fl.addView(pt.get(pt.size()-1));
			pt.get(pt.size()-1).updatePos(0, (larg)+(pt.get(pt.size()-2).px)+150, alt / 2);
			// mappa grows to seven entries, so nextInt(6) can now reach index 5, which holds the
			// value 2.
			mappa.add(1);
			break;
		case 25: 
			pt.add(new point(this,null));
			pt.get(pt.size()-1).setLayoutParams(lp);
			fl.addView(pt.get(pt.size()-1));
			pt.get(pt.size()-1).updatePos(0, (larg)+(pt.get(pt.size()-2).px)+150, alt / 2);
			mappa.add(1);
			velocita_pt++;
			break;	
		case 35:
			pt.add(new point(this,null));
			pt.get(pt.size()-1).setLayoutParams(lp);
			fl.addView(pt.get(pt.size()-1));
			pt.get(pt.size()-1).updatePos(0, (larg)+(pt.get(pt.size()-2).px)+150, alt / 2);
			mappa.add(1);
			break;
			//aumento velocita
		case 40:
		case 60:
		case 75:
		case 90:
			// Scores 40, 60, 75 and 90 each add a point and raise the speed by one.
			pt.add(new point(this,null));
			pt.get(pt.size()-1).setLayoutParams(lp);
			fl.addView(pt.get(pt.size()-1));
			pt.get(pt.size()-1).updatePos(0, (larg)+(pt.get(pt.size()-2).px)+150, alt / 2);
		
			velocita_pt++;
			break;

		}

	}
	//alla pressione del pulsante back del dispositivo appare un dialogo
	AlertDialog.Builder dialogo;
	@Override
	public void onPause()
	{
	    super.onPause();
	    // Pauses only when the game is running: the start button is hidden and the game is not
	    // already paused.
	    if(ctrl_pause==false && inizio.getVisibility()!=View.VISIBLE)
	    	game_stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the sound pool loaded in onCreate.
		sounds.release();
	}
	
	@Override
	public void onBackPressed() {
		// Pauses the game before the dialog appears. super.onBackPressed() is not called, so Back
		// alone does not close the activity.
		onPause();
	    dialogo.show();
	}
//metodo per la collisione tra i cerchi
	public boolean CircleIntersect(float x1, float y1, float r1, 
            float x2, float y2, float r2) {

     // square the distance between the two points, should be less than or 
     // equal to the radius sum squared
     if ((Math.pow(x2 - x1, 2) + Math.pow(y1 - y2, 2)) <= Math.pow(r1 + r2, 2)) 
          return true;
     else 
          return false;

}
}
