package com.lorririx.nc2600;

/**
 * Ids of the bindable variables and properties, as the binding compiler numbers them.
 */
public class BR {
    /**
     * Ids passed to setVariable; 0 stands for every property at once.
     */
    public static final int _all = 0;
    public static final int config = 1;
    public static final int info = 2;
    public static final int toolbarViewModel = 3;
    public static final int viewModel = 4;
}
