/*
 * Holds the MyApi switch, read from the system property ncp.myapi.enable (default false) and
 * re-read whenever ConfigurationUtil reports a change to that key. The field is volatile, so
 * threads calling isEnableMyApi see the updated value.
 */
package kd.bos.nocode.utils;

import kd.bos.util.ConfigurationUtil;

/**
 * MyApi启用开关
 */
public class MyApiUtil {
    private static volatile boolean enableMyApi = false;
    private static String NCP_ENABLE_MY_API = "ncp.myapi.enable";

    /**
     * 读取开关并监听配置变化
     */
    static {
        enableMyApi = Boolean.parseBoolean(System.getProperty(NCP_ENABLE_MY_API, "false"));
        ConfigurationUtil.observeChange(NCP_ENABLE_MY_API, (key, newValue) -> {
            enableMyApi = Boolean.parseBoolean(System.getProperty(NCP_ENABLE_MY_API));
        });
    }

    public static boolean isEnableMyApi() {
        return enableMyApi;
    }

}
