/*
 * Holds three values with value equality, comparing each component through Objects.equals, so
 * nulls are allowed and two nulls match.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class Triple implements Serializable {
    public final Object first;
    public final Object second;
    public final Object third;

    public Triple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Triple)) {
            return false;
        } else {
            Triple that = (Triple) other;
            if (!Objects.equals(this.first, that.first)) {
                return false;
            } else if (!Objects.equals(this.second, that.second)) {
                return false;
            } else {
                return Objects.equals(this.third, that.third);
            }
        }
    }

    @Override
    public final int hashCode() {
        Object value = this.first;
        // Combines as (h1 * 31 + h2) * 31 + h3, with null counting as 0. For a null first, Integer
        // 1 second and Integer 2 third, the result is (0 + 1) * 31 + 2 = 33. Triples that are
        // equal under equals get equal hashes when their components keep that contract.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.second;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.third;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ", " + this.third + ')';
    }
}
