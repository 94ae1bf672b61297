/*
 * Builds AttributesModel instances for dependency injection. get() resolves both providers on
 * every call and constructs a new model each time, while the static helpers create a factory or a
 * model directly from the given arguments.
 */
package ng.jiji.app.storage.attributes;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttributesModel_Factory implements Factory<AttributesModel> {
    private final Provider<Context> appContextProvider;

    private final Provider<IAttributesGateway> gatewayProvider;

    public AttributesModel_Factory(
            Provider<Context> appContextProvider, Provider<IAttributesGateway> gatewayProvider) {
        this.appContextProvider = appContextProvider;
        this.gatewayProvider = gatewayProvider;
    }

    @Override
    public AttributesModel get() {
        // Providers are resolved here rather than in the constructor, so dependencies are looked
        // up only when a model is requested.
        return new AttributesModel(appContextProvider.get(), gatewayProvider.get());
    }

    public static AttributesModel_Factory create(
            Provider<Context> appContextProvider, Provider<IAttributesGateway> gatewayProvider) {
        return new AttributesModel_Factory(appContextProvider, gatewayProvider);
    }

    public static AttributesModel newAttributesModel(Context appContext, IAttributesGateway gateway) {
        return new AttributesModel(appContext, gateway);
    }
}
