/*
 * Network source contract: fetches a list of VersionBean entries for a given timestamp string.
 */
package com.lorririx.nc2600.data.net;

import androidx.annotation.NonNull;

import com.lorririx.nc2600.bean.VersionBean;

import io.reactivex.Observable;

import java.util.List;

public interface NetDataSource {
    @NonNull
    Observable<List<VersionBean>> getVersion(String timestamp);
}
