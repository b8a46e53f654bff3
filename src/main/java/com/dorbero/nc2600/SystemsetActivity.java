/*
 * Shows and edits five settings (temperature, a millivolt value, cut-off voltage, trickle current
 * and voltage). It copies each one from Config into a field, steps it with minus and plus buttons,
 * and writes every step straight back to Config. Each button is a longPressButton, so a tap runs
 * its click listener and a hold runs a RepeatListener that repeats the same step. Save and
 * restore-default send codes to the bleThread handler and show a progress dialog. The activity
 * publishes its own handler in Config.systemSetHandler and closes itself when that handler
 * receives 1012 or 1016.
 */
package com.dorbero.nc2600;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.dorbero.nc2600.longPressButton.RepeatListener;

@SuppressLint("HandlerLeak")
public class SystemsetActivity extends Activity {
	/**
	 * Interval passed to every setRepeatListener call; because it is static, all five setting rows
	 * share it.
	 */
	public static int repeatTime = 100;
	/**
	 * Button-typed references used for tap listeners; each is the same object as the matching
	 * longPressButton field, assigned in initSystemComponent.
	 */
	private Button v_minus_btn, v_plus_btn,cutv_minus_btn,cutv_plus_btn,temp_minus_btn,temp_plus_btn,trickle_minus_btn,trickle_plus_btn,voltage_minus_btn,voltage_plus_btn;//btn
	private TextView temp_value,v_value,cutv_value,voltage_value,trickle_value;//textview
	private Button systemSaveBtn,systemBackBtn,systemDefaultBtn;
	private TextView appVersionTV;
	/**
	 * Same views as the Button fields above, typed as longPressButton so hold-to-repeat listeners
	 * can be attached.
	 */
	private longPressButton v_minus_long, v_plus_long,cutv_minus_long,cutv_plus_long,temp_minus_long,temp_plus_long,trickle_minus_long,trickle_plus_long,voltage_minus_long,voltage_plus_long;//longpress btn
	/**
	 * Created by the save and restore-default actions and dismissed by the handler when message
	 * 1012 or 1016 arrives.
	 */
	private ProgressDialog dialog;
	/**
	 * Working copies of the Config settings; every step updates both the field and Config, so the
	 * two stay equal while the screen is open.
	 */
	private int systemtemp;
	private int systemv;
	private int systemcutv;
	private int systemtrickle;
	private float systemvoltage;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.systemsetting);
		// Publishes this activity's handler so code that holds Config can post 1012 or 1016 here;
		// onDestroy clears it again.
		Config.systemSetHandler=handler;
		// Only the what code 1006 is sent, with no data attached.
		Config.bleThread.getHandler().sendEmptyMessage(1006);
		// Views and working values must be loaded first, because initSystemSetFromConfig formats
		// those fields and listenSystemBtn attaches listeners to those views.
		initSystemComponent();
		initSystemSetFromConfig();
		listenSystemBtn();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the published reference so later messages are not routed to this finished
		// activity's handler.
		Config.systemSetHandler=null;
	}
	
	/**
	 * Formats the working fields into the labels; it reads the fields set by initSystemComponent,
	 * not Config directly, so it must run after that method.
	 */
	public void initSystemSetFromConfig(){
		temp_value.setText(systemtemp+"℃");
		v_value.setText(systemv+"mV");
		if(systemcutv!=0){
			// Integer digits are built by hand and show two decimals, truncated rather than
			// rounded: 3250 gives 3, then 2, then 5, so the label reads "3.25V"; 0 reads "OFF".
			cutv_value.setText(systemcutv/1000+"."+(systemcutv%1000)/100+(systemcutv%100)/10+"V");
		}else{
			cutv_value.setText("OFF");
		}
		// Float division keeps the fraction, e.g. 4200 shows as "4.2V".
		voltage_value.setText(systemvoltage/1000+"V");
		if(systemtrickle==0){
			trickle_value.setText("OFF");
		}else{
			trickle_value.setText(systemtrickle+"mA");
		}
		// The version label is a fixed literal and is not read from the installed package.
		appVersionTV.setText("1.94");
	}
	
	public void listenSystemBtn(){
		systemBackBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing undoes nothing: each step has already been written to Config, so the
				// edited values stay in Config even though no save code is sent.
				SystemsetActivity.this.finish();
			}
		});
		systemDefaultBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(SystemsetActivity.this)
	            .setTitle(getResources().getString(R.string.tipstitle))
	            .setMessage(getResources().getString(R.string.systemmsg))
	            .setPositiveButton(getResources().getString(R.string.systemyes),new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialogInterface, int i) {
	                	// Sends 1015, then waits on a progress dialog until the handler closes the
	                	// screen; this activity does not reload any restored values itself.
	                	Config.bleThread.getHandler().sendEmptyMessage(1015);
	            		dialog=new ProgressDialog(SystemsetActivity.this);
	            		dialog.setMessage(getResources().getString(R.string.waitmsg));
	            		dialog.show();
	                }

					
	            })
	            .setNegativeButton(getResources().getString(R.string.systemno),new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();//取消弹出框
					}
				})
	            .show();
			}
		});
		//longpress btn listen 
		temp_minus_long.setRepeatListener(new tempMinusListener(), repeatTime);
		temp_plus_long.setRepeatListener(new tempPlusListener(), repeatTime);
		// Tap and hold act on the same view with identical step-and-clamp logic; tempMinusListener
		// repeats this body, so change both together. Example: at min plus one scale step, a tap
		// gives min, and further taps stay at min.
		temp_minus_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				systemtemp=systemtemp-Config.system_temp_scale;
				if(systemtemp<=Config.system_temp_min){
					systemtemp=Config.system_temp_min;
				}
				Config.system_temp=systemtemp;
				temp_value.setText(systemtemp+"℃");
			}
		});
		temp_plus_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				systemtemp=systemtemp+Config.system_temp_scale;
				if(systemtemp>=Config.system_temp_max){
					systemtemp=Config.system_temp_max;
				}
				Config.system_temp=systemtemp;
				temp_value.setText(systemtemp+"℃");

			}
		});
		
		v_minus_long.setRepeatListener(new vMinusListener(), repeatTime);
		v_plus_long.setRepeatListener(new vPlusListener(), repeatTime);
		v_minus_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				systemv=systemv-Config.system_v_scale;
				if(systemv<=Config.system_v_min){
					systemv=Config.system_v_min;
				}
				Config.system_v=systemv;
				v_value.setText(systemv+"mV");
			}
			
		});
		
		v_plus_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				systemv=systemv+Config.system_v_scale;
				if(systemv>=Config.system_v_max){
					systemv=Config.system_v_max;
				}
				Config.system_v=systemv;
				v_value.setText(systemv+"mV");
			}
			
		});
		
		cutv_minus_long.setRepeatListener(new cutvMinusListener(), repeatTime);
		cutv_plus_long.setRepeatListener(new cutvPlusListener(), repeatTime);
		// Steps down by 10 per tap, and any result at or below Config.system_cutv_min becomes 0,
		// shown as OFF, rather than resting at the minimum; with a minimum of 3000, taps go 3010,
		// 3000, then 0.
		cutv_minus_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				systemcutv=systemcutv - 10;
				if(systemcutv<=Config.system_cutv_min){
					systemcutv=0;
				}
				Config.system_cutv=systemcutv;
				if(systemcutv>0){
					cutv_value.setText(systemcutv/1000+"."+(systemcutv%1000)/100+""+(systemcutv%100)/10+"V");
				}else{
					cutv_value.setText("OFF");
				}
			}
			
		});
		
		// The max clamp runs first. From OFF (0), one tap gives 10, which the second check raises
		// to Config.system_cutv_min when that minimum is at least 10, so the cut-off comes back on
		// at its minimum.
		cutv_plus_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				systemcutv=systemcutv + 10;
				if(systemcutv>=Config.system_cutv_max){
					systemcutv=Config.system_cutv_max;
				}
				if(systemcutv<=Config.system_cutv_min){
					systemcutv=Config.system_cutv_min;
				}
				Config.system_cutv=systemcutv;
				cutv_value.setText(systemcutv/1000+"."+(systemcutv%1000)/100+""+(systemcutv%100)/10+"V");
			}
			
		});
		trickle_minus_long.setRepeatListener(new trickleMinusListener(), repeatTime);
		trickle_plus_long.setRepeatListener(new tricklePlusListener(), repeatTime);
		// Steps by a fixed 10 rather than a Config scale and clamps at Config.system_trickle_min;
		// a value of 0 is shown as OFF instead of "0mA".
		trickle_minus_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				systemtrickle=systemtrickle-10;
				if(systemtrickle<=Config.system_trickle_min){
					systemtrickle=Config.system_trickle_min;
				}
				Config.system_trickle=systemtrickle;
				if(systemtrickle==0){
					trickle_value.setText("OFF");
				}else{
					trickle_value.setText(systemtrickle+"mA");
				}
			}
			
		});
		trickle_plus_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				systemtrickle=systemtrickle+10;
				if(systemtrickle>=Config.system_trickle_max){
					systemtrickle=Config.system_trickle_max;
				}
				Config.system_trickle=systemtrickle;
				if(systemtrickle==0){
					trickle_value.setText("OFF");
				}else{
					trickle_value.setText(systemtrickle+"mA");
				}
			}
			
		});
		voltage_minus_long.setRepeatListener(new voltageMinusListener(), repeatTime);
		voltage_plus_long.setRepeatListener(new voltagePlusListener(), repeatTime);
		// Works in float millivolts using Config.system_voltage_scale, clamped to the Config
		// minimum, and is shown divided by 1000.
		voltage_minus_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				systemvoltage=systemvoltage-Config.system_voltage_scale;
				if(systemvoltage<=Config.system_voltage_min){
					systemvoltage=Config.system_voltage_min;
				}
				Config.system_voltage=systemvoltage;
				voltage_value.setText(systemvoltage/1000+"V");
			}
			
		});
		
		voltage_plus_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				systemvoltage=systemvoltage+Config.system_voltage_scale;
				if(systemvoltage>=Config.system_voltage_max){
					systemvoltage=Config.system_voltage_max;
				}
				Config.system_voltage=systemvoltage;
				voltage_value.setText(systemvoltage/1000+"V");
			}
			
		});
		// Values already reached Config step by step, so this tap only sends 1011 and waits; the
		// handler closes the screen on 1012 or 1016.
		systemSaveBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Config.bleThread.getHandler().sendEmptyMessage(1011);
				dialog=new ProgressDialog(SystemsetActivity.this);
        		dialog.setMessage(getResources().getString(R.string.waitmsg));
        		dialog.show();
			}
		});
	}
	
	/**
	 * Binds views and loads the working values from Config; each minus or plus Button field is
	 * given the same longPressButton instance, so the click listener and the repeat listener both
	 * live on one view.
	 */
	public void initSystemComponent(){
		systemBackBtn=findViewById(R.id.systemback_btn);
		systemDefaultBtn=findViewById(R.id.system_default_btn);
		appVersionTV=findViewById(R.id.appversion_value);
		temp_value=findViewById(R.id.system_temp_value);
		temp_minus_long=findViewById(R.id.system_temp_minus_btn);
		temp_minus_btn=temp_minus_long;
		temp_plus_long=findViewById(R.id.system_temp_plus_btn);
		temp_plus_btn=temp_plus_long;
		systemtemp=Config.system_temp;
		
		v_value=findViewById(R.id.system_v_value);
		v_minus_long=findViewById(R.id.system_v_minus_btn);
		v_minus_btn=v_minus_long;

		v_plus_long=findViewById(R.id.system_v_plus_btn);
		v_plus_btn=v_plus_long;
		systemv=Config.system_v;
		
		cutv_value=findViewById(R.id.system_cutv_value);
		cutv_minus_long=findViewById(R.id.system_cutv_minus_btn);
		cutv_minus_btn=cutv_minus_long;

		cutv_plus_long=findViewById(R.id.system_cutv_plus_btn);
		cutv_plus_btn=cutv_plus_long;
		// The cut-off value is held in millivolts, as Config holds it.
		systemcutv=Config.system_cutv;
		
		trickle_value=findViewById(R.id.system_trickle_value);
		trickle_minus_long=findViewById(R.id.system_trickle_minus_btn);
		trickle_minus_btn=trickle_minus_long;
		trickle_plus_long=findViewById(R.id.system_trickle_plus_btn);
		trickle_plus_btn=trickle_plus_long;
		systemtrickle=Config.system_trickle;
		
		voltage_value=findViewById(R.id.system_voltage_value);
		voltage_minus_long=findViewById(R.id.system_voltage_minus_btn);
		voltage_minus_btn=voltage_minus_long;
		voltage_plus_long=findViewById(R.id.system_voltage_plus_btn);
		voltage_plus_btn=voltage_plus_long;
		// Voltage is held in millivolts, as a float, and shown divided by 1000.
		systemvoltage=Config.system_voltage;
		
		systemSaveBtn=findViewById(R.id.system_save_btn);
	}
	/**
	 * The no-argument Handler binds to the looper of the thread building the activity, so messages
	 * run on the UI thread where the dialog and views may be touched; 1012 and 1016 both dismiss
	 * the dialog and finish, and other codes are ignored.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1012:
				dialog.dismiss();
				SystemsetActivity.this.finish();
				break;
			case 1016:
				dialog.dismiss();
				SystemsetActivity.this.finish();
				break;
			default:
				break;
			}

		}
	};
	/**
	 * Hold counterpart of the temperature minus tap; duration and repeatcount are ignored, so each
	 * repeat takes one fixed step.
	 */
	class tempMinusListener implements RepeatListener {

		@Override
		public void onRepeat(View v, long duration, int repeatcount) {
			systemtemp=systemtemp-Config.system_temp_scale;
			if(systemtemp<=Config.system_temp_min){
				systemtemp=Config.system_temp_min;
			}
			Config.system_temp=systemtemp;
			temp_value.setText(systemtemp+"℃");
		}

	}
	/**
	 * Hold counterpart of the temperature plus tap, clamped at Config.system_temp_max.
	 */
	class tempPlusListener implements RepeatListener {

		@Override
		public void onRepeat(View v, long duration, int repeatcount) {
			systemtemp=systemtemp+Config.system_temp_scale;
			if(systemtemp>=Config.system_temp_max){
				systemtemp=Config.system_temp_max;
			}
			Config.system_temp=systemtemp;
			temp_value.setText(systemtemp+"℃");
		}

	}
	/**
	 * Hold counterpart of the millivolt minus tap, using Config.system_v_scale and its minimum.
	 */
	class vMinusListener implements RepeatListener {

		@Override
		public void onRepeat(View v, long duration, int repeatcount) {
			systemv=systemv-Config.system_v_scale;
			if(systemv<=Config.system_v_min){
				systemv=Config.system_v_min;
			}
			Config.system_v=systemv;
			v_value.setText(systemv+"mV");
		}

	}
	/**
	 * Hold counterpart of the millivolt plus tap, clamped at Config.system_v_max.
	 */
	class vPlusListener implements RepeatListener {

		@Override
		public void onRepeat(View v, long duration, int repeatcount) {
			systemv=systemv+Config.system_v_scale;
			if(systemv>=Config.system_v_max){
				systemv=Config.system_v_max;
			}
			Config.system_v=systemv;
			v_value.setText(systemv+"mV");

		}

	}
	
	/**
	 * Same rule as the cut-off minus tap: holding keeps subtracting 10 until the value reaches the
	 * minimum, then drops to 0 (OFF) and stays there.
	 */
	class cutvMinusListener implements RepeatListener {

		@Override
		public void onRepeat(View v, long duration, int repeatcount) {
			systemcutv=systemcutv - 10;
			if(systemcutv<=Config.system_cutv_min){
				systemcutv=0;
			}
			Config.system_cutv=systemcutv;
			if(systemcutv>0){
				cutv_value.setText(systemcutv/1000+"."+(systemcutv%1000)/100+""+(systemcutv%100)/10+"V");
			}else{
				cutv_value.setText("OFF");
			}
		}

	}
	
	/**
	 * Same rule as the cut-off plus tap, so holding from OFF jumps to the minimum and then climbs
	 * by 10 up to the maximum.
	 */
	class cutvPlusListener implements RepeatListener {

		@Override
		public void onRepeat(View v, long duration, int repeatcount) {
			systemcutv=systemcutv + 10;
			if(systemcutv>=Config.system_cutv_max){
				systemcutv=Config.system_cutv_max;
			}
			if(systemcutv<=Config.system_cutv_min){
				systemcutv=Config.system_cutv_min;
			}
			Config.system_cutv=systemcutv;
			cutv_value.setText(systemcutv/1000+"."+(systemcutv%1000)/100+""+(systemcutv%100)/10+"V");

		}

	}
	/**
	 * Hold counterpart of the trickle minus tap, with the same fixed step of 10 and the same OFF
	 * display for 0.
	 */
	class trickleMinusListener implements RepeatListener {

		@Override
		public void onRepeat(View v, long duration, int repeatcount) {
			systemtrickle=systemtrickle-10;
			if(systemtrickle<=Config.system_trickle_min){
				systemtrickle=Config.system_trickle_min;
			}
			Config.system_trickle=systemtrickle;
			if(systemtrickle==0){
				trickle_value.setText("OFF");
			}else{
				trickle_value.setText(systemtrickle+"mA");
			}
		}

	}
	
	/**
	 * Hold counterpart of the trickle plus tap, clamped at Config.system_trickle_max.
	 */
	class tricklePlusListener implements RepeatListener {

		@Override
		public void onRepeat(View v, long duration, int repeatcount) {
			systemtrickle=systemtrickle + 10;
			if(systemtrickle>=Config.system_trickle_max){
				systemtrickle=Config.system_trickle_max;
			}
			Config.system_trickle=systemtrickle;
			if(systemtrickle==0){
				trickle_value.setText("OFF");
			}else{
				trickle_value.setText(systemtrickle+"mA");
			}
		}

	}
	/**
	 * Hold counterpart of the voltage minus tap, with float steps of Config.system_voltage_scale.
	 */
	class voltageMinusListener implements RepeatListener {

		@Override
		public void onRepeat(View v, long duration, int repeatcount) {
			systemvoltage=systemvoltage-Config.system_voltage_scale;
			if(systemvoltage<=Config.system_voltage_min){
				systemvoltage=Config.system_voltage_min;
			}
			Config.system_voltage=systemvoltage;
			voltage_value.setText(systemvoltage/1000+"V");
		}

	}
	/**
	 * Hold counterpart of the voltage plus tap, clamped at Config.system_voltage_max.
	 */
	class voltagePlusListener implements RepeatListener {

		@Override
		public void onRepeat(View v, long duration, int repeatcount) {
			systemvoltage=systemvoltage+Config.system_voltage_scale;
			if(systemvoltage>=Config.system_voltage_max){
				systemvoltage=Config.system_voltage_max;
			}
			Config.system_voltage=systemvoltage;
			voltage_value.setText(systemvoltage/1000+"V");

		}

	}
}
