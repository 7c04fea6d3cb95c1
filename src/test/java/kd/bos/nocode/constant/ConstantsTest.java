/*
 * Pins down the fixed values of the no-code constants and small helpers: localised names, code
 * lookups and their fallbacks, value-list items, operation parsing, element filtering, workflow
 * variable rewriting and the MyApi switch. Each test stands alone except the last, which changes
 * shared configuration and then sets it back.
 */
package kd.bos.nocode.constant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.entity.ValueMapItem;
import kd.bos.nocode.restapi.common.constant.ImageAction;
import kd.bos.nocode.restapi.common.constant.OperationType;
import kd.bos.nocode.restapi.common.exception.RestApiException;
import kd.bos.nocode.utils.JsonVarHelper;
import kd.bos.nocode.utils.MyApiUtil;
import kd.bos.nocode.utils.ShareInputMode;
import kd.bos.util.ConfigurationUtil;

class ConstantsTest {

    @Test
    void localisedNames() {
        // Each display text must equal its Chinese text exactly, punctuation included; 请求不支持。 ends
        // with a full-width stop.
        assertEquals("每周", LoopTypeEnum.WEEK.getName());
        assertEquals("定时触发", TriggerModeEnum.TIME.getName());
        assertEquals("删除表单记录", WfNodeEnum.NoCodeWfNodeDeleteBill.getName());
        assertEquals("选择头像", ImageAction.PICK_AS_AVATAR.getDesc());
        assertEquals("请求不支持。", CommonConstants.getUnSupportedRequest());
    }

    @Test
    void codeLookupsIgnoreCaseAndFallBack() {
        // Upper-case MONTH still finds MONTH. A null code falls back to DAY or DYNAMIC, an unknown
        // code falls back to BILL or NonData depending on the enum, and ShareInputMode.find gives
        // ALWAYS for 9.
        assertEquals(LoopTypeEnum.MONTH, LoopTypeEnum.getByCode("MONTH"));
        assertEquals(LoopTypeEnum.DAY, LoopTypeEnum.getByCode(null));
        assertEquals(TriggerModeEnum.BILL, TriggerModeEnum.getByCode("weekly"));
        assertEquals(WfConsts.FireTypeEnum.EDITSUBMIT, WfConsts.FireTypeEnum.getByCode("editsubmit"));
        assertEquals(WfConsts.QueryResultEnum.NonData, WfConsts.QueryResultEnum.getByCode("unknown"));
        assertEquals(WfConsts.QueryDataFetchType.DYNAMIC, WfConsts.QueryDataFetchType.getByCode(null));
        assertEquals(ShareInputMode.INPUT_ONCE, ShareInputMode.find("0"));
        assertEquals(ShareInputMode.ALWAYS, ShareInputMode.find("9"));
    }

    @Test
    void valueListItems() {
        // AuditResultEnum lists exactly two items with Consent first, and each item's name is a
        // locale-keyed map, read here for zh_CN.
        List<ValueMapItem> items = WfConsts.AuditResultEnum.getItems();
        assertEquals(2, items.size());
        assertEquals("Consent", items.get(0).getValue());
        assertEquals("否决", items.get(1).getName().get("zh_CN"));
        assertEquals("HasData", WfConsts.QueryResultEnum.getItems().get(0).getValue());
    }

    @Test
    void operationTypeByOp() {
        // Op names match whatever their case (Save, tree_query). An empty op gives null rather
        // than an error, while an unknown op throws with the op quoted in the message.
        assertEquals(OperationType.SAVE, OperationType.getTypeByOp("Save"));
        assertEquals(OperationType.TREE_QUERY, OperationType.getTypeByOp("tree_query"));
        assertNull(OperationType.getTypeByOp(""));
        RestApiException e = assertThrows(RestApiException.class, () -> OperationType.getTypeByOp("fly"));
        assertEquals("不支持的操作 fly。", e.getMessage());
    }

    @Test
    void nonImplementedElements() {
        // toolbarap is in the non-implemented set; TextField is not, and a null key gives false
        // without throwing.
        assertTrue(CommonConstants.isNonImplElement("toolbarap"));
        assertFalse(CommonConstants.isNonImplElement("TextField"));
        assertFalse(CommonConstants.isNonImplElement(null));
    }

    @Test
    void workflowJsonVariables() {
        // The text uses ${proc.n1.x} twice, yet extraction emits one pair per distinct variable in
        // first-seen order. Each pair puts the jsonVar name before the proc name, joined by
        // #keyValueDelimiter#, and the pairs are joined by #groupDelimiter#.
        String text = "a ${proc.n1.x} b ${proc.n1.x} c ${proc.n2.y}";
        String extracted = JsonVarHelper.extractJsonVar(text);
        assertEquals("${jsonVar.n1.x}#keyValueDelimiter#${proc.n1.x}#groupDelimiter#"
                + "${jsonVar.n2.y}#keyValueDelimiter#${proc.n2.y}", extracted);
        // Parsing turns the extracted text back into a map from jsonVar name to proc name; text
        // without variables ends up as an empty map.
        Map<String, String> vars = JsonVarHelper.parseJsonVar(extracted);
        assertEquals(2, vars.size());
        assertEquals("${proc.n2.y}", vars.get("${jsonVar.n2.y}"));
        assertTrue(JsonVarHelper.parseJsonVar(JsonVarHelper.extractJsonVar("no variable")).isEmpty());
        // Replacement rewrites every occurrence, the repeated one included, and leaves the rest of
        // the text as it is.
        assertEquals("a ${jsonVar.n1.x} b ${jsonVar.n1.x} c ${jsonVar.n2.y}", JsonVarHelper.replaceProcVar2JsonVar(text));
    }

    @Test
    void myApiSwitchFollowsPublishedChange() {
        // The switch is off by default and follows each published change of ncp.myapi.enable. The
        // test ends by publishing false so that later tests see it off again.
        assertFalse(MyApiUtil.isEnableMyApi());
        ConfigurationUtil.publishChange("ncp.myapi.enable", "true");
        assertTrue(MyApiUtil.isEnableMyApi());
        ConfigurationUtil.publishChange("ncp.myapi.enable", "false");
        assertFalse(MyApiUtil.isEnableMyApi());
    }
}
