/*
 * Service-side variant of OcrException whose constructors each forward to the matching parent
 * constructor, so messages keep the bracketed code prefix; the nested codes are plain ints, and
 * SECOND_CODE equals the parent's DEFAULT_ERROR_CODE.
 */
package ocr.api.error;

public class ServiceException extends OcrException {
    public interface ServiceErrorCodes {

        int FIRST_CODE = 283504;
        int SECOND_CODE = 283505;
        int THIRD_CODE = 283506;
    }
    public ServiceException() {
    }

    public ServiceException(int errorCode, String message) {
        super(errorCode, message);
        super.errorCode = errorCode;
        super.errorMessage = message;
    }

    public ServiceException(int errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
        super.cause = cause;
        super.errorCode = errorCode;
    }

    public ServiceException(String message) {
        super(message);
    }
}
