/*
 * Decides whether Spring MVC requests reach their handlers, using one static status shared by
 * every request and thread. preHandle writes that status to the response, then lets the handler
 * run for 200, 206 or any unlisted value, and stops it for 204 and 403. The static setters change
 * the status for all later requests.
 */
package com.nokia.netguard.adt.adtgen.core.rest;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.HandlerInterceptor;

public class RestApiInterceptor implements HandlerInterceptor {
    /**
     * Starts at 403, so requests are refused until ok() or partialContent() is called.
     */
    private static int STATUS = HttpServletResponse.SC_FORBIDDEN;

    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        response.setStatus(STATUS);
        switch (STATUS) {
            case HttpServletResponse.SC_OK:
            case HttpServletResponse.SC_PARTIAL_CONTENT:
                return true;

            case HttpServletResponse.SC_NO_CONTENT:
            case HttpServletResponse.SC_FORBIDDEN:
                return false;

            default:
                return true;
        }
    }

    public static void ok(){
        STATUS = HttpServletResponse.SC_OK;
    }

    public static void noContent(){
        STATUS = HttpServletResponse.SC_NO_CONTENT;
    }

    public static void partialContent(){
        STATUS = HttpServletResponse.SC_PARTIAL_CONTENT;
    }

    public static void forbidden(){
        STATUS = HttpServletResponse.SC_FORBIDDEN;
    }
}
