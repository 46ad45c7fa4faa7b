/*
 * Sets AttendClassInteractor's field-injected FileUploadApiService. It is filled either from the
 * provider through injectMembers, or directly through the static helper that the factory calls
 * after construction. Writing the field directly requires it to be non-private and in this
 * package.
 */
package com.cyvozo.children.parents.am.modules.video.course;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.api.FileUploadApiService;

import javax.inject.Provider;

public final class AttendClassInteractor_MembersInjector implements MembersInjector<AttendClassInteractor> {
  private final Provider<FileUploadApiService> fileUploadApiServiceProvider;

  public AttendClassInteractor_MembersInjector(
      Provider<FileUploadApiService> fileUploadApiServiceProvider) {
    this.fileUploadApiServiceProvider = fileUploadApiServiceProvider;
  }

  public static MembersInjector<AttendClassInteractor> create(
      Provider<FileUploadApiService> fileUploadApiServiceProvider) {
    return new AttendClassInteractor_MembersInjector(fileUploadApiServiceProvider);
  }

  @Override
  public void injectMembers(AttendClassInteractor instance) {
    // Each call asks the provider again, so repeated injection may replace the service with
    // another instance, depending on the provider's scope.
    injectFileUploadApiService(instance, fileUploadApiServiceProvider.get());
  }

  public static void injectFileUploadApiService(
      AttendClassInteractor instance, FileUploadApiService fileUploadApiService) {
    instance.fileUploadApiService = fileUploadApiService;
  }
}
