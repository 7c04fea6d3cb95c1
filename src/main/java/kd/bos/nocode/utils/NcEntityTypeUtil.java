/*
 * Classifies form references and lists template apps. The two isRefBill checks accept either the
 * entity number or one fixed id string. getRealBillEntityId delegates to FormMetaUtil, and
 * queryTemplateAppIds reads the template config entity.
 */
package kd.bos.nocode.utils;

import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.nocode.restapi.common.constant.RestApiConstant;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * 无代码表单类型工具类
 */
public final class NcEntityTypeUtil {
    private NcEntityTypeUtil() {
    }

    /**
     * 是否为用户单据：编码bos_user或表单id
     */
    public static boolean isRefBillOfUser(String idOrNumber) {
        return "bos_user".equals(idOrNumber) || "68bde9ca00000eac".equals(idOrNumber);
    }

    /**
     * 是否为行政组织单据：编码bos_adminorg或表单id
     */
    public static boolean isRefBillOfOrg(String idOrNumber) {
        return "bos_adminorg".equals(idOrNumber) || "PKJP6FA0=V1".equals(idOrNumber);
    }

    /**
     * 去掉表单id可能带的应用id（"应用ID,FormId"）
     */
    public static String getRealBillEntityId(String formId) {
        return FormMetaUtil.getRealFormIdExcludeAppId(formId);
    }

    /**
     * 模板应用的id：模板配置表中模板标志为true的应用
     */
    public static Set<String> queryTemplateAppIds() {
        // Reads only rows whose template flag is true, and collecting to a set drops repeated app
        // ids. In the permission tests TAPP is returned, while OLDAPP, saved with false, is not.
        return QueryServiceHelper.query(RestApiConstant.BOS_NOCODE_TEMPLATE_CONFIG, RestApiConstant.APPID,
                        new QFilter(RestApiConstant.FLAG_TEMPLATE, "=", Boolean.TRUE).toArray())
                .stream().map(e -> e.getString(RestApiConstant.APPID)).collect(Collectors.toSet());
    }
}
