/*
 * Maps view, navigation and view-model-owner interfaces onto the activity and router
 * implementations inside an activity subcomponent.
 */
package ng.jiji.app.di;

import androidx.lifecycle.ViewModelStoreOwner;

import dagger.Binds;
import dagger.Module;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.MainPresenter;
import ng.jiji.app.navigation.IRouter;
import ng.jiji.app.navigation.RouterGateway;
import ng.jiji.app.navigation.RouterImpl;
import ng.jiji.app.windows.main.IMainContainerView;

@Module
public abstract class JijiActivityModule {

	/**
	 * The seeded activity serves as both the main container view and, through the binding below,
	 * the ViewModelStoreOwner, so both interfaces resolve to the same object.
	 */
	@Binds abstract IMainContainerView provideMainContainerView(JijiActivity activity);
	/**
	 * IRouter requests get RouterImpl, which Dagger must be able to construct itself.
	 */
	@Binds abstract IRouter router(RouterImpl router);
	@Binds
	abstract ViewModelStoreOwner viewModelStoreOwner(JijiActivity activity);

	abstract RouterGateway routerGateway();
	abstract MainPresenter mainPresenter();
}
