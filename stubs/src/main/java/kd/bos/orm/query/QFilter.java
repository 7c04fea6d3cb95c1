/*
 * Stands in for the host platform: a query condition on a (dotted) property, "=" or "in".
 */
package kd.bos.orm.query;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {
    private final String property;
    private final String cp;
    private final Object value;

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter[] toArray() {
        return new QFilter[] { this };
    }

    /**
     * Two values match when they are equal or their String forms are.
     */
    public boolean test(DynamicObject row) {
        Object actual = row.get(property);
        if ("=".equals(cp)) {
            return same(actual, value);
        }
        if ("in".equalsIgnoreCase(cp)) {
            Collection<?> values = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
            return values.stream().anyMatch(v -> same(actual, v));
        }
        // Only "=" and "in" are handled in this stub, and any other compare sign throws, while the
        // platform's QFilter also supports signs such as ">" and "like".
        throw new IllegalArgumentException("unsupported compare: " + cp);
    }

    private static boolean same(Object a, Object b) {
        return Objects.equals(a, b) || (a != null && b != null && a.toString().equals(b.toString()));
    }

    @Override
    public String toString() {
        Object shown = value instanceof Object[] ? Arrays.toString((Object[]) value) : value;
        return property + " " + cp + " " + shown;
    }
}
