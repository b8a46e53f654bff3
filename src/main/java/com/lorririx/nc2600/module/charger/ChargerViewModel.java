/*
 * Holds the charger settings state around the app-wide ChargerBean taken from MyApp. Repeat events
 * from press-and-hold buttons step the bean's values. changeMode switches currentPosition between
 * 4 and the bean's stored position. changeSave copies the position into the bean and sends the
 * bean's data through the repository. Success is seen not in the save subscriber but through a
 * bean property callback on id 2, which dismisses progress and closes the screen.
 */
package com.lorririx.nc2600.module.charger;

import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.lorririx.mylibrary.command.BindingAction;
import com.lorririx.mylibrary.command.BindingCommand;
import com.lorririx.nc2600.R;
import com.lorririx.nc2600.app.MyApp;
import com.lorririx.nc2600.bean.ChargerBean;
import com.lorririx.nc2600.view.ToolbarViewModel;

import io.reactivex.functions.Consumer;

public class ChargerViewModel extends ToolbarViewModel {
    public ChargerBean mBean;
    public ObservableInt currentPosition = new ObservableInt();
    public MutableLiveData<Void> showMode = new MutableLiveData<>();
    public BindingCommand showModeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The null value carries nothing and only signals the activity to open the mode
            // dialog.
            showMode.postValue(null);
        }
    });
    public BindingCommand changeMode = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Position 4 works as a toggle: pressing again restores the position stored in the
            // bean, and from any other position it switches to 4.
            if (currentPosition.get() == 4) {
                currentPosition.set(mBean.getPosition());
            } else {
                currentPosition.set(4);
            }

        }
    });
    public BindingCommand changeSave = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            showProgress();
            // The chosen position must be in the bean before getDatas is read for the payload
            // below.
            mBean.setPosition(currentPosition.get());
            // On success the progress is dismissed and the screen closed by the property callback
            // when property id 2 changes; a failed write is told at once.
            addSubscribe(mRepository.chargerSave(mBean.getDatas()).subscribe(new Consumer<byte[]>() {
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
    });

    public ChargerViewModel() {
    }

    @Override
    protected void initData() {
        mBean = MyApp.getInstance().getCharger();
        setTitleText(application.getString(R.string.batterytitle));
        setLeftIconVisible(View.VISIBLE);
        // The screen starts from the bean's saved position, so changeMode has a position to return
        // to.
        currentPosition.set(mBean.getPosition());
        // The callback stays registered until property id 2 fires, where it removes itself and
        // closes the screen, or until the screen is destroyed.
        mBean.addOnPropertyChangedCallback(callback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is removed here as well, because it never fires if no save succeeds.
        mBean.removeOnPropertyChangedCallback(callback);
    }

    @Override
    protected void leftIconOnClick() {
        finish();
    }

    private Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (propertyId == 2) {
                dismissProgress();
                mBean.removeOnPropertyChangedCallback(callback);
                finish();
            }
        }
    };

    /**
     * view picks the field (0 charge, 1 discharge, 2 capacity, 3 recycle) and action 0 means
     * decrease. Other view values do nothing, and repeat is unused. For example, view 2 with
     * action 1 raises capacity by 100.
     */
    public void onRepeat(int view, int action, int repeat) {
        boolean decrease = action == 0;
        switch (view) {
            case 0:
                mBean.setChargeE(mBean.getChargeE() + (decrease?-100:100));
                break;
            case 1:
                mBean.setDischargeE(mBean.getDischargeE() + (decrease?-100:100));
                break;
            case 2:
                mBean.setCapacity(mBean.getCapacity() + (decrease?-100:100));
                break;
            case 3:
                mBean.setRecycle(mBean.getRecycle() + (decrease?-1:1));
                break;
        }
    }
}
