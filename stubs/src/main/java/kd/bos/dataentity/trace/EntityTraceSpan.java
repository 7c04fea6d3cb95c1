/*
 * Stands in for the host platform: a trace span that records nothing.
 */
package kd.bos.dataentity.trace;

public class EntityTraceSpan implements AutoCloseable {
    public void addLocaleTag(String key, Object value) {
        // nothing is recorded
    }

    @Override
    public void close() {
        // nothing to close
    }
}
