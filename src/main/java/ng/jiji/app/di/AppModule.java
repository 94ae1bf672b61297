/*
 * Makes any Context dependency in the graph receive the Application that was passed to
 * AppComponent's builder.
 */
package ng.jiji.app.di;

import android.app.Application;
import android.content.Context;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class AppModule {
	@Binds
	abstract Context provideContext(Application application);


}
