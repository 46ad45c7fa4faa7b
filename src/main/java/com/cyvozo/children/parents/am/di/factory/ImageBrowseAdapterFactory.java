/*
 * Dagger factory that yields the ImageBrowseAdapter built by the held ImageBrowseModule; get()
 * hands the module to the static provide method, which calls it and rejects a null result.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.adapter.ImageBrowseAdapter;

public final class ImageBrowseAdapterFactory implements dagger.internal.Factory<ImageBrowseAdapter> {
    private final ImageBrowseModule module;

    public ImageBrowseAdapterFactory(ImageBrowseModule imageBrowseModule) {
        this.module = imageBrowseModule;
    }

    public static ImageBrowseAdapterFactory create(ImageBrowseModule imageBrowseModule) {
        return new ImageBrowseAdapterFactory(imageBrowseModule);
    }

    /**
     * Usable without a factory instance; Preconditions.checkNotNull throws a NullPointerException
     * with the given message if the module returns null, so callers never receive null.
     */
    public static ImageBrowseAdapter provideImageBrowseAdapter(ImageBrowseModule imageBrowseModule) {
        ImageBrowseAdapter provideImageBrowseAdapter = imageBrowseModule.provideImageBrowseAdapter();
        dagger.internal.Preconditions.checkNotNull(provideImageBrowseAdapter, "Cannot return null from a non-@Nullable @Provides method");
        return provideImageBrowseAdapter;
    }

    @Override
    public ImageBrowseAdapter get() {
        return provideImageBrowseAdapter(this.module);
    }
}
