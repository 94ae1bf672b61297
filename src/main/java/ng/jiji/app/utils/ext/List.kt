/*
 * Declares an empty class with no members, fields or behavior.
 */
package ng.jiji.app.utils.ext

class List
