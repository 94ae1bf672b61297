/*
 * Supplies new CompanySettingsItemsFactory instances to Dagger; the factory has no dependencies or
 * state, so one shared instance of it serves every caller.
 */
package ng.jiji.app.pages.settings.company_settings;

import dagger.internal.Factory;

public final class CompanySettingsItemsFactory_Factory implements Factory<CompanySettingsItemsFactory> {
  private static final CompanySettingsItemsFactory_Factory INSTANCE = new CompanySettingsItemsFactory_Factory();

  @Override
  public CompanySettingsItemsFactory get() {
    return new CompanySettingsItemsFactory();
  }

  /**
   * Hands out the single static instance rather than building a new factory.
   */
  public static CompanySettingsItemsFactory_Factory create() {
    return INSTANCE;
  }

  public static CompanySettingsItemsFactory newCompanySettingsItemsFactory() {
    return new CompanySettingsItemsFactory();
  }
}
