// Stand-in for R8's com.android.tools.r8.annotations.SynthesizedClassV2 (com.android.tools:r8, not served): the
// marker R8 puts on classes it synthesizes; it carries no behaviour.
package com.android.tools.r8.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class that R8 synthesized: its kind and the hash of the R8 version that made it. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface SynthesizedClassV2 {
  int kind();

  String versionHash();
}
