/*
 * Detail screen for one battery slot of the charger: it shows that slot's readings and a voltage
 * curve, and lets the user switch slots or open a slot's settings screen. A curve request goes to
 * BleThread's handler as message 1018 with the slot in arg1, and a retry is queued as message 1
 * after 3 s. A 1019 reply for the selected slot starts two repeating runnables: view reloads the
 * status every second, and chart redraws the VoltageView at the slot's Config.getTime period.
 * Changing slots clears the curve data, stops both runnables and shows the wait dialog until the
 * first redraw. The selected slot lives in Config.detailBid and the readings in Config arrays.
 */
package com.dorbero.nc2600;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class DetailActivity extends Activity {

	private Button detailBackBtn;
	/**
	 * Indexed by slot number 0 to 3 and filled in initDetailButton and initDetailImageView.
	 */
	private Button[] switchBtn = new Button[4];
	private ImageView[] batteryBG = new ImageView[4];
	private TextView detailModeTV;
	private TextView detailTimeTV;
	private TextView detailStatusTV;
	private TextView detailVoltageTV;
	private TextView detailCapacityTV;
	private TextView detailCurrentTV;
	private TextView detailTempTV;
	private TextView detailBatResTV;
	private TextView detailCycleTitle;
	private TextView detailCycleTV;
	/**
	 * Shown by stopRefresh while a curve is awaited and dismissed by the first chart run.
	 */
	private ProgressDialog dialog;

	public VoltageView vtView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detailpage);
		vtView = findViewById(R.id.form_detail_layout);
		initDetailButton();
		initDetailImageView();
		initDetailTextView();
		// Registered so that replies such as 1019 reach this screen; cleared in onDestroy.
		Config.detailHandler = handler;
		Config.bleThread.getHandler().sendEmptyMessage(1006);
		dialog = new ProgressDialog(this);
		dialog.setMessage(getResources().getString(R.string.waitmsg));
		// Slot 0 is chosen when it reports a battery; otherwise the slot left in Config.detailBid
		// is kept.
		if (Config.batteryExist[0] != 0) {
			Config.detailBid = 0;
		}
		// The request queues its retry first. stopRefresh then resets isData and shows the dialog,
		// which leaves the retry armed until a 1019 for this slot arrives.
		requestCurve(Config.detailBid);
		stopRefresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(view);
		handler.removeCallbacks(chart);
		// A pending retry or a reply still on its way starts nothing on this closed screen.
		handler.removeMessages(1);
		handler.removeMessages(1019);
		Config.detailHandler = null;
		// resetCurves(100) matches no slot, so every slot gets its voltage history reset.
		resetCurves(100);
	}

	/**
	 * Each slot image selects its slot: it clears the curves, stops the refresh and asks for the
	 * new slot's curve. Slot 0 also redraws the panel at once; the other slots wait for the first
	 * view run.
	 */
	public void listenBatteryBg() {
		batteryBG[0].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Config.detailBid = 0;
				resetCurves(0);
				stopRefresh();
				showDetailBattery(Config.detailBid);

				requestCurve(0);
			}
		});

		batteryBG[1].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Config.detailBid = 1;

				resetCurves(1);

				stopRefresh();
				requestCurve(1);
			}
		});

		batteryBG[2].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Config.detailBid = 2;

				resetCurves(2);

				stopRefresh();
				requestCurve(2);
			}
		});

		batteryBG[3].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Config.detailBid = 3;
				resetCurves(3);

				stopRefresh();

				requestCurve(3);
			}
		});

	}

	/**
	 * Set by a 1019 reply and cleared by stopRefresh; a pending message 1 retries only while it is
	 * false.
	 */
	private boolean isData = false;
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int flag = 0;
			switch (msg.what) {
			case 1:
				// Retry: requestCurve() queues message 1 three seconds later. If no 1019 has arrived
				// by then, the request is sent again.
				if (!isData) {
					requestCurve(Config.detailBid);
				}
				break;
			// 1019 carries the slot number in arg1. Data for another slot means the request is
			// repeated for the selected one 3 s later, unless its data has come by then.
			case 1019:
				isData = true;
				flag = msg.arg1;
				// Example: detailBid is 2 and a 1019 with arg1 1 arrives, so nothing is drawn and
				// another retry is queued. A 1019 with arg1 2 starts both runnables.
				if (flag == Config.detailBid) {
					handler.post(view);
					handler.post(chart);
				} else {
					isData = false;
					handler.sendEmptyMessageDelayed(1, 3000);

				}
				break;
			default:
				break;
			}
		};
	};

	Runnable view = new Runnable() {
		@Override
		public void run() {
			// Status refresh runs every 1000 ms until it is removed in stopRefresh() or onDestroy.
			BleThread.getStatus(Config.flagItem, Config.detailBid);
			showDetailBattery(Config.detailBid);
			handler.postDelayed(view, 1000);
		}
	};

	Runnable chart = new Runnable() {
		@Override
		public void run() {// 调用VoltageView中的invalidate

			vtView.invalidate();
			// The redraw interval is per slot and is taken from Config.getTime for the selected
			// slot.
			handler.postDelayed(chart, Config.getTime[Config.detailBid]);
			// Dismissing on every run only has an effect the first time after stopRefresh has
			// shown the dialog.
			dialog.dismiss();	
		}
	};

	/**
	 * The argument is the slot to draw as selected. The loop styles all slots, then the selected
	 * slot gets the highlighted image and its readings are filled in.
	 */
	public void showDetailBattery(int firstid) {

		for (int i = 0; i < Config.batteryExist.length; i++) {
			// batteryExist per slot: 0 shows the empty image and cannot be clicked; 1 and 2 pick
			// different filled images and stay clickable; any other value hides the slot.
			if (Config.batteryExist[i] == 0) {
				batteryBG[i].setBackgroundResource(R.drawable.detailbatterybg);
				batteryBG[i].setVisibility(View.VISIBLE);
				batteryBG[i].setClickable(false);
				switchBtn[i].setBackgroundResource(R.drawable.setting_2);
				switchBtn[i].setVisibility(View.VISIBLE);
				switchBtn[i].setClickable(false);
			} else if (Config.batteryExist[i] == 2) {
				batteryBG[i].setBackgroundResource(R.drawable.detailbatteryaaa1);
				batteryBG[i].setVisibility(View.VISIBLE);
				batteryBG[i].setClickable(true);
				switchBtn[i].setVisibility(View.VISIBLE);
			} else if (Config.batteryExist[i] == 1) {
				batteryBG[i].setBackgroundResource(R.drawable.detailbatteryaa1);
				batteryBG[i].setVisibility(View.VISIBLE);
				batteryBG[i].setClickable(true);
				switchBtn[i].setVisibility(View.VISIBLE);
			} else {
				batteryBG[i].setBackgroundResource(R.drawable.detailbatterybg);
				batteryBG[i].setVisibility(View.INVISIBLE);
				batteryBG[i].setClickable(false);
				switchBtn[i].setVisibility(View.INVISIBLE);
			}
			// This overrides the switch-button settings made above: only the given slot's settings
			// button is enabled, and every other one shows setting_2 and ignores clicks.
			if (i == firstid) {
				switchBtn[i].setBackgroundResource(R.drawable.setting_0);
				switchBtn[i].setVisibility(View.VISIBLE);
				switchBtn[i].setClickable(true);
			} else {
				switchBtn[i].setBackgroundResource(R.drawable.setting_2);
				switchBtn[i].setVisibility(View.VISIBLE);
				switchBtn[i].setClickable(false);
			}
		}
		// True in every call shown here, since each passes Config.detailBid; the selected slot
		// then gets the "0" variant of its image.
		if (firstid == Config.detailBid) {
			if (Config.batteryExist[firstid] == 2) {
				batteryBG[firstid]
						.setBackgroundResource(R.drawable.detailbatteryaaa0);
			} else if (Config.batteryExist[firstid] == 1) {
				batteryBG[firstid]
						.setBackgroundResource(R.drawable.detailbatteryaa0);
			}
			batteryBG[firstid].setClickable(true);
		}
		showDetailInfoById(firstid);
	}

	public void showDetailInfoById(int firstid) {

		// A slot with value 0 clears every field instead of indexing the mode and status tables.
		if (Config.batteryExist[firstid] == 0) {
			detailModeTV.setText("");
			detailStatusTV.setText("");
			detailCapacityTV.setText("");
			detailVoltageTV.setText("");
			detailCurrentTV.setText("");
			detailTimeTV.setText("");
			detailTempTV.setText("");
			detailBatResTV.setText("");
			switchBtn[firstid].setBackgroundResource(R.drawable.setting_2);
			switchBtn[firstid].setVisibility(View.VISIBLE);
		} else {
			String modename = MainActivity.modeArray[Config.batteryMode[firstid]];
			detailModeTV.setText(modename + "");
			// Values above 128 are replaced by 5 before statusArray is indexed, so 200 becomes 5;
			// the replacement is written back to Config.
			if (Config.batteryNowDoing[firstid] > 128) {
				Config.batteryNowDoing[firstid] = 5;
			}
			String statusName = MainActivity.statusArray[Config.batteryNowDoing[firstid]];
			detailStatusTV.setText(statusName);
			detailCapacityTV.setText(Config.batterymAh[firstid] + "mAh");
			detailVoltageTV.setText(MainActivity
					.getThree(Config.batteryVoltage[firstid])
					+ "V");
			detailCurrentTV.setText(MainActivity
					.getThree(Config.batteryCurrent[firstid]) + "A");

			String time = MainActivity.getTimeFt(Config.batteryWorktime[firstid]);
			detailTimeTV.setText(time);
			String temp = Config.batteryTemp[firstid] + "℃/"
					+ Config.CelsiusToFahrenheit(Config.batteryTemp[firstid]);
			detailTempTV.setText(temp);
			detailBatResTV.setText(Config.batterySinglecell[firstid] + "mΩ");
			// Mode 4 is the only mode that shows the cycle-count row.
			if (Config.batteryMode[firstid] == 4) {

				detailCycleTitle.setVisibility(View.VISIBLE);
				detailCycleTV.setVisibility(View.VISIBLE);
				detailCycleTV.setText(Config.batteryCycleCount[firstid] + "");
			} else {
				detailCycleTitle.setVisibility(View.INVISIBLE);
				detailCycleTV.setVisibility(View.INVISIBLE);
				detailCycleTV.setText("");
			}
		}

	}

	public void initDetailTextView() {
		detailModeTV = findViewById(R.id.detail_mode_value);
		detailTimeTV = findViewById(R.id.detail_time_value);
		detailStatusTV = findViewById(R.id.detail_status_value);
		detailVoltageTV = findViewById(R.id.detail_voltage_value);
		detailCapacityTV = findViewById(R.id.detail_capacity_value);
		detailCurrentTV = findViewById(R.id.detail_current_value);
		detailTempTV = findViewById(R.id.detail_temp_value);
		detailBatResTV = findViewById(R.id.detail_batres_value);
		detailCycleTitle = findViewById(R.id.detail_cycle_title);
		detailCycleTV = findViewById(R.id.detail_cycle_value);
	}

	public void initDetailImageView() {
		batteryBG[0] = findViewById(R.id.detail_battery0);
		batteryBG[1] = findViewById(R.id.detail_battery1);
		batteryBG[2] = findViewById(R.id.detail_battery2);
		batteryBG[3] = findViewById(R.id.detail_battery3);
		listenBatteryBg();

	}

	public void initDetailButton() {
		detailBackBtn = findViewById(R.id.detailback_btn);
		switchBtn[0] = findViewById(R.id.detail_switch0);
		switchBtn[1] = findViewById(R.id.detail_switch1);
		switchBtn[2] = findViewById(R.id.detail_switch2);
		switchBtn[3] = findViewById(R.id.detail_switch3);
		listenDetailBtn();
	}

	public void listenDetailBtn() {
		detailBackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DetailActivity.this.finish();
			}
		});
		switchBtn[0].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The slot is passed to the settings screen through Config.nowBattery, not through
				// an intent extra.
				Config.nowBattery = 0;
				Intent intent = new Intent();
				intent.setClass(DetailActivity.this, BatterysetActivity.class);
				startActivity(intent);
			}
		});
		switchBtn[1].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Config.nowBattery = 1;
				Intent intent = new Intent();
				intent.setClass(DetailActivity.this, BatterysetActivity.class);
				startActivity(intent);
			}
		});
		switchBtn[2].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Config.nowBattery = 2;
				Intent intent = new Intent();
				intent.setClass(DetailActivity.this, BatterysetActivity.class);
				startActivity(intent);
			}
		});
		switchBtn[3].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Config.nowBattery = 3;
				Intent intent = new Intent();
				intent.setClass(DetailActivity.this, BatterysetActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Sends message 1018 with the slot in arg1 to BleThread, then queues message 1 after 3000 ms.
	 * If no matching 1019 has set isData by then, case 1 calls this again, so requests repeat
	 * every 3 s until data comes.
	 */
	public void requestCurve(int i) {
		Message msMessage = Message.obtain();
		msMessage.what = 1018;
		msMessage.arg1 = i;
		Config.bleThread.getHandler().sendMessage(msMessage);
		handler.sendEmptyMessageDelayed(1, 3000);
	}

	/**
	 * Shows the wait dialog and stops both repeating runnables; a new 1019 for the selected slot
	 * restarts them.
	 */
	public void stopRefresh() {
		dialog.show();
		isData = false;
		handler.removeCallbacks(view);
		handler.removeCallbacks(chart);
	}
	/**
	 * Zeroes the voltage history of every slot. For every slot except flag, it also sets
	 * isFirstgetVoltage true and needgetVoltage false; for example, resetCurves(2) keeps slot 2's
	 * flags unchanged.
	 */
	private void resetCurves(int flag){
		for (int i = 0; i < Config.isFirstgetVoltage.length; i++) {
			for (int j = 0; j < Config.voltageArray[i].length; j++) {
				Config.voltageArray[i][j] = 0f;
			}
			if (i != flag) {
				Config.isFirstgetVoltage[i] = true;
				Config.needgetVoltage[i] = false;
			}
		}
	}

}
