/*
 * Turns server code strings into the Chinese text shown in the UI, for coupon types, repayment
 * modes, product statuses, bank codes and transaction types, and maps bank codes to drawable logo
 * resources. Each method is a stateless static lookup. It starts from a fallback value and
 * replaces it when the code matches a known constant, so unknown codes fall through to that
 * fallback. Every method calls equals on its argument or switches on it, so a null code throws
 * NullPointerException and callers must pass a non-null string.
 */
package com.telsatec.client.utils;

import android.content.Context;

import com.telsatec.client.R;

public class LabelUtils {

    /**
     * Compares the type against each known coupon code in separate if blocks; because the codes
     * are distinct, at most one matches. Example: "CASH" gives the cash-coupon label, while "FOO"
     * keeps the generic coupon default. These four labels are the same strings that
     * transactionTypeLabel returns for the matching COUPON_ codes.
     */
    public static String couponTypeLabel(String type){
        String labelStr="奖券";
        // Matching is case-sensitive, so "cash" matches none of the four checks and keeps the
        // default.
        if(type.equals("PRINCIPAL")){
            labelStr="增值券";
        }
        if(type.equals("REBATE")){
            labelStr="返现券";
        }
        if(type.equals("INTEREST")){
            labelStr="加息券";
        }
        if(type.equals("CASH")){
            labelStr="现金券";
        }
        return labelStr;
    }

    /**
     * Unknown repayment modes return an empty string, not a placeholder, so a TextView given this
     * result shows nothing for an unrecognised mode. Matching is case-sensitive: "monthlyinterest"
     * also yields an empty string.
     */
    public static String repayModeLabel(String repayMode){
        String labelStr = "";
        //按月付息，到期还本
        if(repayMode.equals("MonthlyInterest")){
            labelStr="按月付息到期还本";
        }
        //按月等额本息
        if(repayMode.equals("EqualInstallment")){
            labelStr="按月等额本息";
        }
        //按月等额本金
        if(repayMode.equals("EqualPrincipal")){
            labelStr="按月等额本金";
        }
        //一次性还本付息
        if(repayMode.equals("BulletRepayment")){
            labelStr="一次性还本付息";
        }
        //按月平息
        if(repayMode.equals("EqualInterest")){
            labelStr="按月平息";
        }
        return labelStr;
    }

    public static String statusLabel(String status){
        // Unmatched statuses fall back to the same interest-accruing label that SETTLED returns,
        // so the label alone cannot tell an unknown status from SETTLED.
        String labelStr = "计息中";
        // OPENED yields call-to-action text ("invest now") rather than a state name. FINISHED,
        // FAILED and FROZEN below all return one shared already-purchased label.
        if(status.equals("OPENED")){
            labelStr="立即投资";
        }
        //投标完成
        if(status.equals("FINISHED")){
            labelStr="已购买";
        }
        //投标失败
        if(status.equals("FAILED")){
            labelStr="已购买";
        }
        //计息中
        if(status.equals("SETTLED")){
            labelStr="计息中";
        }
        //已完结
        if(status.equals("CLEARED")){
            labelStr="已完结";
        }
        //投标冻结
        if(status.equals("FROZEN")){
            labelStr="已购买";
        }
        //已转让
        if(status.equals("ASSIGNED")){
            labelStr="已转让";
        }
        //逾期
        if(status.equals("OVERDUE")){
            labelStr="逾期";
        }
        //违约
        if(status.equals("BREACH")){
            labelStr="违约";
        }
        //已存档
        if(status.equals("ARCHIVED")){
            labelStr="已存档";
        }
        //即将开始
        if(status.equals("SCHEDULED")){
            labelStr="即将开始";
        }
        return labelStr;
    }

    /**
     * Returns the bank's Chinese display name for a known code. Any other code is returned
     * unchanged, so "XYZ" gives "XYZ" and the raw code is shown rather than blank text.
     */
    public static String bankName(String bankCode){
        String bankNameLabel = bankCode;

        if(bankCode.equals("CMBC"))
            bankNameLabel = "中国民生银行";
        if(bankCode.equals("ABC"))
            bankNameLabel = "中国农业银行";
        if (bankCode.equals("CMB"))
            bankNameLabel = "招商银行";
        if (bankCode.equals("HXB"))
            bankNameLabel = "华夏银行";
        if (bankCode.equals("SPDB"))
            bankNameLabel = "上海浦东发展银行";
        if (bankCode.equals("CITIC"))
            bankNameLabel = "中信银行";
        if (bankCode.equals("CEB"))
            bankNameLabel = "中国光大银行";
        if (bankCode.equals("PAB"))
            bankNameLabel = "平安银行";
        if (bankCode.equals("CIB"))
            bankNameLabel = "兴业银行";
        if (bankCode.equals("PSBC"))
            bankNameLabel = "中国邮政储蓄银行";
        if (bankCode.equals("BOCOM"))
            bankNameLabel = "交通银行";
        if (bankCode.equals("CCB"))
            bankNameLabel = "中国建设银行";
        if (bankCode.equals("ICBC"))
            bankNameLabel = "中国工商银行";
        if (bankCode.equals("CBHB"))
            bankNameLabel = "渤海银行";
        if(bankCode.equals("BOS"))
            bankNameLabel = "上海银行";
        if(bankCode.equals("BOC"))
            bankNameLabel = "中国银行";
        if(bankCode.equals("BCCB"))
            bankNameLabel = "北京银行";
        if(bankCode.equals("HZCB"))
            bankNameLabel = "杭州银行";
        if(bankCode.equals("NJCB"))
            bankNameLabel = "南京银行";
        if(bankCode.equals("GDB"))
            bankNameLabel = "广发银行";
        if(bankCode.equals("CZB"))
            bankNameLabel = "浙商银行";
        if(bankCode.equals("SRCB"))
            bankNameLabel = "上海农村商业银行";
        if(bankCode.equals("MTBANK"))
            bankNameLabel = "浙江民泰商业银行";
        if(bankCode.equals("ZJTLCB"))
            bankNameLabel = "浙江泰隆商业银行";
        if(bankCode.equals("BJRCB"))
            bankNameLabel = "北京农商银行";
        if(bankCode.equals("SZCRU"))
            bankNameLabel = "深圳农商银行";

        return bankNameLabel;
    }

    /**
     * Returns a drawable resource ID for the bank's logo, or 0 when the code has no case here.
     * Fewer codes have logos than bankName knows: "HXB" gets a name there but 0 here. Android
     * never issues 0 as a resource ID, so callers can test for 0 to detect a missing logo.
     */
    public static int bankLogoRes(Context context, String aliasName) {
        int resId = 0;
        // A String switch compares with equals after hashCode, so the match is case-sensitive and
        // a null aliasName throws NullPointerException before any case is tested.
        switch (aliasName) {
            case "CMBC":
                resId = R.drawable.bank_cmbc;
                break;
            case "ABC":
                resId = R.drawable.bank_abc;
                break;
            case "CMB":
                resId = R.drawable.bank_cmb;
                break;
            case "SPDB":
                resId = R.drawable.bank_spdb;
                break;
            case "CITIC":
                resId = R.drawable.bank_citic;
                break;
            case "CEB":
                resId = R.drawable.bank_ceb;
                break;
            case "PAB":
                resId = R.drawable.bank_pab;
                break;
            case "CIB":
                resId = R.drawable.bank_cib;
                break;
            case "PSBC":
                resId = R.drawable.bank_psbc;
                break;
            case "BOCOM":
                resId = R.drawable.bank_bocom;
                break;
            case "CCB":
                resId = R.drawable.bank_ccb;
                break;
            case "ICBC":
                resId = R.drawable.bank_icbc;
                break;
            case "CBHB":
                resId = R.drawable.bank_bhb;
                break;
            case "BOS":
                resId = R.drawable.bank_bos;
                break;
            case "BOC":
                resId = R.drawable.bank_boc;
                break;
            case "SRCB":
                resId = R.drawable.bank_srcb;
                break;
        }
        return resId;
    }

    /**
     * Maps a ledger transaction type to its label; any code not listed keeps the generic "other"
     * default. Penalty and early-repayment fees come in pairs. The plain code is the share paid to
     * the merchant and the _INVEST code is the share paid to the investor, e.g. FEE_LOAN_PENALTY
     * versus FEE_LOAN_PENALTY_INVEST.
     */
    public static String transactionTypeLabel(String transactionType) {
        String typeLabel = "其他";
        // Each case ends in break; removing one would fall through and overwrite the label with
        // the next case's text.
        switch(transactionType){
            case "INTEREST_BEARING_INCOME":
                typeLabel = "余额生息收益";
                break;
            case "LOAN":
                typeLabel = "放款";
                break;
            case "REWARD_REGISTER":
                typeLabel = "注册奖励";
                break;
            case "REWARD_INVEST":
                typeLabel = "投标奖励";
                break;
            case "REWARD_REFERRAL":
                typeLabel = "推荐奖励";
                break;
            case "REWARD_DEPOSIT":
                typeLabel = "充值奖励";
                break;
            case "COUPON_CASH":
                typeLabel = "现金券";
                break;
            case "COUPON_INTEREST":
                typeLabel = "加息券";
                break;
            case "COUPON_PRINCIPAL":
                typeLabel = "增值券";
                break;
            case "COUPON_REBATE":
                typeLabel = "返现券";
                break;
            case "INVEST":
                typeLabel = "投标";
                break;
            case "INVEST_REPAY":
                typeLabel = "投资还款";
                break;
            case "CREDIT_ASSIGN":
                typeLabel = "债权转让";
                break;
            case "WITHDRAW":
                typeLabel = "取现";
                break;
            case "LOAN_REPAY":
                typeLabel = "贷款还款";
                break;
            case "DISBURSE":
                typeLabel = "垫付还款";
                break;
            case "DEPOSIT":
                typeLabel = "充值";
                break;
            case "TRANSFER":
                typeLabel = "转账扣款";
                break;
            case "LOAN_INTEREST":
                typeLabel = "贷款还息";
                break;
            case "INVEST_INTEREST":
                typeLabel = "投资结息";
                break;
            case "DISBURSE_INTEREST":
                typeLabel = "垫付结息";
                break;
            case "FEE_WITHDRAW":
                typeLabel = "提现手续费";
                break;
            case "FEE_DEPOSIT":
                typeLabel = "充值手续费";
                break;
            case "FEE_LOAN_SERVICE":
                typeLabel = "借款服务费";
                break;
            case "FEE_LOAN_GUARANTEE":
                typeLabel = "担保费";
                break;
            case "FEE_LOAN_MANAGE":
                typeLabel = "借款管理费";
                break;
            case "FEE_LOAN_INTEREST":
                typeLabel = "还款管理费";
                break;
            case "FEE_INVEST_INTEREST":
                typeLabel = "投资管理费";
                break;
            case "FEE_LOAN_RISK":
                typeLabel = "风险管理费";
                break;
            case "FEE_LOAN_OVERDUE":
                typeLabel = "逾期管理费";
                break;
            case "FEE_LOAN_PENALTY":
                typeLabel = "逾期罚息(给商户)";
                break;
            case "FEE_LOAN_PENALTY_INVEST":
                typeLabel = "逾期罚息(给投资人)";
                break;
            case "FEE_AUTHENTICATE":
                typeLabel = "身份验证手续费";
                break;
            case "FEE_CREDIT_ASSIGN":
                typeLabel = "债权转让手续费";
                break;
            case "FEE_ADVANCE_REPAY":
                typeLabel = "提前还款违约金(给商户)";
                break;
            case "FEE_ADVANCE_REPAY_INVEST":
                typeLabel = "提前还款违约金(给投资人)";
                break;
            case "FSS":
                typeLabel = "生利宝";
                break;
            default:
                break;
        }
        return typeLabel;
    }
}
