package com.cyvozo.children.parents.am.modules.lesson.ui;

import com.cyvozo.children.parents.am.adapter.LessonIdAdapterImp;
import com.cyvozo.children.parents.am.adapter.LessonIdGridTimeAdapter;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.presenter2.FinishCoursePresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills LessonFragmentId with its presenter, grid adapter, list adapter and API service. Each one
 * is taken from its provider when injectMembers runs.
 */
public final class LessonFragmentIdMembersInjector implements MembersInjector<LessonFragmentId> {
  private final Provider<FinishCoursePresenter> presenterProvider;

  private final Provider<LessonIdGridTimeAdapter> gridTimeAdapterProvider;

  private final Provider<LessonIdAdapterImp> adapterProvider;

  private final Provider<KidsApiService> repositoryProvider;

  public LessonFragmentIdMembersInjector(
      Provider<FinishCoursePresenter> presenterProvider, Provider<LessonIdGridTimeAdapter> gridTimeAdapterProvider, Provider<LessonIdAdapterImp> adapterProvider, Provider<KidsApiService> repositoryProvider) {
    this.presenterProvider = presenterProvider;
      this.gridTimeAdapterProvider = gridTimeAdapterProvider;
      this.adapterProvider = adapterProvider;
      this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<LessonFragmentId> create(Provider<FinishCoursePresenter> presenterProvider, Provider<LessonIdGridTimeAdapter> gridTimeAdapterProvider, Provider<LessonIdAdapterImp> adapterProvider, Provider<KidsApiService> repositoryProvider) {
    return new LessonFragmentIdMembersInjector(presenterProvider, gridTimeAdapterProvider, adapterProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(LessonFragmentId instance) {
    // The presenter goes in through the shared base-fragment injector, before the three fields
    // declared on LessonFragmentId.
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectGridTimeAdapter(instance,gridTimeAdapterProvider.get());
    injectAdapter(instance,adapterProvider.get());
    injectRepository(instance,repositoryProvider.get());
  }

  /**
   * The parameter is named like a provider but holds the adapter itself, which lands in
   * gridAdapter.
   */
  public static void injectGridTimeAdapter(LessonFragmentId instance, LessonIdGridTimeAdapter gridTimeAdapterProvider) {
    instance.gridAdapter = gridTimeAdapterProvider;
  }

  /**
   * The list adapter lands in the field listAdapter.
   */
  public static void injectAdapter(LessonFragmentId instance, LessonIdAdapterImp adapterProvider) {
    instance.listAdapter = adapterProvider;
  }

  /**
   * The KidsApiService instance is stored in the field named lessonComponent.
   */
  public static void injectRepository(LessonFragmentId instance, KidsApiService repositoryProvider) {
    instance.lessonComponent = repositoryProvider;
  }
}
