/*
 * Converts workflow variable references from the ${proc. prefix to ${jsonVar. and packs them into
 * one string that parseJsonVar turns back into a map. extractJsonVar writes each distinct match as
 * jsonVar#keyValueDelimiter#procVar, joined by #groupDelimiter#. parseJsonVar splits on the same
 * two delimiters, so the map has jsonVar keys and procVar values.
 */
package kd.bos.nocode.utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

import kd.bos.nocode.constant.WfConsts;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class JsonVarHelper {
    private static final String JSON_VAR_PREFIX = "${jsonVar.";
    private static final String PROC_VAR_PREFIX = "${proc.";
    private static final String KEY_VALUE_DELIMITER = "#keyValueDelimiter#";
    private static final String GROUP_DELIMITER = "#groupDelimiter#";

    public static String replaceProcVar2JsonVar(@NotNull String source) {
        Objects.requireNonNull(source, "source cannot be null.");
        return source.replace(PROC_VAR_PREFIX, JSON_VAR_PREFIX);
    }

    /**
     * Groups appear in first-seen order and no match gives an empty string; if the pattern matches
     * ${proc.a} twice, only one group ${jsonVar.a}#keyValueDelimiter#${proc.a} is written.
     */
    public static String extractJsonVar(String source) {
        Matcher m =  WfConsts.varProcPattern.matcher(source);
        StringJoiner stringJoiner = new StringJoiner(GROUP_DELIMITER);
        Set<String> existedProcVarSet = new HashSet<>(32);
        while (m.find()) {
            String procVar = m.group();
            if (existedProcVarSet.contains(procVar)) {
                continue;
            }

            existedProcVarSet.add(procVar);

            String jsonVar = procVar.replace(PROC_VAR_PREFIX, JSON_VAR_PREFIX);
            stringJoiner.add(jsonVar + KEY_VALUE_DELIMITER + procVar);
        }

        return stringJoiner.toString();
    }

    public static Map<String, String> parseJsonVar(@Nullable String jsonVar) {
        if (StringUtils.isBlank(jsonVar)) {
            return new HashMap<>(0);
        }

        // A group without the key-value delimiter maps to an empty string, and a repeated key
        // makes Collectors.toMap throw IllegalStateException.
        String[] groups = jsonVar.split(GROUP_DELIMITER);
        return Arrays.stream(groups)
                .map(e -> e.split(KEY_VALUE_DELIMITER))
                .collect(Collectors.toMap(e -> e[0], e -> e.length > 1 ? e[1] : ""));
    }
}
