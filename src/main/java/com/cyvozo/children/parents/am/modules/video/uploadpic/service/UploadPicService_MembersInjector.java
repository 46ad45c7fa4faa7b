/*
 * Dagger members injector for UploadPicService. Each injectMembers call asks the provider for an
 * ApiService and stores it in the service's package-visible mIApiService field. The static create
 * and injectMIApiService allow building or assigning without an instance of this class.
 */
package com.cyvozo.children.parents.am.modules.video.uploadpic.service;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.api.ApiService;

import javax.inject.Provider;

public final class UploadPicService_MembersInjector implements MembersInjector<UploadPicService> {
  private final Provider<ApiService> mIApiServiceProvider;

  public UploadPicService_MembersInjector(Provider<ApiService> mIApiServiceProvider) {
    this.mIApiServiceProvider = mIApiServiceProvider;
  }

  public static MembersInjector<UploadPicService> create(Provider<ApiService> mIApiServiceProvider) {
    return new UploadPicService_MembersInjector(mIApiServiceProvider);
  }

  @Override
  public void injectMembers(UploadPicService instance) {
    injectMIApiService(instance, mIApiServiceProvider.get());
  }

  public static void injectMIApiService(UploadPicService instance, ApiService mIApiService) {
    instance.mIApiService = mIApiService;
  }
}
