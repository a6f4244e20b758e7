// Stand-in for the unserved EasyHttp library: a request's own server, instead of the default one.
package com.hjq.http.config;

public interface IRequestServer {
    String getHost();
}
