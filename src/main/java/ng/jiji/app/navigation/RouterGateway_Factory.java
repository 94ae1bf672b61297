/*
 * Supplies RouterGateway instances for Dagger: get and newRouterGateway each build a new gateway,
 * and create returns one shared factory.
 */
package ng.jiji.app.navigation;

import dagger.internal.Factory;

public final class RouterGateway_Factory implements Factory<RouterGateway> {
    /**
     * One factory is enough because it holds no state.
     */
    private static final RouterGateway_Factory INSTANCE = new RouterGateway_Factory();

    @Override
    public RouterGateway get() {
        return new RouterGateway();
    }

    public static RouterGateway_Factory create() {
        return INSTANCE;
    }

    public static RouterGateway newRouterGateway() {
        return new RouterGateway();
    }
}
