package com.nokia.netguard.adt.adtgen.core.rest;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.HandlerInterceptor;

public class RestApiInterceptor implements HandlerInterceptor {
    private static int STATUS = 403;

    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        response.setStatus(STATUS);
        switch (STATUS) {
            case 200:
            case 206:
                return true;

            case 204:
            case 403:
                return false;

            default:
                return true;
        }
    }

    public static void ok(){
        STATUS = 200;
    }

    public static void noContent(){
        STATUS = 204;
    }

    public static void partialContent(){
        STATUS = 206;
    }

    public static void forbidden(){
        STATUS = 403;
    }
}
