// Stand-in for the unserved EasyHttp library: how an IRequestApi's fields are sent.
package com.hjq.http.model;

public enum BodyType {
    /**
     * No FORM value here, unlike the library.
     */
    JSON
}
