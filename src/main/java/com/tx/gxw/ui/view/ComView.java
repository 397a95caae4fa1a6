/*
 * Callback that hands a result object back together with an integer type code.
 */
package com.tx.gxw.ui.view;

/**
 * 比较笨的一个结果返回接口
 */
public interface ComView {
    void result(Object object, int type);
}
