/*
 * Maps a short bank or payment code string to the Android mipmap drawable id of its icon. One
 * shared instance comes from a lazily created, double-checked singleton. The instance holds no
 * state, so a lookup gives the same answer from any thread. A caller passes a code and gets back
 * either an R.mipmap id or the sentinel -999 when the code is not in the table.
 */
package com.zalmetia.zllclient.c;

import com.zalmetia.zllclient.R;

/**
 * DESC：银行图标
 */
public class BankIconMapper {

    /**
     * volatile, so a thread that sees a non-null reference in the unsynchronized first check also
     * sees a fully constructed object.
     */
    private static volatile BankIconMapper instance = null;

    /**
     * The outer test skips the lock once the instance exists. The inner test stops two threads
     * that both passed the outer test from each creating an instance.
     */
    public static BankIconMapper getInstance() {
        if (null == instance) { // 创建单例
            synchronized (BankIconMapper.class) {
                if (instance == null) {
                    instance = new BankIconMapper();
                }
            }
        }
        return instance;
    }

    /**
     * Matching is exact and case-sensitive: "ABC" returns R.mipmap.ebank_abc, while "abc" returns
     * -999. A null bankCode throws NullPointerException, because a switch on a String calls
     * hashCode on it.
     */
    public int getIconResId(String bankCode) {

        // Every code without a case below keeps this value, so callers should test for -999 before
        // using the result as a resource id.
        int iconResId = -999;

        switch (bankCode) {
            case "ABC":
                iconResId = R.mipmap.ebank_abc;
                break;
            case "BOC":
                iconResId = R.mipmap.ebank_boc;
                break;
            case "BCM":
                iconResId = R.mipmap.ebank_bcm;
                break;
            case "CCB":
                iconResId = R.mipmap.ebank_ccb;
                break;
            case "CMBC":
                iconResId = R.mipmap.ebank_cmbc;
                break;
            case "ICBC":
                iconResId = R.mipmap.ebank_icbc;
                break;
            case "NBBANK":
                iconResId = R.mipmap.ebank_nbbank;
                break;
            case "SPDB":
                iconResId = R.mipmap.ebank_spdb;
                break;
            case "CEB":
                iconResId = R.mipmap.ebank_ceb;
                break;
            case "CIB":
                iconResId = R.mipmap.ebank_cib;
                break;
            case "CITIC":
                iconResId = R.mipmap.ebank_citic;
                break;
            case "CMB":
                iconResId = R.mipmap.ebank_cmb;
                break;
            case "COMM":
                iconResId = R.mipmap.ebank_comm;
                break;
            case "FDB":
                iconResId = R.mipmap.ebank_fdb;
                break;
            case "GDB":
                iconResId = R.mipmap.ebank_gdb;
                break;
            case "POSTGC":
                iconResId = R.mipmap.ebank_postgc;
                break;
            case "PSBC":
                iconResId = R.mipmap.ebank_psbc;
                break;
            case "SHBANK":
                iconResId = R.mipmap.ebank_shbank;
                break;
            case "CNCB":
                iconResId = R.mipmap.ebank_cncb;
                break;
            case "PINGAN":
                iconResId = R.mipmap.ebank_pingan;
                break;
            case "BOCB2C":
                iconResId = R.mipmap.ebank_bocb2c;
                break;
            case "ICBCB2C":
                iconResId = R.mipmap.ebank_icbcb2c;
                break;
            case "HZCBB2C":
                iconResId = R.mipmap.ebank_hzcbb2c;
                break;
            case "SPABANK":
                iconResId = R.mipmap.ebank_spabank;
                break;
            // WXPAY is the only code whose icon is not under the ebank_ prefix.
            case "WXPAY":
                iconResId = R.mipmap.wxpay;
                break;
        }

        return iconResId;
    }

}
