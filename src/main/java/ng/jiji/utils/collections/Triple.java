/*
 * An immutable holder of three values, with equality based on the values.
 */
package ng.jiji.utils.collections;

import java.util.Objects;

/**
 * Three values kept together: left, middle and right.
 */
public class Triple<Left, Middle, Right> {

    public final Left left;
    public final Middle middle;
    public final Right right;

    public Triple(Left left, Middle middle, Right right) {
        this.left = left;
        this.middle = middle;
        this.right = right;
    }

    public static <Left, Middle, Right> Triple<Left, Middle, Right> of(Left left, Middle middle, Right right) {
        return new Triple<>(left, middle, right);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Any Triple can match whatever its type arguments are; the three values are compared
        // pairwise with null-safe Objects.equals.
        if (!(o instanceof Triple)) return false;
        Triple<?, ?, ?> other = (Triple<?, ?, ?>) o;
        return Objects.equals(left, other.left)
                && Objects.equals(middle, other.middle)
                && Objects.equals(right, other.right);
    }

    @Override
    public int hashCode() {
        // Uses the same three values as equals, so equal triples hash alike.
        return Objects.hash(left, middle, right);
    }

    @Override
    public String toString() {
        // Prints as "(1, a, null)", with null members shown as null.
        return "(" + left + ", " + middle + ", " + right + ")";
    }
}
