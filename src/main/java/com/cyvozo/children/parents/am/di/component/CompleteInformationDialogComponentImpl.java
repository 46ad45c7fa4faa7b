/*
 * Implements CompleteInformationDialogComponent without any provider fields. It keeps the
 * AppComponent from its Builder and, on each injectDialog call, asks it for KidsApiService and
 * sets that on the dialog.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.accompany.ui.CompleteInformationDialog;
import com.cyvozo.children.parents.am.modules.accompany.ui.CompleteInformationDialogMembersInjector;

import dagger.internal.Preconditions;

public final class CompleteInformationDialogComponentImpl implements CompleteInformationDialogComponent {
  private AppComponent appComponent;

  private CompleteInformationDialogComponentImpl(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Stored directly; build() has already ensured it is non-null.
    this.appComponent = builder.appComponent;
  }

  @Override
  public void injectDialog(CompleteInformationDialog dialog) {
    injectCompleteInformationDialog(dialog);
  }

  private CompleteInformationDialog injectCompleteInformationDialog(CompleteInformationDialog instance) {
    // Nothing is cached in this component, so every dialog injected receives whatever apiService()
    // returns at that moment. A null result throws NullPointerException with the message shown.
    CompleteInformationDialogMembersInjector.injectApiService(instance, Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public CompleteInformationDialogComponent build() {
      if (appComponent == null) {
        // Fails fast at build rather than with a NullPointerException on the first injectDialog
        // call.
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new CompleteInformationDialogComponentImpl(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
