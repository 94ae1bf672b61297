/*
 * Injection qualifier that tells apart bindings sharing the same type.
 */
package ng.jiji.app.di;

import javax.inject.Qualifier;

import kotlin.annotation.Retention;

@Qualifier
@Retention
public @interface AppContext {
}
