/*
 * For requests that use it, gives a host of AppConfig.getServerUrl() followed by rpc/2.0/ and asks
 * for JSON request bodies.
 */
package com.imagetools.app.api.base;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import common.photo.app.util.AppConfig;

/**
 * 文生图接口的服务器，请求体为 JSON
 */
public class ErnieRequestBase implements IRequestServer, IRequestType {

    @Override
    public String getHost() {
        // Plain concatenation, so the configured URL must end with a slash for rpc/2.0/ to become
        // a path segment.
        return AppConfig.getServerUrl() + "rpc/2.0/";
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
