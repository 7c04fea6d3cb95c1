/*
 * Error codes carried by RestApiException; ERROR is the only one and the default.
 */
package kd.bos.nocode.restapi.common.constant;

/**
 * 接口错误码
 */
public enum RestApiErrorCode {
    ERROR
}
