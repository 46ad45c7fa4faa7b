/*
 * Dagger module, built around a Context, that supplies an ImageBrowseAdapter created with that
 * Context and binds PlainContract.PlainModel to PlainModelImpl. Both bindings are in
 * ActivityScope.
 */
package com.cyvozo.children.parents.am.di.factory;

import android.content.Context;

import com.cyvozo.children.parents.am.adapter.ImageBrowseAdapter;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.mvp.contract.PlainContract;
import com.cyvozo.children.parents.am.data.PlainModelImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class ImageBrowseModule {
    /**
     * Set once in the constructor and handed to each adapter this module creates. A null value is
     * passed on without a check.
     */
    private Context context;

    public ImageBrowseModule(Context context) {
        this.context = context;
    }

    @Provides
    @ActivityScope
    public ImageBrowseAdapter provideImageBrowseAdapter() {
        return new ImageBrowseAdapter(context);
    }

    @Provides
    @ActivityScope
    public PlainContract.PlainModel provideBinding(PlainModelImpl model){
        return model;
    }

}
