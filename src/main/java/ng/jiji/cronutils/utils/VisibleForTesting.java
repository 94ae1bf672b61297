/*
 * Marker annotation with no members; with no retention given, Java keeps it at class level.
 */
package ng.jiji.cronutils.utils;

public @interface VisibleForTesting{}
