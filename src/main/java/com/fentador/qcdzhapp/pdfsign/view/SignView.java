package com.fentador.qcdzhapp.pdfsign.view;

/**
 * 签名相关页面（预览、签名人列表、转发签名）的标记接口，SignPresent 按具体页面类型回调
 */
public interface SignView {
}
