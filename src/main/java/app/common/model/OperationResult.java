/*
 * Mutable carrier for an operation's status, message and result text; the fields are public and
 * the producer fills them directly.
 */
package app.common.model;

/**
 * 用于携带操作返回的信息
 */

public class OperationResult {
    /**
     * 操作状态
     */
    public String resultStatus;

    /**
     * 操作信息
     */
    public String memo;

    /**
     * 操作内容
     */
    public String result;

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        // A null field prints as the text null inside its braces.
        return "resultStatus={" + resultStatus
                + "};memo={" + memo + "};result={" + result + "}";
    }
}
