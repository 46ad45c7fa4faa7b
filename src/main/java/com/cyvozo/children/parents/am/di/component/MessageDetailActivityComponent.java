/*
 * Builds the message list presenter for MessageDetailActivity in a chain: the AppComponent's
 * KidsApiService feeds a MessageModelImpl, and that model feeds a MessageListPresenter, which is
 * injected through the LCE activity base injector. Both the model and the presenter are memoized
 * per component.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.modules.main.ui.MessageDetailActivity;
import com.cyvozo.children.parents.am.data.MessageModelFactory;
import com.cyvozo.children.parents.am.data.MessageModelImpl;
import com.cyvozo.children.parents.home.presenter.MessageListPresenter;
import com.cyvozo.children.parents.home.presenter.MessageListPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class MessageDetailActivityComponent implements MessageDetailActivityComponentBuilder {
  private Provider<MessageModelImpl> modelImplProvider;

  private ComponentProvider componentProvider;

  private Provider<MessageListPresenter> presenterProvider;

  private MessageDetailActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order is componentProvider, then modelImplProvider, then presenterProvider, because each
   * factory is given the previous field, which would still be null if the lines were swapped.
   */
  private void initialize(final Builder builder) {
    this.componentProvider = new ComponentProvider(builder.appComponent);
    this.modelImplProvider = DoubleCheck.provider(MessageModelFactory.create(componentProvider));
    this.presenterProvider =
        DoubleCheck.provider(MessageListPresenterFactory.create(modelImplProvider));
  }

  @Override
  public void inject(MessageDetailActivity messageDetailActivity) {
    injectMessageDetailActivity(messageDetailActivity);
  }

  private MessageDetailActivity injectMessageDetailActivity(MessageDetailActivity instance) {
    // The first inject call creates the model and presenter; later calls on the same component
    // reuse them.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public MessageDetailActivityComponentBuilder build() {
      // An AppComponent is mandatory; build() without one throws IllegalStateException.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new MessageDetailActivityComponent(this);
    }

    /**
     * Despite its name, this stores the AppComponent and is not the component's private
     * initialize(Builder); null throws NullPointerException.
     */
    public Builder initialize(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts apiService() to a Provider, asking on every get() and rejecting null.
   */
  private static class ComponentProvider implements Provider<KidsApiService> {
    private final AppComponent component;

    ComponentProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public KidsApiService get() {
      return Preconditions.checkNotNull(component.apiService(),
                                           "Cannot return null from a non-@Nullable component method");
    }
  }
}
