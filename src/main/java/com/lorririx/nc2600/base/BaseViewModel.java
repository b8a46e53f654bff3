/*
 * Base view model whose setRepository stores the Repository and then calls initData, so subclasses
 * can rely on mRepository inside initData.
 */
package com.lorririx.nc2600.base;

import com.lorririx.mylibrary.base.SuperBaseViewModel;
import com.lorririx.nc2600.data.Repository;

public abstract class BaseViewModel extends SuperBaseViewModel {

    public Repository mRepository;

    public void setRepository(Repository repository) {
        mRepository = repository;
        initData();
    }

    protected abstract void initData();

}
