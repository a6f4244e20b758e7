/*
 * Points its requests at AppConfig.getServerUrl() followed by oauth/2.0/, the same server as
 * ErnieRequestBase with a different path prefix.
 */
package com.imagetools.app.api.base;

import com.hjq.http.config.IRequestServer;

import common.photo.app.util.AppConfig;

/**
 * 鉴权接口的服务器
 */
public class TokenRequestBase implements IRequestServer {

    @Override
    public String getHost() {
        return AppConfig.getServerUrl() + "oauth/2.0/";
    }
}
