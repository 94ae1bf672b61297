/*
 * A mutable box that holds a single value.
 */
package ng.jiji.utils.common;

/**
 * Keeps one value that can be set and read from any thread.
 */
public class Holder<Value> {

    /**
     * volatile makes a set visible to later gets on other threads; a get followed by a set is not
     * atomic.
     */
    private volatile Value value;

    public Holder() { }

    public Holder(Value value) {
        this.value = value;
    }

    public Value get() {
        return value;
    }

    public void set(Value value) {
        this.value = value;
    }
}
