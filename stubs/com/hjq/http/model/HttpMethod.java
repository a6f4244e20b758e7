// Stand-in for the unserved EasyHttp library: request methods.
package com.hjq.http.model;

public enum HttpMethod {
    /**
     * Only GET here; the library also has POST, PUT and others.
     */
    GET
}
