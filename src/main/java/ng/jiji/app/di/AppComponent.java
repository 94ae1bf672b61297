/*
 * Root Dagger component, scoped @Singleton, that combines the app, injection-support, activity,
 * provider, events and view-model modules. It is created through its Builder from the Application
 * instance and then injects JijiApp.
 */
package ng.jiji.app.di;

import android.app.Application;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

import ng.jiji.app.JijiApp;
import ng.jiji.app.di.module.ViewModelModule;

@Singleton
@Component(modules = {
	AppModule.class,
	AndroidSupportInjectionModule.class, AndroidInjectionModule.class,
	ActivityModule.class, ProvidersModule.class, EventsModule.class,
	ViewModelModule.class,
})
public interface AppComponent {
	void inject(JijiApp application);

	@Component.Builder
	interface Builder {
		@BindsInstance
		Builder application(Application application);
		AppComponent build();
	}
}
