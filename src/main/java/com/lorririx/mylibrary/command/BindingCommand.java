package com.lorririx.mylibrary.command;

/**
 * A command bound to a view: runs its action when the view asks.
 */
public class BindingCommand<T> {
    private final BindingAction execute;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public void execute() {
        // A command built with a null action does nothing.
        if (execute != null) {
            execute.call();
        }
    }
}
