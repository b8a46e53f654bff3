/*
 * Holds one static int, cover_bg, shared across the process and zero until assigned.
 */
package com.lorririx.nc2600.app;

/**
 * 全局配置
 */
public class Config {

    public static int cover_bg;
}
