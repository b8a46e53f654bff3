package com.lorririx.mylibrary.base;

import android.app.Application;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of every view model: holds the application and the subscriptions, and asks the screen that
 * owns it (its Ui) to start, finish, show progress or toast.
 */
public abstract class SuperBaseViewModel {

    /**
     * What the owning screen carries out for its view model.
     */
    public interface Ui {
        void startActivity(Class<?> cls);

        void finish();

        void showProgress();

        void dismissProgress();

        void toast(int resId);
    }

    public Application application;
    private Ui ui;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Must come before any of the calls below, which throw NullPointerException while ui is null.
     */
    public void attach(Application application, Ui ui) {
        this.application = application;
        this.ui = ui;
    }

    public void showProgress() {
        ui.showProgress();
    }

    public void dismissProgress() {
        ui.dismissProgress();
    }

    public void startActivity(Class<?> cls) {
        ui.startActivity(cls);
    }

    public void finish() {
        ui.finish();
    }

    public void toast(int resId) {
        ui.toast(resId);
    }

    public void addSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Empty hooks for subclasses; BaseActivity calls them as the screen resumes and pauses.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Called when the owning screen is destroyed; disposes every subscription added, also those
     * added afterwards.
     */
    protected void onDestroy() {
        disposables.dispose();
    }

    /**
     * Public so the owning screen can end the view model. Subclasses that override onDestroy must
     * call super, or their subscriptions are not disposed.
     */
    public void destroy() {
        onDestroy();
    }
}
