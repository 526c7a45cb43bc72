package com.fentador.qcdzhapp.main.model;

/**
 * 主页Model层
 */
public class MainModel {
}
