/*
 * Fills the injectable fields of a LessonFragmentId through Dagger's MembersInjector contract. The
 * constructor or create only stores four providers; nothing is resolved until injectMembers, which
 * takes one value from each provider and passes it to a setter. The presenter goes through the
 * base fragment's injector first, then the grid adapter, the list adapter and the API service are
 * written straight into package-visible fields, so those fields must stay non-private and keep
 * their names.
 */
package com.cyvozo.children.parents.am.modules.lesson.ui;

import com.cyvozo.children.parents.am.adapter.LessonIdAdapterImp;
import com.cyvozo.children.parents.am.adapter.LessonIdGridTimeAdapter;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.presenter2.FinishCoursePresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LessonFragmentIdMembersInjector implements MembersInjector<LessonFragmentId> {
  private final Provider<FinishCoursePresenter> presenterProvider;

  private final Provider<LessonIdGridTimeAdapter> gridTimeAdapterProvider;

  private final Provider<LessonIdAdapterImp> adapterProvider;

  private final Provider<KidsApiService> apiServiceProvider;

  /**
   * Providers are held rather than resolved, so every call to injectMembers asks each provider
   * again.
   */
  public LessonFragmentIdMembersInjector(
      Provider<FinishCoursePresenter> presenterProvider, Provider<LessonIdGridTimeAdapter> gridTimeAdapterProvider, Provider<LessonIdAdapterImp> adapterProvider, Provider<KidsApiService> apiServiceProvider) {
    this.presenterProvider = presenterProvider;
      this.gridTimeAdapterProvider = gridTimeAdapterProvider;
      this.adapterProvider = adapterProvider;
      this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * Static factory that does the same as the constructor but returns the MembersInjector interface
   * type.
   */
  public static MembersInjector<LessonFragmentId> create(Provider<FinishCoursePresenter> presenterProvider, Provider<LessonIdGridTimeAdapter> gridTimeAdapterProvider, Provider<LessonIdAdapterImp> adapterProvider, Provider<KidsApiService> apiServiceProvider) {
    return new LessonFragmentIdMembersInjector(presenterProvider, gridTimeAdapterProvider, adapterProvider, apiServiceProvider);
  }

  @Override
  public void injectMembers(LessonFragmentId instance) {
    // The presenter is set through the base fragment's injector rather than a local setter, and
    // before the three fields below.
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectGridTimeAdapter(instance,gridTimeAdapterProvider.get());
    injectAdapter(instance,adapterProvider.get());
    injectApiService(instance,apiServiceProvider.get());
  }

  /**
   * The grid time adapter lands in the field gridAdapter.
   */
  public static void injectGridTimeAdapter(LessonFragmentId instance, LessonIdGridTimeAdapter gridAdapter) {
    instance.gridAdapter = gridAdapter;
  }

  /**
   * Writes the LessonIdAdapterImp into listAdapter; like the other setters it is static and does
   * no null check, so a null adapter is stored as is.
   */
  public static void injectAdapter(LessonFragmentId instance, LessonIdAdapterImp listAdapter) {
    instance.listAdapter = listAdapter;
  }

  /**
   * The KidsApiService instance is stored in the field named apiService.
   */
  public static void injectApiService(LessonFragmentId instance, KidsApiService apiService) {
    instance.apiService = apiService;
  }
}
