// Stand-in for the unserved EasyHttp library: a request's path relative to its server.
package com.hjq.http.config;

public interface IRequestApi {
    String getApi();
}
