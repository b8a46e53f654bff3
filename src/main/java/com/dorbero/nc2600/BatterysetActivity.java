/*
 * Lets the user edit battery-program settings for five modes (charge, refresh, break-in,
 * discharge, cycle), each held in static fields of Config. onCreate registers this screen's
 * handler in Config, sends message 1006 to the BLE thread's handler, then finds the views,
 * attaches listeners and paints the current values. Every minus/plus control reacts to a single
 * tap and to a held press, and both paths step a local working copy by a Config scale, clamp it to
 * the Config limits, write it back to Config and refresh its label. The set button sends 1013 to
 * the BLE thread and shows a progress dialog, which is closed, together with the screen, when
 * message 1014 reaches the handler.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbero.nc2600.longPressButton.RepeatListener;

/**
 * Screen for choosing a battery mode and its parameters. Initialisation must run in the order used
 * by onCreate: initBatterySetBtnTV fills every view field and working copy that the listeners and
 * the display code read.
 */
public class BatterysetActivity extends Activity{
	/**
	 * Mode labels from R.array.batterymode, indexed both by Config.modeid and by the row picked in
	 * the mode dialog.
	 */
	private String[] modeArray;
	private Button batteryBackBtn;
	private TextView modeValue;
	
	/**
	 * Labels that show the current value of each parameter, with an "A" or "mAh" suffix.
	 */
	private TextView chargeValue,refreshCharge,refreshDischarge,breakinValue;
	private TextView dischargeValue,cycleChargeValue,cycleDischargeValue,cycleTimesValue;
	private Button chargeMinusBtn,chargePlusBtn,refreshChargeMinusBtn;
	private Button refreshChargePlusBtn,refreshDischargeMinusBtn;
	private Button refreshDischargePlusBtn,breakinMinusBtn,breakinPlusBtn,dischargeMinusBtn;
	private Button dischargePlusBtn,cycleChargeMinusBtn,cycleChargePlusBtn,cycleDischargeMinusBtn;
	private Button cycleDischargePlusBtn,cycleTimesMinusBtn,cycleTimesPlusBtn,batterySetBtn,setToAllBtn;
	/**
	 * Working copies seeded from Config in initBatterySetBtnTV; every edit changes the copy first
	 * and then pushes it back to Config, so the two stay equal while this screen is open.
	 */
	private float chargeCurrent,refreshChargeCurrent,refreshDischargeCurrent;
	private float breakinCapacity,dischargeCurrent,cycleChargeCurrent,cycleDischargeCurrent;
	/**
	 * Cycle count, stepped as an int; unlike the float values above, it is clamped with strict
	 * comparisons.
	 */
	private int cycleTimes;
	/**
	 * Created only when the set button is pressed, then dismissed by the handler on message 1014.
	 */
	private ProgressDialog dialog;
	
	/**
	 * Rows for each mode's parameters; showLayout hides them all and then reveals only the rows
	 * for the selected mode.
	 */
	private RelativeLayout chargeLayout,refreshLayout1,refreshLayout2,breakinLayout,dischargeLayout;
	private RelativeLayout cycleLayout1,cycleLayout2,cycleLayout3;
	
	/**
	 * The same view objects as the matching Button fields, held under the longPressButton type so
	 * a repeat listener can be attached for held presses.
	 */
	private longPressButton charge_minus_long;
	private longPressButton charge_plus_long;
	private longPressButton refresh_charge_minus_long;
	private longPressButton refresh_charge_plus_long;
	private longPressButton refresh_discharge_minus_long;
	private longPressButton refresh_discharge_plus_long;
	private longPressButton breakin_minus_long;
	private longPressButton breakin_plus_long;
	private longPressButton discharge_minus_long;
	private longPressButton discharge_plus_long;
	private longPressButton cycle_charge_minus_long;
	private longPressButton cycle_charge_plus_long;
	private longPressButton cycle_discharge_minus_long;
	private longPressButton cycle_discharge_plus_long;
	private longPressButton cycle_times_minus_long;
	private longPressButton cycle_times_plus_long;
			
	/** 初始化Handler**/
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler()
	{
		// Created while the activity is constructed, so it runs its messages on the main thread
		// and may touch the views and the dialog directly.
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			// Only message 1014 is acted on; any other code is ignored.
			switch(msg.what)
			{
				case 1014:
					// Closes the wait dialog before leaving the screen, so it is not left showing
					// over a finished activity.
					dialog.dismiss();
					finish();
					break;
			}
		}
	};
		
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.batteryset);
        // Publishes this screen's handler before 1006 is sent, so the BLE thread can reach this
        // screen through Config while it is open.
        Config.batterySetHandler = handler;
        Config.bleThread.getHandler().sendEmptyMessage(1006);
        
        // initBatterySetBtnTV must come first, because the next two calls dereference the views
        // and read the working copies it fills in.
        initBatterySetBtnTV();//初始化控件
        listenBatterySetBtn();//监听
        initBatterysetFromConfig();//同步界面                         
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clears the shared reference so Config no longer points at the handler of a destroyed
        // screen.
        Config.batterySetHandler = null;
    }
    
    public void initBatterysetFromConfig()
    {
    	 // Config.modeid is used directly as an array index, so it must be within the size of the
    	 // batterymode array.
    	 modeValue.setText(modeArray[Config.modeid]);
    	 showLayout(Config.modeid);//显示模式界面
    	 // Shows Config.last_charge_current, not the chargeCurrent copy; values are kept in
    	 // thousandths of an amp, so 1500 is shown as "1.5A".
    	 chargeValue.setText(String.valueOf(Config.last_charge_current/1000f)+"A");    	 
    	 refreshCharge.setText(String.valueOf(refreshChargeCurrent/1000f)+"A");
    	 refreshDischarge.setText(String.valueOf(refreshDischargeCurrent/1000f)+"A");
    	 // Break-in capacity is shown unscaled; as a float, 500 is shown as "500.0mAh".
    	 breakinValue.setText(String.valueOf(breakinCapacity)+"mAh");
    	 dischargeValue.setText(String.valueOf(Config.last_discharge_current/1000f)+"A");
    	 cycleChargeValue.setText(String.valueOf(cycleChargeCurrent/1000f)+"A");
    	 cycleDischargeValue.setText(String.valueOf(cycleDischargeCurrent/1000f)+"A");
    	 // The checkbox image reflects the stored "set to all" flag: checkbox1 when it is true,
    	 // checkbox2 when it is false.
    	 if(Config.setToAll)
    	 {
    		 setToAllBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.checkbox1));
    	 }
    	 else
    	 {
    		 setToAllBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.checkbox2)); 
    	 }
    	 cycleTimesValue.setText(String.valueOf(cycleTimes)); 
    }
    
    public void listenBatterySetBtn()
    {
    	//返回
    	batteryBackBtn.setOnClickListener(new OnClickListener()
        {
        	@Override
        	public void onClick(View v)
        	{
        		// Leaves without sending anything. Edits made on this screen have already been
        		// written into Config and stay there.
        		finish();
        	}
        });
    	
    	//改变充电模式的充电电流
    	charge_minus_long.setRepeatListener(new chargeMinusListener(), SystemsetActivity.repeatTime);
    	charge_plus_long.setRepeatListener(new chargePlusListener(), SystemsetActivity.repeatTime);
    	chargeMinusBtn.setOnClickListener(new OnClickListener()
        {
        	@Override
        	public void onClick(View v)
        	{        		
        		// Steps down by one scale and clamps at the minimum. For example, with current
        		// 200, scale 100 and minimum 100, the result is 100, and the next tap stays at
        		// 100.
        		chargeCurrent = chargeCurrent-Config.charge_current_scale;
        		if(chargeCurrent <= Config.charge_current_min)
        		{
        			chargeCurrent = Config.charge_current_min;
        		}
        		// Charge current is written to both charge_current and last_charge_current; the
        		// display code reads the latter.
        		Config.charge_current = chargeCurrent;        		 
        		chargeValue.setText(String.valueOf(chargeCurrent/1000f)+"A");
        		Config.last_charge_current = chargeCurrent;
        	}
        });
    	
    	chargePlusBtn.setOnClickListener(new OnClickListener()
    	{
    		@Override
    		public void onClick(View v)
    		{
    			// Steps up and clamps at the maximum. For example, a value one scale below the
    			// maximum reaches the maximum exactly, and any further press stays there.
    			chargeCurrent = chargeCurrent+Config.charge_current_scale;
    			if(chargeCurrent >= Config.charge_current_max)
        		{
        			chargeCurrent = Config.charge_current_max;
        		}
    			Config.charge_current = chargeCurrent;     			
    			chargeValue.setText(String.valueOf(chargeCurrent/1000f)+"A");
     			Config.last_charge_current = chargeCurrent;
    		}
    	});
    	
    	//改变刷新模式的充电电流
    	refresh_charge_minus_long.setRepeatListener(new refreshCMinusListener(), SystemsetActivity.repeatTime);
    	refresh_charge_plus_long.setRepeatListener(new refreshCPlusListener(), SystemsetActivity.repeatTime);
    	refreshChargeMinusBtn.setOnClickListener(new OnClickListener()
    	{
    		public void onClick(View v)
    		{
    			// The refresh values have no last_ copy in Config; only refresh_charge is updated.
    			refreshChargeCurrent = refreshChargeCurrent - Config.refresh_charge_scale;
    			if(refreshChargeCurrent <= Config.refresh_charge_min)
    			{
    				refreshChargeCurrent = Config.refresh_charge_min;
    			}
    			Config.refresh_charge = refreshChargeCurrent;  			
    			refreshCharge.setText(String.valueOf(refreshChargeCurrent/1000f)+"A");
    		}
    	});
    	
    	refreshChargePlusBtn.setOnClickListener(new OnClickListener()
    	{
    		@Override
    		public void onClick(View v)
    		{
    			refreshChargeCurrent = refreshChargeCurrent+Config.refresh_charge_scale;
    			if(refreshChargeCurrent >= Config.refresh_charge_max)
    			{
    				refreshChargeCurrent = Config.refresh_charge_max;
    			}
    			Config.refresh_charge = refreshChargeCurrent;
    			refreshCharge.setText(String.valueOf(refreshChargeCurrent/1000f)+"A");
    		}
    	});
    	
    	//改变刷新模式的放电电流
    	refresh_discharge_minus_long.setRepeatListener(new refreshDMinusListener(), SystemsetActivity.repeatTime);
    	refresh_discharge_plus_long.setRepeatListener(new refreshDPlusListener(), SystemsetActivity.repeatTime);
    	refreshDischargeMinusBtn.setOnClickListener(new OnClickListener()
    	{
    		@Override
    		public void onClick(View v)
    		{
    			// Refresh discharge follows the same step, clamp and write-back pattern, using its
    			// own scale and limits.
    			refreshDischargeCurrent = refreshDischargeCurrent-Config.refresh_discharge_scale;
    			if(refreshDischargeCurrent <= Config.refresh_discharge_min)
    			{
    				refreshDischargeCurrent = Config.refresh_discharge_min;
    			}
    			Config.refresh_discharge = refreshDischargeCurrent; 			
    			refreshDischarge.setText(String.valueOf(refreshDischargeCurrent/1000f)+"A");
    		}
    	});
    	
    	refreshDischargePlusBtn.setOnClickListener(new OnClickListener()
    	{
    		public void onClick(View v)
    		{
    			refreshDischargeCurrent = refreshDischargeCurrent+Config.refresh_discharge_scale;
    			if(refreshDischargeCurrent >= Config.refresh_discharge_max)
    			{
    				refreshDischargeCurrent = Config.refresh_discharge_max;
    			}
    			Config.refresh_discharge = refreshDischargeCurrent;
    			refreshDischarge.setText(String.valueOf(refreshDischargeCurrent/1000f)+"A");
    		}
    	});
    	
    	
    	//改变磨合模式的放电容量
    	breakin_minus_long.setRepeatListener(new breakinMinusListener(), SystemsetActivity.repeatTime);
    	breakin_plus_long.setRepeatListener(new breakinPlusListener(), SystemsetActivity.repeatTime);
    	breakinMinusBtn.setOnClickListener(new OnClickListener()
    	{
    		public void onClick(View v)
    		{
    			// Break-in capacity is stepped in its own unit (shown as mAh), not scaled by 1000
    			// like the currents.
    			breakinCapacity = breakinCapacity - Config.breakin_cap_scale;
    			if(breakinCapacity <= Config.breakin_cap_min)
    			{
    				breakinCapacity = Config.breakin_cap_min;
    			}
    			Config.breakin_capacity = breakinCapacity;  			
    			breakinValue.setText(String.valueOf(breakinCapacity)+"mAh");
    		}
    	});
    	
    	breakinPlusBtn.setOnClickListener(new OnClickListener()
    	{
    		@Override
    		public void onClick(View v)
    		{
    			breakinCapacity = breakinCapacity+Config.breakin_cap_scale;
    			if(breakinCapacity >= Config.breakin_cap_max)
    			{
    				breakinCapacity = Config.breakin_cap_max;
    			}
    			Config.breakin_capacity = breakinCapacity;
    			breakinValue.setText(String.valueOf(breakinCapacity)+"mAh");
    		}
    	}); 
    	
    	//改变放电模式的放电电流
    	discharge_minus_long.setRepeatListener(new dischargeMinusListener(), SystemsetActivity.repeatTime);
    	discharge_plus_long.setRepeatListener(new dischargePlusListener(), SystemsetActivity.repeatTime);
    	dischargeMinusBtn.setOnClickListener(new OnClickListener()
    	{
    		@Override
    		public void onClick(View v)
    		{
    			// Like charge, discharge current updates both discharge_current and
    			// last_discharge_current.
    			dischargeCurrent = dischargeCurrent-Config.discharge_current_scale;
    			if(dischargeCurrent <= Config.discharge_current_min)
    			{
    				dischargeCurrent = Config.discharge_current_min;
    			}
    			Config.discharge_current = dischargeCurrent;  		
    			dischargeValue.setText(String.valueOf(dischargeCurrent/1000f)+"A");
    			Config.last_discharge_current = dischargeCurrent;
    		}
    	});
    	
    	dischargePlusBtn.setOnClickListener(new OnClickListener()
    	{
    		@Override
    		public void onClick(View v)
    		{
    			dischargeCurrent = dischargeCurrent+Config.discharge_current_scale;
    			if(dischargeCurrent >= Config.discharge_current_max)
    			{
    				dischargeCurrent = Config.discharge_current_max;
    			}
    			Config.discharge_current = dischargeCurrent;
    			dischargeValue.setText(String.valueOf(dischargeCurrent/1000f)+"A");
    			Config.last_discharge_current = dischargeCurrent;
    		}
    	});
    	
    	//改变循环模式的充电电流
    	cycle_charge_minus_long.setRepeatListener(new cycleCMinusListener(), SystemsetActivity.repeatTime);
    	cycle_charge_plus_long.setRepeatListener(new cycleCPlusListener(), SystemsetActivity.repeatTime);
    	cycleChargeMinusBtn.setOnClickListener(new OnClickListener()
    	{
    		public void onClick(View v)
    		{
    			// Cycle-mode charge current has its own Config scale and limits, separate from the
    			// charge-mode values.
    			cycleChargeCurrent = cycleChargeCurrent-Config.cycle_charge_scale;
    			if(cycleChargeCurrent <= Config.cycle_charge_min)
    			{
    				cycleChargeCurrent = Config.cycle_charge_min;
    			}
    			Config.cycle_charge = cycleChargeCurrent;    			
    			cycleChargeValue.setText(String.valueOf(cycleChargeCurrent/1000f)+"A");
    		}
    	});
    	
    	cycleChargePlusBtn.setOnClickListener(new OnClickListener()
    	{
    		public void onClick(View v)
    		{
    			cycleChargeCurrent = cycleChargeCurrent+Config.cycle_charge_scale;
    			if(cycleChargeCurrent >= Config.cycle_charge_max)
    			{
    				cycleChargeCurrent = Config.cycle_charge_max;
    			}
    			Config.cycle_charge = cycleChargeCurrent;
    			cycleChargeValue.setText(String.valueOf(cycleChargeCurrent/1000f)+"A");
    		}
    	});
    	
    	//改变循环模式的放电电流
    	cycle_discharge_minus_long.setRepeatListener(new cycleDMinusListener(), SystemsetActivity.repeatTime);
    	cycle_discharge_plus_long.setRepeatListener(new cycleDPlusListener(), SystemsetActivity.repeatTime);
    	cycleDischargeMinusBtn.setOnClickListener(new OnClickListener()
    	{
    		public void onClick(View v)
    		{
    			// Cycle-mode discharge current is clamped against the cycle_discharge limits and
    			// written only to Config.cycle_discharge.
    			cycleDischargeCurrent = cycleDischargeCurrent - Config.cycle_discharge_scale;
    			if(cycleDischargeCurrent <= Config.cycle_discharge_min)
    			{
    				cycleDischargeCurrent = Config.cycle_discharge_min;
    			}
    			Config.cycle_discharge = cycleDischargeCurrent;
    			cycleDischargeValue.setText(String.valueOf(cycleDischargeCurrent/1000f)+"A");
    		}
    	});
    	
    	cycleDischargePlusBtn.setOnClickListener(new OnClickListener()
    	{
    		@Override
    		public void onClick(View v)
    		{
    			cycleDischargeCurrent = cycleDischargeCurrent+Config.cycle_discharge_scale;
    			if(cycleDischargeCurrent >= Config.cycle_discharge_max)
    			{
    				cycleDischargeCurrent = Config.cycle_discharge_max;
    			}
    			Config.cycle_discharge = cycleDischargeCurrent;
    			cycleDischargeValue.setText(String.valueOf(cycleDischargeCurrent/1000f)+"A");
    		}
    	});
    	
    	//改变循环模式的循环次数
    	cycle_times_minus_long.setRepeatListener(new cycleTimesMinusListener(), SystemsetActivity.repeatTime);
    	cycle_times_plus_long.setRepeatListener(new cycleTimesPlusListener(), SystemsetActivity.repeatTime);
    	cycleTimesMinusBtn.setOnClickListener(new OnClickListener()
    	{
    		@Override
    		public void onClick(View v)
    		{
    			// Uses a strict less-than, so a value equal to the minimum is kept. For example,
    			// with minimum 1 and scale 1, stepping from 1 gives 0, which is raised back to 1.
    			cycleTimes = cycleTimes-Config.cycletimes_scale;
    			if(cycleTimes < Config.cycletimes_min)
    			{
    				cycleTimes = Config.cycletimes_min;
    			}
    			Config.cycletimes = cycleTimes;
    			cycleTimesValue.setText(String.valueOf(cycleTimes));
    		}
    	});
    	
    	cycleTimesPlusBtn.setOnClickListener(new OnClickListener()
    	{
    		@Override
    		public void onClick(View v)
    		{
    			// Symmetric upper clamp: only a value above cycletimes_max is pulled back to it.
    			cycleTimes = cycleTimes + Config.cycletimes_scale;
    			if(cycleTimes > Config.cycletimes_max)
    			{
    				cycleTimes = Config.cycletimes_max;
    			}
    			Config.cycletimes = cycleTimes;
    			cycleTimesValue.setText(String.valueOf(cycleTimes));
    		}
    	});    	
    	// Flips Config.setToAll and swaps the checkbox image to match. checkbox1 means true and
    	// checkbox2 means false, the same mapping used in initBatterysetFromConfig.
    	setToAllBtn.setOnClickListener(new OnClickListener()
    	{
    		@Override
    		public void onClick(View v)
    		{
    			if(Config.setToAll)//点击后设置成0
    			{
    				setToAllBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.checkbox2));
    				Config.setToAll = false;
    			}
    			else if(Config.setToAll == false)//点击后设置成1
    			{
    				setToAllBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.checkbox1));
    				Config.setToAll = true;
    			}        			
    		}
    	});  
    	
    	//点击设置按键
    	batterySetBtn.setOnClickListener(new OnClickListener()
        {
        	@Override
        	public void onClick(View v)
        	{        		
        		// Asks the BLE thread to act on the settings now stored in Config. The screen then
        		// waits behind a dialog until 1014 reaches the handler.
        		Config.bleThread.getHandler().sendEmptyMessage(1013);        		
        		// The dialog is kept in a field so the handler, which runs later, can dismiss it.
        		dialog = new ProgressDialog(BatterysetActivity.this);
		    	dialog.setMessage(getResources().getString(R.string.waitmsg));
		    	dialog.show();    
            }
        });
    }
    
    //模式选择
    public void OnMode(View v)
    {
    	// Nothing in this class calls this method. It takes a single View, the signature a
    	// layout's onClick attribute needs. The list labels come from the same resource as
    	// modeArray, so a picked row index matches modeArray.
    	String[] modelArray = getResources().getStringArray(R.array.batterymode);  	
		new AlertDialog.Builder(this)
		.setIcon(null)
		.setTitle(R.string.bsettitle)
		.setItems(modelArray, new DialogInterface.OnClickListener(){
			@Override
            public void onClick(DialogInterface dialog, int which) 
            {
				// The picked index becomes the mode at once: the label, Config.modeid and the
				// visible rows all change before anything is sent.
				modeValue.setText(modeArray[which]);
				Config.modeid = which;
				showLayout(which);//显示模式界面
				dialog.dismiss();
            }	            		           	
		})
		.setPositiveButton(null, null)
		.setNegativeButton(null, null).show();
    }
    
    //显示申请模式界面
    public void showLayout(int layoutid)
    {
    	// Everything is hidden first, so switching modes never leaves another mode's rows on
    	// screen; an id outside 0 to 4 leaves every row hidden.
    	chargeLayout.setVisibility(View.GONE);
    	refreshLayout1.setVisibility(View.GONE);
    	refreshLayout2.setVisibility(View.GONE);
    	breakinLayout.setVisibility(View.GONE);
    	dischargeLayout.setVisibility(View.GONE);
    	cycleLayout1.setVisibility(View.GONE);
    	cycleLayout2.setVisibility(View.GONE);
    	cycleLayout3.setVisibility(View.GONE);
    	
    	// Mode ids map to rows in the order of the batterymode labels: 0 charge, 1 refresh (two
    	// rows), 2 break-in, 3 discharge, 4 cycle (three rows).
    	if(layoutid == 0)//充电模式
    	{
    		chargeLayout.setVisibility(View.VISIBLE);
    	}
    	else if(layoutid == 1)//刷新模式
    	{
    		refreshLayout1.setVisibility(View.VISIBLE);
    		refreshLayout2.setVisibility(View.VISIBLE);
    	}   
    	else if(layoutid == 2)//磨合模式
    	{
    		breakinLayout.setVisibility(View.VISIBLE);
    	}
    	else if(layoutid == 3)//放电模式
    	{
    		dischargeLayout.setVisibility(View.VISIBLE);
    	}
    	else if(layoutid == 4)//循环模式
    	{
    		cycleLayout1.setVisibility(View.VISIBLE);
    		cycleLayout2.setVisibility(View.VISIBLE);
    		cycleLayout3.setVisibility(View.VISIBLE);
    	}
    }
    
    public void initBatterySetBtnTV()
    {
    	// Loaded before anything else, since initBatterysetFromConfig indexes it right after this
    	// method returns.
    	modeArray = getResources().getStringArray(R.array.batterymode);
        batteryBackBtn = findViewById(R.id.batteryback_btn);
        modeValue = findViewById(R.id.battery_mode_value);
        
        //充电模式
        chargeLayout = findViewById(R.id.chargemode_layout);
        chargeValue = findViewById(R.id.chargemode_value);
        // The same view is stored twice: as a longPressButton for the repeat listener and as a
        // Button for the tap listener.
        charge_minus_long = findViewById(R.id.chargemode_minus_btn);
        chargeMinusBtn = charge_minus_long;
        charge_plus_long = findViewById(R.id.chargemode_plus_btn);
        chargePlusBtn = charge_plus_long;
        // Seeds the working copy from Config.charge_current, while the first display reads
        // Config.last_charge_current; both receive the same value on every edit.
        chargeCurrent = Config.charge_current;
        
        //刷新模式
        refreshLayout1 = findViewById(R.id.refreshmode_layout1);
        refreshLayout2 = findViewById(R.id.refreshmode_layout2);
        refreshCharge = findViewById(R.id.refreshmode_charge_value);
        refresh_charge_minus_long = findViewById(R.id.refreshmode_charge_minus_btn);
        refreshChargeMinusBtn = refresh_charge_minus_long;
        refresh_charge_plus_long = findViewById(R.id.refreshmode_charge_plus_btn);
        refreshChargePlusBtn = refresh_charge_plus_long;
        // Refresh working copies come from Config.refresh_charge and Config.refresh_discharge,
        // which are also the fields their buttons write back to.
        refreshChargeCurrent = Config.refresh_charge;
        refreshDischarge = findViewById(R.id.refreshmode_discharge_value);
        refresh_discharge_minus_long = findViewById(R.id.refreshmode_discharge_minus_btn);
        refreshDischargeMinusBtn = refresh_discharge_minus_long;
        refresh_discharge_plus_long = findViewById(R.id.refreshmode_discharge_plus_btn);
        refreshDischargePlusBtn = refresh_discharge_plus_long;
        refreshDischargeCurrent = Config.refresh_discharge;
        
        //磨合模式
        breakinLayout = findViewById(R.id.breakinmode_layout);
        breakinValue = findViewById(R.id.breakinmode_value);
        breakin_minus_long = findViewById(R.id.breakinmode_minus_btn);
        breakinMinusBtn = breakin_minus_long;
        breakin_plus_long = findViewById(R.id.breakinmode_plus_btn);
        breakinPlusBtn = breakin_plus_long;
        // Seeds the break-in working copy; the first press steps from this value.
        breakinCapacity = Config.breakin_capacity;  
        
        //放电模式
        dischargeLayout = findViewById(R.id.dischargemode_layout);
        dischargeValue = findViewById(R.id.dischargemode_value);
        discharge_minus_long = findViewById(R.id.dischargemode_minus_btn);
        dischargeMinusBtn = discharge_minus_long;
        discharge_plus_long = findViewById(R.id.dischargemode_plus_btn);
        dischargePlusBtn = discharge_plus_long;
        // Seeds the discharge working copy from discharge_current; edits also update
        // last_discharge_current, which the display reads.
        dischargeCurrent = Config.discharge_current;
        
        //循环模式
        cycleLayout1 = findViewById(R.id.cyclemode_layout1);
        cycleLayout2 = findViewById(R.id.cyclemode_layout2);
        cycleLayout3 = findViewById(R.id.cyclemode_layout3);
        cycleChargeValue = findViewById(R.id.cyclemode_charge_value);
        cycle_charge_minus_long = findViewById(R.id.cyclemode_charge_minus_btn);
        cycleChargeMinusBtn = cycle_charge_minus_long;
        cycle_charge_plus_long = findViewById(R.id.cyclemode_charge_plus_btn);
        cycleChargePlusBtn = cycle_charge_plus_long;
        cycleChargeCurrent = Config.cycle_charge;
        cycleDischargeValue = findViewById(R.id.cyclemode_discharge_value);
        cycle_discharge_minus_long = findViewById(R.id.cyclemode_discharge_minus_btn);
        cycleDischargeMinusBtn = cycle_discharge_minus_long;
        cycle_discharge_plus_long = findViewById(R.id.cyclemode_discharge_plus_btn);
        cycleDischargePlusBtn = cycle_discharge_plus_long;
        cycleDischargeCurrent = Config.cycle_discharge;
        cycleTimesValue = findViewById(R.id.cyclemode_cycle_value);
        cycle_times_minus_long = findViewById(R.id.cyclemode_cycle_minus_btn);
        cycleTimesMinusBtn = cycle_times_minus_long;
        cycle_times_plus_long = findViewById(R.id.cyclemode_cycle_plus_btn);
        cycleTimesPlusBtn = cycle_times_plus_long;
        // Seeds the cycle count that the minus and plus controls step and that the label shows.
        cycleTimes = Config.cycletimes;
        
        //设置按键
        setToAllBtn = findViewById(R.id.batterysettoall_btn);
        batterySetBtn = findViewById(R.id.batteryset_ok_btn);
    }
    
    //监听长按
    class chargeMinusListener implements RepeatListener 
	{
		@Override
		public void onRepeat(View view, long duration, int repeatcount) 
		{
			chargeCurrent = chargeCurrent-Config.charge_current_scale;
    		if(chargeCurrent <= Config.charge_current_min)
    		{
    			chargeCurrent = Config.charge_current_min;
    		}
    		Config.charge_current = chargeCurrent;        		 
    		chargeValue.setText(String.valueOf(chargeCurrent/1000f)+"A");
    		Config.last_charge_current = chargeCurrent;
		}
	}
    
    /**
     * Held-press version of the charge plus tap; it clamps at charge_current_max and updates
     * last_charge_current.
     */
    class chargePlusListener implements RepeatListener 
   	{
   		@Override
   		public void onRepeat(View view, long duration, int repeatcount) 
   		{
   			chargeCurrent = chargeCurrent+Config.charge_current_scale;
			if(chargeCurrent >= Config.charge_current_max)
    		{
    			chargeCurrent = Config.charge_current_max;
    		}
			Config.charge_current = chargeCurrent;     			
			chargeValue.setText(String.valueOf(chargeCurrent/1000f)+"A");
 			Config.last_charge_current = chargeCurrent;
   		}
   	}
    
    /**
     * Held-press version of the refresh charge minus tap.
     */
    class refreshCMinusListener implements RepeatListener 
   	{
   		@Override
   		public void onRepeat(View view, long duration, int repeatcount) 
   		{
   			refreshChargeCurrent = refreshChargeCurrent - Config.refresh_charge_scale;
			if(refreshChargeCurrent <= Config.refresh_charge_min)
			{
				refreshChargeCurrent = Config.refresh_charge_min;
			}
			Config.refresh_charge = refreshChargeCurrent;  			
			refreshCharge.setText(String.valueOf(refreshChargeCurrent/1000f)+"A");
   		}
   	}
    
    /**
     * Held-press version of the refresh charge plus tap.
     */
    class refreshCPlusListener implements RepeatListener 
   	{
   		@Override
   		public void onRepeat(View view, long duration, int repeatcount) 
   		{
   			refreshChargeCurrent = refreshChargeCurrent+Config.refresh_charge_scale;
			if(refreshChargeCurrent >= Config.refresh_charge_max)
			{
				refreshChargeCurrent = Config.refresh_charge_max;
			}
			Config.refresh_charge = refreshChargeCurrent;
			refreshCharge.setText(String.valueOf(refreshChargeCurrent/1000f)+"A");
   		}
   	}
    
    /**
     * Held-press version of the refresh discharge minus tap.
     */
    class refreshDMinusListener implements RepeatListener 
   	{
   		@Override
   		public void onRepeat(View view, long duration, int repeatcount) 
   		{
   			refreshDischargeCurrent = refreshDischargeCurrent-Config.refresh_discharge_scale;
			if(refreshDischargeCurrent <= Config.refresh_discharge_min)
			{
				refreshDischargeCurrent = Config.refresh_discharge_min;
			}
			Config.refresh_discharge = refreshDischargeCurrent; 			
			refreshDischarge.setText(String.valueOf(refreshDischargeCurrent/1000f)+"A");
   		}
   	}
    
    /**
     * Held-press version of the refresh discharge plus tap.
     */
    class refreshDPlusListener implements RepeatListener 
   	{
   		@Override
   		public void onRepeat(View view, long duration, int repeatcount) 
   		{
   			refreshDischargeCurrent = refreshDischargeCurrent+Config.refresh_discharge_scale;
			if(refreshDischargeCurrent >= Config.refresh_discharge_max)
			{
				refreshDischargeCurrent = Config.refresh_discharge_max;
			}
			Config.refresh_discharge = refreshDischargeCurrent;
			refreshDischarge.setText(String.valueOf(refreshDischargeCurrent/1000f)+"A");
   		}
   	}
    
    /**
     * Held-press version of the break-in minus tap; it shows the raw value with an "mAh" suffix.
     */
    class breakinMinusListener implements RepeatListener 
   	{
   		@Override
   		public void onRepeat(View view, long duration, int repeatcount) 
   		{
   			breakinCapacity = breakinCapacity - Config.breakin_cap_scale;
			if(breakinCapacity <= Config.breakin_cap_min)
			{
				breakinCapacity = Config.breakin_cap_min;
			}
			Config.breakin_capacity = breakinCapacity;  			
			breakinValue.setText(String.valueOf(breakinCapacity)+"mAh");
   		}
   	}
    
    /**
     * Held-press version of the break-in plus tap.
     */
    class breakinPlusListener implements RepeatListener 
   	{
   		@Override
   		public void onRepeat(View view, long duration, int repeatcount) 
   		{
   			breakinCapacity = breakinCapacity+Config.breakin_cap_scale;
			if(breakinCapacity >= Config.breakin_cap_max)
			{
				breakinCapacity = Config.breakin_cap_max;
			}
			Config.breakin_capacity = breakinCapacity;
			breakinValue.setText(String.valueOf(breakinCapacity)+"mAh");
   		}
   	}
    
    /**
     * Held-press version of the discharge minus tap; it also keeps last_discharge_current in step.
     */
    class dischargeMinusListener implements RepeatListener 
   	{
   		@Override
   		public void onRepeat(View view, long duration, int repeatcount) 
   		{
   			 dischargeCurrent = dischargeCurrent-Config.discharge_current_scale;
			if(dischargeCurrent <= Config.discharge_current_min)
			{
				dischargeCurrent = Config.discharge_current_min;
			}
			Config.discharge_current = dischargeCurrent;  		
			dischargeValue.setText(String.valueOf(dischargeCurrent/1000f)+"A");
			Config.last_discharge_current = dischargeCurrent;
   		}
   	}
    
    /**
     * Held-press version of the discharge plus tap, with the same double write to Config.
     */
    class dischargePlusListener implements RepeatListener 
   	{
   		@Override
   		public void onRepeat(View view, long duration, int repeatcount) 
   		{
   			dischargeCurrent = dischargeCurrent+Config.discharge_current_scale;
			if(dischargeCurrent >= Config.discharge_current_max)
			{
				dischargeCurrent = Config.discharge_current_max;
			}
			Config.discharge_current = dischargeCurrent;
			dischargeValue.setText(String.valueOf(dischargeCurrent/1000f)+"A");
			Config.last_discharge_current = dischargeCurrent;
   		}
   	}
    
    /**
     * Held-press version of the cycle charge minus tap.
     */
    class cycleCMinusListener implements RepeatListener 
   	{
   		@Override
   		public void onRepeat(View view, long duration, int repeatcount) 
   		{
   			cycleChargeCurrent = cycleChargeCurrent-Config.cycle_charge_scale;
			if(cycleChargeCurrent <= Config.cycle_charge_min)
			{
				cycleChargeCurrent = Config.cycle_charge_min;
			}
			Config.cycle_charge = cycleChargeCurrent;    			
			cycleChargeValue.setText(String.valueOf(cycleChargeCurrent/1000f)+"A");
   		}
   	}
    
    /**
     * Held-press version of the cycle charge plus tap.
     */
    class cycleCPlusListener implements RepeatListener 
   	{
   		@Override
   		public void onRepeat(View view, long duration, int repeatcount) 
   		{
   			cycleChargeCurrent = cycleChargeCurrent+Config.cycle_charge_scale;
			if(cycleChargeCurrent >= Config.cycle_charge_max)
			{
				cycleChargeCurrent = Config.cycle_charge_max;
			}
			Config.cycle_charge = cycleChargeCurrent;
			cycleChargeValue.setText(String.valueOf(cycleChargeCurrent/1000f)+"A");
   		}
   	}
    
    /**
     * Held-press version of the cycle discharge minus tap.
     */
    class cycleDMinusListener implements RepeatListener 
   	{
   		@Override
   		public void onRepeat(View view, long duration, int repeatcount) 
   		{
   			cycleDischargeCurrent = cycleDischargeCurrent - Config.cycle_discharge_scale;
			if(cycleDischargeCurrent <= Config.cycle_discharge_min)
			{
				cycleDischargeCurrent = Config.cycle_discharge_min;
			}
			Config.cycle_discharge = cycleDischargeCurrent;
			cycleDischargeValue.setText(String.valueOf(cycleDischargeCurrent/1000f)+"A");
   		}
   	}
    
    /**
     * Held-press version of the cycle discharge plus tap.
     */
    class cycleDPlusListener implements RepeatListener 
   	{
   		@Override
   		public void onRepeat(View view, long duration, int repeatcount) 
   		{
   			cycleDischargeCurrent = cycleDischargeCurrent+Config.cycle_discharge_scale;
			if(cycleDischargeCurrent >= Config.cycle_discharge_max)
			{
				cycleDischargeCurrent = Config.cycle_discharge_max;
			}
			Config.cycle_discharge = cycleDischargeCurrent;
			cycleDischargeValue.setText(String.valueOf(cycleDischargeCurrent/1000f)+"A");
   		}
   	}
    
    /**
     * Held-press version of the cycle count minus tap, with the same strict lower clamp.
     */
    class cycleTimesMinusListener implements RepeatListener 
   	{
   		@Override
   		public void onRepeat(View view, long duration, int repeatcount) 
   		{
   			cycleTimes = cycleTimes-Config.cycletimes_scale;
			if(cycleTimes < Config.cycletimes_min)
			{
				cycleTimes = Config.cycletimes_min;
			}
			Config.cycletimes = cycleTimes;
			cycleTimesValue.setText(String.valueOf(cycleTimes));
   		}
   	}
    
    /**
     * Held-press version of the cycle count plus tap. Holding it at cycletimes_max keeps rewriting
     * the same value and label.
     */
    class cycleTimesPlusListener implements RepeatListener 
   	{
   		@Override
   		public void onRepeat(View view, long duration, int repeatcount) 
   		{
   			cycleTimes = cycleTimes + Config.cycletimes_scale;
			if(cycleTimes > Config.cycletimes_max)
			{
				cycleTimes = Config.cycletimes_max;
			}
			Config.cycletimes = cycleTimes;
			cycleTimesValue.setText(String.valueOf(cycleTimes));
   		}
   	}

}
