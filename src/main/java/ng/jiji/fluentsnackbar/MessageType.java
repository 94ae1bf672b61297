/*
 * With no duration set, SHORT hides after 1 s and LONG after 2 s; PERMANENT never hides on its
 * own.
 */
package ng.jiji.fluentsnackbar;

public enum MessageType {
    SHORT, LONG, PERMANENT;
}
