// Stand-in for the unserved store billing SDK: marks a String parameter that holds a product type.
package lib.pay.sdk.billing.core.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.PARAMETER)
public @interface ImageSource {
}
