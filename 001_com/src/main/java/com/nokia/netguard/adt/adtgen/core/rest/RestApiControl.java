/*
 * Registers one RestApiInterceptor with Spring MVC so every mapped request passes through its
 * status check before reaching a handler.
 */
package com.nokia.netguard.adt.adtgen.core.rest;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class RestApiControl implements WebMvcConfigurer {
    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // A single instance is created here, and its status is static, so all requests share it.
        registry.addInterceptor(new RestApiInterceptor());
    }
}
