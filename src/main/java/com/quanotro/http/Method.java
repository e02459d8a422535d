/*
 * Names the four HTTP request methods a request can use.
 */
package com.quanotro.http;

/**
 * 请求方式
 */
public enum Method {
    GET, POST, PUT, DELETE
}
