/*
 * Settings screen model. On init it loads the setting bean from MyApp, registers a property
 * callback on it and requests the device settings through the repository while progress shows. The
 * callback ends the progress or closes the screen, depending on the property id raised. Toolbar
 * clicks and the save command post events for the view. The view calls sendBle to save or reset
 * the settings and onRepeat to step single values on the bean.
 */
package com.lorririx.nc2600.module.setting;

import android.view.View;

import androidx.databinding.Observable;
import androidx.lifecycle.MutableLiveData;

import com.lorririx.mylibrary.command.BindingAction;
import com.lorririx.mylibrary.command.BindingCommand;
import com.lorririx.mylibrary.utils.AppUtil;
import com.lorririx.nc2600.R;
import com.lorririx.nc2600.app.MyApp;
import com.lorririx.nc2600.bean.SettingBean;
import com.lorririx.nc2600.view.ToolbarViewModel;

import io.reactivex.functions.Consumer;

public class SettingViewModel extends ToolbarViewModel {
    /**
     * Event-only LiveData, posted with null when the toolbar's right text is clicked.
     */
    public MutableLiveData<Void> showDefault = new MutableLiveData<>();
    /**
     * Posted with null by showSaveCommand.
     */
    public MutableLiveData<Void> showSave = new MutableLiveData<>();
    public SettingBean mBean;
    /**
     * Property id 1 clears the progress shown in initData, and id 2 closes the screen. Other ids
     * are ignored.
     */
    private Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (propertyId == 1) {
                dismissProgress();
            } else if (propertyId == 2) {
                finish();
            }
        }
    };

    @Override
    protected void initData() {
        setTitleText(application.getString(R.string.systemtitle));
        setLeftIconVisible(View.VISIBLE);
        setRightText(application.getString(R.string.systemdefault));
        mBean = MyApp.getInstance().getSetting();
        // The version name is written into the bean before the callback is registered, so this
        // write does not reach the callback.
        mBean.setAppVersion(AppUtil.getAppVersionName(application));
        // The callback is removed again in onDestroy; both calls use the same instance.
        mBean.addOnPropertyChangedCallback(callback);
        showProgress();
        // The reply bytes are ignored here: progress is cleared through the bean callback, or at
        // once when the request fails.
        addSubscribe(mRepository.getSetting().subscribe(new Consumer<byte[]>() {
            @Override
            public void accept(byte[] bytes) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissProgress();
                toast(R.string.connectfail);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same callback instance, so the bean stops calling into this destroyed
        // model.
        mBean.removeOnPropertyChangedCallback(callback);
    }

    @Override
    protected void leftIconOnClick() {
        super.leftIconOnClick();
        finish();
    }

    @Override
    protected void rightTextOnClick() {
        super.rightTextOnClick();
        showDefault.postValue(null);
    }

    public BindingCommand showSaveCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            showSave.postValue(null);
        }
    });

    /**
     * Type 0 sends the bean's current data as a save, and any other value asks for defaults.
     * Replies are ignored, only failures show a toast, and no progress is shown for either
     * request.
     */
    public void sendBle(int type) {
        if (type == 0) {
            addSubscribe(mRepository.settingSave(mBean.getDatas()).subscribe(new Consumer<byte[]>() {
                @Override
                public void accept(byte[] bytes) throws Exception {

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    toast(R.string.connectfail);
                }
            }));
        } else {
            addSubscribe(mRepository.settingDefault().subscribe(new Consumer<byte[]>() {
                @Override
                public void accept(byte[] bytes) throws Exception {

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    toast(R.string.connectfail);
                }
            }));
        }
    }

    /**
     * State 0 steps down and any other state steps up. Keys outside 0 to 6 change nothing. Fields
     * cast to byte wrap around, so a temp of 127 stepped up becomes (byte)128, which is -128.
     */
    public void onRepeat(int key, int state, int interval) {
        boolean isDown = state == 0;
        switch (key) {
            case 0:
                mBean.setTemp((byte) (mBean.getTemp() + (isDown ? -1 : 1)));
                break;
            case 1:
                mBean.setDeltaV((byte) (mBean.getDeltaV() + (isDown ? -1 : 1)));
                break;
            case 2:
                // Charge voltage is set without a byte cast and moves by 1 per step. Capacity,
                // further down, is also uncast and moves by 100.
                mBean.setChargeVol(mBean.getChargeVol() + (isDown ? -1 : 1));
                break;
            case 3:
                // Trickle moves by 10 per step, so 30 stepped down gives 20.
                mBean.setTrickle((byte) (mBean.getTrickle() + (isDown ? -10 : 10)));
                break;
            case 4:
                // The step is 10 when isIs113 is true and 1 otherwise.
                mBean.setDischargeVol((byte) (mBean.getDischargeVol() + (isDown ? (mBean.isIs113() ? -10 : -1) : (mBean.isIs113() ? 10 : 1))));
                break;
            case 5:
                // Time moves by 5 per step.
                mBean.setTime((byte) (mBean.getTime() + (isDown ? -5 : 5)));
                break;
            case 6:
                mBean.setCapacity(mBean.getCapacity() + (isDown ? -100 : 100));
                break;
        }
    }
}
