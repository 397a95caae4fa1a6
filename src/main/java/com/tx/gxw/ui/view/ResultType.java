/*
 * Integer result-type codes: the small codes run from 1 to 4, and the remaining codes are placed
 * from 100 upward.
 */
package com.tx.gxw.ui.view;

public interface ResultType {
    int RESULT_1 = 0X01;
    int RESULT_2 = 0X02;
    int RESULT_3 = 0X03;
    int RESULT_4 = 0X04;
    /** 需要被保留的结果类型 <p> 直接预留100个空间 **/
    int RESULT_LIST = RESULT_1  + 100;
    int RESULT_STRING = RESULT_1  + 101;
    int TOP_RIGHT = RESULT_1  + 99;
    int TOP_SEARCH = RESULT_1  + 102;
    int TOP_RIGTH = RESULT_1  + 103;
    /**
     * CLOSE is the same value, 104, as TOP_RIGTH, so a receiver comparing codes cannot tell the
     * two apart.
     */
    int CLOSE = TOP_RIGTH;
}
