/*
 * Shows the live state of four charger slots and leads to per-slot settings, details, system
 * settings and an update. onCreate binds the views into static per-slot arrays, then posts message
 * 1 to the main-thread handler. Each second that message redraws the texts (initMainPageTvs) and
 * the battery images (initMainPageIvs) from the Config arrays, then re-posts itself. Requests go
 * to Config.bleThread's handler as numbered messages. Replies posted through Config.mainHandler
 * drive the wait and progress dialogs. The static view arrays and Config fields are shared state,
 * so the static drawing methods work only after onCreate has filled them.
 */
package com.dorbero.nc2600;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothProfile;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;

@SuppressLint("NewApi")
public class MainActivity extends Activity {
	
	private Button systemsetBtn;
	/**
	 * Set to the running instance in onCreate, which gives static code a reference to this screen.
	 */
	public static Activity mainAct;
	/**
	 * Margin tables from Config, reloaded by initMargin. redMTop and downMTop are indexed by a
	 * slot's batteryExist value (1 or 2), and mLeft by the slot index 0 to 3.
	 */
	public static int[] redMTop;
	public static int[] downMTop;
	public static int[] midMTop;
	public static int[] upMTop;
	public static int[] mLeft;
	private ImageView battery1BgIv;
	private ImageView battery1DownIv;
	private ImageView battery1MidIv;
	private ImageView battery1UpIv;
	private ImageView battery1RedIv;
	/**
	 * One slot's five image layers in a fixed order: 0 background, 1 down, 2 middle fill, 3 up
	 * cap, 4 red cover. initMainImageView puts the four per-slot arrays into batteryFour as its
	 * rows.
	 */
	private static ImageView[] battery1IV = new ImageView[5];
	
	private ImageView battery2BgIv;
	private ImageView battery2DownIv;
	private ImageView battery2MidIv;
	private ImageView battery2UpIv;
	private ImageView battery2RedIv;
	
	private ImageView[] battery2IV = new ImageView[5];
	private ImageView[] battery3IV = new ImageView[5];
	private ImageView[] battery4IV = new ImageView[5];
	/**
	 * Static so that the static methods initMainPageIvs and initMainPageTvs can reach the views.
	 * It holds the views of the most recently created instance.
	 */
	private static ImageView[][] batteryFour = new ImageView[4][5];
	
	private ImageView battery3BgIv;
	private ImageView battery3DownIv;
	private ImageView battery3MidIv;
	private ImageView battery3UpIv;
	private ImageView battery3RedIv;
	
	private ImageView battery4BgIv;
	private ImageView battery4DownIv;
	private ImageView battery4MidIv;
	private ImageView battery4UpIv;
	private ImageView battery4RedIv;
	
	private static TextView mode1_tv;
	private static TextView mode2_tv;
	private static TextView mode3_tv;
	private static TextView mode4_tv;
	/**
	 * Per-slot text views, where index 0 to 3 matches the Config battery arrays. The length of
	 * mainModeTV (4) sets the slot loop count in initMainPageTvs and in the refresh case.
	 */
	private static TextView[] mainModeTV = new TextView[4];
	
	private TextView status1_tv;
	private TextView status2_tv;
	private TextView status3_tv;
	private TextView status4_tv;
	private static TextView[] mainStatusTV = new TextView[4];
	
	private TextView capacity1_tv;
	private TextView capacity2_tv;
	private TextView capacity3_tv;
	private TextView capacity4_tv;
	private static TextView[] mainCapacityTV = new TextView[4];//capacity
	
	private TextView voltage1_tv;
	private TextView voltage2_tv;
	private TextView voltage3_tv;
	private TextView voltage4_tv;
	private static TextView[] mainVoltageTV = new TextView[4];//voltage
	
	private TextView current1_tv;
	private TextView current2_tv;
	private TextView current3_tv;
	private TextView current4_tv;
	private static TextView[] mainCurrentTV = new TextView[4];//current
	
	private TextView time1_tv;
	private TextView time2_tv;
	private TextView time3_tv;
	private TextView time4_tv;
	private static TextView[] mainTimeTV = new TextView[4];//time
	
	private TextView temp1_tv;
	private TextView temp2_tv;
	private TextView temp3_tv;
	private TextView temp4_tv;
	private static TextView[] mainTempTV = new TextView[4];//temper
	
	private ProgressDialog dialog;
	private ProgressDialog updateDialog;
	
	private Button battery0Btn;
	private Button battery1Btn;
	private Button battery2Btn;
	private Button battery3Btn;
	private Button mainDetailBtn;
	
	private TextView updateTv;
	
	/**
	 * Loaded from resources in onCreate. Config.batteryMode and Config.batteryNowDoing values are
	 * used directly as indexes into these arrays, so each value must lie within its array's
	 * length.
	 */
	public static String[] modeArray;//mode array
	public static String[] statusArray;//status array
	
	public static Timer mainTimer = new Timer();
	public static Runnable mainRunnable;
	public static Vibrator vibrator = null;
	public static Notification notificationRing = null;
	public static Notification notificationVib;
	public static Notification notificationLed;
	public static NotificationManager notificationManager;
	public static String ringName = "";
	/**
	 * Time of the last back press that showed the exit toast. A second press within 2000 ms of it
	 * exits.
	 */
	private long mkeyTime;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainpage);
		
		mainAct = this;
		// Published before any message is sent, so code holding Config.mainHandler can post the
		// replies 1010, 1017 and 1021 to 1023 to this screen.
		Config.mainHandler = handler;
		initMargin();
		
		systemsetBtn = findViewById(R.id.systemsetting_btn);//systemsetting Button
		listenSystemsetBtn();
		
		battery0Btn = findViewById(R.id.battery0_btn);//battery0 set button
		battery1Btn = findViewById(R.id.battery1_btn);//battery1 set button
		battery2Btn = findViewById(R.id.battery2_btn);//battery2 set button
		battery3Btn = findViewById(R.id.battery3_btn);//battery3 set button
		updateTv = findViewById(R.id.update);
		listenBatterySetBtn();
		
		mainDetailBtn = findViewById(R.id.main_detail_btn);//detail button
		listenMainDetailBtn();
		
		// Both view setups must finish before the first message 1 arrives, because the refresh
		// indexes the arrays they fill.
		initMainTextView();
		initMainImageView();
		modeArray = getModeArray();
		statusArray = getStatusArray();
		// This starts the once-per-second refresh loop. Case 1 re-posts itself, so the loop runs
		// until onDestroy removes it.
		handler.sendEmptyMessageDelayed(1, 1000);
		
		// This wait dialog shows at once. Message 1017 or 1010, or the first 1022, closes it.
		dialog = new ProgressDialog(this);
		dialog.setMessage(this.getResources().getString(R.string.waitmsg));
		dialog.show();
		
		// A horizontal bar from 0 to 100. Each 1022 message sets its progress from arg1.
		updateDialog = new ProgressDialog(this);
		updateDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		updateDialog.setMessage(this.getResources().getString(R.string.waitmsg));
		updateDialog.setCanceledOnTouchOutside(false);
		updateDialog.setMax(100);
		// The back key reaches the dialog, not this screen: onKeyDown gets it and ends the update.
		updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
				// Only the key-down event is passed on, so one back press is acted on once. A true
				// result stops the dialog from handling the key itself.
				return event.getAction() == KeyEvent.ACTION_DOWN && onKeyDown(keyCode, event);
			}
		});
		
		updateTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.show();
				// Sends 1020 to the BLE thread with the wait dialog up. Replies 1021, 1022 and
				// 1023 then report failure, progress and the final result.
				Config.bleThread.getHandler().sendEmptyMessage(1020);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each time the screen comes to the front it sends 1006 and then 1005. Case 1021 sends the
		// same pair.
		Config.bleThread.getHandler().sendEmptyMessage(1006);
		Config.bleThread.getHandler().sendEmptyMessage(1005);
	}
	
	/**
	 * Built as a field initializer on the main thread, so it binds to the main looper and already
	 * exists when onCreate publishes it. Its cases run on the main thread and may touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
				// Reply to the system-settings button: closes its wait dialog and opens
				// SystemsetActivity.
				case 1010:
					dialog.dismiss();
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, SystemsetActivity.class);
					startActivity(intent);
					break;
				case 1:
					initMainPageTvs();
					initMainPageIvs();
					// Counts the slots whose status is 0. The update link shows only when all four
					// slots are at 0 and the device entry at Config.flagItem is marked isNewVer;
					// otherwise it is hidden.
					int emptyCount = 0;
					for (int i = 0; i < mainModeTV.length; i++) {
						if (Config.batteryNowDoing[i] == 0) {
							emptyCount++;
						}
					}
					if (emptyCount == 4 && Config.nc2600s.get(Config.flagItem).isNewVer) {
						updateTv.setVisibility(View.VISIBLE);
					} else {
						updateTv.setVisibility(View.INVISIBLE);
					}
					// Re-posting at the end keeps a single pending message 1 in the loop.
					// onDestroy removes it.
					handler.sendEmptyMessageDelayed(1, 1000);
					break;
				case 1017:
					dialog.dismiss();
					break;
				case 1021:
					dialog.dismiss();
					Toast.makeText(MainActivity.this, R.string.updatefail, Toast.LENGTH_SHORT).show();
					// The attempt is over: the status poll runs again as onResume starts it.
					Config.bleThread.getHandler().sendEmptyMessage(1006);
					Config.bleThread.getHandler().sendEmptyMessage(1005);
					break;
				case 1022:
					// Progress messages arrive repeatedly. The first one, while the wait dialog is
					// up, shows the dialog; later ones just update it, and after a back-out none
					// shows it again.
					if (dialog.isShowing()) {
						dialog.dismiss();
						updateDialog.show();
					}
					// arg1 is the percent on the 0 to 100 scale set in onCreate.
					updateDialog.setProgress(msg.arg1);
					break;
				case 1023:
					updateDialog.dismiss();
					// An arg1 of 0 means failure and any other value means success. On success
					// isNewVer is cleared, so later refreshes keep the update link hidden.
					int flag = msg.arg1;
					if (flag == 0) {
						Toast.makeText(MainActivity.this, R.string.updatefail, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(MainActivity.this, R.string.updatesuccess, Toast.LENGTH_SHORT).show();
						Config.nc2600s.get(Config.flagItem).isNewVer = false;
						updateTv.setVisibility(View.INVISIBLE);
					}
					Message message = new Message();
					message.what = 1024;
					message.arg1 = flag;
					// The result is passed on as 1024 with the same arg1. handleMessage is called
					// directly, so the BLE thread handler's code runs at once here on the main
					// thread instead of being queued to its own looper.
					Config.bleThread.getHandler().handleMessage(message);
					break;
			}
		}
	};
	
	/**
	 * Redraws each slot's battery image from Config. The batteryExist value picks the aaa
	 * drawables (2) or the aa drawables (1). A voltage at or below 1000 shows the red layer
	 * instead of the fill. Otherwise the middle fill grows with voltage and the up cap follows its
	 * top edge. Sizes are pixels chosen by CoverActivity.screenWidth; below 480 the starting
	 * values set here are kept.
	 */
	public static void initMainPageIvs() {
		int maxheight = 335;
		int minheight = 20;
		int total = 384;
		int battwidth = 138;
		initMargin();
		for (int i = 0; i < 4; i++) {
			// Status 5, or status 2 in mode 3, first hides all five layers. For status 5 they stay
			// hidden, because both branches below skip that status.
			if (Config.batteryNowDoing[i] == 5 ||
					((Config.batteryNowDoing[i] == 2) && (Config.batteryMode[i] == 3))) {
				for (int j = 0; j < 5; j++) {
					batteryFour[i][j].setVisibility(View.GONE);
				}
			}
			
			int midheight;
			
			if (Config.batteryExist[i] == 2 && Config.batteryNowDoing[i] != 5) {
				batteryFour[i][1].setVisibility(View.GONE);
				batteryFour[i][0].setVisibility(View.VISIBLE);
				batteryFour[i][0].setBackgroundResource(R.drawable.batteryaaabg);
				// Only width and height carry over from the old params, since the static type of
				// getLayoutParams picks MarginLayoutParams(LayoutParams). Any margin not set here
				// becomes 0, and no RelativeLayout rules are kept.
				ViewGroup.MarginLayoutParams bg_mlp = new ViewGroup.MarginLayoutParams(batteryFour[i][0].getLayoutParams());
				bg_mlp.leftMargin = mLeft[i];
				batteryFour[i][0].setLayoutParams(new RelativeLayout.LayoutParams(bg_mlp));
				if (Config.batteryMode[i] == 4 && Config.batteryMode[i] == 2 || Config.batteryVoltage[i] <= 1000) {//red cover
					batteryFour[i][1].setVisibility(View.GONE);
					batteryFour[i][2].setVisibility(View.GONE);
					batteryFour[i][3].setVisibility(View.GONE);
					
					batteryFour[i][4].setVisibility(View.VISIBLE);
					batteryFour[i][4].setBackgroundResource(R.drawable.batteryaaared);
					ViewGroup.MarginLayoutParams rediv_mlp = new ViewGroup.MarginLayoutParams(batteryFour[i][4].getLayoutParams());
					// Indexed by batteryExist, which is 2 in this branch, so the table from Config
					// needs at least three entries.
					rediv_mlp.topMargin = redMTop[Config.batteryExist[i]];
					rediv_mlp.leftMargin = mLeft[i];
					batteryFour[i][4].setLayoutParams(new RelativeLayout.LayoutParams(rediv_mlp));
				} else {
					batteryFour[i][4].setVisibility(View.GONE);
					
					batteryFour[i][1].setVisibility(View.GONE);
					batteryFour[i][1].setBackgroundResource(R.drawable.batteryaaadown);
					ViewGroup.MarginLayoutParams downiv_mlp = new ViewGroup.MarginLayoutParams(batteryFour[i][1].getLayoutParams());
					downiv_mlp.topMargin = downMTop[Config.batteryExist[i]];
					downiv_mlp.leftMargin = mLeft[i];
					batteryFour[i][1].setLayoutParams(new RelativeLayout.LayoutParams(downiv_mlp));
					
					batteryFour[i][2].setVisibility(View.VISIBLE);
					batteryFour[i][2].setBackgroundResource(R.drawable.batteryaaamiddle);
					ViewGroup.MarginLayoutParams midiv_mlp = new ViewGroup.MarginLayoutParams(batteryFour[i][2].getLayoutParams());
					// Picks the minimum and maximum fill height, the bottom edge (total) and the
					// width for the screen-width bracket.
					if (CoverActivity.screenWidth >= 1000) {
						minheight = 30;
						maxheight = 495;
						total = 576;
						battwidth = 207;
					} else {
						if (CoverActivity.screenWidth >= 720) {
							minheight = 20;
							maxheight = 335;
							total = 384;
							battwidth = 138;
						} else {
							if (CoverActivity.screenWidth >= 480) {
								minheight = 25;
								maxheight = 220;
								total = 257;
								battwidth = 102;
							}
						}
					}
					// Maps voltage 1000 to 1500 linearly onto minheight to maxheight, clamped at
					// both ends. Example at width 720: 1250 gives 20 + 315 * 250 / 500 = 177, so
					// the top margin is 384 - 177 = 207. Multiplying before dividing keeps the
					// integer steps fine.
					if (Config.batteryVoltage[i] <= 1000) {
						midheight = minheight;
					} else if (Config.batteryVoltage[i] >= 1500) {
						midheight = maxheight;
					} else {
						midheight = minheight + (maxheight - minheight) * (Config.batteryVoltage[i] - 1000) / 500;
					}
					// Status 4 draws the fill at full height, whatever the voltage.
					if (Config.batteryNowDoing[i] == 4) {
						midheight = maxheight;
						batteryFour[i][1].setVisibility(View.GONE);
					}
					// The fill's bottom stays at total while its top rises as the fill grows.
					midiv_mlp.topMargin = total - midheight;
					midiv_mlp.height = midheight;
					midiv_mlp.width = battwidth;
					midiv_mlp.leftMargin = mLeft[i];
					batteryFour[i][2].setLayoutParams(new RelativeLayout.LayoutParams(midiv_mlp));
					
					batteryFour[i][3].setVisibility(View.VISIBLE);
					batteryFour[i][3].setBackgroundResource(R.drawable.batteryaaaup);
					ViewGroup.MarginLayoutParams upiv_mlp = new ViewGroup.MarginLayoutParams(batteryFour[i][3].getLayoutParams());
					// The cap is placed 2 pixels above the fill's top edge, so it moves with the
					// fill.
					upiv_mlp.topMargin = total - midheight - 2;
					upiv_mlp.leftMargin = mLeft[i];
					batteryFour[i][3].setLayoutParams(new RelativeLayout.LayoutParams(upiv_mlp));
				}
			} else if (Config.batteryExist[i] == 1 && Config.batteryNowDoing[i] != 5) {
				batteryFour[i][1].setVisibility(View.GONE);
				batteryFour[i][0].setVisibility(View.VISIBLE);
				batteryFour[i][0].setBackgroundResource(R.drawable.batteryaabg);
				ViewGroup.MarginLayoutParams bg_mlp = new ViewGroup.MarginLayoutParams(batteryFour[i][0].getLayoutParams());
				bg_mlp.leftMargin = mLeft[i];
				batteryFour[i][0].setLayoutParams(new RelativeLayout.LayoutParams(bg_mlp));
				if (Config.batteryMode[i] == 4 && Config.batteryMode[i] == 2 || Config.batteryVoltage[i] <= 1000) {//red cover
					batteryFour[i][1].setVisibility(View.GONE);
					batteryFour[i][2].setVisibility(View.GONE);
					batteryFour[i][3].setVisibility(View.GONE);
					
					batteryFour[i][4].setVisibility(View.VISIBLE);
					batteryFour[i][4].setBackgroundResource(R.drawable.batteryaared);
					ViewGroup.MarginLayoutParams rediv_mlp = new ViewGroup.MarginLayoutParams(batteryFour[i][4].getLayoutParams());
					rediv_mlp.topMargin = redMTop[Config.batteryExist[i]];
					rediv_mlp.leftMargin = mLeft[i];
					batteryFour[i][4].setLayoutParams(new RelativeLayout.LayoutParams(rediv_mlp));
				} else {
					batteryFour[i][4].setVisibility(View.GONE);
					
					batteryFour[i][1].setVisibility(View.GONE);
					batteryFour[i][1].setBackgroundResource(R.drawable.batteryaadown);
					ViewGroup.MarginLayoutParams downiv_mlp = new ViewGroup.MarginLayoutParams(batteryFour[i][1].getLayoutParams());
					downiv_mlp.topMargin = downMTop[Config.batteryExist[i]];
					downiv_mlp.leftMargin = mLeft[i];
					batteryFour[i][1].setLayoutParams(new RelativeLayout.LayoutParams(downiv_mlp));
					
					batteryFour[i][2].setVisibility(View.VISIBLE);
					batteryFour[i][2].setBackgroundResource(R.drawable.batteryaamiddle);
					ViewGroup.MarginLayoutParams midiv_mlp = new ViewGroup.MarginLayoutParams(batteryFour[i][2].getLayoutParams());
					// Example at width 720: voltage 1250 gives 35 + 345 * 250 / 500 = 207, and a
					// top margin of 430 - 207 = 223.
					if (CoverActivity.screenWidth >= 1000) {
						minheight = 50;
						maxheight = 570;
						total = 640;
						battwidth = 207;
					} else {
						if (CoverActivity.screenWidth >= 720) {
							minheight = 35;
							maxheight = 380;
							total = 430;
							battwidth = 138;
						} else {
							if (CoverActivity.screenWidth >= 480) {
								minheight = 30;
								maxheight = 250;
								total = 285;
								battwidth = 102;
							}
						}
					}
					if (Config.batteryVoltage[i] <= 1000) {
						midheight = minheight;
					} else if (Config.batteryVoltage[i] >= 1500) {
						midheight = maxheight;
					} else {
						midheight = minheight + (maxheight - minheight) * (Config.batteryVoltage[i] - 1000) / 500;
					}
					if (Config.batteryNowDoing[i] == 4) {
						midheight = maxheight;
						batteryFour[i][1].setVisibility(View.GONE);
					}
					midiv_mlp.topMargin = total - midheight;
					midiv_mlp.height = midheight;
					midiv_mlp.width = battwidth;
					midiv_mlp.leftMargin = mLeft[i];
					batteryFour[i][2].setLayoutParams(new RelativeLayout.LayoutParams(midiv_mlp));
					
					batteryFour[i][3].setVisibility(View.VISIBLE);
					batteryFour[i][3].setBackgroundResource(R.drawable.batteryaaup);
					ViewGroup.MarginLayoutParams upiv_mlp = new ViewGroup.MarginLayoutParams(batteryFour[i][3].getLayoutParams());
					// Here the cap sits 3 pixels above the fill and also takes the fill's width.
					upiv_mlp.topMargin = total - midheight - 3;
					upiv_mlp.leftMargin = mLeft[i];
					upiv_mlp.width = battwidth;
					batteryFour[i][3].setLayoutParams(new RelativeLayout.LayoutParams(upiv_mlp));
				}
			}
		}
	}
	
	/**
	 * Writes each slot's texts from the Config arrays. An empty slot (batteryExist 0) gets blank
	 * texts and has all five image layers hidden, which initMainPageIvs does not do for it.
	 */
	public static void initMainPageTvs() {
		initMargin();//initiate margin
		for (int i = 0; i < mainModeTV.length; i++) {
			if (Config.batteryExist[i] == 0) {//battery doesn't exist
				mainModeTV[i].setText("");
				mainStatusTV[i].setText("");
				mainCapacityTV[i].setText("");
				mainVoltageTV[i].setText("");
				mainCurrentTV[i].setText("");
				mainTimeTV[i].setText("");
				mainTempTV[i].setText("");
				batteryFour[i][0].setVisibility(View.GONE);
				batteryFour[i][1].setVisibility(View.GONE);
				batteryFour[i][2].setVisibility(View.GONE);
				batteryFour[i][3].setVisibility(View.GONE);
				batteryFour[i][4].setVisibility(View.GONE);
			} else {// exist
				String modename = modeArray[Config.batteryMode[i]];//change sys mode to mode name
				mainModeTV[i].setText(modename + "");
				
				// Statuses above 128 are written back into Config as 5 before indexing, so other
				// readers also see 5. Status 5 then also hides the images in initMainPageIvs.
				if (Config.batteryNowDoing[i] > 128) {
					Config.batteryNowDoing[i] = 5;
				}
				String statusName = statusArray[Config.batteryNowDoing[i]];//change sys state to state name
				mainStatusTV[i].setText(statusName);
				mainCapacityTV[i].setText(Config.batterymAh[i] + "mAh");
				// Voltage and current are whole thousandths formatted by getThree; for example,
				// 1234 is shown as 1.23V.
				mainVoltageTV[i].setText(getThree(Config.batteryVoltage[i]) + "V");
				mainCurrentTV[i].setText(getThree(Config.batteryCurrent[i]) + "A");
				
				String time = getTimeFt(Config.batteryWorktime[i]);
				mainTimeTV[i].setText(time);
				// Shows Celsius, a slash, then the value from Config's Fahrenheit conversion.
				String temp = Config.batteryTemp[i] + "℃" + "/" + Config.CelsiusToFahrenheit(Config.batteryTemp[i]);
				mainTempTV[i].setText(temp);
			}
		}
	}
	
	@SuppressLint("DefaultLocale")
	public static String getTimeFt(int seconds) {//将时间转化为00:00:00格式
		// Splits a seconds count into hours, minutes and seconds, each padded to two digits: 3725
		// gives 01:02:05. Hours are not wrapped, so 360000 gives 100:00:00.
		return String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
	}
	
	/*
	 * format a value in thousandths (voltage/current) as a string of at most 4 characters (*.**)
	 */
	public static String getThree(int number) {
		// Builds the whole part, a dot, then the tenths and hundredths digits, dropping the
		// thousandths. For example, 1234 gives 1.23 and 50 gives 0.05. Zero and negative values
		// give 0.00. Both positive branches build the same string. Cutting to 4 characters
		// shortens large values: 12345 gives 12.3 and 123456 gives "123.".
		String num;
		if (number > 0 && number < 1000) {
			num = number/1000 + "." + number%1000/100 + "" + number%100/10 + "";
		} else {
			if (number >= 1000) {
				num = number/1000 + "." + number%1000/100 + "" + number%100/10 + "";
			} else {
				num = "0.00";
			}
		}
		if (num.length() >= 4) {
			num = num.substring(0, 4);
		}
		return num;
	}
	
	/*
	 * get battery modes array
	 */
	public String[] getModeArray() {
		// Also stores the array in the static field, so the static refresh methods can read it.
		modeArray = this.getResources().getStringArray(R.array.batterymode);
		return modeArray;
	}
	
	public String[] getStatusArray() {
		statusArray = this.getResources().getStringArray(R.array.statusarray);
		return statusArray;
	}
	
	public void listenMainDetailBtn() {
		mainDetailBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the remembered detail slot is empty, switches to the first slot that holds a
				// battery. With all four slots empty, detailBid stays as it was and DetailActivity
				// still opens.
				if (Config.batteryExist[Config.detailBid] == 0) {
					for (int i = 0; i < 4; i++) {
						if (Config.batteryExist[i] >= 1) {
							Config.detailBid = i;
							break;
						}
					}
				}
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, DetailActivity.class);
				startActivity(intent);
			}
		});
	}
	
	public void listenBatterySetBtn() {
		battery0Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each button clears Config.backTo and records its slot (0 to 3) in
				// Config.nowBattery. The intent carries no extras, so the slot reaches
				// BatterysetActivity only through Config.
				Config.backTo = false;
				Config.nowBattery = 0;
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, BatterysetActivity.class);
				startActivity(intent);
			}
		});
		
		battery1Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Config.backTo = false;
				Config.nowBattery = 1;
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, BatterysetActivity.class);
				startActivity(intent);
			}
		});
		
		battery2Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Config.backTo = false;
				Config.nowBattery = 2;
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, BatterysetActivity.class);
				startActivity(intent);
			}
		});
		
		battery3Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Config.backTo = false;
				Config.nowBattery = 3;
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, BatterysetActivity.class);
				startActivity(intent);
			}
		});
	}
	
	public void listenSystemsetBtn() {
		systemsetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends 1009 to the BLE thread and shows a new wait dialog, which replaces the
				// dialog field. Case 1010 later closes that dialog and opens SystemsetActivity.
				Config.bleThread.getHandler().sendEmptyMessage(1009);
				dialog = new ProgressDialog(MainActivity.this);
				dialog.setMessage(MainActivity.this.getResources().getString(R.string.waitmsg));
				dialog.show();
			}
		});
	}
	
	/**
	 * Looks up each slot's five layers and stores them in the layer order that initMainPageIvs
	 * uses. The layout's slot 1 views become row 0 of batteryFour, and so on up to row 3.
	 */
	public void initMainImageView() {
		battery1BgIv = findViewById(R.id.battery1bg_iv);
		battery1DownIv = findViewById(R.id.battery1down_iv);
		battery1MidIv = findViewById(R.id.battery1mid_iv);
		battery1UpIv = findViewById(R.id.battery1up_iv);
		battery1RedIv = findViewById(R.id.battery1red_iv);
		
		battery1IV[0] = battery1BgIv;
		battery1IV[1] = battery1DownIv;
		battery1IV[2] = battery1MidIv;
		battery1IV[3] = battery1UpIv;
		battery1IV[4] = battery1RedIv;
		
		battery2BgIv = findViewById(R.id.battery2bg_iv);
		battery2DownIv = findViewById(R.id.battery2down_iv);
		battery2MidIv = findViewById(R.id.battery2mid_iv);
		battery2UpIv = findViewById(R.id.battery2up_iv);
		battery2RedIv = findViewById(R.id.battery2red_iv);
		
		battery2IV[0] = battery2BgIv;
		battery2IV[1] = battery2DownIv;
		battery2IV[2] = battery2MidIv;
		battery2IV[3] = battery2UpIv;
		battery2IV[4] = battery2RedIv;
		
		battery3BgIv = findViewById(R.id.battery3bg_iv);
		battery3DownIv = findViewById(R.id.battery3down_iv);
		battery3MidIv = findViewById(R.id.battery3mid_iv);
		battery3UpIv = findViewById(R.id.battery3up_iv);
		battery3RedIv = findViewById(R.id.battery3red_iv);
		
		battery3IV[0] = battery3BgIv;
		battery3IV[1] = battery3DownIv;
		battery3IV[2] = battery3MidIv;
		battery3IV[3] = battery3UpIv;
		battery3IV[4] = battery3RedIv;
		
		battery4BgIv = findViewById(R.id.battery4bg_iv);
		battery4DownIv = findViewById(R.id.battery4down_iv);
		battery4MidIv = findViewById(R.id.battery4mid_iv);
		battery4UpIv = findViewById(R.id.battery4up_iv);
		battery4RedIv = findViewById(R.id.battery4red_iv);
		
		battery4IV[0] = battery4BgIv;
		battery4IV[1] = battery4DownIv;
		battery4IV[2] = battery4MidIv;
		battery4IV[3] = battery4UpIv;
		battery4IV[4] = battery4RedIv;
		
		batteryFour[0] = battery1IV;
		batteryFour[1] = battery2IV;
		batteryFour[2] = battery3IV;
		batteryFour[3] = battery4IV;
	}
	
	public void initMainTextView() {
		// Layout ids numbered 1 to 4 go to array indexes 0 to 3, matching the Config slot arrays.
		mode1_tv = findViewById(R.id.mode1_tv);
		mode2_tv = findViewById(R.id.mode2_tv);
		mode3_tv = findViewById(R.id.mode3_tv);
		mode4_tv = findViewById(R.id.mode4_tv);
		mainModeTV[0] = mode1_tv;
		mainModeTV[1] = mode2_tv;
		mainModeTV[2] = mode3_tv;
		mainModeTV[3] = mode4_tv;
		
		status1_tv = findViewById(R.id.status1_tv);
		status2_tv = findViewById(R.id.status2_tv);
		status3_tv = findViewById(R.id.status3_tv);
		status4_tv = findViewById(R.id.status4_tv);
		mainStatusTV[0] = status1_tv;
		mainStatusTV[1] = status2_tv;
		mainStatusTV[2] = status3_tv;
		mainStatusTV[3] = status4_tv;
		
		capacity1_tv = findViewById(R.id.capacity1_tv);
		capacity2_tv = findViewById(R.id.capacity2_tv);
		capacity3_tv = findViewById(R.id.capacity3_tv);
		capacity4_tv = findViewById(R.id.capacity4_tv);
		mainCapacityTV[0] = capacity1_tv;
		mainCapacityTV[1] = capacity2_tv;
		mainCapacityTV[2] = capacity3_tv;
		mainCapacityTV[3] = capacity4_tv;
		
		voltage1_tv = findViewById(R.id.voltage1_tv);
		voltage2_tv = findViewById(R.id.voltage2_tv);
		voltage3_tv = findViewById(R.id.voltage3_tv);
		voltage4_tv = findViewById(R.id.voltage4_tv);
		mainVoltageTV[0] = voltage1_tv;
		mainVoltageTV[1] = voltage2_tv;
		mainVoltageTV[2] = voltage3_tv;
		mainVoltageTV[3] = voltage4_tv;
		
		current1_tv = findViewById(R.id.current1_tv);
		current2_tv = findViewById(R.id.current2_tv);
		current3_tv = findViewById(R.id.current3_tv);
		current4_tv = findViewById(R.id.current4_tv);
		mainCurrentTV[0] = current1_tv;
		mainCurrentTV[1] = current2_tv;
		mainCurrentTV[2] = current3_tv;
		mainCurrentTV[3] = current4_tv;
		
		time1_tv = findViewById(R.id.time1_tv);
		time2_tv = findViewById(R.id.time2_tv);
		time3_tv = findViewById(R.id.time3_tv);
		time4_tv = findViewById(R.id.time4_tv);
		mainTimeTV[0] = time1_tv;
		mainTimeTV[1] = time2_tv;
		mainTimeTV[2] = time3_tv;
		mainTimeTV[3] = time4_tv;
		
		temp1_tv = findViewById(R.id.temp1_tv);
		temp2_tv = findViewById(R.id.temp2_tv);
		temp3_tv = findViewById(R.id.temp3_tv);
		temp4_tv = findViewById(R.id.temp4_tv);
		mainTempTV[0] = temp1_tv;
		mainTempTV[1] = temp2_tv;
		mainTempTV[2] = temp3_tv;
		mainTempTV[3] = temp4_tv;
	}
	
	public static void initMargin() {
		// Reloads every table from Config on each call, so drawing uses whatever Config returns at
		// that moment.
		redMTop = Config.batteryRedMTop();
		downMTop = Config.batteryDownMTop();
		midMTop = Config.batteryMidMTop();
		upMTop = Config.batteryUpMTop();
		mLeft = Config.batteryMLeft();
	}
	
	@Override
	protected void onDestroy() {
		// Tears down the connection for the device entry at Config.flagItem. It closes that
		// entry's GATT and clears its handles, turns the Bluetooth adapter off, and marks the
		// entry disconnected.
		super.onDestroy();
		// Removing message 1 ends the refresh loop, so the static methods stop writing into this
		// ended screen's views.
		handler.removeMessages(1);
		if (Config.nc2600s.get(Config.flagItem).mBluetoothGatt != null) {
			Config.nc2600s.get(Config.flagItem).mBluetoothGatt.close();
			Config.nc2600s.get(Config.flagItem).mBluetoothGatt = null;
			Config.nc2600s.get(Config.flagItem).mGattWrite = null;
			Config.nc2600s.get(Config.flagItem).mGattNotify = null;
		}
		if (Config.mBluetoothAdapter != null) {
			Config.mBluetoothAdapter.disable();
		}
		Config.nc2600s.get(Config.flagItem).connectionState = BluetoothProfile.STATE_DISCONNECTED;
		Config.mBluetoothService = null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press while the update progress shows closes that dialog and sends 1024 with arg1
		// 0, the same value case 1023 passes on failure. Otherwise a first back press shows a
		// toast, and a second within 2000 ms finishes this screen and CoverActivity.startAct.
		boolean ifEsc = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (updateDialog.isShowing()) {
				updateDialog.dismiss();
				Message message = new Message();
				message.what = 1024;
				message.arg1 = 0;
				Config.bleThread.getHandler().handleMessage(message);
			} else {
				long mnowtime = System.currentTimeMillis();
				if (mnowtime - mkeyTime > 2000) {
					mkeyTime = mnowtime;
					Toast.makeText(this, R.string.suretoexit, Toast.LENGTH_SHORT).show();
				} else {
					CoverActivity.startAct.finish();
					finish();
				}
			}
			ifEsc = true;
		} else {
			// Keys other than back get the default handling.
			ifEsc = super.onKeyDown(keyCode, event);
		}
		return ifEsc;
	}
}
