/*
 * Creates AttendClassInteractor instances for Dagger. get constructs one with an ApiService2 from
 * its provider, then sets the upload service through the members injector, so instances from get
 * are fully injected. newAttendClassInteractor only calls the constructor and leaves
 * fileUploadApiService null.
 */
package com.cyvozo.children.parents.am.modules.video.course;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.FileUploadApiService;
import com.cyvozo.children.parents.am.api.ApiService2;

import javax.inject.Provider;

public final class AttendClassInteractor_Factory implements Factory<AttendClassInteractor> {
  private final Provider<ApiService2> apiServiceProvider;

  private final Provider<FileUploadApiService> fileUploadApiServiceProvider;

  public AttendClassInteractor_Factory(
      Provider<ApiService2> apiServiceProvider,
      Provider<FileUploadApiService> fileUploadApiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.fileUploadApiServiceProvider = fileUploadApiServiceProvider;
  }

  @Override
  public AttendClassInteractor get() {
    // Constructor first, field second: the upload service can only be set once the object exists.
    AttendClassInteractor instance = new AttendClassInteractor(apiServiceProvider.get());
    AttendClassInteractor_MembersInjector.injectFileUploadApiService(
        instance, fileUploadApiServiceProvider.get());
    return instance;
  }

  public static AttendClassInteractor_Factory create(
      Provider<ApiService2> apiServiceProvider,
      Provider<FileUploadApiService> fileUploadApiServiceProvider) {
    return new AttendClassInteractor_Factory(apiServiceProvider, fileUploadApiServiceProvider);
  }

  public static AttendClassInteractor newAttendClassInteractor(ApiService2 apiService) {
    return new AttendClassInteractor(apiService);
  }
}
