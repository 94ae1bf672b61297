/*
 * Defines a runtime-retained javax.inject qualifier for telling apart bindings of the same type.
 */
package jiji.ng.core_di.qualifier;

import javax.inject.Qualifier;

import java.lang.annotation.Retention;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

@Qualifier
@Retention(RUNTIME)
public @interface AppContext {
}
