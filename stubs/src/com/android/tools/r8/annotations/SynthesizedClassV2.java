/*
 * Stand-in for the R8/D8 marker annotation com.android.tools.r8.annotations.SynthesizedClassV2
 * (the r8 artifact is not served by Maven Central). D8 puts it on the classes it synthesizes, such
 * as the "$-CC" companions of interfaces with default methods; it carries no behaviour.
 */
package com.android.tools.r8.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface SynthesizedClassV2 {
    int kind();

    String versionHash();
}
