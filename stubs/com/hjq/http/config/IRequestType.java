// Stand-in for the unserved EasyHttp library: a request's body type.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

public interface IRequestType {
    BodyType getType();
}
