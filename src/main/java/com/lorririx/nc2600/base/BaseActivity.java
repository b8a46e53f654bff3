/*
 * onCreate records ON_CREATE and inflates the layout through data binding. It then builds the view
 * model by reflection from the subclass's type arguments, attaches itself as the view model's Ui,
 * binds the view model to the layout variable and gives it the repository. Last, it calls
 * initData. The other callbacks feed the same events to the hand-driven lifecycle and pass resume,
 * pause and destroy on to the view model.
 */
package com.lorririx.nc2600.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.lorririx.mylibrary.base.SuperBaseViewModel;
import com.lorririx.mylibrary.utils.TUtil;
import com.lorririx.nc2600.data.Repository;
import com.lorririx.nc2600.data.ble.BleDataSourceImpl;
import com.lorririx.nc2600.data.local.LocalDataSource;
import com.lorririx.nc2600.data.net.NetDataSourceImpl;

import java.lang.reflect.ParameterizedType;

/**
 * Binds the screen's layout to a view model of the type its second type argument names, hands
 * the view model the repository, and carries out what the view model asks of its screen.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends Activity
        implements LifecycleOwner, SuperBaseViewModel.Ui {
    /**
     * A plain Activity is not a LifecycleOwner, so this registry is advanced by hand in each
     * callback; the binding observes through it after setLifecycleOwner.
     */
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    protected VM mViewModel;
    private ProgressDialog progress;

    protected abstract int initContentView(Bundle savedInstanceState);

    /**
     * The binding variable id that the view model is set on, such as BR.viewModel.
     */
    public abstract int initVariableId();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        V binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        // Index 1 is VM. This works only when the subclass extends BaseActivity directly with
        // concrete type arguments; otherwise the cast fails.
        Class<VM> type = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
        try {
            // VM needs an accessible no-argument constructor, or the screen fails to start with
            // IllegalStateException.
            mViewModel = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        mViewModel.attach(getApplication(), this);
        binding.setVariable(initVariableId(), mViewModel);
        binding.setLifecycleOwner(this);
        mViewModel.setRepository(Repository.getInstance(new LocalDataSource() {
        }, BleDataSourceImpl.getInstance(getApplication()), new NetDataSourceImpl()));
        // Runs after the repository is set, so subclasses can use it here.
        initData();
    }

    protected void initData() {
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        mViewModel.onResume();
    }

    @Override
    protected void onPause() {
        // Pause reaches the view model before the lifecycle event, the mirror of resume, where it
        // comes after.
        mViewModel.onPause();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed first, so it is not left showing on a destroyed window.
        dismissProgress();
        mViewModel.destroy();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    public void showProgress() {
        // One dialog is made lazily and reused; neither back nor a touch outside can cancel it.
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setCancelable(false);
        }
        progress.show();
    }

    @Override
    public void dismissProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public void toast(int resId) {
        TUtil.getInstance().s(resId);
    }
}
