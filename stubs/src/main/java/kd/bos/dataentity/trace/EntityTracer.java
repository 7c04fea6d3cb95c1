/*
 * Stands in for the host platform: tracing, which records nothing here.
 */
package kd.bos.dataentity.trace;

public class EntityTracer {
    private EntityTracer() {
    }

    public static EntityTraceSpan create(String type, String name) {
        return new EntityTraceSpan();
    }
}
