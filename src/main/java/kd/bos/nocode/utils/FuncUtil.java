package kd.bos.nocode.utils;

import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.function.FunctionGroup;
import kd.bos.entity.function.FunctionManage;
import kd.bos.entity.function.FunctionType;
import kd.bos.entity.function.FunctionTypes;

/**
 * 无代码可用函数工具类
 *
 */
public class FuncUtil {

	private static FunctionTypes allBillFunctionTypes = null;
	/**
	 * Keys are the function group ids allowed in the no-code library, values the function ids
	 * allowed in that group; "*" allows all of the group's functions.
	 */
	private static final Map<String, String[]> FUNC_WHITE_LIST = new HashMap<>(4);

	static {
		FUNC_WHITE_LIST.put("Math", new String[] { "ROUND", "ROUNDUP", "ROUNDDOWN", "ABS", "INT", "NUMBER",
				"NUMBERSTRING", "RemoveTailZero" });
		FUNC_WHITE_LIST.put("ncp-math", new String[] { "*" });
		FUNC_WHITE_LIST.put("String", new String[] { "STRING", "LEFT", "RIGHT", "SUBSTRING", "REPT", "TRIM", "LOWER",
				"UPPER", "FIND", "CONCAT", "SUBSTITUTE", "REPLACE", "LEN" });
		FUNC_WHITE_LIST.put("DateTime", new String[] { "NOW", "TO_DATE", "DATE", "YMDDATE", "YEAR", "MONTH", "WEEK",
				"DAY", "QUARTER", "DATEDIF", "DATEADD", "TO_CHAR" });
		FUNC_WHITE_LIST.put("ncp-adv", new String[] { "*" });
	}

	private static final String NOCODE_FUNC_XML_FILE = "/NoCodeFuncTypes_nocode.xml";

	/**
	 * Built once under the class lock, then the same instance is returned to every caller, so
	 * changing it changes it for all. Platform groups are filtered before the XML groups are
	 * added. Functions are filtered after the merge.
	 */
	public static synchronized FunctionTypes getNoCodeFunctionType() {
		if (allBillFunctionTypes == null) {
			FunctionTypes functionTypes = FunctionTypes.get();
			allBillFunctionTypes = new FunctionTypes();
			allBillFunctionTypes.getFunctionGroups().addAll(functionTypes.getFunctionGroups());
			allBillFunctionTypes.getFunctionTypes().addAll(functionTypes.getFunctionTypes());

			// Only platform groups pass this filter; groups loaded from the XML are added
			// afterwards and kept as they are.
			allBillFunctionTypes.getFunctionGroups().removeIf(f -> !FUNC_WHITE_LIST.containsKey(f.getId()));

			FunctionTypes nocodeFunc = loadNoCodeFunctionFromXml();
			if (nocodeFunc != null) {
				allBillFunctionTypes.getFunctionGroups().addAll(nocodeFunc.getFunctionGroups());
				allBillFunctionTypes.getFunctionTypes().addAll(nocodeFunc.getFunctionTypes());
			}
			allBillFunctionTypes.getFunctionGroups().sort(Comparator.comparingInt(FunctionGroup::getSeq));

			// Runs after the XML merge, so XML functions also need a whitelisted group id. A function
			// stays when its group's list holds its id or "*".
			allBillFunctionTypes.getFunctionTypes().removeIf(f -> !FUNC_WHITE_LIST.containsKey(f.getGroupId())
					|| Arrays.stream(FUNC_WHITE_LIST.get(f.getGroupId())).noneMatch(n -> "*".equals(n) || n.equals(f.getId())));
			// 去掉设置了settingFormId的函数（日期分组除外）
			allBillFunctionTypes.getFunctionTypes().removeIf(f -> StringUtils.isNotBlank(f.getSettingFormId())
					&& !"DateTime".equals(f.getGroupId()));

			allBillFunctionTypes.getFunctionTypes().sort(Comparator.comparingInt(FunctionType::getSeq));
		}

		return allBillFunctionTypes;
	}

	public static FunctionManage getNoCodeFuncLib() {
		FunctionTypes functionTypes = getNoCodeFunctionType();
		return FunctionManage.get(functionTypes);
	}

	private static FunctionTypes loadNoCodeFunctionFromXml() {
		// The leading slash resolves the file from the classpath root.
		URL url = FunctionTypes.class.getResource(NOCODE_FUNC_XML_FILE);
		return FunctionTypes.get(url, false);
	}

	/**
	 * 函数迭代器：找出表达式中的每一个函数调用，逐个处理并替换回表达式
	 *
	 * @param expression    表达式
	 * @param perFuncParse  每一个函数的处理方式
	 * @return 处理后的表达式
	 */
	public static String IteratorAllFunc(String expression, Function<String, String> perFuncParse) {
		// Each function of the no-code library is searched in turn, and every call found is
		// replaced by what perFuncParse returns for it.
		String result = expression;

		FunctionTypes noCodeFunctionType = getNoCodeFunctionType();

		for (FunctionType functionType : noCodeFunctionType.getFunctionTypes()) {
			String funDef = functionType.getId();
			if (!functionType.getDef().startsWith(funDef)) {
				// def不以id开头时，从def中取出函数名
				funDef = functionType.getDef().replaceAll("(\\w+)\\(.*?\\)", "$1");
			}

			// The lazy ".*?" stops at the first ")", so each call is found on its own, and fixFunc
			// widens it to its balancing ")". Example: for ROUND, "ROUND(ABS(x),2)" matches
			// "ROUND(ABS(x)" and becomes "ROUND(ABS(x),2)".
			Pattern pattern = Pattern.compile("(" + funDef + "\\(.*?\\))");
			Matcher m = pattern.matcher(result);

			while(m.find()) {
				String func = m.group();
				// 修正匹配到的函数范围
				func = fixFunc(result, func);

				// 当前函数的解析逻辑
				String parsedFunc = perFuncParse.apply(func);

				// 替换
				result = StringUtils.replace(result, func, parsedFunc);
			}
		}

		return result;
	}

	/**
	 * 修正匹配到的函数：补全被截断的函数名前缀，并截取到括号配对结束
	 *
	 * @param expression 表达式
	 * @param func 匹配到的函数
	 * @return 修正后的函数
	 */
	public static String fixFunc(String expression, String func) {
		// A match may start inside a longer name, so the index is moved back to cover the whole
		// call. Example: in "x+NUMBERSTRING(a)" the match "STRING(a)" is at 8; "NUMBER" precedes
		// it, so idx becomes 2. SUBSTRING, TO_DATE and YMDDATE are handled the same way.
		int idx = expression.indexOf(func);

		// STRING可能是NUMBERSTRING的一部分
		if (func.startsWith("STRING")) {
			if (idx >= 6 && "NUMBER".equalsIgnoreCase(expression.substring(idx - 6, idx))) {
				idx = idx - 6;
			}
			// SUB STRING的问题
			if (idx >= 3 && "SUB".equalsIgnoreCase(expression.substring(idx - 3, idx))) {
				idx = idx - 3;
			}
		}
		if (func.startsWith("DATE") && idx >= 3 && ("TO_".equalsIgnoreCase(expression.substring(idx - 3, idx))
				|| "YMD".equalsIgnoreCase(expression.substring(idx - 3, idx)))) {
			idx = idx - 3;
		}

		// A func not found in the expression is returned unchanged.
		if (idx == -1) {
			return func;
		}

		String startFromFunc = expression.substring(idx);
		Stack<Character> stack = new Stack<>();
		StringBuilder sb = new StringBuilder();
		// Copies up to the ")" that balances the first "(", so nested calls stay inside. Example:
		// "ROUND(ABS(x),2)+1" gives "ROUND(ABS(x),2)".
		for (char c : startFromFunc.toCharArray()) {
			sb.append(c);
			if (c == '(') {
				stack.push(c);
			} else if (c == ')') {
				stack.pop();
				if (stack.isEmpty()) {
					break;
				}
			}
		}

		return sb.toString();
	}

	public static final Set<String> DATETIME_FUNCTIONS = new HashSet<>(Arrays.asList(
			"TO_DATE", "DATE",  "YEAR", "MONTH", "WEEK", "DAY", "QUARTER", "DATEDIF", "DATEADD", "TO_CHAR"));

	public static final String HAS_DATE_FUNC_OR_STR = "(" + String.join("|", DATETIME_FUNCTIONS) + ")";

	public static final String HAS_DATE_FUNC_PATTERN_STR = HAS_DATE_FUNC_OR_STR + "\\(.*?\\)";

	/**
	 * The lazy "\\(.*?\\)" stops at the first ")", so it only shows that a date function call
	 * appears, not its full extent.
	 */
	public static final Pattern HAS_DATE_FUNC_PATTERN= Pattern.compile(HAS_DATE_FUNC_PATTERN_STR);

}
