/*
 * Dagger module that supplies the home screen's two list adapters, each built with its own item
 * layout resource, and binds HomeContract.HomeModel to HomeModelImpl. All three bindings carry
 * AppScope.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.adapter.HomeTopButtonAdapter;
import com.cyvozo.children.parents.am.adapter.VideoShowAdapter;
import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.children.parents.am.mvp.contract.HomeContract;
import com.cyvozo.children.parents.am.data.HomeModelImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class AdapterModule {
    @Provides
    @AppScope
    public VideoShowAdapter provideVideoShowAdapter() {
        return new VideoShowAdapter(R.layout.item_video_show);
    }

    @Provides
    @AppScope
    public HomeTopButtonAdapter provideHomeTopButtonAdapter() {
        return new HomeTopButtonAdapter(R.layout.item_home_top_button);
    }

    @Provides
    @AppScope
    public HomeContract.HomeModel provideBinding(HomeModelImpl model) {
        return model;
    }
}
