/*
 * Resolves ClassAttendanceContract.Model. Each get() obtains a ClassAttendanceRepository and hands
 * it to LessonModule.provideLesson, then returns the result after a null check. Nothing is stored
 * between calls.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.schedule.contract.ClassAttendanceContract;
import com.cyvozo.children.parents.am.schedule.impl.ClassAttendanceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LessonPartFactory implements Factory<ClassAttendanceContract.Model> {
    private final LessonModule module;

    /**
     * Called on each get(). Any reuse of one repository comes from this provider, not from this
     * class.
     */
    private final Provider<ClassAttendanceRepository> repositoryProvider;

    public LessonPartFactory(LessonModule module,
                             Provider<ClassAttendanceRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    public static LessonPartFactory create(LessonModule module,
                                           Provider<ClassAttendanceRepository> repositoryProvider) {
        return new LessonPartFactory(module, repositoryProvider);
    }

    /**
     * Usable without a factory instance. A null from provideLesson throws NullPointerException
     * with this message.
     */
    public static ClassAttendanceContract.Model provideLessonPart(LessonModule instance, ClassAttendanceRepository model) {
        return Preconditions.checkNotNull(instance.provideLesson(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ClassAttendanceContract.Model get() {
        // The repository is fetched before the module call, so a failure there stops the lookup.
        return provideLessonPart(module, repositoryProvider.get());
    }
}
