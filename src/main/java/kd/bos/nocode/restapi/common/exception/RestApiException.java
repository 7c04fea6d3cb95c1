/*
 * Unchecked exception the no-code helpers throw, holding a RestApiErrorCode next to the message
 * and cause; the constructors that take no code use ERROR.
 */
package kd.bos.nocode.restapi.common.exception;

import kd.bos.nocode.restapi.common.constant.RestApiErrorCode;

/**
 * 接口异常
 */
public class RestApiException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private final RestApiErrorCode errorCode;

    public RestApiException(String message) {
        this(RestApiErrorCode.ERROR, message, null);
    }

    public RestApiException(RestApiErrorCode errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /**
     * The cause's message is read before delegating and becomes this exception's message, so the
     * cause must not be null.
     */
    public RestApiException(Throwable cause) {
        this(RestApiErrorCode.ERROR, cause.getMessage(), cause);
    }
}
