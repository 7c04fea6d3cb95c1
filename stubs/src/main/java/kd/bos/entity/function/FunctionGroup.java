/*
 * Stands in for the host platform: a group of formula functions.
 */
package kd.bos.entity.function;

public class FunctionGroup {
    private final String id;
    private final String name;
    private final int seq;

    public FunctionGroup(String id, String name, int seq) {
        this.id = id;
        this.name = name;
        this.seq = seq;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSeq() {
        return seq;
    }
}
