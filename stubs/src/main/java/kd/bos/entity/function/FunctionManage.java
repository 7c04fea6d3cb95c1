/*
 * Stands in for the host platform: the formula-function library built from function types.
 */
package kd.bos.entity.function;

public class FunctionManage {
    private final FunctionTypes functionTypes;

    private FunctionManage(FunctionTypes functionTypes) {
        this.functionTypes = functionTypes;
    }

    public static FunctionManage get(FunctionTypes functionTypes) {
        return new FunctionManage(functionTypes);
    }

    public FunctionTypes getFunctionTypes() {
        return functionTypes;
    }
}
