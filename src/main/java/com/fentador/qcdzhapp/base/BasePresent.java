/*
 * Defines no state or default behaviour; each presenter implements destroy itself.
 */
package com.fentador.qcdzhapp.base;

/**
 * Present 层：页面销毁时释放对页面的引用
 */
public interface BasePresent {

    void destroy();
}
