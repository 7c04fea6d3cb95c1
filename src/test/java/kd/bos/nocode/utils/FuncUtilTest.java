/*
 * Checks the no-code formula function library and the two text helpers that find and rewrite
 * function calls inside an expression.
 */
package kd.bos.nocode.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.entity.function.FunctionGroup;
import kd.bos.entity.function.FunctionType;
import kd.bos.entity.function.FunctionTypes;

class FuncUtilTest {

    @Test
    void noCodeFunctionLibrary() {
        FunctionTypes types = FuncUtil.getNoCodeFunctionType();
        // Both accessors must hand back the very same FunctionTypes instance.
        assertSame(types, FuncUtil.getNoCodeFuncLib().getFunctionTypes());
        // Finance is left out of the host's groups; the XML's groups are added; sorted by seq.
        assertEquals(Arrays.asList("Math", "String", "DateTime", "ncp-math", "ncp-adv"),
                types.getFunctionGroups().stream().map(FunctionGroup::getId).collect(Collectors.toList()));
        // SQRT is a Math function that the whitelist leaves out, PMT is in a left-out group;
        // DATEDIF has a settingFormId and is kept because it is in DateTime.
        List<String> ids = types.getFunctionTypes().stream().map(FunctionType::getId).collect(Collectors.toList());
        assertEquals(Arrays.asList("ROUND", "ABS", "NUMBERSTRING", "STRING", "SUBSTRING", "LEN", "DATE", "TO_DATE",
                "DATEDIF", "SUM", "AVERAGE", "MAX", "MIN", "ISEMPTY", "COALESCE"), ids);
    }

    @Test
    void rewritesEveryFunctionCall() {
        // Every call, the nested ABS included, comes out lower-cased, and the + between calls is
        // kept.
        assertEquals("substring(name,1,2)+round(abs(x),2)",
                FuncUtil.IteratorAllFunc("SUBSTRING(name,1,2)+ROUND(ABS(x),2)", String::toLowerCase));
        // NUMBERSTRING is taken as one name even though STRING is also a library function.
        assertEquals("numberstring(n)", FuncUtil.IteratorAllFunc("NUMBERSTRING(n)", String::toLowerCase));
        // Two calls to the same function are each rewritten.
        assertEquals("round(a,1)+round(b,2)", FuncUtil.IteratorAllFunc("ROUND(a,1)+ROUND(b,2)", String::toLowerCase));
    }

    @Test
    void fixFuncWidensTheNameAndCutsAtTheBalancingParenthesis() {
        // The second argument is a call found inside the first; when its name is the tail of a
        // longer name, as STRING is in SUBSTRING, fixFunc widens back to the whole name.
        assertEquals("SUBSTRING(a,1)", FuncUtil.fixFunc("SUBSTRING(a,1)", "STRING(a,1)"));
        assertEquals("NUMBERSTRING(n)", FuncUtil.fixFunc("NUMBERSTRING(n)", "STRING(n)"));
        // TO_DATE and YMDDATE both end in DATE and widen the same way; the underscore counts as
        // part of the name.
        assertEquals("TO_DATE(d)", FuncUtil.fixFunc("TO_DATE(d)", "DATE(d)"));
        assertEquals("YMDDATE(d)", FuncUtil.fixFunc("YMDDATE(d)", "DATE(d)"));
        // Widening stops at the +, so the result starts at NUMBERSTRING.
        assertEquals("NUMBERSTRING(a)", FuncUtil.fixFunc("x+NUMBERSTRING(a)", "STRING(a)"));
        // The result is cut after the parenthesis that closes the first one opened, so the nested
        // ABS(x) stays and +LEN(y) is dropped.
        assertEquals("ROUND(ABS(x),2)", FuncUtil.fixFunc("ROUND(ABS(x),2)+LEN(y)", "ROUND(ABS(x),2)+LEN(y)"));
    }
}
