/*
 * Carries an OCR failure as an error code, message, optional cause and log id. The code-taking
 * constructors prefix the exception text with the code, and getCause reads this class's own cause
 * field, which only the three-argument constructor fills; the no-argument and message-only
 * constructors leave errorCode at 0.
 */
package ocr.api.error;

public class OcrException extends Exception {
    // 实际错误码
    public int errorCode;
    // 错误信息，描述
    public String errorMessage;
    public Throwable cause;
    public long logId;

    public OcrException() {
    }

    public OcrException(int errorCode, String message) {
        super(formatMessage(errorCode, message));
        this.errorCode = errorCode;
        this.errorMessage = message;
    }

    public OcrException(int errorCode, String message, Throwable cause) {
        super(formatMessage(errorCode, message), cause);
        this.cause = cause;
        this.errorCode = errorCode;
    }

    public OcrException(String message) {
        super(message);
    }

    /**
     * Builds the text handed to Exception, e.g. code 283505 with message "timeout" gives "[283505]
     * timeout".
     */
    private static String formatMessage(int errorCode, String message) {
        return "[" + errorCode + "] " + message;
    }

    @Override
    public Throwable getCause() {
        return this.cause;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public long getLogId() {
        return logId;
    }

    public void setLogId(long logId) {
        this.logId = logId;
    }

    public interface ErrorConstants {
        int DEFAULT_ERROR_CODE = 283505;
    }
}
