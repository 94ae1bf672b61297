/*
 * Supplies WebViewModel from one events logger provider. get builds a new view model on each call,
 * create wraps the provider in a new factory, and newWebViewModel builds the view model from a
 * logger passed in directly.
 */
package ng.jiji.app.ui.web;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsLogger;

public final class WebViewModel_Factory implements Factory<WebViewModel> {
  private final Provider<IEventsLogger> eventsLoggerProvider;

  public WebViewModel_Factory(Provider<IEventsLogger> eventsLoggerProvider) {
    this.eventsLoggerProvider = eventsLoggerProvider;
  }

  @Override
  public WebViewModel get() {
    return new WebViewModel(eventsLoggerProvider.get());
  }

  public static WebViewModel_Factory create(Provider<IEventsLogger> eventsLoggerProvider) {
    return new WebViewModel_Factory(eventsLoggerProvider);
  }

  public static WebViewModel newWebViewModel(IEventsLogger eventsLogger) {
    return new WebViewModel(eventsLogger);
  }
}
