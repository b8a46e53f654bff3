/*
 * Holds the toolbar state that a data-bound layout reads: the title, the right text and icon, and
 * the visibility of the right text, right icon and left icon. Setters write the observable fields,
 * and giving right text or an icon also makes it visible. The three BindingCommands forward clicks
 * to protected hooks that do nothing here, so a subclass overrides them to react.
 */
package com.lorririx.nc2600.view;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.lorririx.mylibrary.command.BindingAction;
import com.lorririx.mylibrary.command.BindingCommand;
import com.lorririx.nc2600.base.BaseViewModel;
import com.lorririx.nc2600.data.Repository;

/**
 * 标题栏的ViewModel
 */
public class ToolbarViewModel extends BaseViewModel {
    //标题
    public ObservableField<String> titleText = new ObservableField<>("");
    //右边的文字
    public ObservableField<String> rightText = new ObservableField<>("更多");
    //右边文字的是否显示
    public ObservableInt rightTextVisibleObservable = new ObservableInt(View.INVISIBLE);
    //右边图标的是否显示
    public ObservableInt rightIconVisibleObservable = new ObservableInt(View.INVISIBLE);
    //左边图标的是否显示
    public ObservableInt leftIconVisibleObservable = new ObservableInt(View.VISIBLE);
    //右边的图标
    public ObservableField<Integer> rightIcon = new ObservableField<>();

    /**
     * Points at this instance, giving bindings a field through which to reach the same model.
     */
    public ToolbarViewModel toolbarViewModel = this;

    public ToolbarViewModel(Repository model) {
    }

    public ToolbarViewModel() {
        this(null);
    }

    @Override
    protected void initData() {

    }

    public void setTitleText(String titleStr) {
        titleText.set(titleStr);
    }

    /**
     * Right text and right icon start INVISIBLE; these two setters reveal them, and
     * setRightTextVisible or setRightIconVisible can hide them again.
     */
    public void setRightText(String rightStr) {
        rightText.set(rightStr);
        rightTextVisibleObservable.set(View.VISIBLE);
    }

    public void setRightIcon(int ic) {
        rightIcon.set(ic);
        rightIconVisibleObservable.set(View.VISIBLE);
    }

    public void setRightTextVisible(int visibility) {
        rightTextVisibleObservable.set(visibility);
    }

    public void setRightIconVisible(int visibility) {
        rightIconVisibleObservable.set(visibility);
    }

    public void setLeftIconVisible(int visibility) {
        leftIconVisibleObservable.set(visibility);
    }

    protected void leftIconOnClick() {

    }

    protected void rightTextOnClick() {

    }

    protected void rightIconOnClick() {

    }

    /**
     * Each command wraps a hook call that resolves on the runtime class, so a subclass override
     * runs when the bound view is clicked.
     */
    public final BindingCommand backOnClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ToolbarViewModel.this.leftIconOnClick();
        }
    });

    public BindingCommand rightTextOnClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ToolbarViewModel.this.rightTextOnClick();
        }
    });
    public BindingCommand rightIconOnClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ToolbarViewModel.this.rightIconOnClick();
        }
    });
}
