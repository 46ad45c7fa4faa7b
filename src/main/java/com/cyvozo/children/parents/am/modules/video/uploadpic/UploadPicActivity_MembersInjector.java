/*
 * Fills the two @Inject fields of UploadPicActivity. create stores a provider for the adapter and
 * one for the API service, and injectMembers takes a value from each provider and assigns it
 * through the static helpers, which write the package-private fields directly.
 */
package com.cyvozo.children.parents.am.modules.video.uploadpic;

import com.cyvozo.children.parents.am.modules.video.uploadpic.adapter.UploadPicAdapter;
import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadPicActivity_MembersInjector implements MembersInjector<UploadPicActivity> {
    private final Provider<UploadPicAdapter> mAdapterProvider;
    private final Provider<KidsApiService> mIApiServiceProvider;

    public UploadPicActivity_MembersInjector(Provider<UploadPicAdapter> mAdapterProvider, Provider<KidsApiService> mIApiServiceProvider) {
        this.mAdapterProvider = mAdapterProvider;
        this.mIApiServiceProvider = mIApiServiceProvider;
    }

    public static MembersInjector<UploadPicActivity> create(Provider<UploadPicAdapter> mAdapterProvider, Provider<KidsApiService> mIApiServiceProvider) {
        return new UploadPicActivity_MembersInjector(mAdapterProvider, mIApiServiceProvider);
    }

    @Override
    public void injectMembers(UploadPicActivity instance) {
        // Each call takes a value from its provider; whether that value is new or shared depends
        // on how the provider is scoped.
        injectMAdapter(instance, mAdapterProvider.get());
        injectMIApiService(instance, mIApiServiceProvider.get());
    }

    /**
     * Direct field access works only because the field is package-private and this class is in the
     * same package.
     */
    public static void injectMAdapter(UploadPicActivity instance, UploadPicAdapter mAdapter) {
        instance.mAdapter = mAdapter;
    }

    public static void injectMIApiService(UploadPicActivity instance, KidsApiService mIApiService) {
        instance.mIApiService = mIApiService;
    }
}
