/*
 * Empty local data-source interface; Repository implements it without forwarding anything.
 */
package com.lorririx.nc2600.data.local;

public interface LocalDataSource {
}
