/*
 * Holds three independent Loan values, XJH, ZQCP and SHZX, each with its own accessors. Unlike the
 * other response types here, it does not extend ApiResponse.
 */
package com.velrolin.event.response;

import com.velrolin.model.Loan;

public class HomeLoanResponse {
    private Loan XJH;

    private Loan ZQCP;

    private Loan SHZX;

    public Loan getXJH() {
        return XJH;
    }

    public void setXJH(Loan XJH) {
        this.XJH = XJH;
    }

    public Loan getZQCP() {
        return ZQCP;
    }

    public void setZQCP(Loan zQCP) {
        this.ZQCP = zQCP;
    }

    public Loan getSHZX() {
        return SHZX;
    }

    public void setSHZX(Loan sHZX) {
        this.SHZX = sHZX;
    }
}
