/*
 * Dagger factory for NewsListPresenter. get() builds a new presenter from the NewsModelImpl the
 * stored provider returns, and create() wraps a provider in a factory.
 */
package com.cyvozo.children.parents.home.presenter;

import com.cyvozo.children.parents.am.data.NewsModelImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsListPresenterFactory implements Factory<NewsListPresenter> {
  private final Provider<NewsModelImpl> newsModelProvider;

  public NewsListPresenterFactory(Provider<NewsModelImpl> newsModelProvider) {
    this.newsModelProvider = newsModelProvider;
  }

  @Override
  public NewsListPresenter get() {
    // get() builds a new presenter, with its own cursor and list, on every call.
    return new NewsListPresenter(newsModelProvider.get());
  }

  public static NewsListPresenterFactory create(Provider<NewsModelImpl> newsModelProvider) {
    return new NewsListPresenterFactory(newsModelProvider);
  }
}
