package com.lorririx.mylibrary.command;

/**
 * An action a binding runs, such as a click.
 */
public interface BindingAction {
    /**
     * Takes and returns nothing; a BindingCommand runs it on each click.
     */
    void call();
}
