/*
 * Generic over the item type, so onClick receives the clicked item itself.
 */
package com.fentador.qcdzhapp.callback;

/**
 * 列表条目点击回调
 */
public interface ClickCallBack<T> {

    void onClick(T t);
}
